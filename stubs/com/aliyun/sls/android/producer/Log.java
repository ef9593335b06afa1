/*
 * Stand-in for one log entry of Aliyun SLS's Android producer (com.aliyun.sls.android.producer; not served, and
 * native). A log is an ordered set of key/value contents that the app fills with putContent and hands to
 * LogProducerClient.addLog.
 */
package com.aliyun.sls.android.producer;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();
    private final long logTime = System.currentTimeMillis() / 1000;

    public void putContent(String key, String value) {
        contents.put(key, value);
    }

    public Map<String, String> getContent() {
        return contents;
    }

    public long getLogTime() {
        return logTime;
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
