/*
 * Tracks whether the app is in the foreground from activity pause and resume events, and tells
 * registered listeners each time that changes. A pause schedules a background check 50 ms later,
 * and a resume inside that window cancels it. Because of this, moving between two activities of
 * the app causes no background event. The inForeground and wasPaused flags are shared between the
 * lifecycle callbacks and the delayed check.
 */
package ad.policy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.qb.adsdk.filter.QBAdLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static ForegroundTracker instance;
    public boolean inForeground = false;
    public boolean wasPaused = true;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the tracker.
     */
    public Handler handler = new Handler();
    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop runs.
     */
    public List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();

    public Runnable pendingBackgroundTask;
 

    @Override
    public void onActivityPaused(Activity activity) {
        wasPaused = true;

        // Only one check is kept pending; a quick second pause replaces the first.
        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }

        pendingBackgroundTask = new Runnable() {
            @Override
            public void run() {
                // Example: activity A pauses at 0 ms and B resumes at 20 ms, so the resume removes
                // this task and it never runs. If nothing resumes by 50 ms, both flags are still
                // true and listeners hear background.
                if (inForeground && wasPaused) {
                    inForeground = false;
                    QBAdLog.d("went background");

                    for (ForegroundListener l : listeners) {
                        // Each listener call is wrapped so one failure does not stop the rest.
                        try {
                            l.onBecameBackground();
                        } catch (Exception exc) {
                            QBAdLog.d("Listener threw exception!", exc.getMessage());
                        }
                    }
                } else {
                    QBAdLog.d("still foreground");
                }
            }
        };
        handler.postDelayed(pendingBackgroundTask, 50);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        wasPaused = false;
        // Listeners hear foreground only on a real change from background, not on every resume.
        boolean wasBackground = !inForeground;

        inForeground = true;

        if (pendingBackgroundTask != null) {
            handler.removeCallbacks(pendingBackgroundTask);
        }

        if (wasBackground) {
            QBAdLog.d("went foreground");

            for (ForegroundListener l : listeners) {
                try {
                    l.onBecameForeground();
                } catch (Exception exc) {
                    QBAdLog.d("Listener threw exception!", exc.getMessage());
                }
            }
        } else {
            QBAdLog.d("still foreground");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
 

    public interface ForegroundListener {

        void onBecameForeground();
        
        void onBecameBackground();
    }
}
