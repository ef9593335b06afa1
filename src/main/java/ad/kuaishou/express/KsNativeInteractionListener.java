/*
 * Bridges a KsNativeAd's click and impression callbacks to the caller's interaction listener,
 * logging each. The download dialog callbacks do nothing, and handleDownloadDialog returns false
 * without using the click listener it receives.
 */
package ad.kuaishou.express;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.filter.QBAdLog;

public class KsNativeInteractionListener implements KsNativeAd.AdInteractionListener {
	/**
	 * Both forwarded callbacks call this without a null check.
	 */
	public final AdNativeExpressResponse.AdNativeExpressInteractionListener listener;

	public KsNativeInteractionListener(AdNativeExpressResponse.AdNativeExpressInteractionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAdClicked(View view, KsNativeAd ksNativeAd) {
		QBAdLog.d("KsNativeAdapter onAdClicked");
		listener.onAdClick();
	}

	@Override
	public void onAdShow(KsNativeAd ksNativeAd) {
		QBAdLog.d("KsNativeAdapter onAdShow");
		listener.onAdShow();
	}

	@Override
	public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
		return false;
	}

	@Override
	public void onDownloadTipsDialogShow() {

	}

	@Override
	public void onDownloadTipsDialogDismiss() {

	}

}
