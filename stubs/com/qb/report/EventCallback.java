/*
 * Stand-in for the reporting library's event sink interface (com.qb.report; not served): the ad SDK hands it
 * attribution events ("event_1", "event_2", derivative events) with their string parameters.
 */
package com.qb.report;

import java.util.Map;

public interface EventCallback {
    void setEvent(String event, Map<String, String> params);
}
