/*
 * A batch of event report records. Each ReportData is one record as the report server takes it
 * (serialised to JSON by ReportManager): event id ("300001" load/show, "300002" rich ad event),
 * channel, the data map (keys e, i, adId, ...), user, app id, platform, position id and ext,
 * stamped with the time it was built.
 */
package com.qb.adsdk.bean;

import java.util.List;

public class ReportDatas<T> {
    private final List<ReportData<T>> datas;

    public ReportDatas(List<ReportData<T>> datas) {
        this.datas = datas;
    }

    public List<ReportData<T>> getDatas() {
        return datas;
    }

    public static <T> ReportData<T> fromReportData(String eventId, String channel, T data, String userId,
                                                   String appId, int platform, String posId, String ext) {
        ReportData<T> d = new ReportData<>();
        d.eventId = eventId;
        d.channel = channel;
        d.data = data;
        d.userId = userId;
        d.appId = appId;
        d.platform = platform;
        d.posId = posId;
        d.ext = ext;
        d.time = System.currentTimeMillis();
        return d;
    }

    public static class ReportData<T> {
        public String eventId;
        public String channel;
        public T data;
        public String userId;
        public String appId;
        public int platform;
        public String posId;
        public String ext;
        public long time;
    }
}
