/*
 * Bridges the app to the ad SDK: it holds one shared splash, reward, interstitial and native ad
 * object, and initializes the SDK, reporting, the image loader, the ad platforms and the lifecycle
 * hooks in one long `init` pass. `init` must run once, early, with the application instance
 * available; later calls stop at the `sdk.initialized` guard. The reward helpers do nothing unless
 * `UserSession.isLoggedIn` is true. Every reward load writes a fresh `adParam` onto the single
 * shared `rewardAd`, so the most recent caller's parameters win. `showRewardAd` also requires the
 * stored privacy-agreement flag.
 */
package ad.bridge

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.pelvirio.wswdw.App
import com.qb.adsdk.R
import com.qb.adsdk.api.AdLoadListener
import com.qb.adsdk.api.QBAdResponse
import com.qb.adsdk.api.QBInterstitialAd
import com.qb.adsdk.api.QBNativeAd
import com.qb.adsdk.api.QBRewardAd
import com.qb.adsdk.api.QBSplashAd
import com.qb.adsdk.bean.AdPolicyConfig
import com.qb.adsdk.bean.ReportDatas
import com.qb.adsdk.db.ReportHandler
import com.qb.adsdk.filter.FilterMgr
import com.qb.adsdk.filter.NewSpDataStore
import com.qb.adsdk.filter.QBAdLog
import com.qb.adsdk.util.ApplicationUtils
import com.qb.adsdk.util.CheckUtils
import com.qb.adsdk.util.DeviceUtil
import com.qb.adsdk.util.DeviceUtils
import com.qb.adsdk.util.HttpUtils
import com.qb.adsdk.util.NetUtils
import com.qb.adsdk.util.SPUtils
import com.qb.report.DeviceConfigure
import com.qb.report.Properties
import com.qb.report.QBReporter
import com.tencent.mmkv.MMKV
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import sdk.toolkit.core.log.Logger
import com.ut.device.UTDevice

import ad.policy.AdParam
import ad.policy.AdSdkConfig
import ad.policy.AdSdkManager
import ad.policy.AdStateRegistry
import ad.policy.ComparatorDefaults
import ad.policy.CrashReporter
import ad.policy.DeviceInfoProvider
import ad.policy.ForegroundTracker
import ad.policy.InterstitialAd
import ad.policy.NativeAd
import ad.policy.RewardAd
import ad.policy.ReportManager
import ad.policy.SdkLifecycleCallbacks
import ad.policy.SplashAd2
import app.keybehavior.KeyBehaviorListener
import app.keybehavior.KeyBehaviorManager
import ad.policy.core.vendor.AdLoaderRegistry
import ad.policy.internal.platform.CsjAdPlatform
import ad.policy.internal.platform.PlatformCore
import ad.policy.internal.platform.YlhAdPlatform
import app.callback.RewardAdListener
import app.manager.UserSession

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

object AdManager {
    @JvmField
    val splashAd: QBSplashAd = SplashAd2("o201", null)
    @JvmField
    val rewardAd: QBRewardAd = RewardAd("mix201", null)
    @JvmField
    val interstitialAd: QBInterstitialAd = InterstitialAd("t201", null)
    @JvmField
    val nativeAd: QBNativeAd = NativeAd("l304", null)

    @JvmField
    var enabled = false

    /**
     * Both readiness checks return 1 or 0 rather than a Boolean, for callers that expect an
     * integer flag.
     */
    fun isNativeReady(): Int = if (nativeAd.isReady()) 1 else 0
    fun isRewardReady(): Int = if (rewardAd.isReady()) 1 else 0

