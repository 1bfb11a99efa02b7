/*
 * Tests the remote settings download, the offer list and the install reward against files served
 * by LocalServer. Before each test, a copy of the sample database points its offer URL at the live
 * server, and the test routes the "firebase.database.file" property to that copy. After each test,
 * the server stops and the property is restored. Work that runs on background threads is awaited
 * by waitFor, which advances the main looper and sleeps in real time until a condition holds.
 * VideoUtils.appList is a static list, so it is reset before each test and checked after the
 * service or screen has run.
 */
package com.quavitec.makedhan.vidcash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.EarnLoanCheck;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.AdConfig;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.DownloadDatabase;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.FirebaseDownloadService;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.SimpleRec;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.VideoUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import unnamed.AppItem;

/** Remote config with the offer list, and the app offers. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private String sampleDb;

    @Before
    public void serveOffers() throws Exception {
        server = new LocalServer().start();
        // Install's own connection check (an https GET of a public host) goes to a closed local
        // port instead, so the test sends nothing off this machine.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        // The earlier property value is kept so it can be put back after the test.
        sampleDb = System.getProperty("firebase.database.file");
        String db = new String(Files.readAllBytes(new File("stubs/firebase/sample-db.json").toPath()),
                StandardCharsets.UTF_8).replace("http://127.0.0.1:8000/apps.json", server.url("apps.json"));
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), db.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
        // appList is shared across tests, so a list left by one test would change another test's
        // counts.
        VideoUtils.appList = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
        System.setProperty("firebase.database.file", sampleDb);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits for at most 200 rounds. Each round advances the main looper by 50 ms of simulated
        // time and sleeps 25 ms of real time so background threads can finish; that is about 5
        // seconds of real time at most before the final assertion fails.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void serviceStoresSettingsAndFillsOfferList() throws Exception {
        final ServiceController<FirebaseDownloadService> service =
                Robolectric.buildService(FirebaseDownloadService.class).create();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The service stops itself once its work is done, which marks the moment to read
                // the results.
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        AdConfig adConfig = new AdConfig(app);
        assertEquals("1", adConfig.getActivityType());
        assertEquals("3", adConfig.getInterstitialCounter());
        assertEquals("sample-fb-app-id", adConfig.getBgAppId());
        // The served list has three offers, and the second one carries these four fields.
        assertEquals(3, VideoUtils.appList.size());
        AppItem second = VideoUtils.appList.get(1);
        assertEquals("org.example.dailyweather", second.getPackageName());
        assertEquals("Daily Weather", second.getName());
        assertEquals("75", second.getInstallAmount());
        assertEquals("Today's forecast at a glance", second.getDesc());
    }

    /** The screen's own task, handed the result of its connection check (the public host it
     * checks can't be reached from here). */
    static class CheckedTask extends VideoUtils.ConnectionCheckTask {
        CheckedTask(String amount, String packageName, Context context) {
            super(amount, packageName, context);
        }

        void connected() {
            // Calls onPostExecute with a successful result directly, so the background check never
            // runs.
            onPostExecute(true);
        }
    }

    /** PACKAGE_ADDED reaches only receivers registered at run time from Android 8 on. */
    private int simpleRecs() {
        // Counts the SimpleRec receivers registered at run time, whichever way they were added.
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            n += w.broadcastReceiver instanceof SimpleRec ? 1 : 0;
        }
        return n;
    }

    @Test
    public void offersShowAndInstallIsCreditedWhenThePackageIsAdded() throws Exception {
        // The downloads table is created before the screen opens.
        new DownloadDatabase(app).createTable();
        EarnLoanCheck screen = Robolectric.buildActivity(EarnLoanCheck.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclarView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The third row is bound only once the list has been fetched and shown.
                return list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null;
            }
        });
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Quick Notes", ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());
        assertEquals("Install & Open app to get 50 pt",
                ((TextView) row.findViewById(R.id.InstalAmount)).getText().toString());
        assertEquals("Install Now", ((TextView) row.findViewById(R.id.txtViewCount)).getText().toString());

        // Tapping install opens the store page of that package.
        row.findViewById(R.id.LLInstal).performClick();
        assertEquals(Uri.parse("market://details?id=org.example.quicknotes"),
                shadowOf(screen).getNextStartedActivity().getData());
        int manifestReceivers = simpleRecs();
        new CheckedTask("50", "org.example.quicknotes", screen).connected();
        new CheckedTask("50", "org.example.quicknotes", screen).connected();
        // Two successful checks for the same package add only one receiver, and the offer amount
        // is saved for the package.
        assertEquals(manifestReceivers + 1, simpleRecs());
        DownloadDatabase db = new DownloadDatabase(app);
        assertEquals("50", db.getInstallAmountByPackage("org.example.quicknotes"));

        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.quicknotes";
        // The package is installed and PACKAGE_ADDED is delivered. This credits the 50 points,
        // sets the temporary points to 50 and removes the pending download row.
        shadowOf(app.getPackageManager()).installPackage(info);
        new SimpleRec().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.quicknotes")));
        assertEquals("50", UserSession.getPoints());
        assertEquals("50", UserSession.getTempPoint());
        assertEquals(0, db.countDownloads());
    }

    @Test
    public void serviceStopsItselfWhenTheOfferListRequestFails() throws Exception {
        // The new server takes another port, while the database file still names the closed one,
        // so the offer list request fails.
        server.stop();
        server = new LocalServer().start();
        final ServiceController<FirebaseDownloadService> service =
                Robolectric.buildService(FirebaseDownloadService.class).create();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(service.get()).isStoppedBySelf();
            }
        });
        // A failed request leaves the list empty, and the service still stops itself.
        assertEquals(0, VideoUtils.appList.size());
    }

    private static long volleyThreads() {
        // Volley's worker threads are found by the package of their class name.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** A list of the same length with other apps replaces the one shown; resumes share one queue. */
    @Test
    public void resumeShowsTheServersListOnOneRequestQueue() throws Exception {
        // Three placeholder entries match the served list in length, so only the names can show
        // that it was replaced.
        ArrayList<AppItem> stale = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AppItem item = new AppItem();
            item.setName("Old app");
            stale.add(item);
        }
        VideoUtils.appList = stale;
        long before = volleyThreads();
        ActivityController<EarnLoanCheck> screen = Robolectric.buildActivity(EarnLoanCheck.class).setup();
        waitFor(() -> "Quick Notes".equals(VideoUtils.appList.get(0).getName()));
        long one = volleyThreads();
        // Two more pause and resume cycles start no new Volley threads, which shows the resumes
        // share one request queue.
        screen.pause().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(one, volleyThreads());
        screen.pause().stop().destroy();
        // Destroying the screen ends the queue's threads and brings the count back to where it
        // started.
        waitFor(() -> volleyThreads() == before);
    }

    /** An entry that lacks a field is skipped; the entries after it still load, in the service and on the screen. */
    @Test
    public void offerEntryMissingAFieldIsSkipped() throws Exception {
        JSONArray apps = new JSONObject(new String(Files.readAllBytes(new File("stubs/server/apps.json").toPath()),
                StandardCharsets.UTF_8)).getJSONArray("AllAppData");
        // The leading entry has only "App_Id", so it lacks the other fields and should be skipped.
        JSONArray withBad = new JSONArray().put(new JSONObject().put("App_Id", "0"));
        for (int i = 0; i < apps.length(); i++) {
            withBad.put(apps.get(i));
        }
        // The task is an inner class of the service, so it is built on a service instance that was
        // never created; it is then run directly with the edited array.
        Robolectric.buildService(FirebaseDownloadService.class).get().new AppListTask(withBad, "AllAppData").execute();
        waitFor(() -> VideoUtils.appList.size() == 3);
        VideoUtils.appList = new ArrayList<>();
        // The screen's task gets the same array on an emptied list and must also load exactly the
        // three complete entries.
        Robolectric.buildActivity(EarnLoanCheck.class).create().get().new AppLoadTask(withBad, "AllAppData").execute();
        waitFor(() -> VideoUtils.appList.size() == 3);
    }
}
