/*
 * Shows the videos found in one storage folder as a grid in which most rows hold two tiles.
 * onCreate checks the read permission before it builds the adapter. If the permission is already
 * held, the shared VideoUtils.videoPaths list has been cleared and rescanned by the time the
 * adapter is created on it. Otherwise the rescan waits for the permission callback to report a
 * grant, and the adapter is then told to redraw. Back presses are routed to ActivityNavigator.
 */
package com.quavitec.makedhan.vidcash.VideoUIData;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.VideoUtils;

import java.io.File;

import unnamed.DownloadedVideoAdapter;
import unnamed.ActivityNavigator;

public class DownloadedVideoActivity extends AppCompatActivity {
    private Activity activity;
    RecyclerView recyclerView;
    LinearLayout mainLayout;
    DownloadedVideoAdapter videoAdapter;
    FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rewards_downloaded_video);
        activity = this;
        analytics = FirebaseAnalytics.getInstance(this);
        ActivityNavigator.initScreen(this);
        ActivityNavigator.initListScreen(this);
        // This runs before the adapter is built at the end of onCreate, so when the permission is
        // already granted the scan has finished by the time the adapter receives
        // VideoUtils.videoPaths.
        checkStoragePermission();
        UserSession.setHeader(activity, "My Videos", false);
        this.mainLayout = findViewById(R.id.ll_mainlinear);
        this.recyclerView = findViewById(R.id.recyclarView);
        this.recyclerView.setVisibility(View.VISIBLE);
        this.mainLayout.setVisibility(View.VISIBLE);
        videoAdapter = new DownloadedVideoAdapter(activity, VideoUtils.videoPaths);
        // A row has eight spans, so a 4-span item fills half a row and an 8-span item the whole
        // row. Tracing getSpanSize: positions 0–5 fill three rows of two, position 6 (6 % 7 == 6)
        // sits alone, 7–12 pair up again, and 13 stands alone.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 8);
        // Every seventh item spans the full row, the others take half of it
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (i % 7 == 6) {
                    return 8;
                }
                return 4;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Below API 23 (M) read access is granted at install time, so the folder is scanned at once.
     * From M on, a missing permission triggers a runtime request with code 5, which
     * onRequestPermissionsResult matches, and the scan waits for that callback.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadDownloadedVideos();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==PackageManager.PERMISSION_GRANTED) {
            loadDownloadedVideos();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 5) {
            // On denial, it asks again while the permission is missing and the user may still be
            // asked (not denied for good); an empty result (request dismissed) asks nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadDownloadedVideos();
                // This scan runs after the adapter already exists, so the adapter must be told its
                // data changed or the grid keeps showing the old list.
                videoAdapter.notifyDataSetChanged();
            } else if (grantResults.length > 0 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=PackageManager.PERMISSION_GRANTED
                    && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }
    }

    /**
     * Clears the shared VideoUtils.videoPaths list, which is the same list the adapter was given,
     * then passes scanVideos the folder named by statusTitle directly under the external storage
     * root, as in <root>/<statusTitle>/.
     */
    private void loadDownloadedVideos() {
        VideoUtils.videoPaths.clear();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        VideoUtils.scanVideos(new File(path + "/" + VideoUtils.statusTitle + "/"));
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through ActivityNavigator.back instead of the default
        // handling.
        ActivityNavigator.back(this);
    }
}
