package com.dalbenia.dis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dalbenia.dis.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.SchoolServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the stand-in service with the sample data in stubs/data, launches
 * SplashActivity, follows the screens it opens and saves the screen shown to
 * target/screenshots/start.png. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Granted before launch so that the app starts on the path where reading the phone state
        // is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        SchoolServiceStandIn server = SchoolServiceStandIn.start(StandIn.PORT, new File("stubs/data"));
        try {
            Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // 200 rounds with a 20 ms sleep each give background work at least four seconds. The
            // loop never ends early, even once the screens stop changing.
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity consumes the intent, so each started screen is built
                // once, and only intents started by the shown activity are seen.
                Intent next = shadowOf(shown).getNextStartedActivity();
                if (next != null) {
                    // The target class is looked up from the intent's component name and built
                    // with that same intent, so it receives the extras the previous screen put.
                    shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
                Thread.sleep(20);
            }
            View screen = shown.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File out = new File("target/screenshots/start.png");
            // Creates target/screenshots on a first run, where the folder does not yet exist.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screen shown: " + shown.getClass().getSimpleName() + ", saved to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
