/*
 * Stand-in for the ad SDK's own servers (the ad policy server and the ad event server), routed
 * under /adsdk/ by BackendServer:
 *  - /adsdk/api/control/v3/ads: the ad policy of ad_policy.json (beside this file) as
 *    {"code":1,"msg":"ok","data":Base64(gzip(policy JSON))}; a request without appId gets code 0.
 *  - /adsdk/api/control/cfg: the activation / key-behaviour params of the same file's "cfg" block
 *    as plain JSON {"code":1,"data":{"params":{...}}}; without deviceId, code 0.
 *  - /adsdk/api/crash/post: keeps each crash body in crashes and answers code 1.
 *  - /adsdk/api/event/report: takes a JSON array of event records, keeps each in events and
 *    answers how many it took.
 * Tests and the start read crashes/events to see what the app sent.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class AdPolicyHandler implements BackendServer.Handler {
    public static final List<JsonObject> events = new CopyOnWriteArrayList<>();
    public static final List<String> crashes = new CopyOnWriteArrayList<>();

    @Override
    public MockResponse handle(RecordedRequest request) throws Exception {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "ok");
        if (path.endsWith("/control/v3/ads")) {
            if (isEmpty(url.queryParameter("appId"))) return refuse("appId missing");
            String policy = readData().get("policy").toString();
            answer.addProperty("data", Base64.getEncoder().encodeToString(gzip(policy)));
        } else if (path.endsWith("/control/cfg")) {
            if (isEmpty(url.queryParameter("deviceId"))) return refuse("deviceId missing");
            JsonObject data = new JsonObject();
            data.add("params", readData().get("cfg"));
            answer.add("data", data);
        } else if (path.endsWith("/crash/post")) {
            crashes.add(request.getBody().readUtf8());
        } else if (path.endsWith("/event/report")) {
            JsonArray records = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonArray();
            for (JsonElement record : records) events.add(record.getAsJsonObject());
            JsonObject data = new JsonObject();
            data.addProperty("received", records.size());
            answer.add("data", data);
        } else {
            return new MockResponse().setResponseCode(404);
        }
        return json(answer);
    }

    private static JsonObject readData() throws Exception {
        File file = new File(System.getProperty("user.dir"), "stubs/backend/ad_policy.json");
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static MockResponse refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", msg);
        return json(answer);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString());
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
