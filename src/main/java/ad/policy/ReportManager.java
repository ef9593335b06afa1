/*
 * Builds analytics report records from ad info and result codes, serializes each one to JSON and
 * queues it on a ReportHandler. The build methods fill a map of short keys and wrap it with an
 * event id, the channel from AdSdkManager and, for ad-bound reports, the user and ad identifiers.
 * The report methods put one or two records in a ReportDatas and pass it to sendReports, which
 * queues nothing until reportHandler is set.
 */
package ad.policy;

import android.text.TextUtils;

import com.qb.adsdk.bean.ReportDatas;
import com.qb.adsdk.db.ReportHandler;
import com.qb.adsdk.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.toolkit.core.json.JsonSerializer;

public class ReportManager {

    /**
     * Must be assigned before any report call; while it is null, sendReports drops every record
     * without error.
     */
    public ReportHandler reportHandler;

    /**
     * Holder idiom: the instance is created when this nested class is first used, giving one
     * shared manager.
     */
    public static class ReportManagerHolder{
        public static ReportManager instance = new ReportManager();
    }

    /**
     * Builds the richest record, under event id 300002, carrying the ad's bidding flag, slot,
     * request id, vendor units, title, prices, timestamps and network state, plus the three gm
     * values passed in; bean must be non-null.
     */
    public ReportDatas.ReportData<Map<String,Object>> buildEventReport(String userId,AdInfo bean,int code ,int count,String causeTo,long outOfTime,String pf,String s,String localPFCopy){
        Map<String,Object> map = new HashMap<>();

        // The "b" key is present only for bidding ads; records for other ads omit it.
        if(bean.bidding){
            map.put("b", 1);
        }
        if(!TextUtils.isEmpty(bean.slotId)){
            map.put("s",bean.slotId);
        }
        map.put("adId",bean.adId);
        map.put("v",bean.version);
        String i = bean.requestId;
        // A null request id becomes an empty string; otherwise a positive outOfTime is appended
        // after a marker, e.g. request id "r1" with outOfTime 350 gives "r1**#**350".
        if (i != null) {
            if (outOfTime > 0) {
                i +=  "**#**"+ outOfTime;
            }
        } else {
            i = "";
        }
        map.put("i",i);
        map.put("vu",bean.vendorUnits);
        map.put("c", count);
        map.put("err", causeTo == null ? "":causeTo) ;
        map.put("t", bean.type);
        map.put("tt", bean.title);
        map.put("e",code);
        map.put("fp",bean.firstPrice);
        map.put("ast",bean.adStartTime);
        map.put("apst",bean.adPresentTime);
        map.put("ext",bean.ext);

        map.put("nt", NetUtils.sNetworkType);
        map.put("nl", NetUtils.sLevel);

        map.put("gmUId",pf);
        map.put("gmpf",s);
        map.put("gmfp",localPFCopy);

        ReportDatas.ReportData<Map<String,Object>> reportData = ReportDatas.fromReportData("300002", AdSdkManager.SdkHolder.instance.getChannel(),map,userId,bean.appId,bean.platform,bean.posId,"");
        return reportData;
    }

    /**
     * Builds an ad-less record under event id 300001 with the ad fields blank; the userId
     * parameter is stored as the slot key "s", and the record's own user field is empty.
     */
    public ReportDatas.ReportData<Map<String,Object>> buildErrorReport(int code,String userId){
        Map<String,Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("s", userId);
        }

        map.put("adId","");
        map.put("v","");
        String i ="";
        map.put("i",i);
        map.put("vu","");
        map.put("c", 0);
        map.put("err", "");
        map.put("t", "");



        map.put("nt", NetUtils.sNetworkType);
        map.put("nl", NetUtils.sLevel);
        map.put("e",code);

