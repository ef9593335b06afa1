/*
 * Runnable that repeats the config request for its manager, using the SDK-wide context when the
 * delayed task runs.
 */
package app.keybehavior;

import ad.policy.AdSdkManager;

/**
 * 关键行为配置请求类
 */
public class RequestTask implements Runnable {

    public final KeyBehaviorsManager manager;

    public RequestTask(KeyBehaviorsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.requestConfig(AdSdkManager.SdkHolder.instance.context);
    }
}
