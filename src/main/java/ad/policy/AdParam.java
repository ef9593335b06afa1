/*
 * Request parameters a caller sets on a format object before load: the ad size in dp (width,
 * height; -1 match parent, -2 wrap content), how many ads, the vendor user id (the device id) and
 * the extra string handed back by the vendor's reward callback. Built with AdParam.Builder.
 */
package ad.policy;

public class AdParam {
    public float width;
    public float height;
    public float expectWidth;
    public float expectHeight;
    public int adCount;
    public String userId;
    public String extra;

    public static class Builder {
        public String deviceId;
        public String extraParams;
        public float width = -1;
        public float height = -2;
        public int adCount = 1;

        public AdParam build() {
            AdParam p = new AdParam();
            p.width = p.expectWidth = width;
            p.height = p.expectHeight = height;
            p.adCount = adCount;
            p.userId = deviceId;
            p.extra = extraParams;
            return p;
        }
    }

    @Override
    public String toString() {
        return "AdParam{" + width + "x" + height + ", count=" + adCount + ", userId=" + userId + ", extra=" + extra + '}';
    }
}
