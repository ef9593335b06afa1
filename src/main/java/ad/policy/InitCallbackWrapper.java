/*
 * Adapts init results to an ad load: on success it resets the animator duration scale and runs the
 * load task, and on failure it reports a config error to the waiting controller.
 */
package ad.policy;

import com.qb.adsdk.constant.Err;
import com.qb.adsdk.util.ValueAnimatorUtil;

import app.ad.load.ControllerWrapper;

public class InitCallbackWrapper implements AdSdkManager.InitResultListener {
    public final Runnable task;
    public final ConfigCallback callback;
    public final String unitId;

    public InitCallbackWrapper(Runnable task, ConfigCallback callback, String unitId) {
        this.task = task;
        this.callback = callback;
        this.unitId = unitId;
    }

    /**
     * callback must be a ControllerWrapper, because it is cast before failWith is called; a null
     * callback makes the failure silent.
     */
    @Override
    public void onFailure() {
        if(callback != null) {
            Err err = Err.AD_CONFIG_ERR;
            ((ControllerWrapper)callback).controller.failWith(err.code,err.msg);
        }
        return;
    }

    @Override
    public void onSuccess() {
        ValueAnimatorUtil.resetDurationScale();
        task.run();
    }
}
