/*
 * Receives configs from CallbackHolder and hands each one, together with the SDK's global context,
 * to KeyBehaviorManager.handleConfig; completion needs no action.
 */
package app.keybehavior;

import android.content.Context;

import ad.policy.AdSdkManager.SdkHolder;

import org.json.JSONObject;

/* 向CallbackHolder注册的回调 */
public class KeyBehaviorListener implements ConfigCallback {

    public final KeyBehaviorManager manager;

    public KeyBehaviorListener(KeyBehaviorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConfig(JSONObject root) {
        Context context = SdkHolder.instance.context;
        KeyBehaviorManager.handleConfig(this.manager, context, root);
    }

    @Override
    public void onComplete() {

    }
}
