/*
 * Shows the videos of VideoFileHelper.videoList in a vertical pager, one per page, plays the
 * selected one, and pays a 20-coin reward once a 15-second countdown runs out on that page. The
 * inner adapter inflates empty page views and records them in pageViews by position. showPage then
 * looks up the view, points every widget field at it and wires its listeners, so those fields
 * always belong to the page shown last. Selecting a page pauses the old video, and on every fourth
 * page after the first an interstitial may come first, with showPage run once it closes. Page
 * buttons go through downloadVideo, which either starts a DownloadManager download or shares the
 * stored file, while bindDownloadProgress mirrors download state on the page.
 */
package com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.quavitec.makedhan.vidcash.EarnCommonMoney.UserSession;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.AdConfig;
import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.PrefsHelper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.prabhat1707.verticalpager.VerticalViewPager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityNavigator;
import unnamed.AdClosedListener;
import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.DownloadManager;
import unnamed.FavoriteDb;
import com.bumptech.glide.Glide;
import unnamed.InterstitialAd;
import unnamed.ProgressListener;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import unnamed.VideoFileHelper;
import unnamed.VideoItem;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class ClassVideoInfo extends BaseActivity {
    /**
     * Same list object as VideoFileHelper.videoList and the adapter's list, indexed by pager
     * position.
     */
    ArrayList<VideoItem> videos;
    AdConfig adConfig;
    VideoView videoView;
    ImageView facebookButton;
    ImageView instagramButton;
    ImageView whatsappButton;
    ImageView shareButton;
    ImageView cancelDownloadButton;
    ImageView thumbnailView;
    ImageView playIcon;
    ImageView favButton;
    FrameLayout progressLayout;
    ImageView downloadButton;
    TextView titleView;
    TextView viewsView;
    String currentPath;
    String currentTitle;
    CircleProgressBar pointProgressBar;
    CircularProgressBar downloadProgressBar;
    PrefsHelper videoRewardHelper;
    Toolbar toolbar;
    /**
     * View of the page last passed to showPage; onResume treats null as no page shown yet.
     */
    View currentPageView;
    /**
     * Filled by VideoPagerAdapter.instantiateItem and emptied by destroyItem, keyed by pager
     * position.
     */
    HashMap<Integer, View> pageViews;
    /**
     * Timer ticks since the countdown last started; the bar shows progressTicks * 100 / 15.
     */
    int progressTicks=0;
    /**
     * Set to 0 by showPage and to 3 when the reward is paid; onResume restarts the countdown only
     * while it is not 3.
     */
    int progressStatus=0;
    CountDownTimer countDownTimer;
    /**
     * Holds the delayed countdown start, so onPause can drop it with removeCallbacksAndMessages.
     */
    Handler timerHandler = new Handler();
    private OrientationEventListener orientationListener;
    private FavoriteDb favoriteDb;

    private VerticalViewPager viewPager;
    /**
     * 1 after the listener last saw portrait, 0 after landscape; starts at 0.
     */
    private int orientationState;
    /**
     * One lock shared by the download, share and social buttons, so a tap on any of them blocks
     * the others until unlockClicksAfter clears it.
     */
    private boolean clickLocked = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // An empty VmPolicy turns off all VM-level StrictMode detection for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        setContentView(R.layout.rewards_activity_video_detail1);
        ActivityNavigator.prepare(this);
        ActivityNavigator.register(this);
        videoRewardHelper=new PrefsHelper(this);
        adConfig = new AdConfig(this);
        pageViews = new HashMap<>();
        viewPager = findViewById(R.id.yviewpager);
        toolbar = findViewById(R.id.toolbar);
        videos = VideoFileHelper.videoList;
        favoriteDb = new FavoriteDb(this);

        setupToolbar();
        setupAds();

        pointProgressBar = findViewById(R.id.mPointProgreesbar);
        titleView = findViewById(R.id.video_detail_tv_name);
        viewsView = findViewById(R.id.video_detail_tv_view);

        VideoPagerAdapter videoPagerAdapter = new VideoPagerAdapter(this, VideoFileHelper.videoList);
        viewPager.setAdapter(videoPagerAdapter);
        // A limit of 1 keeps the neighbouring pages instantiated, so pageViews normally holds the
        // current page and the pages next to it.
        viewPager.setOffscreenPageLimit(1);
        // The delay lets the pager instantiate its pages so pageViews has entries before showPage
        // looks them up. For position 0, setCurrentItem changes nothing and fires no
        // onPageSelected, so the explicit showPage call is what binds the first page.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(VideoFileHelper.selectedPosition);
                showPage(VideoFileHelper.selectedPosition);
            }
        }, 100L);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // videoView is still null before the first showPage; the catch absorbs that case.
                try {
                    if(videoView.isPlaying()){
                        videoView.pause();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Every fourth page shows an ad before the page is loaded
                if (position % 4 == 0 && position != 0) {
                    // With the alternate setting at "Yes", the parity of
                    // ActivityNavigator.adCounter picks the slot: even shows the second ad, odd
                    // the first. For example, page 8 with adCounter 3 goes to showFirstAd. If the
                    // chosen ad is already on screen, the page is shown at once instead of waiting
                    // for onAdClosed.
                    if (adConfig.getAlterNetInter().equals("Yes")) {
                        if ((ActivityNavigator.adCounter % 2) == 0) {
                            if (!InterstitialAd.secondAdShowing)
                                new InterstitialAd().showSecondAd(ClassVideoInfo.this, "false", new AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        showPage(position);
                                    }
                                });
                            else
                                showPage(position);
                        } else if (!InterstitialAd.firstAdShowing)
                            new InterstitialAd().showFirstAd(ClassVideoInfo.this, "false", new AdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    showPage(position);
                                }
                            });
                        else
                            showPage(position);
                    } else if (!AdHelper.adShowing) {
                        AdHelper.showAd(ClassVideoInfo.this, "false", new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                showPage(position);
                            }
                        });
                    } else {
                        showPage(position);
                    }
                } else {
                    showPage(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }
    /**
     * Cancels any running countdown first, so only one timer ever counts and a new page starts the
     * 15 seconds afresh. onTick runs about once a second. With integer division, tick 7 gives 700
     * / 15 = 46 percent, and onFinish forces the bar to 100 whatever the tick count reached.
     */
    private void startProgressTimer() {
        if(countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer((15*1000), 1000) {

            public void onTick(long millisUntilFinished) {
                progressTicks++;
                pointProgressBar.setProgress(progressTicks * 100/15);
            }

            public void onFinish() {
                // Pays 20 coins into three stores: the "point" and "videotemp" strings in
                // UserSession and the "reward_coins" int in PrefsHelper. Both strings must parse
                // as integers, because Integer.parseInt throws otherwise.
                progressTicks++;
                pointProgressBar.setProgress(100);
                Toast.makeText(ClassVideoInfo.this,"You get 20 coins.",Toast.LENGTH_SHORT).show();
                // Marks this page as rewarded so onResume does not start another countdown.
                progressStatus=3;
                UserSession.putString("point", String.valueOf(Integer.parseInt(UserSession.getPoints()) + 20));
                UserSession.putString("videotemp",String.valueOf(Integer.parseInt(UserSession.getString("videotemp")) + 20));

                videoRewardHelper.putInt("reward_coins",videoRewardHelper.getInt("reward_coins",0)+20);
            }
        };
        countDownTimer.start();
    }

    /**
     * Binds the page at position: it resets the reward bar and schedules the countdown 2 seconds
     * later, then rebinds every widget field to that page's view, loads the thumbnail and video,
     * and wires the favourite and action buttons. If pageViews has no entry for position, the view
     * of page 0 is used instead.
     */
    public void showPage(int position) {
        if(pageViews.containsKey(position)){
            currentPageView = pageViews.get(position);
        }else{
            currentPageView = pageViews.get(0);
        }
        try{
            progressTicks=0;
            progressStatus=0;
            pointProgressBar.setProgress(0);
            // The style is reapplied on each call; only the progress reset changes from page to
            // page.
            pointProgressBar.setLineCount(30);
            pointProgressBar.setLineWidth(4.0f);
            pointProgressBar.setProgressStrokeWidth(4.0f);
            pointProgressBar.setProgressBackgroundColor(Color.WHITE);
            pointProgressBar.setProgressEndColor(Color.parseColor("#2e3959"));
            pointProgressBar.setProgressStartColor(Color.parseColor("#2e3959"));
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startProgressTimer();
                }
            },2000);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each field is reassigned here, so handlers that read these fields later, as well as
        // onPause and onDestroy, act on this page's widgets.
        videoView = (VideoView)currentPageView.findViewById(R.id.video_view);
        thumbnailView = (ImageView)currentPageView.findViewById(R.id.imageViewThumbDetails);
        facebookButton = (ImageView)currentPageView.findViewById(R.id.video_detail_iv_fb);
        instagramButton = (ImageView)currentPageView.findViewById(R.id.video_detail_iv_insta);
        whatsappButton = (ImageView)currentPageView.findViewById(R.id.video_detail_iv_whatsapp);
        shareButton = (ImageView)currentPageView.findViewById(R.id.video_detail_iv_share);
        playIcon = (ImageView)currentPageView.findViewById(R.id.imgPlayIco);
        cancelDownloadButton = (ImageView)currentPageView.findViewById(R.id.imgCancelDownload);
        downloadButton = (ImageView)currentPageView.findViewById(R.id.video_detail_iv_download);
        favButton = (ImageView)currentPageView.findViewById(R.id.video_detail_iv_fav);
        progressLayout = (FrameLayout)currentPageView.findViewById(R.id.layoutProgress);
        downloadProgressBar = (CircularProgressBar)currentPageView.findViewById(R.id.progressBarDownload);
        titleView.setText(videos.get(position).getTitle());
        viewsView.setText("Views: " + videos.get(position).getViews());

        // The thumbnail covers the player while it prepares; onPrepared hides it.
        Glide.with(this).asDrawable().load(videos.get(position).getThumbUrl()).into(thumbnailView);
        playIcon.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);


        if (videos != null) {


        // The heart icon reflects whether the video id is in the "Favorite_Video" table, column
        // "video_id".
        if (favoriteDb.exists(String.valueOf(videos.get(position).getId()), "Favorite_Video", "video_id")) {
            favButton.setImageResource(R.drawable.ic_fav_fill);
        } else {
            favButton.setImageResource(R.drawable.ic_fav_blank);
        }

        currentPath = videos.get(position).getVideoUrl();
        currentTitle = videos.get(position).getTitle();
        // Shows the download progress area when DownloadManager reports this video id as still
        // downloading.
        if (DownloadManager.isDownloading(String.valueOf(videos.get(position).getId()))) {
            progressLayout.setVisibility(View.VISIBLE);
        }


        Uri videoUri = null;
        final File videoFile = VideoFileHelper.getVideoFile(videos.get(position));
        // The local file is played only when no download of it is running and it is non-empty, so
        // a file still being written is not used. Otherwise the remote URL is streamed.
        if (!DownloadManager.isDownloading(String.valueOf(videos.get(position).getId())) && videoFile != null && videoFile.exists() && videoFile.length() > 0) {
            videoUri = Uri.fromFile(videoFile);
        } else {
            // Only the file name part of the URL is encoded
            String path = videos.get(position).getVideoUrl();
            // For example, a path of "videos/my clip.mp4" gives the file name "my clip.mp4".
            // URLEncoder turns it into "my+clip.mp4", so the URI becomes "videos/my+clip.mp4"
            // while the directory part stays unchanged.
            String fileName = path.substring(path.lastIndexOf('/') + 1);
            String encodedPath = "";
            try {
                encodedPath = videos.get(position).getVideoUrl().substring(0, videos.get(position).getVideoUrl().lastIndexOf("/")) + "/" + URLEncoder.encode(fileName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // UTF-8 is always supported by the JVM, so this fallback to the raw URL is not
                // expected to run.
                encodedPath = videos.get(position).getVideoUrl();
            }
            videoUri = Uri.parse(encodedPath);
            Log.d("myVideoPathDecoded", encodedPath);
        }



        videoView.setVideoURI(videoUri);
            videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
            videoView.setMeasureBasedOnAspectRatioEnabled(true);
            videoView.setScaleType(ScaleType.FIT_CENTER);
            videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(){
                thumbnailView.setVisibility(View.GONE);
                videoView.start();
            }
        });
        // A playback error shows a toast and runs onBackPressed, which cancels the reward
        // countdown and leaves, or first returns to portrait if the screen is in landscape.
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed to play video", Toast.LENGTH_SHORT).show();
                onBackPressed();
                return false;
            }
        });

        // Converts sensor degrees into a portrait or landscape state and requests
        // SCREEN_ORIENTATION_USER only when that state flips, not on every reading. Since
        // orientationState starts at 0, the first portrait reading flips it to 1. A flat device
        // reports ORIENTATION_UNKNOWN (-1), which isPortrait counts as portrait.
        OrientationEventListener myOrientationEventListener = new OrientationEventListener(getApplicationContext()) {
            public void onOrientationChanged(int orientation) {
                boolean isPortrait = isPortrait(orientation);
                if (!isPortrait && orientationState == 1) {
                    orientationState = 0;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else if (isPortrait && orientationState == 0) {
                    orientationState = 1;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        };
        // Disables the listener from the previous showPage call, so only one listener stays
        // active.
        if (orientationListener != null)
            orientationListener.disable();
        orientationListener = myOrientationEventListener;
        if (myOrientationEventListener.canDetectOrientation()) {
            myOrientationEventListener.enable();
        }

        // At the end of playback the thumbnail and play icon come back; tapping the thumbnail
        // replays the video through the handler set in bindButtons.
        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(){
                thumbnailView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
            }
        });
        // The click reads the database again rather than the icon, so it toggles correctly even if
        // the favourite changed elsewhere.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favoriteDb.exists(String.valueOf(videos.get(position).getId()), "Favorite_Video", "video_id")) {
                    favoriteDb.delete(String.valueOf(videos.get(position).getId()), "Favorite_Video", "video_id");
                    showToast("Removed From Favorite !!");
                    favButton.setImageResource(R.drawable.ic_fav_blank);
                } else {
                    favoriteDb.addFavorite(videos.get(position));
                    favButton.setImageResource(R.drawable.ic_fav_fill);
                    showToast("Added To Favorite !!");
                }
            }
        });
            bindButtons(videos.get(position));
        }
    }

    /**
     * Clears clickLocked after millis on a new main-thread Handler. The download button uses 500
     * ms and the other action buttons use 2000 ms.
     */
    private void unlockClicksAfter(int millis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, millis);
    }

    /**
     * target is passed through unchanged to DownloadManager.start or to
     * VideoFileHelper.shareVideo. While a download of the item is running, the call only shows a
     * toast. If the file is missing, a download starts and the progress bar resets to 0. An
     * existing file of any length is shared at once.
     */
    private void downloadVideo(final int target, final VideoItem item) {
        if (DownloadManager.isDownloading(String.valueOf(item.getId()))) {
            showToast("Please wait until video download");
            return;
        }
        File videoFile = VideoFileHelper.getVideoFile(item);
        if (videoFile == null || videoFile.exists() == false) {
            VideoFileHelper.prepareDownload(ClassVideoInfo.this);
            DownloadManager.start(item, target, favoriteDb);
            progressLayout.setVisibility(View.VISIBLE);
            downloadProgressBar.setProgress(0);
        }
        else {
            VideoFileHelper.shareVideo(this, target, item);
        }
    }
    /**
     * Sets the download icon from the file's presence and wires every action button for this item.
     * When the file exists but its id is not in the "fav_video" table, saveDownload records it.
     * Both branches show the complete icon. The method also runs again after a cancel or a
     * finished download, so it must be safe to repeat.
     */
    private void bindButtons(final VideoItem item) {
        File videoFile = VideoFileHelper.getVideoFile(item);
        if (videoFile != null && videoFile.exists()) {
            Log.d("tag", "on finish called 1 ");
            if (favoriteDb.exists(String.valueOf(item.getId()), "fav_video", "video_id")) {
                downloadButton.setImageResource(R.drawable.ic_download_complete);
            } else {
                downloadButton.setImageResource(R.drawable.ic_download_complete);
                favoriteDb.saveDownload(item);
            }
        } else {
            Log.d("tag", "on finish called 2 ");
            downloadButton.setImageResource(R.drawable.ic_download);
        }
        downloadButton.setBackgroundResource(VideoFileHelper.getSelectableBackground(this));
        // Each action button sends its own target code to downloadVideo: download 0, WhatsApp 1,
        // Instagram 2, Facebook 3, share 6.
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked == false) {
                    clickLocked = true;
                    downloadVideo(0, item);
                    unlockClicksAfter(500);
                }
            }
        });

        whatsappButton.setBackgroundResource(VideoFileHelper.getSelectableBackground(this));
        whatsappButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (clickLocked == false) {
                clickLocked = true;
                downloadVideo(1, item);
                unlockClicksAfter(2000);
            }
        }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(final View v) {
                if(clickLocked == false) {
                    clickLocked = true;
                    downloadVideo(3, item);
                    unlockClicksAfter(2000);
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked == false) {
                    clickLocked = true;
                    downloadVideo(2, item);
                    unlockClicksAfter(2000);
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked == false) {
                    clickLocked = true;
                    downloadVideo(6, item);
                    unlockClicksAfter(2000);
                }
            }
        });
        cancelDownloadButton.setBackgroundResource(VideoFileHelper.getSelectableBackground(this));
        // Acts only while a download of this item is running. It cancels the download, hides and
        // zeroes the progress, deletes the partial file and rebinds, so the icon returns to the
        // plain download state.
        cancelDownloadButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (DownloadManager.isDownloading(String.valueOf(item.getId()))) {
                DownloadManager.cancel(String.valueOf(item.getId()));
                progressLayout.setVisibility(View.GONE);
                downloadProgressBar.setProgress(0);
                File file = VideoFileHelper.getVideoFile(item);
                if(file != null && file.exists()){
                    file.delete();
                }
                bindButtons(item);
            }

        }
        });

        // Replays the video, rebuilding the URI by the same local-file or encoded-URL rule as
        // showPage. This prepared listener only starts playback and leaves the thumbnail state to
        // the lines above.
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(videoView.isPlaying())
                    videoView.pause();
                videoView.restart();
                thumbnailView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);

                Uri videoUri = null;
                final File videoFile = VideoFileHelper.getVideoFile(item);
                if (!DownloadManager.isDownloading(String.valueOf(item.getId())) && videoFile != null && videoFile.exists() && videoFile.length() > 0) {
                    videoUri = Uri.fromFile(videoFile);
                } else {


                    String path = item.getVideoUrl();
                    String fileName = path.substring(path.lastIndexOf('/') + 1);
                    String encodedPath = "";
                    try {
                        encodedPath = item.getVideoUrl().substring(0, item.getVideoUrl().lastIndexOf("/")) + "/" + URLEncoder.encode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        encodedPath = item.getVideoUrl();
                    }
                    videoUri = Uri.parse(encodedPath);
                    Log.d("myVideoPathDecoded", encodedPath);

                }

                videoView.setVideoURI(videoUri);
                videoView.setDrawingCacheBackgroundColor(getResources().getColor(R.color.colorPrimary));
                videoView.setMeasureBasedOnAspectRatioEnabled(true);
                videoView.setScaleType(ScaleType.FIT_CENTER);
                videoView.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared(){
                        videoView.start();
                    }
                });
            }
        });

        // DownloadManager holds a single listener, so each bindButtons call replaces the one set
        // for the previous page. It reacts to any change by rechecking this page's item and
        // ignores changedItem. onDestroy clears it.
        DownloadManager.setDownloadListener(new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadChanged(VideoItem changedItem) {
            bindDownloadProgress(item);
        }
        });
        bindDownloadProgress(item);
    }

    /**
     * Does anything only when the downloads map contains this item's id. It then attaches a
     * progress listener to that task, which moves the bar only while the progress area is visible.
     * On completion it hides the area and rebinds the buttons, so the icon becomes the complete
     * one.
     */
    private void bindDownloadProgress(final VideoItem item) {
            if (DownloadManager.getDownloads() != null && DownloadManager.getDownloads().size() > 0 && DownloadManager.getDownloads().containsKey(String.valueOf(item.getId()))) {
                progressLayout.setVisibility(View.VISIBLE);


                DownloadManager.getTask(String.valueOf(item.getId())).setProgressListener(new ProgressListener() {

                    @Override
                    public void onProgress(int progress) {
                        if (progressLayout.getVisibility() == View.VISIBLE) {
                            downloadProgressBar.setProgress(progress);
                        }
                    }

                    @Override
                    public void onComplete() {
                        progressLayout.setVisibility(View.GONE);
                        bindButtons(item);
                    }
                });

            }
    }

    /**
     * The title is blanked and the up arrow shown; onOptionsItemSelected routes the arrow to
     * onBackPressed.
     */
    public void setupToolbar() {
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Drops the orientation and download listeners before releasing the player. The catch covers a
     * videoView that was never bound.
     */
    @Override
    public void onDestroy() {
        if (orientationListener != null)
            orientationListener.disable();
        DownloadManager.setDownloadListener(null);
        try{
            videoView.release();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * isAdFree skips ad loading entirely; the per-page interstitial checks in onCreate still run.
     */
    public void setupAds(){
        if(isAdFree()){
            return;
        }
        loadAds();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item also falls through to the superclass handler.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * In landscape, back only returns to portrait and stays on the screen. Otherwise it goes back
     * through ActivityNavigator when MainActivity is active, or starts MainActivity and finishes
     * this screen. super.onBackPressed is not called.
     */
    public void onBackPressed() {
        if(countDownTimer != null)
            countDownTimer.cancel();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (MainActivity.active) {
            ActivityNavigator.back(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));

            finish();
        }
    }

    public void onPause() {
        super.onPause();
        // The reward counts only while the page is on screen; onResume starts it again
        timerHandler.removeCallbacksAndMessages(null);
        if(countDownTimer != null)
            countDownTimer.cancel();
        // videoView is null if no page was ever shown, hence the catch.
        try{
            if(videoView.isPlaying()){
                videoView.pause();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
        // A resumed page restarts the full 15 seconds from zero ticks. For example, leaving at
        // tick 10 and returning gives 6 percent on the next tick, since 1 * 100 / 15 = 6.
        if (currentPageView != null && progressStatus != 3) {
            progressTicks = 0;
            startProgressTimer();
        }
    }

    /**
     * Creates empty page layouts and registers them in the outer pageViews; all binding of content
     * happens later in showPage.
     */
    public class VideoPagerAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        ArrayList<VideoItem> videos;

        public VideoPagerAdapter(Context context, ArrayList<VideoItem> videos) {
            this.context = context;
            this.videos = videos;
            inflater = LayoutInflater.from(this.context);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // Removing the entry makes showPage fall back to page 0's view for a position the
            // pager has dropped.
            pageViews.remove(position);
        }

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            try{
                view = inflater.inflate(R.layout.rewards_activity_video_detail_adapter, container, false);

                container.addView(view);
                pageViews.put(position, view);

            }catch (Exception e){
                // An inflate failure is only logged, and null is returned as the page object.
                e.printStackTrace();
            }

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the identity of the inflated view returned from
            // instantiateItem.
            return view.equals(object);
        }
    };


    /**
     * Readings within 45 degrees of upright count as portrait: 30 and 330 are portrait, while 90,
     * 180 and 270 are not.
     */
    private boolean isPortrait(int orientation) {
        return orientation < 45 || orientation > 315;
    }








}
