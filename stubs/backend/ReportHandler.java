/*
 * Stand-in for the report server and the attribution service (registered in BackendServer under /report/,
 * /tkio/ and /adsdk/api/app/core/behavioral/). It keeps in memory what the app reports and answers from that:
 * - POST /report/api/app/device/active/V3: a JSON body with appId and smDid records the device as active and
 *   answers 200 (the app then stops re-sending it); anything else answers 400.
 * - POST /report/api/app/device/event: a JSON body with an "event" is recorded (startup events, and the events the
 *   reporting library forwards) and answers 200; anything else 400.
 * - GET /tkio/attributionquery?appkey=..&os=android&oaid|imei=<id>: {"info":{"result":"organic"}} unless the id
 *   was attributed with attribute(id, channel, accountId), then the non-organic answer with that channel.
 * - /adsdk/api/app/core/behavioral/config (multi-account key-behaviour config, deviceId in the params): a
 *   device's first request answers status 0 (ask again after `interval` s with the given createTimeMillis); the
 *   next one answers status 2 with KEY_BEHAVIOR_CONFIG.
 * Each recorded report is printed as "[report] ..." so the start's log shows it.
 */
package backend;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

public final class ReportHandler implements BackendServer.Handler {
    /** Three shows of the ad policy's reward-video (mix201) or interstitial (t201) units make the key behaviour. */
    public static final String KEY_BEHAVIOR_CONFIG = "{\"ad_reports\":{\"chance\":0,\"hour\":0,\"upperLimit\":3,"
            + "\"upperLimit_1\":0,\"mode\":0,\"unitIds\":\"mix201,t201,csj_reward_1,csj_reward_2,sg_reward_1,"
            + "bd_reward_10,csj_inter_1,sg_inter_1\",\"unitIds_1\":\"\"}}";

    public static final List<JSONObject> actives = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private static final Map<String, String[]> attributions = new HashMap<>();
    private static final Map<String, Long> configRequests = new HashMap<>();

    public static synchronized void attribute(String id, String channel, String accountId) {
        attributions.put(id.toUpperCase(), new String[]{channel, accountId});
    }

    @Override
    public synchronized MockResponse handle(RecordedRequest request) throws Exception {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        if (path.startsWith("/tkio/attributionquery")) {
            return attribution(url);
        }
        if (path.startsWith("/adsdk/api/app/core/behavioral/config")) {
            return keyBehaviorConfig(request);
        }
        JSONObject body;
        try {
            body = new JSONObject(request.getBody().readUtf8());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400);
        }
        if (path.endsWith("/device/active/V3") && !body.optString("appId").isEmpty()
                && !body.optString("smDid").isEmpty()) {
            actives.add(body);
            System.out.println("[report] device active " + body);
            return ok(new JSONObject().put("activeTime", System.currentTimeMillis()));
        }
        if (path.endsWith("/device/event") && !body.optString("event").isEmpty()) {
            events.add(body);
            System.out.println("[report] event " + body);
            return ok(null);
        }
        return new MockResponse().setResponseCode(400);
    }

    private static MockResponse attribution(HttpUrl url) throws Exception {
        String id = url.queryParameter("oaid") != null ? url.queryParameter("oaid") : url.queryParameter("imei");
        if (id == null || url.queryParameter("appkey") == null) {
            return new MockResponse().setResponseCode(400);
        }
        String[] source = attributions.get(id.toUpperCase());
        JSONObject info = new JSONObject();
        if (source == null) {
            info.put("result", "organic");
        } else {
            info.put("result", "non_organic").put("channel", source[0]).put("accountid", source[1]);
        }
        return new MockResponse().setBody(new JSONObject().put("info", info).toString());
    }

    private static MockResponse keyBehaviorConfig(RecordedRequest request) throws Exception {
        String deviceId = param(request, "deviceId");
        JSONObject data = new JSONObject();
        Long created = configRequests.get(deviceId);
        if (created == null) {
            created = System.currentTimeMillis();
            configRequests.put(deviceId, created);
            data.put("status", 0).put("interval", 1).put("timeOut", 600).put("createTimeMillis", created);
        } else {
            data.put("status", 2).put("config", new JSONObject(KEY_BEHAVIOR_CONFIG));
        }
        System.out.println("[report] key-behaviour config for " + deviceId + ": status " + data.optInt("status"));
        return ok(data);
    }

    /** A parameter from the query, a form body or a header. */
    private static String param(RecordedRequest request, String name) {
        String value = request.getRequestUrl().queryParameter(name);
        if (value == null) {
            HttpUrl form = HttpUrl.parse("http://x/?" + request.getBody().clone().readUtf8());
            value = form == null ? null : form.queryParameter(name);
        }
        if (value == null) value = request.getHeader(name);
        return value == null ? "" : value;
    }

    private static MockResponse ok(JSONObject data) throws Exception {
        JSONObject envelope = new JSONObject().put("code", 1).put("msg", "ok");
        if (data != null) envelope.put("data", data);
        return new MockResponse().setBody(envelope.toString());
    }
}
