/*
 * The app's settings for the ad SDK, built in AdManager.init: app and user ids, device id, app
 * version, channel, extra request headers, the vendors' own app ids, debug and test flags, the
 * package name and initMode (4 = policy mode: fetch the cfg and apply only activation; 3 also
 * applies the key-behaviour params; 0 = key-behaviour request instead).
 */
package ad.policy;

import java.util.HashMap;

public class AdSdkConfig {
    public String appId;
    public String userId;
    public boolean enableReport;
    public boolean debug;
    public String deviceId;
    public String appVersion;
    public String channel;
    public HashMap<String, String> headers;
    public String ttAppId;
    public String gdtAppId;
    public String appName;
    public boolean testEnv;
    public String packageName;
    public int initMode;

    @Override
    public String toString() {
        return "AdSdkConfig{appId=" + appId + ", deviceId=" + deviceId + ", appVersion=" + appVersion
                + ", channel=" + channel + ", debug=" + debug + ", testEnv=" + testEnv + ", initMode=" + initMode + '}';
    }
}