    /**
     * Builds the SDK configuration from the channel and stored device id, then wires every SDK
     * subsystem in a fixed order: config, MMKV, context and handler, FileProvider checks in debug,
     * cache, reporting, request parameters, image loader, platform adapters, SDK init, vendor
     * configs, policy or key-behavior loading, crash handler, lifecycle callbacks, and native
     * layouts.
     */
    fun init(channel: String) {
        val sdk = AdSdkManager.SdkHolder.instance
        val context: Context = App.getInstance()
        val app = App.getInstance()
        // The device id is chosen before the init guard, so it is recomputed on every call. With
        // privacy agreed, an empty id or the placeholder is replaced by the UTDevice id and
        // persisted. Without agreement, an empty id becomes the placeholder, which is not
        // persisted.
        var deviceId = MmkvStore.getString("DEVICE_ID")
        val privacyAgreed = MmkvStore.getBoolean("AGREE_PRIVATE_FLAG")
        if (privacyAgreed) {
            if (TextUtils.isEmpty(deviceId) || "ffffffffffffffffffffffff" == deviceId) {
                deviceId = UTDevice.getUtdid(app)
                MmkvStore.put("DEVICE_ID", deviceId)
            }
        } else {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "ffffffffffffffffffffffff"
            }
        }
        // The config is built in place with `apply`; `ttAppId` is empty and `gdtAppId` is null, so
        // the vendor-config step later in `init` adds neither vendor.
        val adConfigBuilder = AdSdkConfig().apply {
            appId = "YOUR_APP_ID"
            userId = null
            enableReport = false
            debug = false
            this.deviceId = deviceId
            appVersion = "4.3.0"
            this.channel = channel
            headers = null
            ttAppId = ""
            gdtAppId = null
            appName = null
            testEnv = false
            packageName = "com.shuke.cyyhja"
            // `initMode` 4 sends `init` to the policy-manager branch of the `when` near its end;
            // only 0 takes the key-behavior path.
            initMode = 4
        }

        val adConfig = adConfigBuilder

        val initListener = object : AdSdkManager.InitResultListener {
            override fun onSuccess() {
                AppLogger.info("初始化成功 " + AdSdkManager.SdkHolder.instance.isAdEnable())
            }

            override fun onFailure() {
                AppLogger.info("初始化失败")
            }
        }

        // Setting the flag before any work means a second call returns here even if the first call
        // threw partway through.
        if (sdk.initialized) {
            return
        }
        sdk.initialized = true

        val startTime = System.currentTimeMillis()
        // The open time is written only when none is stored (read as 0), so it keeps the first
        // launch time across later launches.
        val openTime = SPUtils.get(context, "qb_ad_key_behaviors", "app_open_time", 0L)
        if (openTime == 0L) {
            SPUtils.setLong("qb_ad_key_behaviors", context, "app_open_time", startTime)
        }
        Logger.level = if (adConfig.debug) 3 else 6
        CheckUtils.notNull(context, "context")
        // `sdk.config` and `sdk.packageName` must be set here, before the rest of `init` reads
        // `sdk.config`.
        sdk.config = CheckUtils.notNull<AdSdkConfig>(adConfig, "config")
        sdk.packageName = CheckUtils.notNull<String>(adConfig.packageName, "config.packageName")
        if (QBAdLog.isDebug()) {
            QBAdLog.d("QBAdSDK init, version[{}] {}", "3.5.1", adConfig.toString())
        }

        // 设置 deviceId
        if (TextUtils.isEmpty(adConfig.deviceId)) {
            // Only an empty id is replaced here; the placeholder id chosen above counts as
            // non-empty and is kept.
            val deviceIdTemp = DeviceUtil.getDeviceId(context)
            adConfig.deviceId = deviceIdTemp
        }
        // 设置上下文
        val mmkvPreInit = MMKV.initialize(context)
        QBAdLog.d("Core#preInit rootDir " + mmkvPreInit)
        val applicationContext = context.applicationContext
        sdk.context = applicationContext
        val p = PlatformCore.Holder.instance
        p.context = applicationContext