        ReportDatas.ReportData<Map<String,Object>> reportData = ReportDatas.fromReportData("300001", AdSdkManager.SdkHolder.instance.getChannel(),map,"","",-1,"","");
        return reportData;
    }


    /**
     * Same ad-less layout as buildErrorReport, but adds the attempt count, the cause text and,
     * when outOfTime is positive, that value alone in "i", e.g. 350 gives "350".
     */
    public ReportDatas.ReportData<Map<String,Object>> buildLoadReport(int code, String userId, int count, String causeTo, long outOfTime){
        Map<String,Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("s", userId);
        }

        map.put("adId","");
        map.put("v","");
        String i ="";
        if (outOfTime > 0) {
            i=String.valueOf(outOfTime);
        }
        map.put("i",i);
        map.put("vu","");
        map.put("c", count);
        String errorInfo = causeTo == null ? "":causeTo;
        map.put("err", errorInfo);
        map.put("t", "");



        map.put("nt", NetUtils.sNetworkType);
        map.put("nl", NetUtils.sLevel);

        map.put("e",code);

        ReportDatas.ReportData<Map<String,Object>> reportData = ReportDatas.fromReportData("300001", AdSdkManager.SdkHolder.instance.getChannel(),map,"","",-1,"","");
        return reportData;
    }

    /**
     * Ad-bound record under 300001 that, unlike buildEventReport, leaves "v" and "vu" empty, omits
     * network state and passes bean.ext as the last argument instead of a blank.
     */
    public ReportDatas.ReportData<Map<String,Object>> buildShowReport(String userId,AdInfo bean,int code, int count, String causeTo, long outOfTime){
        Map<String,Object> map = new HashMap<>();
        map.put("adId",bean.adId);
        map.put("v","");
        String i ="";
        if (outOfTime > 0) {
            i=String.valueOf(outOfTime);
        }
        map.put("i",i);
        if (!TextUtils.isEmpty(bean.slotId)) {
            map.put("s", bean.slotId);
        }
        map.put("vu","");
        map.put("c", count);
        String errorInfo = causeTo == null ? "":causeTo;
        map.put("err", errorInfo);
        map.put("t", bean.type);


        map.put("e",code);

        ReportDatas.ReportData<Map<String,Object>> reportData = ReportDatas.fromReportData("300001", AdSdkManager.SdkHolder.instance.getChannel(),map,userId,bean.appId,bean.platform,bean.posId,bean.ext);
        return reportData;
    }

    public void sendReports(ReportDatas reportDatas){
        if (reportHandler != null) {
            List<ReportDatas.ReportData<Map<String,Object>>> datas = reportDatas.getDatas();
            // A null or empty list is skipped; otherwise each record is serialized on its own, so
            // one input yields one queued message per entry.
            if(datas != null && !datas.isEmpty()){
                for (ReportDatas.ReportData<Map<String,Object>> data : datas) {
                    String param = new JsonSerializer().toJson(data);
                    reportHandler.enqueueEventMessage(param);
                }
            }
        }


    }



    public void reportEvent(String userInfoUri,AdInfo bean,int code, int count, String causeTo, long pDuration) {
        ArrayList<ReportDatas.ReportData<Map<String, Object>>> list = new ArrayList<>(1);
        list.add(buildEventReport(userInfoUri, bean, code, count, causeTo, pDuration,"","",""));
        ReportDatas reportDatas = new ReportDatas(list);
        sendReports(reportDatas);

    }

    public void reportEventPair(String userInfoUri,AdInfo bean, int code, int count, String causeTo, long pDuration, String pf, String s, String localPFCopy){
        ArrayList<ReportDatas.ReportData<Map<String, Object>>> list = new ArrayList<>(2);
        // The show record gets outOfTime 0, so its "i" stays empty and the duration goes only into
        // the event record; the show record is queued first.
        list.add(buildShowReport(userInfoUri, bean, code, count, causeTo, 0));
        list.add(buildEventReport(userInfoUri,bean,code,count,causeTo,pDuration,pf,s,localPFCopy));
        ReportDatas reportDatas = new ReportDatas(list);
        sendReports(reportDatas);
    }
    public void reportResult(String userInfoUri, boolean success) {
        ArrayList<ReportDatas.ReportData<Map<String, Object>>> list = new ArrayList<>(1);
        // Success maps to code 201 and failure to 202, both in an ad-less record that stores
        // userInfoUri as the slot.
        if (success) {
            list.add(buildErrorReport(201, userInfoUri));
        } else {
            list.add(buildErrorReport(202, userInfoUri));
        }
        ReportDatas reportDatas1 = new ReportDatas(list);
        sendReports(reportDatas1);
    }

    public void reportCode(int code) {
        ArrayList<ReportDatas.ReportData<Map<String, Object>>> list = new ArrayList<>(1);
        // An empty userId means no "s" key is written.
        list.add(buildErrorReport(code, ""));
        ReportDatas reportDatas1 = new ReportDatas(list);
        sendReports(reportDatas1);
    }

    public void reportError(int code, int count, String causeTo){
        ArrayList<ReportDatas.ReportData<Map<String, Object>>> list = new ArrayList<>(1);
        // outOfTime is fixed at 0, so the record's "i" is always empty here.
        list.add(buildLoadReport(code,"",count,causeTo,0));
        ReportDatas reportDatas = new ReportDatas(list);
        sendReports(reportDatas);
    }

    public void reportShowEvent(String userInfoUri,AdInfo bean,int code, int count, String causeTo, long pDuration) {
        ArrayList<ReportDatas.ReportData<Map<String, Object>>> list = new ArrayList<>(1);
        list.add(buildShowReport(userInfoUri, bean, code, count, causeTo, pDuration));
        ReportDatas reportDatas = new ReportDatas(list);
        sendReports(reportDatas);

    }
}
