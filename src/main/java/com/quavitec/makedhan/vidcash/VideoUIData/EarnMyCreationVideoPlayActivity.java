/*
 * Plays one video full screen from a URL passed in the starting intent, with a list of related
 * videos below it and buttons for sharing the file. onCreate reads the intent extras, builds the
 * title from the file name, and picks one of three adapters for the related list according to the
 * extras. It then sizes the player to five sixths of the screen height and wires up the player and
 * share listeners. Playback starts in the prepared callback and restarts whenever the video ends.
 * The share actions rebuild a local file path from the escaped URL and send it as a FileProvider
 * URI.
 */
package com.quavitec.makedhan.vidcash.VideoUIData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import unnamed.VideoListAdapter;
import unnamed.DownloadedVideoAdapter;
import unnamed.LanguageVideoAdapter;
import unnamed.ActivityNavigator;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class EarnMyCreationVideoPlayActivity extends AppCompatActivity {
    private Activity activity;
    VideoListAdapter categoryAdapter;
    LanguageVideoAdapter languageAdapter;
    DownloadedVideoAdapter downloadedAdapter;
    private FloatingActionMenu fabMenu;
    private FloatingActionButton whatsappButton, facebookButton, instagramButton, moreButton;
    private RelativeLayout downloadProgressLayout;
    private ProgressBar progressBar, downloadProgressBar;
    private LinearLayout downloadButtonLayout;
    VideoView videoView;
    private TextView pointsText, percentageText;
    /**
     * videoUrl and thumbUrl hold %20-escaped URLs, while fileName and videoFileName both hold the
     * same unescaped last path segment.
     */
    String videoUrl, videoFileName, categoryName, fileName, checkType, thumbUrl;
    ArrayList<Long> downloadIds = new ArrayList<>();
    LinearLayout videoContainer, downloadProgressContainer;
    RecyclerView relatedRecyclerView;
    TextView timeCountText, relatedTitle;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar: below API 16 (Jelly Bean) through the window fullscreen flag,
        // otherwise through the decor view's system UI flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        setContentView(R.layout.class_earn_video_play);
        this.activity = this;
        ActivityNavigator.initScreen(this);
        ActivityNavigator.initPlayerScreen(this);
        // Must run before getPoints, which fills the toolbar points below.
        UserSession.init("UserData");
        RelativeLayout bannerlayout = findViewById(R.id.BannerAdsContainer);
        // videourl and thumburl are dereferenced unconditionally, and justcheck and categoryname
        // are dereferenced when the network is available, so a missing extra throws
        // NullPointerException.
        Intent intent = getIntent();
        categoryName = intent.getStringExtra("categoryname");
        String rawUrl = intent.getStringExtra("videourl");
        // Only spaces are escaped, as %20, for playback; the names cut below come from the
        // unescaped rawUrl.
        videoUrl = rawUrl.replaceAll(" ", "%20");
        thumbUrl = intent.getStringExtra("thumburl");
        thumbUrl = thumbUrl.replaceAll(" ", "%20");
        checkType = intent.getStringExtra("justcheck");
        System.out.println("url....."+videoUrl);
        videoFileName = rawUrl.substring(rawUrl.lastIndexOf('/') + 1);
        videoContainer = findViewById(R.id.ll_videoplay);
        fabMenu = findViewById(R.id.fabMenu);
        whatsappButton = findViewById(R.id.fabWhatsapp);
        facebookButton = findViewById(R.id.fabFacebook);
        instagramButton = findViewById(R.id.fabInstagram);
        moreButton = findViewById(R.id.fabMore);
        downloadButtonLayout = findViewById(R.id.llDownload);
        relatedRecyclerView=findViewById(R.id.recyclarViewrelatedvideo);
        // The title is the last path segment minus its extension, with underscores turned into
        // spaces: ".../Funny_Cat_Clip.mp4" gives "Funny_Cat_Clip.mp4", then "Funny_Cat_Clip", then
        // "Funny Cat Clip". A name with no dot makes substring(0, -1) throw
        // StringIndexOutOfBoundsException.
        String videoName = rawUrl.substring(rawUrl.lastIndexOf('/') + 1);
        videoName = videoName.substring(0, videoName.lastIndexOf(".")).replaceAll("_", " ");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView videoTitle = toolbar.findViewById(R.id.tvTitle);
        pointsText = toolbar.findViewById(R.id.tvPointVideoPlay);
        videoTitle.setText(videoName);
        pointsText.setText(UserSession.getPoints());
        // This is the same eight-span grid as the downloaded-videos screen: two half-row tiles per
        // row, with positions 6, 13, 20 and so on each taking a full row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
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
        relatedRecyclerView.setLayoutManager(gridLayoutManager);
        relatedRecyclerView.setNestedScrollingEnabled(false);
        relatedTitle = findViewById(R.id.textViewrelated);
        // Without a network the related list gets no adapter and stays empty. The three checks are
        // independent: justcheck selects the category or language list, and a categoryname of
        // "Downloded" selects the file list; if two match, the later setAdapter call replaces the
        // earlier one.
        if (UserSession.isNetworkAvailable(getApplicationContext())) {
            if (checkType.equals("categoryalltype")) {
                ArrayList videoList = (ArrayList) intent.getSerializableExtra("objclass");
                // Shuffles the deserialized list in place with a Random seeded from nanoTime, so
                // related videos come in a different order each time the screen opens.
                Collections.shuffle(videoList, new Random(System.nanoTime()));
                categoryAdapter = new VideoListAdapter(activity, videoList, categoryName);
                relatedRecyclerView.setAdapter(categoryAdapter);
            }
            if (checkType.equals("languagealltype")) {
                ArrayList videoList = (ArrayList) intent.getSerializableExtra("objclass");
                Collections.shuffle(videoList, new Random(System.nanoTime()));
                languageAdapter = new LanguageVideoAdapter(activity, videoList, categoryName);
                relatedRecyclerView.setAdapter(languageAdapter);
            }

            if (categoryName.equals("Downloded")) {
                // Downloaded files keep the order they were passed in; unlike the two lists above,
                // this list is not shuffled.
                ArrayList<File> videoList = (ArrayList<File>) intent.getSerializableExtra("objclass");
                downloadedAdapter = new DownloadedVideoAdapter(activity, videoList);
                relatedRecyclerView.setAdapter(downloadedAdapter);
            }
        }

        // The division happens before the multiplication, so the remainder is dropped first: a
        // 1920-pixel screen gives 320 * 5 = 1600, and a 1000-pixel screen gives 166 * 5 = 830.
        int height = (getResources().getDisplayMetrics().heightPixels / 6) * 5;
        int width = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = videoContainer.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        videoContainer.setLayoutParams(layoutParams);
        videoView = findViewById(R.id.video_view);
        // Stops any playback still running on the view before the new source is loaded.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        timeCountText = findViewById(R.id.tvTimeCount);

        videoView.restart();
        videoView.setScaleType(ScaleType.FIT_XY);
        Log.e("TAG ", videoUrl);
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setRepeatMode(2);
        videoView.setMeasureBasedOnAspectRatioEnabled(true);
        // Configure playback and the countdown bar once the video is prepared
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // start is called first, so the video keeps playing even if the progress-bar setup
                // after it fails; any exception here is caught and dropped, leaving the bar as it
                // was.
                try {
                    videoView.start();
                    videoView.setScaleType(ScaleType.FIT_XY);
                    Drawable drawable = getResources().getDrawable(R.drawable.download_progress);
                    downloadProgressBar = findViewById(R.id.pbCount);
                    downloadProgressBar.setProgress(0);   // Main Progress
                    downloadProgressBar.setSecondaryProgress(100); // Secondary Progress
                    downloadProgressBar.setMax(20); // Maximum Progress
                    downloadProgressBar.setProgressDrawable(drawable);
                } catch (Exception e) {
                }
            }
        });

        // Listen for when the video has completed
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Restarting on completion keeps the video looping until the screen is left.
                videoView.restart();
            }
        });

        downloadProgressLayout = findViewById(R.id.relative_downloadprogress);
        progressBar = findViewById(R.id.progressbar);
        percentageText = findViewById(R.id.tvpercentage);
        downloadProgressContainer = findViewById(R.id.ll_downloadprogress);
        fileName = rawUrl.substring(rawUrl.lastIndexOf("/") + 1);
        // Makes sure a statusTitle folder exists in the public Downloads directory; mkdirs also
        // creates any missing parent folders.
        File direct = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), VideoUtils.statusTitle);
        if (!direct.exists()) {
            direct.mkdirs();

        }
        File file = new File(direct + "/" + fileName);

        // Each share button first animates. The three app-specific buttons act only when
        // isAppInstalled finds their package, so on a device without that app the tap does nothing
        // further.
        fabMenu.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.animateClick(moreButton);
                shareVideo();
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.animateClick(whatsappButton);
                if (isAppInstalled("com.whatsapp")) {
                    shareVideoToApp("com.whatsapp");
                }
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.animateClick(facebookButton);
                if (isAppInstalled("com.facebook.katana")) {
                    shareVideoToApp("com.facebook.katana");
                }
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSession.animateClick(instagramButton);
                if (isAppInstalled("com.instagram.android")) {
                    shareVideoToApp("com.instagram.android");
                }
            }
        });

    }

    /**
     * Turns the %20 escapes back into spaces to rebuild the path, so "My%20Clip.mp4" becomes "My
     * Clip.mp4". FileProvider.getUriForFile throws IllegalArgumentException unless that path lies
     * under a root configured for the "com.quavitec.makedhan.vidcash.provider" authority.
     */
    private void shareVideo() {
        // The shared text carries a store link built from this app's own package name.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.quavitec.makedhan.vidcash.provider", new File(videoUrl.replaceAll("%20", " "))));
        startActivity(Intent.createChooser(share, "Share Image!"));
    }

    /**
     * Works like shareVideo, and the same path rebuilding and FileProvider rule apply. setPackage
     * limits the intent to the given app, so the chooser offers only that app's matching targets.
     */
    private void shareVideoToApp(String packageName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.setPackage(packageName);
        share.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.quavitec.makedhan.vidcash.provider", new File(videoUrl.replaceAll("%20", " "))));
        startActivity(Intent.createChooser(share, "Share Image!"));
    }


    @SuppressLint("WrongConstant")
    public boolean isAppInstalled(String packageName) {
        try {
            PackageManager mPackageManager = getPackageManager();
            mPackageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException mNameNotFoundException) {

        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Playback is paused before leaving, because nothing else here stops the player on exit;
        // onDestroy only calls super.
        videoView.pause();

        // Leaving goes through ActivityNavigator.back instead of the default back handling.
        ActivityNavigator.back(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