        // 设置主线程的handler
        sdk.handler = Handler(Looper.getMainLooper())
        // The main-looper handler and the filter manager both hang off the application context,
        // not the caller's context.
        sdk.filterMgr = FilterMgr(NewSpDataStore(applicationContext))
        val context1 = sdk.context
        var ug: Uri? = null
        var fg: Uri? = null
        // In debug builds, `init` resolves test files through both FileProviders and checks that
        // each resulting URI ends with the expected path. A misconfigured manifest provider
        // therefore fails fast with an `IllegalArgumentException`, not later during a download.
        if (sdk.isDebug) {
            val file = File(context1.externalCacheDir.toString() + "/com_qq_e_download/test")
            try {
                ug = FileProvider.getUriForFile(context1, context1
                        .packageName + ".GDTFileProvider", file)
                if (sdk.isDebug) {
                    Logger.debug("AD_SDK", "check file provider: uri = $ug")
                }
            } catch (ignored: Exception) {
            }
            if (sdk.isDebug) {
                Logger.debug("AD_SDK", "context = "+ context1.getPackageName() + " ug = " + ug + "\nfg = " + file.getAbsolutePath());
            }
            // If `getUriForFile` threw, `ug` stays null and this check throws, so a missing
            // provider and a wrong path mapping end the same way.
            if (ug == null || !ug.toString().endsWith("/gdt_sdk_download_path1/test")) {
                throw IllegalArgumentException("FileProvider 未正确配置，请参照 AdSdk 接入文档【全局配置】之【provider 配置】进行配置")
            }
            val file1 = File(context1.getExternalFilesDir(null).toString() + "/Download/test")
            try {
                fg = FileProvider.getUriForFile(context1, context1
                        .packageName + ".TTFileProvider", file1)
                if (sdk.isDebug) {
                    Logger.debug("AD_SDK", "check file provider: uri = $fg")
                }
            } catch (ignored: Exception) {
            }
            if (fg == null || !fg.toString().endsWith("/tt_external_files_download/test")
                    && !fg.toString().endsWith("/external_files_path/test")) {
                throw IllegalArgumentException("FileProvider 未正确配置，请联系 AdSdk 技术人员")
            }
        }

        // The ad cache gets the application context and the default comparator before any platform
        // or policy load can fill it.
        val adCache = sdk.adCache
        adCache.context = sdk.context
        adCache.setOnChooseComparatorListener(ComparatorDefaults.DEFAULT)
        sdk.initReyunAdapter()
        // 初始化上报管理
        ReportManager.ReportManagerHolder.instance.reportHandler = ReportHandler(applicationContext)

