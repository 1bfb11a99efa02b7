/*
 * Shared helpers for the Robolectric screen tests: they let the shadow MediaPlayer open any sound,
 * reach the app's private "UserData" preferences, build a fully set-up activity, read TextView
 * text by id, and move the paused main looper's clock forward.
 */
package com.quavitec.makedhan.vidcash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the screen tests share: the user's data, starting a screen, reading its texts, time. */
final class Screens {
    private Screens() {
    }

    /** The device's audio: every raw sound opens. */
    static void soundsPlay() {
        // Every data source gets a 100 ms duration and a 0 ms preparation delay, so
        // ShadowMediaPlayer prepares it instead of failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // ready for clicks.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    static String text(Activity a, int id) {
        // If no view has the id, findViewById gives null and this throws NullPointerException; a
        // view that is not a TextView throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void idle(int seconds) {
        // Runs every main-looper task that falls due within that span of looper clock time, so
        // posted delays fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
