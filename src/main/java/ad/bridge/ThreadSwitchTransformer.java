/*
 * Shared compose transformer: subscription work runs on the RxJava IO scheduler, and emissions are
 * delivered on the Android main thread.
 */
package ad.bridge;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换转换器
 * 处理 Observable 的线程切换（IO 线程 -> 主线程）
 */
public final class ThreadSwitchTransformer implements ObservableTransformer {
    public static final ThreadSwitchTransformer INSTANCE = new ThreadSwitchTransformer();

    @Override
    public final ObservableSource apply(Observable upstream) {
        // observeOn affects only operators after it, so anything chained after compose also runs
        // on the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
