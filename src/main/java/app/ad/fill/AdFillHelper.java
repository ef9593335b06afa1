/*
 * Tracks fill progress for a fixed number of ad slots, with one status and at most one ad per slot
 * index. init must run before the other methods because it sizes the arrays and the ad map.
 * Loaders then report through setAdStatus, and isComplete scans the statuses to decide whether the
 * whole set has finished.
 */
package app.ad.fill;

import android.util.SparseArray;

import lib.ad.item.parser.ClickAdItemParser;

import java.util.Arrays;

public class AdFillHelper<T> {
    /**
     * 广告填充状态
     */
    public int[] adsStatus;

    /**
     * 位置
     */
    public int[] order;

    /**
     * 广告填充结果集合
     */
    public SparseArray<T> adsById;

    /**
     * 广告位数量
     */
    public int size;

    /**
     * 更新某个索引的广告填充状态
     *
     * @param index 广告位索引
     * @param status 广告填充状态
     * @param ad 广告
     */
    public void setAdStatus(int index, int status, T ad) {
        // shouldUpdate decides whether the status changes, but an ad reported with status 2 is
        // stored whatever that check returns. index must lie in 0..size-1 or the array access
        // throws.
        if (ClickAdItemParser.shouldUpdate(adsStatus[index], status)) {
            adsStatus[index] = status;
        }
        // 填充成功时保存广告
        if (status == 2) {
            adsById.put(index, ad);
        }
    }

    /**
     * 初始化
     *
     * @param size 广告位数量
     */
    public void init(int size) {
        this.size = size;

        adsById = new SparseArray<T>(size);
        adsStatus = new int[size];
        order = new int[size];

        // order starts as the identity sequence; size 3 gives [0, 1, 2].
        for (int i = 0; i < size; i++) {
            order[i] = i;
        }
    }

    /**
     * 是否填充完毕, 如果存在仍在加载的广告位, 一定是未完成
     *
     * @return 是否填充完毕
     */
    public boolean isComplete() {
        // Returns true before init, when the arrays are null, and for size 0. Otherwise it returns
        // false as soon as one slot is pending.
        if (adsStatus == null) {
            return true;
        }
        int index = 0;
        while (index < size) {
            if (ClickAdItemParser.isPending(adsStatus[index])) {
                break;
            }
            index++;
        }
        return index >= size;
    }

    @Override
    public String toString() {
        return "AdsFillHelper{" +
                "adsStatus=" + Arrays.toString(adsStatus) +
                ", size=" + size +
                '}';
    }
}
