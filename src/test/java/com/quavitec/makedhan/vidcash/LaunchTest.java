/*
 * Robolectric tests of the launch path, with SplashActivity started by the launcher intent. The
 * launch helper builds the activity, idle advances the main looper's clock, and assertOpens checks
 * the next activity started on the application. Between them, the tests check the online path, the
 * offline dialog, a stored activity type and leaving the splash early.
 */
package com.quavitec.makedhan.vidcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.MoneyLoanAmountType;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.AdConfig;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.FirebaseDownloadService;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.SplashActivity;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.VideoLoginHome;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The launch: SplashActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() brings the activity to resumed, so its timer and connectivity check have already
     * started when this returns.
     */
    private ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private void assertOpens(Class<?> screen) {
        // This is null when nothing was started, and the next line then throws
        // NullPointerException instead of a clear assertion failure.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void onlineFillsAdDefaultsAfterFiveSecondsAndOpensRegistration() {
        ActivityController<SplashActivity> splash = launch();
        // The download service starts as soon as the splash is up.
        assertEquals(FirebaseDownloadService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Nothing opens after four seconds; one more second makes five, and only then does the
        // next screen open.
        idle(4);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1);
        // With no stored values, the defaults are now in AdConfig's storage: activity type "1",
        // ads off and a counter of "3".
        AdConfig adConfig = new AdConfig(app);
        assertEquals("1", adConfig.getActivityType());
        assertEquals("0", adConfig.getAdmobEnable());
        assertEquals("3", adConfig.getInterstitialCounter());
        assertEquals("No", adConfig.getAlterNetInter());
        assertEquals("YOUR_FB_APP_ID", adConfig.getBgAppId());
        assertOpens(VideoLoginHome.class);
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void offlineShowsNoInternetDialogWhoseOkContinues() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows its dialog, and the timer does not open
        // anything, even after six seconds.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle(6);
        assertNull(shadowOf(app).getNextStartedActivity());

        // OK closes the dialog and starts the same five-second path as the online case.
        dialog.findViewById(R.id.btnOk).performClick();
        assertFalse(dialog.isShowing());
        idle(5);
        assertEquals("1", new AdConfig(app).getActivityType());
        assertOpens(VideoLoginHome.class);
    }

    @Test
    public void storedTestFlagZeroOpensLoanDemoAndStoredSettingsWin() {
        AdConfig adConfig = new AdConfig(app);
        // Values written before launch are kept: type "0" opens the loan screen and the counter
        // stays "5" instead of the default "3".
        adConfig.setActivityType("0");
        adConfig.setInterstitialCounter("5");
        launch();
        idle(5);
        assertEquals("5", adConfig.getInterstitialCounter());
        assertOpens(MoneyLoanAmountType.class);
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() {
        ActivityController<SplashActivity> splash = launch();
        idle(2);
        // Destroying the splash two seconds in means nothing opens, even after the rest of the
        // five seconds has passed.
        splash.pause().stop().destroy();
        idle(5);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
