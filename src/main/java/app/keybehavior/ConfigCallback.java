/*
 * Callback with two hooks: one receives a parsed JSONObject, the other takes no arguments.
 */
package app.keybehavior;

import org.json.JSONObject;

public interface ConfigCallback {
    void onComplete();

    void onConfig(JSONObject data);
}
