/*
 * Robolectric tests drive the registration screen, the daily check-in, the spin wheel, the scratch
 * card and the three-card game, then read back what each one left in shared preferences, in its
 * views and in its latest dialog. Every test opens a screen through the Screens helpers and acts
 * on it by clicks, or by raw touch events for the card. It then checks preference keys such as
 * "point", "spin", "scratch" and "get_extra_time". Robolectric gives each test a fresh
 * application, so a prize check can compare the stored points with what the screen reported,
 * starting from nothing.
 */
package com.quavitec.makedhan.vidcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavitec.makedhan.vidcash.Screens.idle;
import static com.quavitec.makedhan.vidcash.Screens.prefs;
import static com.quavitec.makedhan.vidcash.Screens.soundsPlay;
import static com.quavitec.makedhan.vidcash.Screens.start;
import static com.quavitec.makedhan.vidcash.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.ScratchCard;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.EarnMelvo_Vadhare_Coin;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.VideoLoginHome;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnScratchCardActivity;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnSpinWheelActivity;
import com.quavitec.makedhan.vidcash.VideoUIData.VideoBoardNewActivity;
import com.quavitec.makedhan.vidcash.VideoUIData.VideoDailyCheckIn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Registration and the earning games, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class EarnGamesTest {
    /**
     * The application Robolectric built for the running test; used to seed a preference file
     * directly before a screen starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs the Screens helper before every test, ahead of any screen being started.
        soundsPlay();
    }

    private int points() {
        // Points are kept as a string, so they are parsed here. A missing key reads as 0, which
        // means a test that has credited nothing sees 0; a non-numeric value would throw
        // NumberFormatException.
        return Integer.parseInt(prefs().getString("point", "0"));
    }

    @Test
    public void registrationChecksFieldsThenStoresProfileCreditsReferralAndOpensDashboard() {
        VideoLoginHome home = start(VideoLoginHome.class);
        ((EditText) home.findViewById(R.id.user_name)).setText("Asha");
        ((EditText) home.findViewById(R.id.phone_number)).setText("9876543210");
        ((EditText) home.findViewById(R.id.email)).setText("asha@example.in");
        ((EditText) home.findViewById(R.id.referal_code)).setText("AB12CD");
        // The password is tried twice. The seven-character "short12" must be refused with a field
        // error and nothing stored, and the nine-character "longer123" must then be accepted.
        EditText password = home.findViewById(R.id.pass_word);
        password.setText("short12");
        home.findViewById(R.id.register).performClick();
        assertNotNull(password.getError());
        // The refused attempt must not write any of the profile, so "name" is still absent.
        assertFalse(prefs().contains("name"));

        password.setText("longer123");
        home.findViewById(R.id.register).performClick();
        assertEquals("Asha", prefs().getString("name", null));
        assertEquals("9876543210", prefs().getString("mobile", null));
        // No photo was chosen, yet registration stores a non-empty "photo" value.
        assertFalse(prefs().getString("photo", "").isEmpty());
        // With the referral code filled in, the new account holds 500 points in total.
        assertEquals(500, points());
        assertEquals(VideoBoardNewActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void registeredUserGoesStraightToTheDashboard() {
        // Writing "register" = "true" into the "testapp" file marks the user as registered before
        // the screen starts. This makes the login screen forward to the dashboard and finish
        // without showing the form.
        app.getSharedPreferences("testapp", 0).edit().putString("register", "true").commit();
        VideoLoginHome home = start(VideoLoginHome.class);
        assertEquals(VideoBoardNewActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void dailyCheckInCreditsDayOneOnce() {
        VideoDailyCheckIn checkIn = start(VideoDailyCheckIn.class);
        // On empty preferences only the first day is open and later days stay disabled.
        assertTrue(checkIn.findViewById(R.id.tvDay1).isEnabled());
        assertFalse(checkIn.findViewById(R.id.tvDay2).isEnabled());
        checkIn.findViewById(R.id.tvDay1).performClick();
        assertEquals(10, points());
        assertTrue(prefs().getBoolean("day1", false));
        // The dialog text and the points label both reflect the 10 credited for day one.
        assertEquals("You got 10 points! Press Ok.", text(ShadowDialog.getLatestDialog(), R.id.tvDescription));
        assertEquals("10", text(checkIn, R.id.tvPoints));

        // the same day again: every day is closed
        VideoDailyCheckIn again = start(VideoDailyCheckIn.class);
        // Reopening on the same day finds day one already taken, so no day can be clicked.
        assertFalse(again.findViewById(R.id.tvDay1).isEnabled());
        assertFalse(again.findViewById(R.id.tvDay2).isEnabled());
    }

    @Test
    public void checkInStreakGoesOnAfterYesterdayAndRestartsAfterAGap() {
        // The test writes check-in dates in this pattern with the default locale, so the screen
        // must read the same form back for the date comparisons to work.
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Days one and two are marked done with yesterday as the last check-in, which is a streak
        // still running.
        prefs().edit().putBoolean("day1", true).putBoolean("day2", true)
                .putString("checkInDate", format.format(day.getTime())).commit();
        VideoDailyCheckIn next = start(VideoDailyCheckIn.class);
        // A check-in yesterday after two days leaves only day three open.
        assertTrue(next.findViewById(R.id.tvDay3).isEnabled());
        assertFalse(next.findViewById(R.id.tvDay1).isEnabled());

        day.add(Calendar.DATE, -1);
        // Moving the last check-in to two days ago leaves a gap of one missed day.
        prefs().edit().putString("checkInDate", format.format(day.getTime())).commit();
        VideoDailyCheckIn restarted = start(VideoDailyCheckIn.class);
        // After the gap the streak starts over: day one opens, day three closes and the stored
        // "day2" flag is removed.
        assertTrue(restarted.findViewById(R.id.tvDay1).isEnabled());
        assertFalse(restarted.findViewById(R.id.tvDay3).isEnabled());
        assertFalse(prefs().contains("day2"));
    }

    @Test
    public void spinWheelUsesASpinAndCreditsTheSegmentWon() {
        EarnSpinWheelActivity wheel = start(EarnSpinWheelActivity.class);
        assertEquals("Spin Left: 10", text(wheel, R.id.tvSpin));
        wheel.findViewById(R.id.imgSpinButton).performClick();
        // Gives the spin time to finish on the main looper before the prize is read.
        idle(8);
        int won = points();
        // A segment pays between 1 and 12 points inclusive.
        assertTrue("won " + won, won >= 1 && won <= 12);
        // The spin count drops from 10 to 9, stored as a string, and "spintemp" keeps the prize of
        // this spin.
        assertEquals("9", prefs().getString("spin", null));
        assertEquals(String.valueOf(won), prefs().getString("spintemp", null));
        assertEquals("Spin Left: 9", text(wheel, R.id.tvSpin));
        assertEquals("You won " + won + " points!", text(ShadowDialog.getLatestDialog(), R.id.tvDescription));
    }

    /**
     * Scratches the whole card in a zigzag so enough of it is cleared to reveal it. The gesture is
     * a down event at the left edge, then four sweeps of 11 moves at one, three, five and seven
     * eighths of the height, then an up event at the bottom. All events share one timestamp.
     */
    private static void scratch(View card) {
        long t = SystemClock.uptimeMillis();
        int w = card.getWidth(), h = card.getHeight();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, h / 8f, 0));
        for (int row = 1; row < 8; row += 2) {
            for (int i = 0; i <= 10; i++) {
                // Rows 1 and 5 run left to right and rows 3 and 7 run right to left, stepping by
                // tenths of the width. For a 400-pixel card, row 1 visits x = 0, 40 … 400 and row
                // 3 visits x = 400, 360 … 0.
                float x = (row % 4 == 1) ? w * i / 10f : w * (10 - i) / 10f;
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, h * row / 8f, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, h, 0));
    }

    @Test
    public void scratchingTheCardRevealsAndCreditsOnePrize() {
        EarnScratchCardActivity screen = start(EarnScratchCardActivity.class);
        ScratchCard card = screen.findViewById(R.id.scratchCard);
        // The card must already be laid out; with zero width every move would land at x = 0 and
        // nothing would be scratched.
        assertTrue(card.getWidth() > 0);
        scratch(card);
        int won = points();
        // A card pays between 1 and 20 points inclusive.
        assertTrue("won " + won, won >= 1 && won <= 20);
        // Once revealed, the card is hidden. The remaining count goes from 10 to 9, and the play
        // count and the last prize are stored as strings.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("9", prefs().getString("scratch", null));
        assertEquals("1", prefs().getString("scratchCount", null));
        assertEquals(String.valueOf(won), prefs().getString("scratchcardTemp", null));
        assertEquals("You won " + won + " points!", text(ShadowDialog.getLatestDialog(), R.id.tvDescription));
        // The points label updates to the " Pt <n>" form only after the dialog's OK is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertEquals(" Pt " + won, text(screen, R.id.tvPoints));
    }

    @Test
    public void noScratchLeftHidesTheCardUntilRefilled() {
        // With no scratches left, the card is hidden and the message panel shows instead.
        prefs().edit().putString("scratch", "0").commit();
        EarnScratchCardActivity screen = start(EarnScratchCardActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.scratchCard).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llMessage).getVisibility());
        // The watch button refills the count to 10 and shows the card again.
        screen.findViewById(R.id.btnWatch).performClick();
        assertEquals("10", prefs().getString("scratch", null));
        assertEquals("Scratch Left: 10", text(screen, R.id.tvScratch));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scratchCard).getVisibility());
    }

    @Test
    public void cardGamePaysThreeCardsAndStartsTheWait() {
        EarnMelvo_Vadhare_Coin game = start(EarnMelvo_Vadhare_Coin.class);
        // No wait time is stored yet, so the game opens without a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // Four cards are picked in this order. The three labels summed below must equal the points
        // credited, and the fourth card's label stays invisible, so only three picks pay.
        game.findViewById(R.id.img_rotate).performClick();
        game.findViewById(R.id.img_rotate4).performClick();
        game.findViewById(R.id.img_rotate2).performClick();
        game.findViewById(R.id.img_rotate3).performClick();
        int won = points(), shown = 0;
        for (int label : new int[] {R.id.txt_rotate, R.id.txt_rotate4, R.id.txt_rotate2}) {
            // Each label reads "<n> coins"; the suffix is stripped to sum the amounts.
            shown += Integer.parseInt(text(game, label).replace(" coins", ""));
        }
        assertEquals(shown, won);
        assertEquals("You have earned " + won + " Coins", text(ShadowDialog.getLatestDialog(), R.id.reward_text));
        assertEquals(String.valueOf(won), prefs().getString("Extratemp", null));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.txt_rotate3).getVisibility());
        // Paying out stamps "get_extra_time" with the current time, which starts the wait.
        assertTrue(System.currentTimeMillis() - prefs().getLong("get_extra_time", 0) < 60_000);
    }

    @Test
    public void cardGameWaitsOneHundredTwentyMinutes() {
        long now = System.currentTimeMillis();
        // The last play is set 121 minutes ago; the game then opens freely.
        prefs().edit().putString("point", "40")
                .putLong("get_extra_time", now - TimeUnit.MINUTES.toMillis(121)).commit();
        start(EarnMelvo_Vadhare_Coin.class);
        assertNull(ShadowDialog.getLatestDialog());

        // Set 119 minutes ago, the game shows the "Sorry" dialog with the wait message, and the 40
        // points stay as they were.
        prefs().edit().putLong("get_extra_time", now - TimeUnit.MINUTES.toMillis(119)).commit();
        EarnMelvo_Vadhare_Coin game = start(EarnMelvo_Vadhare_Coin.class);
        Dialog sorry = ShadowDialog.getLatestDialog();
        assertEquals("Sorry", text(sorry, R.id.dialog_title));
        assertEquals(View.VISIBLE, sorry.findViewById(R.id.dialog_wait_message).getVisibility());
        assertEquals(40, points());
        sorry.findViewById(R.id.dialog_btn).performClick();
        // After the dialog is closed, a card click reveals nothing while the wait runs.
        game.findViewById(R.id.img_rotate).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.txt_rotate).getVisibility());
    }
}
