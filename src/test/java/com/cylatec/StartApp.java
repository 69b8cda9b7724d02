/*
 * Walks the app from its launcher intent through each screen it opens, printing every screen's
 * visible texts and saving a picture of the last one. All app and server control goes through
 * AppHost: the server is started before launch, screens are followed by advancing simulated time,
 * and the host is stopped after the test.
 */
package com.cylatec;

import android.app.Activity;
import android.content.Intent;

import com.cylatec.activity.SplashScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: starts the stand-in server, launches the app as the launcher would,
 * follows each activity it starts and prints what each screen shows; writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @After
    public void stop() {
        AppHost.stop();
    }

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppHost.launch(SplashScreen.class, launcher);
        show(screen);
        // At most ten screens are followed, so screens that keep starting one another cannot loop
        // forever.
        for (int i = 0; i < 10; i++) {
            Activity next = null;
            // Each screen gets up to 100 rounds of 100 ms simulated time, about ten simulated
            // seconds, before the walk ends at that screen.
            for (int t = 0; t < 100 && next == null; t++) {
                AppHost.passTime(100);
                Thread.sleep(10);
                next = AppHost.follow();
            }
            if (next == null) break;
            screen = next;
            show(screen);
            // The label is read from resources, so the check matches the running locale; the
            // screen is printed again because agreeing changes what it shows.
            if (AppHost.texts(screen).contains(screen.getString(R.string.eula_button_agree))) {
                System.out.println("-- agreeing to the EULA");
                AppHost.agreeToDialog();
                show(screen);
            }
        }
        File png = new File("target/start.png");
        AppHost.screenshot(screen, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppHost.texts(activity)) System.out.println("   " + text);
    }
}
