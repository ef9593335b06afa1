/*
 * The eCPM side of the key behaviour: the running sum of impression eCPMs (totalPrice, kept in the preferences
 * "qb_ad_key_behaviors") and the price targets of ad_price_reports. `times` and `prices` are paired comma lists:
 * up to times[i] hours after the first open, the target is prices[i] (in units of eCPM sum / 1000). For example
 * times "2,24" and prices "3,10": 1 hour after the first open the target is 3, at 10 hours it is 10, and after 24
 * hours there is none (0, which disables the price rule). update(.., .., true) restores everything from the
 * preferences; update(times, prices, false) applies and saves a new config.
 */
package app.keybehavior;

import android.content.Context;

import com.qb.adsdk.util.SPUtils;

public class PriceStore {
    public final Context context;
    public int totalPrice;
    public int[] times = new int[0];
    public int[] prices = new int[0];

    public PriceStore(Context context) {
        this.context = context;
    }

    public void update(String times, String prices, boolean read) {
        if (read) {
            totalPrice = SPUtils.get(context, "qb_ad_key_behaviors", "totalPrice", 0);
            times = SPUtils.get(context, "qb_ad_key_behaviors", "times", "");
            prices = SPUtils.get(context, "qb_ad_key_behaviors", "prices", "");
        } else {
            SPUtils.put("qb_ad_key_behaviors", context, "times", times);
            SPUtils.put("qb_ad_key_behaviors", context, "prices", prices);
        }
        this.times = parse(times);
        this.prices = parse(prices);
    }

    /** The target for the time since appOpenTime; 0 when no pair covers it. */
    public int getTargetPrice(long appOpenTime) {
        long hours = (System.currentTimeMillis() - appOpenTime) / 3600000L;
        int n = Math.min(times.length, prices.length);
        for (int i = 0; i < n; i++) {
            if (hours < times[i]) {
                return prices[i];
            }
        }
        return 0;
    }

    /** "1, 6,x,24" gives [1, 6, 24]: entries that are not whole numbers are left out. */
    private static int[] parse(String list) {
        if (list == null || list.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = list.split(",");
        int[] values = new int[parts.length];
        int n = 0;
        for (String part : parts) {
            try {
                values[n] = Integer.parseInt(part.trim());
                n++;
            } catch (NumberFormatException ignored) {
            }
        }
        return java.util.Arrays.copyOf(values, n);
    }
}
