/*
 * Robolectric tests of the slot machine screen, driven through UserSession values and a Random
 * whose nextInt always returns 2 so that every reel lands in a known place. One test spins with a
 * single slot left and checks four things: the slot is spent at the click, points arrive only once
 * the reels settle, the result dialog reports the same win, and a later click shows the offer
 * panel. Another leaves the screen mid-spin and checks that the win is kept without a dialog. The
 * third buys five slots for fifty points.
 */
package com.quavitec.makedhan.vidcash.SlotMachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;

import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The slot machine. */
@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {

    /** The item under the reel's middle line. */
    private static int restingItem(ViewGroup wheel) {
        // The middle line is half the reel height; for a 300 px reel it is 150, and the child with
        // top at most 150 and bottom above 150 is the one shown. It returns -1 when no child spans
        // the line.
        int line = wheel.getHeight() / 2;
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i).getTop() <= line && line < wheel.getChildAt(i).getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The small mdpi size fixes the reel and picture heights that restingItem measures, so the
     * expected index 0 only holds at this size.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void spinIsScoredWhenAllReelsStopAndNoSlotsLeftShowsOffer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // One slot is left, so the first spin uses it and the second click finds none.
        UserSession.init("UserData");
        UserSession.putString("slot", "1");
        SlotMainActivity screen = Robolectric.buildActivity(SlotMainActivity.class).setup().get();
        // every reel scrolls by the same offset (10000 px), so all three come to rest on the same
        // picture: on this screen, the first one
        screen.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 2;
            }
        };
        Button spin = screen.findViewById(R.id.spin);
        Button slots = screen.findViewById(R.id.SlotCount);
        assertEquals("Slot Left : 1", slots.getText().toString());

        spin.performClick();
        // The slot is taken at the click itself, before the reels stop, and the button stays
        // disabled while they turn.
        assertEquals("0", UserSession.getSlotCount());
        assertFalse(spin.isEnabled());
        // At 4.4 s the spin is not yet scored; by 4.6 s the points are added, the button is
        // enabled and the slot label reads 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4400));
        assertEquals("0", UserSession.getPoints());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(spin.isEnabled());
        assertEquals("Slot Left : 0", slots.getText().toString());
        for (int id : new int[]{R.id.wheel1, R.id.wheel2, R.id.wheel3}) {
            assertEquals(0, restingItem((ViewGroup) screen.findViewById(id)));
        }
        int won = Integer.parseInt(UserSession.getPoints());
        // The win is only checked to lie between 66 and 80, not checked as an exact number.
        assertTrue(won >= 66 && won <= 80);
        // The result dialog appears within about a second after scoring, and its text starts with
        // the same points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.tvDescription);
        assertTrue(result.getText().toString().startsWith("You won " + won + " points"));

        View offer = screen.findViewById(R.id.RL_Offer);
        assertEquals(View.GONE, offer.getVisibility());
        // With 0 slots left, the click brings up the offer panel that was hidden before.
        spin.performClick();
        assertEquals(View.VISIBLE, offer.getVisibility());
    }

    @Test
    public void leavingDuringASpinKeepsTheWinAndShowsNoDialog() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        UserSession.init("UserData");
        // The controller is kept so the test can later pause, stop and destroy the screen itself.
        ActivityController<SlotMainActivity> controller = Robolectric.buildActivity(SlotMainActivity.class).setup();
        controller.get().random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 2;
            }
        };
        controller.get().findViewById(R.id.spin).performClick();
        // 4.6 s is long enough for the spin to be scored, as the first test shows, and the screen
        // is destroyed before the extra second in which that test's dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4600));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric resets the latest dialog between tests, so null means this screen showed
        // none.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Integer.parseInt(UserSession.getPoints()) >= 66);
    }

    @Test
    public void fiveMoreSlotsCostFiftyPoints() {
        // Buying needs 50 points. At 40 the click changes nothing; at 60 it adds five slots and
        // leaves 60 - 50 = 10.
        UserSession.init("UserData");
        UserSession.putString("slot", "0");
        UserSession.putString("point", "40");
        View getMore = Robolectric.buildActivity(SlotMainActivity.class).setup().get().findViewById(R.id.LL_GetMoreSlot);
        getMore.performClick();
        assertEquals("0", UserSession.getSlotCount());
        assertEquals("40", UserSession.getPoints());
        UserSession.putString("point", "60");
        getMore.performClick();
        assertEquals("5", UserSession.getSlotCount());
        assertEquals("10", UserSession.getPoints());
    }
}
