/*
 * What every vendor platform gets at init besides its own VendorConfig: the channel, the debug
 * flag and the app id. Built with AdVendorParams.Builder.
 */
package ad.policy.core.vendor;

public class AdVendorParams {
    public final String channelName;
    public final boolean debug;
    public final String appId;

    public AdVendorParams(Builder builder) {
        channelName = builder.channelName;
        debug = builder.debug;
        appId = builder.appId;
    }

    public static class Builder {
        public String channelName;
        public boolean debug;
        public String appId;
    }
}
