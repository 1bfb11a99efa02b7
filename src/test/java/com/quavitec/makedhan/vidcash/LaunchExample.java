/*
 * Finds the activity the manifest lists for MAIN/LAUNCHER, runs it as a launcher would, follows
 * the first activity it opens and reports that screen. The start method drives the launch,
 * printTexts walks the view tree from the decor view, and save renders that same tree into a PNG
 * file.
 */
package com.quavitec.makedhan.vidcash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric as the host does the launcher's part. It starts the manifest's
 * MAIN/LAUNCHER activity, lets its delayed work run, opens the screen it starts and prints that
 * screen's texts (and saves target/screen.png). Run:
 * mvn -B test -Dtest=LaunchExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first matching activity. The call fails with IndexOutOfBoundsException if the
        // manifest declares none.
        ActivityInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        // The intent gets an explicit component, as a launcher's intent would have.
        launcher.setClassName(info.packageName, info.name);
        // setup() runs the activity through create, start, post-create and resume, and makes it
        // visible.
        Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup();
        System.out.println("Started " + info.name);

        // Advances the main looper's clock by six seconds, running any delayed tasks due in that
        // span, such as a splash timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Reports null if the launched activity started nothing within those six seconds.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            System.out.println("No screen was opened.");
            return;
        }
        String name = next.getComponent().getClassName();
        Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next)
                .setup().get();
        // Runs whatever the new screen posted during setup so its texts are filled in before they
        // are printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + name);
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        save(root, "target/screen.png");
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText is shown by its hint, marked "(hint)". Other text views print
            // their text, and blank results are dropped by the check below.
            String shown = text.getText().length() > 0 || !(view instanceof EditText)
                    ? text.getText().toString() : "(hint) " + text.getHint();
            if (shown.trim().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void save(View root, String path) throws Exception {
        // Each side is at least 1 because Bitmap.createBitmap throws on a zero size, which a view
        // that has not been measured would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist or a FileNotFoundException is thrown.
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + path);
    }
}
