/*
 * The ad SDK's JSON codec on Gson: toJson(object) and fromJson(text, Class) (null for null text,
 * throws on malformed text). Used for the policy bean, the cached policy and event reports.
 */
package ad.net.http.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonCodec {
    private static final Gson GSON = new Gson();

    public String toJson(Object value) {
        return GSON.toJson(value);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : GSON.fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return json == null ? null : GSON.<T>fromJson(json, type);
    }
}
