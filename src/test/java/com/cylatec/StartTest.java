/*
 * Checks two things: a launch with an empty tracker list moves from the splash screen to the
 * welcome screen, and each welcome-screen button starts the expected screen or web page. The
 * tracker list is emptied before each test, and AppHost is stopped after each one.
 */
package com.cylatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.cylatec.activity.PairActivity;
import com.cylatec.activity.SplashScreen;
import com.cylatec.activity.WelcomeActivity;
import com.cylatec.manager.TagList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start with no trackers, and the welcome screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void noTrackers() {
        // Robolectric keeps the app's singletons from earlier tests
        TagList.getInstance().clear();
    }

    @After
    public void stop() {
        AppHost.stop();
    }

    @Test
    public void startWithNoTrackersEndsOnWelcome() throws Exception {
        AppHost.startServer();
        AppHost.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A one-element array lets the lambda hand out the started intent, because locals captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Each round advances simulated time by 100 ms, so the splash screen's delayed work can
        // run before the started intent is checked.
        assertTrue(AppHost.waitUntil(() -> {
            AppHost.passTime(100);
            return (next[0] = AppHost.nextStarted()) != null;
        }));
        assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void welcomeButtonsStartPairingShopWithSimCountryAndHelp() {
        Context app = RuntimeEnvironment.getApplication();
        // The shop link is expected to carry the SIM country in lower case, so "FI" here becomes
        // "?country=fi" below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("FI");
        WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class, new Intent(app, WelcomeActivity.class));

        welcome.findViewById(R.id.connect_button).performClick();
        Intent pair = AppHost.nextStarted();
        assertEquals(PairActivity.class.getName(), pair.getComponent().getClassName());
        // The demo extra tells the two pairing starts apart: the connect button leaves it out,
        // while the demo button sets it to true.
        assertTrue(!pair.hasExtra("arg_pair_demo"));

        welcome.findViewById(R.id.cylatec_demo_button).performClick();
        assertTrue(AppHost.nextStarted().getBooleanExtra("arg_pair_demo", false));

        welcome.findViewById(R.id.buy_button).performClick();
        Intent shop = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The expected URL is the shop string resource with the country query filled in.
        assertEquals(app.getString(R.string.app_url_shop, "?country=fi"), shop.getDataString());

        welcome.findViewById(R.id.help_button).performClick();
        assertEquals(app.getString(R.string.app_url_faq), AppHost.nextStarted().getDataString());
    }
}
