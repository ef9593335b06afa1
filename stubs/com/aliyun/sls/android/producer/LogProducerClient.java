/*
 * Stand-in for Aliyun SLS's log producer client (com.aliyun.sls.android.producer; not served, and native). Instead
 * of batching logs to an SLS logstore it keeps every log it is given in `logs` (shared by all clients, so a test or
 * the start can read what was sent) and writes it to logcat under the tag "SLS".
 */
package com.aliyun.sls.android.producer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogProducerClient {
    public static final List<Log> logs = new CopyOnWriteArrayList<>();

    public LogProducerClient() {
    }

    /** Returns true once the log is kept, as the real client reports an accepted log. */
    public boolean addLog(Log log) {
        if (log == null) return false;
        logs.add(log);
        android.util.Log.i("SLS", log.toString());
        return true;
    }
}