        // From here `init` builds the common request parameters. Each value goes into both
        // `client.b` and `infoProvider.params` and is echoed into a debug string.
        val infoProvider = DeviceInfoProvider.DeviceInfoHolder.instance
        var channel1: String?
        var appVersion: String?
        var appId: String?
        var userId: String?
        val config = sdk.config
        val client = HttpUtils.getDefaultClient()
        // These defaults come from the device and package, but when `sdk.config` is non-null the
        // block below overwrites the device id and app version with the configured ones.
        deviceId = DeviceUtil.getDeviceId(applicationContext)
        val packageInfo = ApplicationUtils.getPackageInfo(applicationContext)
        // For example, versionName "4.3.0" and versionCode 430 give "4.3.0(430)"; a missing
        // package info gives an empty string.
        appVersion = if (packageInfo != null) packageInfo.versionName + "(" + packageInfo.versionCode + ")" else ""
        val osVersion = Build.BRAND + "-" + Build.MODEL + "-" + Build.VERSION.SDK_INT + "-" + Build.VERSION.RELEASE
        var headers1: HashMap<String, String>?
        val c = config
        // `infoProvider` gets its two API base URLs only in this branch; the test and production
        // hosts are picked by `testEnv`.
        if (c != null) {
            appId = c.appId
            deviceId = c.deviceId
            val appVersion2 = c.appVersion
            appVersion = appVersion2
            channel1 = c.channel
            userId = c.userId
            headers1 = c.headers
            val testEnv = c.testEnv
            // Both hosts are the "backend.url" setting (the stand-in server on this machine), test
            // environment or not.
            val host = System.getProperty("backend.url", "http://127.0.0.1:18080/").trimEnd('/')
            infoProvider.sdkApiUrl = host
            infoProvider.adDataApiUrl = host
        } else {
            appId = ""
            userId = ""
            channel1 = ""
            headers1 = null
        }
        // A value that is null is left out of both maps, not written as an empty string.
        val builder = StringBuilder()
        if (deviceId != null) {
            client.headers["deviceId"] = deviceId
            builder.append("deviceId = ").append(deviceId)
            infoProvider.params["deviceId"] = deviceId
        }
        if (appVersion != null) {
            client.headers["appVersion"] = appVersion
            builder.append(" appVersion = ").append(appVersion)
            infoProvider.params["appVersion"] = appVersion
        }
        if (channel1 != null) {
            client.headers["channel"] = channel1
            builder.append(" channel = ").append(channel1)
            infoProvider.params["channel"] = channel1
        }
        val sdkVersion = "3.5.1(1)"
        client.headers["sdkVersion"] = sdkVersion
        infoProvider.params["sdkVersion"] = sdkVersion
        builder.append(" sdkVersion = ").append(sdkVersion)
        client.headers["osType"] = "android"
        infoProvider.params["osType"] = "android"
        builder.append(" osType = ").append("android")
        client.headers["osVersion"] = osVersion
        builder.append(" osVersion = ").append(osVersion)
        infoProvider.params["osVersion"] = osVersion
        if (userId != null) {
            client.headers["userId"] = userId
            builder.append(" userId = ").append(userId)
            infoProvider.params["userId"] = userId
        }
        // The same values are written again under short keys (dvId, av, sv, os, ov, ch), so each
        // map carries both the long and the short form.
        if (deviceId != null) {
            client.headers["dvId"] = deviceId
            builder.append(" dvId = ").append(deviceId)
            infoProvider.params["dvId"] = deviceId
        }
        if (appId != null) {
            client.headers["appId"] = appId
            builder.append(" appId = ").append(appId)
            infoProvider.params["appId"] = appId
        }
        if (appVersion != null) {
            client.headers["av"] = appVersion
            builder.append(" av = ").append(appVersion)
            infoProvider.params["av"] = appVersion
        }
        client.headers["sv"] = sdkVersion
        infoProvider.params["sv"] = sdkVersion
        builder.append(" sv = ").append(sdkVersion)
        client.headers["os"] = "android"
        infoProvider.params["os"] = "android"
        builder.append(" os = ").append("android")
        client.headers["ov"] = osVersion
        builder.append(" ov = ").append(osVersion)
        infoProvider.params["ov"] = osVersion
        if (channel1 != null) {
            client.headers["ch"] = channel1
            builder.append(" ch = ").append(channel1)
            infoProvider.params["ch"] = channel1
        }
        // Configured extra headers are copied last, so an entry with the same key replaces a value
        // set above.
        if (headers1 != null && !headers1.isEmpty()) {
            val keys: Iterator<String> = headers1.keys.iterator()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = headers1[key]
                client.headers[key] = value
            }
        }
        // "0" means the first-install and last-update times are equal, "1" means they differ, and
        // "-1" means the package lookup failed.
        var isUpgradeUser = "0"
        try {
            val packageManager = applicationContext.packageManager
            val installedPackage = packageManager.getPackageInfo(applicationContext.packageName, 0)
            isUpgradeUser = if (installedPackage.firstInstallTime == installedPackage.lastUpdateTime) "0" else "1"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            isUpgradeUser = "-1"
        }
        infoProvider.params["isUpgradeUser"] = isUpgradeUser
        client.headers["isUpgradeUser"] = isUpgradeUser
        builder.append(" isUpgradeUser = $isUpgradeUser")
        infoProvider.params["userCycleType"] = "1"
        client.headers["userCycleType"] = "1"
        builder.append(" userCycleType = 1")
        val firstInstallTime = DeviceUtils.getFirstInstallDate(applicationContext)
        infoProvider.params["userCreateTime"] = firstInstallTime
        client.headers["userCreateTime"] = firstInstallTime
        if (QBAdLog.isDebug()) {
            QBAdLog.d("http请求头信息 = " + builder.toString())
        }

        // Image loader: threads at priority 3, one size per image in memory, hash-named disk files,
        // a 50 MiB (52428800-byte) disk cache and LIFO task order; build() fills the rest with
        // universal-image-loader's defaults (executors, caches under "uil-images", memory cache of
        // one eighth of the memory class, downloader, decoder, display options). Only the first
        // configuration is installed; ImageLoader.init warns about a later one.
        val configBuilder = ImageLoaderConfiguration.Builder(applicationContext)
            .threadPriority(3)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheFileNameGenerator(HashCodeFileNameGenerator())
            .diskCacheSize(52428800)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
        if (sdk.config.debug) {
            configBuilder.writeDebugLogs()
        }
        ImageLoader.getInstance().init(configBuilder.build())

        // The ylh and csj platforms are registered directly. The others are filled by class name,
        // each in its own try, so a failure for one adapter is logged and skipped without stopping
        // the rest.
        AdLoaderRegistry.platforms["ylh"] = YlhAdPlatform()
        AdLoaderRegistry.platforms["csj"] = CsjAdPlatform()

        try {
            AdLoaderRegistry.fillAdPlatform("com.qb.adsdk.internal.adapter.KsAdPlatform")
        } catch (e: Throwable) {
            QBAdLog.e(e, "fillAdPlatform")
        }
        try {
            AdLoaderRegistry.fillAdPlatform("com.qb.adsdk.internal.adapter.BdAdPlatform")
        } catch (e: Throwable) {
            QBAdLog.e(e, "fillAdPlatform")
        }
        // `reportEnabled` becomes true only when the GroMore adapter fills without throwing; the
        // vendor-config step below reads this flag.
        try {
            AdLoaderRegistry.fillAdPlatform("com.qb.adsdk.internal.adapter.GroMoreAdPlatform")
            sdk.reportEnabled = true
        } catch (e: Throwable) {
            QBAdLog.e(e, "fillAdPlatform")
        }
        try {
            AdLoaderRegistry.fillAdPlatform("com.qb.adsdk.internal.adapter.MintegralAdPlatform")
        } catch (e: Throwable) {
            QBAdLog.e(e, "fillAdPlatform")
        }
        try {
            AdLoaderRegistry.fillAdPlatform("com.qb.adsdk.internal.adapter.SigmobAdPlatform")
        } catch (e: Throwable) {
            QBAdLog.e(e, "fillAdPlatform")
        }
        // `sdk.init` runs only after all platforms are registered; its listener only logs success
        // or failure.
        sdk.init(applicationContext,initListener)

        val adConfig1 = sdk.config
        val ttAppId = adConfig1.ttAppId
        val gdtAppId = adConfig1.gdtAppId
        val appName = adConfig1.appName
        var vendorConfigs: HashMap<String, AdPolicyConfig.VendorConfig>? = null
        // The app's own csj and ylh app ids are used only when GroMore did not load; otherwise
        // they are ignored with a warning. With the empty `ttAppId` and null `gdtAppId` set above,
        // `vendorConfigs` stays null.
        if (!TextUtils.isEmpty(ttAppId)) {
            if (!sdk.reportEnabled) {
                vendorConfigs = HashMap<String, AdPolicyConfig.VendorConfig>()
                val csjVendorConfig = AdPolicyConfig.VendorConfig()
                csjVendorConfig.appName = appName
                csjVendorConfig.unionAppId = ttAppId
                vendorConfigs["csj"] = csjVendorConfig
            } else {
                QBAdLog.w("AdSdk#initAdPlatform the current environment is gromore ignore app's ttAppId")
            }
        }

        //gdtAppId 的初始化
        if (!TextUtils.isEmpty(gdtAppId)) {
            if (!sdk.reportEnabled) {
                val config = AdPolicyConfig.VendorConfig()
                config.appName = appName
                config.unionAppId = gdtAppId
                if (vendorConfigs == null) {
                    vendorConfigs = HashMap<String, AdPolicyConfig.VendorConfig>()
                }
                vendorConfigs["ylh"] = config
            } else {
                QBAdLog.w("AdSdk#initAdPlatform the current environment is gromore ignore app's gdtAppId")
            }
        }
        // `initVendors` is called only if at least one vendor config was built.
        if (vendorConfigs != null) {
            sdk.initVendors(applicationContext, vendorConfigs)
        }

        // Any mode other than 0 requests the cfg (activation and key-behaviour params; the policy
        // itself is loaded by sdk.init above). Mode 0 instead sets up key-behavior config from
        // common params, adds device id and app id (empty strings if the config is null), and
        // requests the config.
        val initMode = adConfig.initMode
        when (initMode) {
            4 -> sdk.policyManager.requestConfig(applicationContext, adConfig, "")
            0 ->{
                // 关键行为初始化
                val manager = KeyBehaviorManager.SingletonHolder.INSTANCE
                val cfg = sdk.config
                val uc = manager.unitConfig
                uc.params = HttpUtils.genCommonParams(cfg, "")
                uc.params["deviceId"] = if (cfg == null) "" else cfg.deviceId
                uc.params["appId"] = if (cfg == null) "" else cfg.appId
                uc.listener = KeyBehaviorListener(manager)
                uc.requestConfig(applicationContext)
            }

            else -> sdk.policyManager.requestConfig(applicationContext, adConfig, "")
        }
        // The crash reporter is installed as the default handler and keeps the previous handler in
        // `defaultHandler`.
        val reporter = CrashReporter()
        reporter.requestParams = sdk.config
        reporter.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(reporter)

        // Lifecycle callbacks need an `Application`. An application context yields it directly, an
        // Activity through `application`, and any other context skips registration.
        val activity: Application?
        if (applicationContext is Application) {
            activity = applicationContext as Application
            QBAdLog.d("ReportManager##Application")
        } else if (applicationContext is Activity) {
            activity = (applicationContext as Activity).application
            QBAdLog.d("ReportManager##Activity")
        } else {
            activity = null
            QBAdLog.d("ReportManager##Other")
        }
        if (activity != null) {
            // One process-wide `ForegroundTracker` is created and registered only once, and the
            // SDK's foreground listener is added only if it is not already in the list.
            if (ForegroundTracker.instance == null) {
                val tracker = ForegroundTracker()
                ForegroundTracker.instance = tracker
                activity.registerActivityLifecycleCallbacks(tracker)
            }
            val foregroundTracker = ForegroundTracker.instance
            val foregroundListener = sdk.foregroundListener
            if (!foregroundTracker.listeners.contains(foregroundListener)) {
                foregroundTracker.listeners.add(foregroundListener)
            }

            // `SdkLifecycleCallbacks` is registered without a duplicate check; the init guard is
            // what keeps this from happening twice.
            activity.registerActivityLifecycleCallbacks(SdkLifecycleCallbacks(sdk))
        }

        QBAdLog.d("ReportManager##init:report()")
        // Code 101 is reported, then every queued report in the handler is sent; the safe call
        // skips sending when no handler is set.
        ReportManager.ReportManagerHolder.instance.reportCode(101)
        val reportHandler1 = ReportManager.ReportManagerHolder.instance.reportHandler
        reportHandler1?.sendAllMessage()

        // Native style indices 0, 1 and 2 are each mapped to a layout after network calculation,
        // so native ads can look up a layout by style number.
        NetUtils.calc(sdk.context)
        // 注册样式0
        AdStateRegistry.setLayout(0, R.layout.qb_ad_native_style_0)
        // 注册样式1
        AdStateRegistry.setLayout(1, R.layout.qb_ad_native_style_1)
        // 注册样式2
        AdStateRegistry.setLayout(2, R.layout.qb_ad_native_style_2)
        if (QBAdLog.isDebug()) {
            QBAdLog.d("AdSDK init time {}", System.currentTimeMillis() - startTime)
        }
    }

    /**
     * Sets the reporter's global properties, then fully initializes it with a device id in the
     * test environment, or only pre-initializes it without one otherwise.
     */
    fun initReporter(context: Context, channel: String, isTestEnv: Boolean) {
        Properties.setProperty("\$appId", "YOUR_APP_ID")
        Properties.setProperty("\$channel", channel)
        Properties.setProperty("\$adVersion", "3.5.1")
        Properties.setProperty("\$packageName", "com.shuke.cyyhja")
        Properties.setProperty("\$ryAppKey", "")
        // The device-id choice here repeats the logic in `init`, including persisting a new
        // UTDevice id only after agreement.
        if (isTestEnv) {
            val app = App.getInstance()
            var deviceId = MmkvStore.getString("DEVICE_ID")
            val agree = MmkvStore.getBoolean("AGREE_PRIVATE_FLAG")
            if (agree) {
                if (TextUtils.isEmpty(deviceId) || "ffffffffffffffffffffffff" == deviceId) {
                    deviceId = UTDevice.getUtdid(app)
                    MmkvStore.put("DEVICE_ID", deviceId)
                }
            } else {
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = "ffffffffffffffffffffffff"
                }
            }
            Properties.setProperty("\$deviceId", deviceId)
            QBReporter.init(context, false)
        } else {
            QBReporter.preInit(context, false)
        }
    }

    /**
     * Forwards a scenario result to the report manager; when no user is logged in nothing is
     * reported.
     */
    fun logEvent(scenario: String, isSuccess: Boolean) {
        if (!UserSession.isLoggedIn) return
        val handler = ReportManager.ReportManagerHolder.instance
        handler.reportResult(scenario, isSuccess)
    }

    /**
     * Sends a single error report in a one-element list: code 203 when `isLogin` is true, 204
     * otherwise.
     */
    fun reportEvent(scenario: String, isLogin: Boolean) {
        if (!UserSession.isLoggedIn) return
        val handler = ReportManager.ReportManagerHolder.instance
        val reports = ArrayList<ReportDatas.ReportData<Map<String, Any>>>(1)
        if (isLogin) {
            reports.add(handler.buildErrorReport(203, scenario))
        } else {
            reports.add(handler.buildErrorReport(204, scenario))
        }
        handler.sendReports(ReportDatas(reports))
    }

    /**
     * Loads a reward ad without showing it and passes the response to `listener.onRewardAdLoaded`
     * when loading succeeds.
     */
    fun preloadRewardAd(activity: Activity, unitId: String, listener: RewardAdListener) {
        if (!UserSession.isLoggedIn) return
        // The extra params are "uuid=" plus 10 characters drawn uniformly from 62 letters and
        // digits, then "-appId=" and the app id, for example "uuid=aB3dE9xYz0-appId=YOUR_APP_ID".
        var uuid = "uuid="
        val random = Random()
        val sb = StringBuffer()
        val str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        for (i in 0..9) {
            sb.append(str[random.nextInt(str.length)])
        }
        val codeId = sb.toString()
        uuid += codeId
        uuid += "-appId=" + "YOUR_APP_ID"
        val adParamBuilder = AdParam.Builder()
        adParamBuilder.deviceId = DeviceConfigure.getDid()
        adParamBuilder.extraParams = uuid
        val adParam = adParamBuilder.build()
        // This writes onto the shared `rewardAd`, so a later load from any caller replaces this
        // parameter.
        rewardAd.adParam = adParam
        rewardAd.load(activity, object : AdLoadListener {
            override fun onLoaded(response: QBAdResponse?) {
                listener.onRewardAdLoaded(response)
            }

            override fun onError(scene: String?, code: Int, msg: String?) {
            }
        })
    }

    /**
     * Loads a reward ad with fresh extra params and shows it as soon as it loads, passing `scene`
     * and wrapping the listener in `AdRewardListenerAdapter`.
     */
    fun loadRewardAd(activity: Activity, unitId: String, scene: String, listener: RewardAdListener) {
        if (!UserSession.isLoggedIn) return
        listener.onLoadStart()
        var uuid = "uuid="
        val random = Random()
        val sb = StringBuffer()
        val str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        for (i in 0..9) {
            sb.append(str[random.nextInt(str.length)])
        }
        val codeId = sb.toString()
        uuid += codeId
        uuid += "-appId=" + "YOUR_APP_ID"
        val adParamBuilder = AdParam.Builder()
        adParamBuilder.deviceId = DeviceConfigure.getDid()
        adParamBuilder.extraParams = uuid
        val adParam = adParamBuilder.build()
        rewardAd.adParam = adParam
        rewardAd.load(activity, object : AdLoadListener {
            // On success the listener is called in order: `onLoadEnd`, then `onRewardAdLoaded`,
            // and then the ad is shown.
            override fun onLoaded(response: QBAdResponse?) {
                listener.onLoadEnd()
                listener.onRewardAdLoaded(response)
                rewardAd.show(activity, scene,AdRewardListenerAdapter(listener))
            }

            // On failure the error's scene, code and message go to `onLoadError`, followed by
            // `onLoadEnd`.
            override fun onError(scene: String?, code: Int, msg: String?) {
                listener.onLoadError(scene, code, msg)
                listener.onLoadEnd()
            }
        })
    }

    /**
     * Returns the show response, or null when the MMKV instance is missing, the agreement flag is
     * false, or no reward ad is ready.
     */
    fun showRewardAd(activity: Activity, scene: String, listener: RewardAdListener): QBAdResponse? {
        //这里我们需要验证是否已经同意用户协议
        val agree = MmkvStore.mmkv?.decodeBool("AGREE_PRIVATE_FLAG", false) ?: return null
        if (!agree) {
            return null
        }
        // Nothing is loaded here: only an ad already made ready by an earlier load can be shown.
        if (rewardAd.isReady) {
            return rewardAd.show(activity, scene,AdRewardListenerAdapter(listener))
        }
        return null
    }
}
