/*
 * Throttles reporting of events whose name contains a marker in events. Each exact event name
 * passes at most once per 30 seconds, and unmarked events always pass. It is a lazily created
 * singleton.
 */
package com.qb.adsdk.internal;

import java.util.HashMap;
import java.util.Map;

public class ReportSampler {
    private static long TIME = 1000 * 30;

    /**
     * Time each throttled event name was last allowed through, keyed by the full event string.
     */
    private Map<String, Long> map = new HashMap<>();

    private String[] events = new String[]{"qilw_sdk_"};

    public static final class Holder {
        private static final ReportSampler instance = new ReportSampler();
    }

    public static ReportSampler getInstance() {
        return Holder.instance;
    }

    private ReportSampler() {
    }

    private boolean mustSample(String event) {
        for (String pre : events) {
            // Matching is by substring, so the marker may appear anywhere in the name.
            if (event.contains(pre)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for null. For example, a marked event allowed at 0 s is refused at 10 s,
     * allowed again at 31 s, and the timer restarts from 31 s.
     */
    public boolean canReport(String event) {
        if (event == null) {
            return false;
        }
        if (!mustSample(event)) {
            return true;
        }
        Long time = map.get(event);
        if (time == null) {
            map.put(event, System.currentTimeMillis());
            return true;
        }
        long now = System.currentTimeMillis();
        // A refused event does not update the timestamp, so the 30-second window counts from the
        // last allowed report.
        if ((now - time) < TIME) {
            return false;
        }
        map.put(event, now);
        return true;
    }

}
