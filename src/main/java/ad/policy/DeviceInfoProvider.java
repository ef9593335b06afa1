/*
 * Builds the device parameter map, with device identifiers, package name and activation time, from
 * DeviceConfigure and AdSdkManager state. Every call writes into and returns the same shared
 * params map, so earlier callers see later updates.
 */
package ad.policy;

import android.content.Context;
import android.text.TextUtils;

import com.qb.adsdk.filter.QBAdLog;
import com.qb.report.DeviceConfigure;

import java.util.HashMap;

public class DeviceInfoProvider {

    /**
     * Shared result map; buildDeviceParams overwrites its keys on each call and never clears it.
     */
    public HashMap<String, String> params = new HashMap<>();
    public String sdkApiUrl = "https://sdk-api-cdn.adsdk.example";
    public String adDataApiUrl = "https://ad-data-api.adsdk.example";

    private DeviceInfoProvider() {
    }

    public static class DeviceInfoHolder {
        public static DeviceInfoProvider instance = new DeviceInfoProvider();
    }

    /**
     * Each identifier key is always present, and a null or empty value is stored as an empty
     * string, so a missing oaid gives pId1 mapped to "".
     */
    public HashMap<String, String> buildDeviceParams(Context context) {
        HashMap<String, String> deviceParams = params;

        String pId = DeviceConfigure.getImei(context);
        String pId1 = DeviceConfigure.getOaid();
        String pId2 = DeviceConfigure.getAndroidID(context);
        String pId3 = DeviceConfigure.getImei2(context);
        String dId = DeviceConfigure.getDid();

        // Read from the manager singleton; it stays empty until packageName is set there, and then
        // pkg is "".
        String pkgName = AdSdkManager.SdkHolder.instance.packageName;


        String ua = "";
        String ssua = "";

        if (QBAdLog.isDebug()) {
            QBAdLog.d("Phone Device Info: devoceId: {} oaid: {} androidId: {} imei2: {} did: {}",
                    pId, pId1, pId2, pId3, dId);

            QBAdLog.d("Phone Device Info: ua: {}", ua);
            QBAdLog.d("Phone Device Info: ssua: {}", ssua);
        }
        if (!TextUtils.isEmpty(ua)) {
            deviceParams.put("ua", ua);
        } else {
            deviceParams.put("ua", "");
        }

        if (!TextUtils.isEmpty(ssua)) {
            deviceParams.put("ttua", ssua);
        } else {
            deviceParams.put("ttua", "");
        }

        if (!TextUtils.isEmpty(pId)) {
            deviceParams.put("pId", pId);
        } else {
            deviceParams.put("pId", "");
        }

        if (!TextUtils.isEmpty(pId1)) {
            deviceParams.put("pId1", pId1);
        } else {
            deviceParams.put("pId1", "");
        }

        if (!TextUtils.isEmpty(pId2)) {
            deviceParams.put("pId2", pId2);
        } else {
            deviceParams.put("pId2", "");
        }

        if (!TextUtils.isEmpty(pId3)) {
            deviceParams.put("pId3", pId3);
        } else {
            deviceParams.put("pId3", "");
        }

        if (!TextUtils.isEmpty(dId)) {
            deviceParams.put("dId", dId);
        } else {
            deviceParams.put("dId", "");
        }
        if (!TextUtils.isEmpty(pkgName)) {
            deviceParams.put("pkg", pkgName);
        } else {
            deviceParams.put("pkg", "");
        }

        // activeDate is written only for a nonzero time. Because the map is reused, a value from
        // an earlier call stays if the time later reads 0.
        long activateTime =AdSdkManager.SdkHolder.instance.getServerActivateTime();
        if(activateTime != 0){
            deviceParams.put("activeDate", String.valueOf(activateTime));
        }

        return params;
    }
}
