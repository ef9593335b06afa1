/*
 * Logs each stage of video playback for native ads that show a MediaView. It keeps no state and
 * never reports back to callers. GdtNativeAdResponse attaches a new instance each time it shows a
 * video item.
 */
package ads.gdt.nativead;

import com.qb.adsdk.filter.QBAdLog;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class GdtVideoListener implements NativeADMediaListener {

    @Override
    public void onVideoInit() {
        QBAdLog.d("GDTNativeAdapter onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        QBAdLog.d("GDTNativeAdapter onVideoLoading");
    }

    @Override
    public void onVideoReady() {
        QBAdLog.d("GDTNativeAdapter onVideoReady");
    }

    @Override
    public void onVideoStart() {
        QBAdLog.d("GDTNativeAdapter onVideoStart");
    }

    @Override
    public void onVideoPause() {
        QBAdLog.d("GDTNativeAdapter onVideoPause");
    }

    @Override
    public void onVideoStop() {
        QBAdLog.d("GDTNativeAdapter onVideoStop");
    }

    @Override
    public void onVideoResume() {
        QBAdLog.d("GDTNativeAdapter onVideoResume");
    }

    @Override
    public void onVideoCompleted() {
        QBAdLog.d("GDTNativeAdapter onVideoCompleted");
    }

    @Override
    public void onVideoError(AdError adError) {
        // The error object's details are not included in the log line.
        QBAdLog.d("GDTNativeAdapter onVideoError");
    }

    @Override
    public void onVideoClicked() {
        QBAdLog.d("GDTNativeAdapter onVideoClicked");
    }

    @Override
    public void onVideoLoaded(int i) {
        // The int from the SDK is logged as given.
        QBAdLog.d("GDTNativeAdapter onVideoLoaded {}", i);
    }

}
