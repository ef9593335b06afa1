/*
 * The start command (README: mvn test -Prun). It starts the app as Android would: the Application from the
 * manifest, then the launcher activity (after the stand-in server of stubs/backend) from the launch intent, and lets the main looper run in small steps with
 * short real sleeps, so background results (network, ad loads) come back and delayed posts (splash ad, timers) fire.
 * After 3 s it agrees and taps login where the screen offers them, as a user of a first start would.
 * Each activity the app starts on its own is created in turn. When the app leaves a screen, and at the end, the
 * decor view of that screen is drawn into a Bitmap (native graphics) and written as
 * <screenshot.dir>/NN-ClassName.png. Surefire skips this class in the normal test run.
 */
package com.pelvirio.wswdw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.test.core.app.ApplicationProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /** The stand-in server answers the app's requests on loopback; it runs before the App builds its clients. */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    private final File dir = new File(System.getProperty("screenshot.dir", "target/screens"));
    private int shots;

    @Test
    public void launch() throws Exception {
        dir.mkdirs();
        Application app = ApplicationProvider.getApplicationContext();
        // A device online: Robolectric's default network lacks the INTERNET capability the app's NetworkMonitor asks for.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = start(intent);
        // 600 steps of 100 ms of looper time (one minute) with 10 ms real sleeps for the background threads.
        for (int step = 0; step < 600; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            if (step == 30) {
                // After 3 s, as a user would: tick the protocol box and tap the login button, where the screen has
                // them (the splash of a first start; the PNG shows it before the tap).
                shoot(current.get());
                View box = find(current.get(), "protocol_check"), login = find(current.get(), "login_btn");
                if (box instanceof CompoundButton) ((CompoundButton) box).setChecked(true);
                if (login != null) login.performClick();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shoot(current.get());
                // As Android does: the screen pauses, the next one starts, then the first one stops.
                current.pause();
                try {
                    ActivityController<? extends Activity> previous = current;
                    current = start(next);
                    previous.stop();
                } catch (ClassNotFoundException notInBuild) {
                    System.out.println("LaunchApp: " + next.getComponent().getClassName() + " is not in the build yet");
                    return;
                }
            }
        }
        shoot(current.get());
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("LaunchApp: starting " + cls.getName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private void shoot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("LaunchApp: wrote " + file);
    }
}
