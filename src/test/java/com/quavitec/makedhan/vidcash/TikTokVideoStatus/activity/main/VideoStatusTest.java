/*
 * Robolectric tests of the video status screens, run against a LocalServer started for each test
 * whose content.json address is handed over in the vidcash.content.url system property. They
 * follow the splash through to the category list and the details pager, and they also cover the
 * offline dialog, favourites, downloads and the timed reward on the details screen. Further tests
 * cover the My Videos list and its player, pausing and the orientation listener, and the storage
 * permission request. Several tests set VideoFileHelper's static videoList and selectedPosition
 * directly, which opens ClassVideoInfo without going through the list. await is used where results
 * come back from the server in real time rather than by looper clock.
 */
package com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.MainAppController;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.LocalServer;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.VideoUtils;
import com.quavitec.makedhan.vidcash.VideoUIData.DownloadedVideoActivity;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnMyCreationVideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.CategoryItem;
import unnamed.DownloadManager;
import unnamed.FavoriteDb;
import unnamed.VideoFileHelper;
import unnamed.VideoItem;

/** Video status (NewVideoSplash, MainActivity, ClassVideoInfo) and my videos, on stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class VideoStatusTest {
    /**
     * Serves content.json, thumbnails and videos; the tests compare against its url() values, so
     * these must match what the screens store.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer().start();
        // The property is set before any screen is built and is cleared in tearDown, so a later
        // test never sees a stopped server's address.
        System.setProperty("vidcash.content.url", server.url("content.json"));
    }

    @After
    public void tearDown() {
        System.clearProperty("vidcash.content.url");
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs up to 200 rounds of 50 ms, about 10 s of real time. Each round first runs
        // the due main-looper tasks so that callbacks posted from other threads are handled, and
        // the final assert fails the test if the condition never came true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // The list is not attached to a window, so it is measured and laid out at 1080 x 4000 px
        // to bind its rows; a position that is not laid out gives a null holder and a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void splashLoadsContentAndListOpensVideo() throws Exception {
        NewVideoSplash splash = Robolectric.buildActivity(NewVideoSplash.class).setup().get();
        // The splash loads content from the server before starting MainActivity, so the test waits
        // for that start instead of a fixed delay.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        StringBuilder names = new StringBuilder();
        for (CategoryItem category : MainAppController.getInstance().categoryList) {
            names.append(category.getName()).append(',');
        }
        // The categories come from content.json in exactly this order.
        assertEquals("All,Funny,Nature,Wishes,", names.toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // idle lets the fragment behind the viewpager id create its list view.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager()
                .findFragmentById(R.id.viewpager).getView();
        // The shown list has three videos, and row 1 is the second of them.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals("Sunset Beach", ((TextView) row.findViewById(R.id.videoTitle)).getText().toString());
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassVideoInfo.class.getName(), open.getComponent().getClassName());
        // The click stores the chosen row in VideoFileHelper's static fields, which ClassVideoInfo
        // reads; the third test opens it with no intent at all.
        assertEquals(1, VideoFileHelper.selectedPosition);
        assertEquals(server.url("videos/sunset_beach.mp4"), VideoFileHelper.videoList.get(1).getVideoUrl());

        ClassVideoInfo info = Robolectric.buildActivity(ClassVideoInfo.class, open).setup().get();
        // The 200 ms let the screen's posted setup run before the title is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Sunset Beach", info.titleView.getText().toString());
        ViewPager pager = info.findViewById(R.id.yviewpager);
        pager.setCurrentItem(0); // page back, then forward past the first page
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        View page = null; // the page the pager scrolls to
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit side by side, one pager width apart, so the current page is the child
            // whose left edge equals currentItem * width; at 320 px wide, item 2 starts at 640.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) page = pager.getChildAt(i);
        }
        assertEquals("Happy Birthday", info.titleView.getText().toString());
        // The single shared video view has moved into the page now shown.
        assertSame(info.videoView, page.findViewById(R.id.video_view));
        page.findViewById(R.id.video_detail_iv_fav).performClick();
        // Video id 3 is the third entry, and tapping its heart adds it to Favorite_Video.
        assertTrue(new FavoriteDb(info).exists("3", "Favorite_Video", "video_id"));
    }

    @Test
    public void splashOfflineShowsDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the splash shows the check_internet dialog at once.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        NewVideoSplash splash = Robolectric.buildActivity(NewVideoSplash.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.check_internet),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button closes the splash without starting any other screen.
        shadowOf(getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void videoInfoShowsFavouritesDownloadsAndRewards() throws Exception {
        // Position 1 opens Sunset Beach straight away, with no splash or list.
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(new VideoItem(1, "Funny Cat", 1520, server.url("thumbs/funny_cat.png"), server.url("videos/funny_cat.mp4")));
        videos.add(new VideoItem(2, "Sunset Beach", 830, server.url("thumbs/sunset_beach.png"), server.url("videos/sunset_beach.mp4")));
        VideoFileHelper.videoList = videos;
        VideoFileHelper.selectedPosition = 1;
        ClassVideoInfo info = Robolectric.buildActivity(ClassVideoInfo.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Sunset Beach", info.titleView.getText().toString());
        assertEquals("Views: 830", info.viewsView.getText().toString());

        FavoriteDb db = new FavoriteDb(info);
        // Each tap toggles the row in Favorite_Video and swaps the heart between the filled and
        // blank drawables.
        info.favButton.performClick();
        assertTrue(db.exists("2", "Favorite_Video", "video_id"));
        assertEquals(R.drawable.ic_fav_fill, shadowOf(info.favButton.getDrawable()).getCreatedFromResId());
        info.favButton.performClick();
        assertFalse(db.exists("2", "Favorite_Video", "video_id"));
        assertEquals(R.drawable.ic_fav_blank, shadowOf(info.favButton.getDrawable()).getCreatedFromResId());

        // The progress layout shows at once and hides when the file is saved; await polls because
        // the bytes arrive from the server in real time.
        info.downloadButton.performClick();
        assertEquals(View.VISIBLE, info.progressLayout.getVisibility());
        await(() -> info.progressLayout.getVisibility() == View.GONE);
        File file = VideoFileHelper.getVideoFile(videos.get(1));
        // The saved file must have the same length as the served file; the relative path resolves
        // against the test's working directory.
        assertEquals(new File("stubs/server/videos/sunset_beach.mp4").length(), file.length());
        assertEquals(100f, info.downloadProgressBar.getProgress(), 0f);
        assertFalse(DownloadManager.isDownloading("2"));
        // A finished download is also recorded, in the fav_video table.
        assertTrue(db.exists("2", "fav_video", "video_id"));

        // The reward is 20 points, paid after 12 s and by 18 s of looper time on screen; the later
        // test places it at 15 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals("0", UserSession.getPoints());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("20", UserSession.getPoints());
    }

    @Test
    public void myVideosListsSavedMp4AndPlaysIt() throws Exception {
        // Two mp4 files go into the status folder, but only the 2048-byte one is listed, while the
        // 1000-byte file is left out.
        File dir = new File(Environment.getExternalStorageDirectory(), VideoUtils.statusTitle);
        dir.mkdirs();
        File big = new File(dir, "big_clip.mp4");
        FileOutputStream out = new FileOutputStream(big);
        out.write(new byte[2048]);
        out.close();
        out = new FileOutputStream(new File(dir, "small.mp4"));
        out.write(new byte[1000]);
        out.close();
        // The permission is granted before the screen starts, so the list is filled on its first
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        DownloadedVideoActivity activity = Robolectric.buildActivity(DownloadedVideoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclarView);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(EarnMyCreationVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the file's full path in the videourl extra.
        assertEquals(big.getPath(), play.getStringExtra("videourl"));

        EarnMyCreationVideoPlayActivity player =
                Robolectric.buildActivity(EarnMyCreationVideoPlayActivity.class, play).setup().get();
        // The title is the file name without .mp4, with the underscore shown as a space.
        assertEquals("big clip", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void videoInfoRewardsOnlyOnScreenAndKeepsOneOrientationListener() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            videos.add(new VideoItem(i, "Clip " + i, 10, server.url("thumbs/funny_cat.png"), server.url("videos/funny_cat.mp4")));
        }
        VideoFileHelper.videoList = videos;
        VideoFileHelper.selectedPosition = 0;
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer so the orientation listener the screen registers can be counted.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ClassVideoInfo> controller = Robolectric.buildActivity(ClassVideoInfo.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        controller.pause(); // backgrounded before the 15 s are up: no coins until it is back
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(20));
        // 20 s while paused earn nothing; after resuming, 16 s more pay the 20 points, so paused
        // time does not count toward the 15 s.
        assertEquals("0", UserSession.getPoints());
        controller.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("20", UserSession.getPoints());

        ViewPager pager = controller.get().findViewById(R.id.yviewpager);
        // Paging twice must not add listeners; exactly one stays registered, and destroy removes
        // it.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void myVideosStopsAskingWhenStorageIsDeniedForGoodOrTheRequestIsDismissed() {
        // With storage not granted, the screen asks for it with request code 5.
        DownloadedVideoActivity activity = Robolectric.buildActivity(DownloadedVideoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        // A denial and an empty result, as from a dismissed request, both end the asking: the last
        // request stays the first one.
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, new int[0]);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
