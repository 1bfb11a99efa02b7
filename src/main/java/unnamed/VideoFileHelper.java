package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quavitec.makedhan.vidcash.VideoCodeForEarnReward.Add_Utils.VideoUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared state of the video screens (the list ClassVideoInfo pages through and its start
 * position, the loan seek bar value) and the saved video files under
 * <external storage>/<VideoUtils.statusTitle>/.
 */
public class VideoFileHelper {
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    public static int selectedPosition;
    public static int currentProgress;

    public static File getFolder() {
        return new File(Environment.getExternalStorageDirectory(), VideoUtils.statusTitle);
    }

    /** The file a download of item writes: the last segment of its video URL, in the folder. */
    public static File getVideoFile(VideoItem item) {
        if (item == null || item.getVideoUrl() == null) {
            return null;
        }
        String name = Uri.parse(item.getVideoUrl()).getLastPathSegment();
        return name == null ? null : new File(getFolder(), name);
    }

    public static void prepareDownload(Activity activity) {
        getFolder().mkdirs();
    }

    /** Shares the saved file of item: 1 WhatsApp, 2 Instagram, 3 Facebook, else any app. */
    public static void shareVideo(Activity activity, int target, VideoItem item) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_TEXT, item.getTitle());
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                "com.quavitec.makedhan.vidcash.provider", getVideoFile(item)));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String packageName = target == 1 ? "com.whatsapp" : target == 2 ? "com.instagram.android"
                : target == 3 ? "com.facebook.katana" : null;
        try {
            if (packageName == null) {
                activity.startActivity(Intent.createChooser(share, "Share Video"));
            } else {
                share.setPackage(packageName);
                activity.startActivity(share);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "App not installed", Toast.LENGTH_SHORT).show();
        }
    }

    public static int getSelectableBackground(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        return value.resourceId;
    }
}
