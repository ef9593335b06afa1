/*
 * Completion callback for a whole ad-unit load: either an error or a loaded signal.
 */
package app.ad.load;

public interface BootListener {

    /**
     * 广告加载失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onError(int code, String message);

    void onLoaded();
}
