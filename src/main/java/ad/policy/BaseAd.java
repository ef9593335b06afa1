/*
 * Base for the ad formats. load builds a fresh controller for the unit, marks it requesting and
 * hands the load task to AdSdkManager.init, so the task runs only after the policy is loaded.
 * isReady and the scenario methods read the shared AdCache keyed by unit id. Subclasses add show
 * methods that take responses from their own cache.
 */
package ad.policy;

import android.content.Context;
import android.text.TextUtils;

import com.qb.adsdk.api.AdLoadListener;
import com.qb.adsdk.api.QBBaseAd;
import com.qb.adsdk.bean.ReportDatas;
import com.qb.adsdk.constant.Err;
import com.qb.adsdk.filter.QBAdLog;
import com.qb.adsdk.util.Objects;

import ads.cache.AdCache;

import app.ad.load.AdBaseController;
import app.ad.load.AdLoadAdapter;
import app.ad.load.AdLoadTask;
import app.ad.load.ControllerWrapper;

import lib.ad.item.parser.ClickAdItemParser;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAd<T> implements QBBaseAd {

    public final String unitId;
    public AdBaseController adController;
    public AdParam adParam;
    public boolean reported = false;

    public BaseAd(String unitId, AdParam adParam) {
        this.unitId = unitId;
        this.adParam = adParam;
    }


    public abstract AdBaseController createController();

    public void reportOnce(AdInfo adInfo) {
        if (!reported) {
            ReportManager.ReportManagerHolder.instance.reportShowEvent(adInfo.unitId, adInfo, 1, 0, "", 0L);

            ReportManager.ReportManagerHolder.instance.reportShowEvent(adInfo.unitId, adInfo, 2, 0, "", 0L);
        }
        reported = true;
    }

    @Override
    public boolean isReady() {
        QBAdLog.d("QBBaseAdImpl#isReady......");
        AdCache cache = AdSdkManager.SdkHolder.instance.adCache;
        String slotId = unitId; // phyUnitId
        cache.removeExpired(unitId);
        return Objects.isNotEmpty((List) cache.cacheMap.get(slotId));
    }

    public void load(Context context, AdLoadListener adLoadListener) {
        // An empty or null unit id throws at once instead of failing through the load listener.
        if (TextUtils.isEmpty(unitId)) {
            throw new IllegalArgumentException("AD unitId not empty. Please set real unitId");
        }
        // Resets the per-load flag that reportOnce reads.
        this.reported = false;
        // Each load replaces the previous controller, so showAdScenario sees only the latest load.
        adController = createController();
        adController.listener = new AdLoadAdapter(this.unitId, adLoadListener);
        adController.adParam = adParam;
        adController.context = context;
        String phyUnitId = this.unitId;
        adController.adUnitId = phyUnitId;

        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdBootController#onStartLoad: phy {}", phyUnitId);
        }
        AdSdkManager.SdkHolder.instance.loadStatus.put(phyUnitId, "requesting");
        // Moves the request status to 1 only when ClickAdItemParser allows that change from the
        // current status.
        if (ClickAdItemParser.isRequestable(adController.adReqStatus, 1)) {
            adController.adReqStatus = 1;
        }
        AdSdkManager.SdkHolder.instance.checkReport("qilw_sdk_pre_request",null);
        ControllerWrapper wrapper = new ControllerWrapper(adController);
        AdSdkManager sdkManager = AdSdkManager.SdkHolder.instance;
        AdLoadTask adLoadTask = new AdLoadTask(adController, wrapper, phyUnitId);
        // With no config the load fails with NOT_INIT and init is never called; init would need
        // config for the vendor parameters.
        if (sdkManager.config == null) {
            Err err = Err.NOT_INIT;
            wrapper.controller.failWith(err.code, err.msg);
        } else {
            // Vendors get the application context rather than the caller's activity. The wrapper
            // runs the task on success or fails the controller with a config error.
            sdkManager.init(context.getApplicationContext(), new InitCallbackWrapper(adLoadTask, wrapper, phyUnitId));
        }
    }

    public AdParam getAdParam() {
        return adParam;
    }

    @Override
    public void setAdParam(AdParam adParam) {
        this.adParam = adParam;
    }

    @Override
    public void entryAdScenario(String scenario) {

        // Reports whether a cached ad is ready at the moment the scenario is entered.
        boolean cache = isReady();

        ReportManager.ReportManagerHolder.instance.reportResult(scenario, cache);

    }

    @Override
    public void triggerAdScenario(String scenario) {

    }

    @Override
    public void showAdScenario(String scenario) {
        // Nothing is reported before the first load.
        if (adController == null) {
            return;
        }

        boolean cache = isReady();

        boolean show = ClickAdItemParser.isShowable(adController.adReqStatus) && adController.started;

        ReportManager reportManager = ReportManager.ReportManagerHolder.instance;
        // Code 205 is reported when an ad is cached, or when the controller has started with a
        // showable status; otherwise 206 is reported.
        boolean result = cache || show;
        ArrayList list = new ArrayList<>(1);
        if (result) {
            list.add(reportManager.buildErrorReport(205, scenario));
        } else {
            list.add(reportManager.buildErrorReport(206, scenario));
        }
        reportManager.sendReports(new ReportDatas<>(list));
    }
}
