/*
 * Handles the response to the cfg request and applies its data.params section to
 * KeyBehaviorManager and Reyun activation. A body with code 1 is parsed in order. ad_deduct_active
 * either starts Reyun activation at once or stores a time and price threshold. initMode 4 stops
 * there, and initMode 3 also passes the whole params to applyConfig. ad_reports then configures
 * the load counter and timing, and ad_price_reports configures the eCPM counter and timing; each
 * of them writes k_b_mode first. Malformed JSON and unparsable numbers are swallowed, and a value
 * that cannot be parsed becomes 0.
 */
package ad.policy;

import android.content.Context;
import android.os.Looper;

import ad.net.http.client.HttpCall;
import ad.net.http.client.HttpResult;
import ad.net.http.client.StringResponseHandler;
import app.keybehavior.KeyBehaviorManager;

import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.SPUtils;
import com.qb.report.reyun.ReyunAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class CfgResponseHandler extends StringResponseHandler {
    /**
     * Holds the SDK config, not a listener; only its initMode is read to choose the branches
     * below.
     */
    public final AdSdkConfig callback;
    public final Context context;

    public CfgResponseHandler(Looper looper, Context context, final AdSdkConfig adSdkConfig) {
        super(looper);
        this.context = context;
        this.callback = adSdkConfig;
    }

    @Override
    public void onError(HttpCall request, Throwable t) {
        if (!request.isCanceled()) {
            QBAdLog.e(t, "cfg url ");
        }
    }

    @Override
    public void onSuccess(HttpCall request, HttpResult<String> response) {
        // A non-successful HTTP result or a null body is only logged, and no state changes.
        if (!response.isSuccessful()) {
            QBAdLog.w("AdPolicyManager#onResponse: code = {}", response.code);
        } else {
            String body = response.body;
            if (body == null) {
                QBAdLog.w("AdPolicyManager#onResponse: body = null");
            } else {
                QBAdLog.d("cfg data = {}", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // optInt yields 0 for a missing code, so only an explicit 1 goes on to apply
                    // params.
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            JSONObject param = data.optJSONObject("params");
                            if (param != null) {
                                try {
                                    JSONObject deductActive = param.optJSONObject("ad_deduct_active");
                                    if (deductActive != null) {
                                        // Example: time "30" and price "0.5" store 30,000 ms and
                                        // 0.5 and do not start Reyun here. A missing value, "0" or
                                        // an unparsable value gives 0, which starts Reyun
                                        // activation at once.
                                        int time = 0;
                                        try {
                                            String timeStr = deductActive.optString("time", "0");
                                            time = Integer.parseInt(timeStr);
                                        } catch (Exception e) {
                                        }
                                        float price = 0.0f;
                                        try {
                                            String priceStr = deductActive.optString("price", "0");
                                            price = Float.parseFloat(priceStr);
                                        } catch (Exception e) {
                                        }
                                        if (time == 0 || price == 0.0f) {
                                            try {
                                                ReyunAdapter.getInstance().startReyunActive();
                                            } catch (Throwable e) {
                                            }
                                        } else {
                                            KeyBehaviorManager manager = KeyBehaviorManager.SingletonHolder.INSTANCE;
                                            QBAdLog.d("KeyBehaviorsManager#parseDeductActiveConfig: time[{}] price[{}]", time, price);
                                            // The time is converted from seconds to milliseconds
                                            // using long arithmetic.
                                            manager.activeDelay = time * 1000L;
                                            manager.minLtv = price;
                                        }
                                    } else {
                                        // Without an ad_deduct_active block, Reyun activation also
                                        // starts at once.
                                        try {
                                            ReyunAdapter.getInstance().startReyunActive();
                                        } catch (Throwable e) {
                                        }
                                    }

                                        // initMode 4 returns after the activation step and skips
                                        // applyConfig and both report blocks.
                                        if (callback.initMode == 4) {
                                            return;
                                        }
                                        // Mode 3 passes the whole params object to applyConfig and
                                        // still goes on to the blocks below.
                                        if (callback.initMode == 3) {
                                            KeyBehaviorManager.SingletonHolder.INSTANCE.init(context, param);
                                        }
                                        JSONObject load = param.optJSONObject("ad_reports");
                                        if (load != null) {
                                            // The success event is sent as soon as the block
                                            // exists, before any of its fields are parsed.
                                            KeyBehaviorManager.reportEvent(context, "key_event_request_success", "source", "single");

                                            // The limits pair with the id lists by position:
                                            // upperLimit goes with unitIds and upperLimit_1 with
                                            // unitIds_1, in the arrays passed to
                                            // loadCounter.update.
                                            int count01 = 0;
                                            try {
                                                String count01Str = load.optString("upperLimit", "0");
                                                count01 = Integer.parseInt(count01Str);
                                            } catch (Exception e) {
                                            }
                                            int count02 = 0;
                                            try {
                                                String count02Str = load.optString("upperLimit_1", "0");
                                                count02 = Integer.parseInt(count02Str);
                                            } catch (Exception e) {
                                            }
                                            int timing = 0;
                                            try {
                                                String timingStr = load.optString("chance", "0");
                                                timing = Integer.parseInt(timingStr);
                                            } catch (Exception e) {
                                            }
                                            int hour = 0;
                                            try {
                                                String hourStr = load.optString("hour", "0");
                                                hour = Integer.parseInt(hourStr);
                                            } catch (Exception e) {
                                            }
                                            String count01Ids = load.optString("unitIds", "");
                                            String count02Ids = load.optString("unitIds_1", "");
                                            // k_b_mode is 1 only for initMode 1 and 0 otherwise,
                                            // and it is written before manager.init(context) runs.
                                            if (callback.initMode == 1) {
                                                SPUtils.put("qb_ad_key_behaviors", context, "k_b_mode", 1);
                                            } else {
                                                SPUtils.put("qb_ad_key_behaviors", context, "k_b_mode", 0);
                                            }
                                            KeyBehaviorManager manager = KeyBehaviorManager.SingletonHolder.INSTANCE;
                                            manager.ensureInit(context);
                                            manager.store.update(new String[]{count01Ids, count02Ids}, new int[]{count01, count02}, false);
                                            manager.saveTiming(context, hour, timing);
                                        }


                                        // prices and times are passed as raw strings to
                                        // ecpmCounter.update. chance and hour are parsed as in
                                        // ad_reports. When both blocks are present,
                                        // parseTimingConfig is called a second time with this
                                        // block's values.
                                        JSONObject value = param.optJSONObject("ad_price_reports");
                                        if (value != null) {
                                            String ecpmInterval = value.optString("prices", "");
                                            String valueCount01Ids = value.optString("times", "");
                                            int timing = 0;
                                            try {
                                                String timingStr = value.optString("chance", "0");
                                                timing = Integer.parseInt(timingStr);
                                            } catch (Exception e) {
                                            }
                                            int hour = 0;
                                            try {
                                                String hourStr = value.optString("hour", "0");
                                                hour = Integer.parseInt(hourStr);
                                            } catch (Exception e) {
                                            }
                                            if (callback.initMode == 1) {

                                                SPUtils.put("qb_ad_key_behaviors", context, "k_b_mode", 1);
                                            } else {
                                                SPUtils.put("qb_ad_key_behaviors", context, "k_b_mode", 0);
                                            }

                                            KeyBehaviorManager manager = KeyBehaviorManager.SingletonHolder.INSTANCE;
                                            manager.ensureInit(context);
                                            manager.priceStore.update(valueCount01Ids, ecpmInterval, false);
                                            manager.saveTiming(context, hour, timing);

                                        }
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        // A code other than 1 only logs the server message.
                        String msg = jsonObject.optString("msg");
                        QBAdLog.w("AdPolicyManager#onResponse: err {}", msg);
                    }

                } catch (JSONException e) {
                }
            }
        }
    }
}
