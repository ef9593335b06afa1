/*
 * Wraps a GDT UnifiedBannerView as an AdBannerResponse. load() creates the view with a listener
 * that reports receive or no-ad through notifySuccess or notifyError. Exposure, click and close go
 * to interactionListener once show() has set it. Bid results pass first to loadListener and then
 * to the view. show() places the view in the container, and destroy() releases it.
 */
package ads.gdt.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.qb.adsdk.callback.AdBannerResponse;
import com.qb.adsdk.filter.QBAdLog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.sdk.core.adapter.base.AdapterBase;

public class GdtBannerAdapter extends AdapterBase<AdBannerResponse.AdBannerInteractionListener, AdBannerResponse> implements AdBannerResponse {
    /**
     * Null until load() passes the Activity check; getECPM, the notifications, refresh and destroy
     * skip their GDT call while it is null.
     */
    public UnifiedBannerView gdtBannerView;
    public AdBannerInteractionListener interactionListener;

    @Override
    public void load() {
        QBAdLog.d("GDTBannerAdapter load unitId {} timeout {}", adInfo.unitId, getTimeout());
        // A banner view is built only from an Activity; any other context fails with code -100.
        if (!(context instanceof Activity)) {
            notifyError(-100, "GDT\u4e0d\u652f\u6301\u975eActivity\u8bf7\u6c42banner");
            return;
        }

        onLoadStart();
        gdtBannerView = new UnifiedBannerView((Activity) context, adInfo.unitId, new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
                int code = adError.getErrorCode();
                String msg = adError.getErrorMsg();
                QBAdLog.d("GDTBannerAdapter onError code({}) message({}) = ", code, msg);
                notifyError(code, msg);
            }

            @Override
            public void onADReceive() {
                QBAdLog.d("GDTBannerAdapter onADReceive");
                // Passes this adapter itself as the response, so the caller later calls show() on
                // the object holding the view.
                notifySuccess(GdtBannerAdapter.this);
            }

            @Override
            public void onADExposure() {
                QBAdLog.d("GDTBannerAdapter onADExposure");
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onADClosed() {
                QBAdLog.d("GDTBannerAdapter onADClosed");
                if (interactionListener != null) {
                    interactionListener.onAdDismiss();
                }
            }

            @Override
            public void onADClicked() {
                QBAdLog.d("GDTBannerAdapter onADClicked");
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onADLeftApplication() {
                QBAdLog.d("GDTBannerAdapter onADLeftApplication");
            }
        });

        // Refresh is set to 0 before loading; setRefreshInterval can change it later on the same
        // view.
        gdtBannerView.setRefresh(0);
        gdtBannerView.loadAD();
    }

    @Override
    public void sendLossNotification(int winEcpm, int firstLossEcpm, String firstAdnId) {
        if (loadListener != null) {
            loadListener.sendLossNotification(winEcpm, firstLossEcpm, firstAdnId);
        }
        if (gdtBannerView != null) {
            // All three values go straight to the view, after loadListener has been told.
            gdtBannerView.sendLossNotification(winEcpm, firstLossEcpm, firstAdnId);
        }
    }

    @Override
    public void sendWinNotification(int winEcpm, int firstLossEcpm) {
        if (loadListener != null) {
            loadListener.sendWinNotification(winEcpm, firstLossEcpm);
        }
        if (gdtBannerView != null) {
            // Only winEcpm reaches the view; firstLossEcpm goes to loadListener alone.
            gdtBannerView.sendWinNotification(winEcpm);
        }
    }

    @Override
    public int getECPM() {
        if (gdtBannerView != null) {
            return gdtBannerView.getECPM();
        }
        // Returns 0 when no view was created, for example after a non-Activity load.
        return 0;
    }

    @Override
    public void setRefreshInterval(int interval) {
        if (gdtBannerView != null) {
            gdtBannerView.setRefresh(interval);
        }
    }

    @Override
    public void show(ViewGroup container, AdBannerInteractionListener listener) {
        // The listener is stored before the view is attached so exposure callbacks can reach it.
        this.interactionListener = listener;
        // Existing children are removed so the container holds only this banner.
        container.removeAllViews();
        container.addView(gdtBannerView);
    }

    @Override
    public void destroy() {
        if (gdtBannerView != null) {
            gdtBannerView.destroy();
        }
    }
}
