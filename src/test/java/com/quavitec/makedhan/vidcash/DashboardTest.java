/*
 * Tests the dashboard started through Robolectric's setup for a saved user. They check the profile
 * texts, the five-entry payments list and the tile that opens the daily check-in screen. A second
 * test removes the active network and expects a toast instead of a started screen. The last test
 * reads the main looper's queue directly. It checks that the payments list's automatic scrolling
 * returns to the start once at the end, and that its queued runnables are gone after the activity
 * is destroyed.
 */
package com.quavitec.makedhan.vidcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.makedhan.vidcash.VideoUIData.VideoBoardNewActivity;
import com.quavitec.makedhan.vidcash.VideoUIData.VideoDailyCheckIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard, started as Android starts it for a registered user. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private VideoBoardNewActivity start() {
        return board().get();
    }

    private ActivityController<VideoBoardNewActivity> board() {
        // The user is written with commit before buildActivity, so the data is in place when setup
        // runs create, start and resume.
        app.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("name", "Asha Patel").putString("mobile", "9876543210")
                .putString("point", "750").commit();
        return Robolectric.buildActivity(VideoBoardNewActivity.class,
                new Intent(app, VideoBoardNewActivity.class)).setup();
    }

    /** The dashboard's runnables waiting in the main queue. */
    private static int queued() {
        int n = 0;
        // Walks the message queue's private linked list through reflection. It counts callbacks
        // whose class name starts with the activity's name, which also matches inner and anonymous
        // classes such as VideoBoardNewActivity$1.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null
                    && m.getCallback().getClass().getName().startsWith(VideoBoardNewActivity.class.getName())) n++;
        }
        return n;
    }

    private static String text(VideoBoardNewActivity board, int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfilePointsAndPaymentsAndOnlineTileOpensItsScreen() {
        VideoBoardNewActivity board = start();
        assertEquals("Asha Patel", text(board, R.id.username));
        assertEquals("9876543210", text(board, R.id.userphoneno));
        assertEquals("750", text(board, R.id.tvPoints));
        RecyclerView payments = board.findViewById(R.id.rvRecentPayment);
        // The payments list is expected to hold exactly five entries.
        assertEquals(5, payments.getAdapter().getItemCount());

        board.findViewById(R.id.llDailyCheck).performClick();
        assertEquals(VideoDailyCheckIn.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTileShowsToastAndOpensNothing() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the dashboard's connectivity check fail for the tile tapped
        // below.
        shadowOf(cm).setActiveNetworkInfo(null);
        VideoBoardNewActivity board = start();
        board.findViewById(R.id.llDailyCheck).performClick();
        assertEquals("Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void paymentsRestartOnceAtTheEndAndStopScrollingWhenClosed() {
        ActivityController<VideoBoardNewActivity> controller = board();
        RecyclerView payments = controller.get().findViewById(R.id.rvRecentPayment);
        // Jumps to the last of the five payments, at position 4, and lets 20 ms pass so the end of
        // the list is reached.
        payments.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        payments.scrollBy(-5, 0); // more scroll callbacks while the last payment stays on screen
        payments.scrollBy(-5, 0);
        // After a further second the list must be back at position 0. Exactly one dashboard
        // runnable must be queued, so the repeated end-of-list callbacks started no extra loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, ((LinearLayoutManager) payments.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(1, queued()); // one scroll loop

        // Taking the activity through pause, stop and destroy must remove its queued scroll
        // runnable, leaving none.
        controller.pause().stop().destroy();
        assertEquals(0, queued());
    }
}
