/*
 * An EventCallback whose setEvent ignores every event name and parameter map it receives.
 */
package app.callback2;

import com.qb.report.EventCallback;

import java.util.Map;

public class EmptyEventCallback implements EventCallback {
    @Override
    public void setEvent(String event, Map<String, String> params) {
    }
}
