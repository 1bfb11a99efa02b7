/*
 * Runs each download on its own thread, while a static map keyed by the video id as text tracks
 * the tasks in flight. The worker thread only streams bytes into a part file and posts progress.
 * The finishing step is posted to the main thread, where it updates the map, records the download
 * or shows a failure toast, tells the listeners and, if asked, shares the file. Cancelling removes
 * the task from the map and raises its flag, which stops the copy loop at its next read and makes
 * the finishing step drop the result.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Downloads videos over HTTP into VideoFileHelper.getVideoFile(item) on a background thread, one
 * task per video id. Progress and the end of a download reach the listeners on the main thread.
 */
public class DownloadManager {
    /**
     * Read and changed by start, cancel and the posted finishing step; the worker thread itself
     * never touches it.
     */
    private static final HashMap<String, Task> downloads = new HashMap<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static DownloadListener downloadListener;

    public interface DownloadListener {
        void onDownloadChanged(VideoItem item);
    }

    public static HashMap<String, Task> getDownloads() {
        return downloads;
    }

    public static Task getTask(String id) {
        return downloads.get(id);
    }

    public static boolean isDownloading(String id) {
        return downloads.containsKey(id);
    }

    public static void cancel(String id) {
        Task task = downloads.remove(id);
        if (task != null) {
            task.cancelled = true;
        }
    }

    public static void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * Starts downloading item; when it has finished the download is recorded in favoriteDb and,
     * for a target other than 0, the file is shared to it (see VideoFileHelper.shareVideo).
     */
    public static void start(final VideoItem item, final int target, final FavoriteDb favoriteDb) {
        final String id = String.valueOf(item.getId());
        final Task task = new Task();
        // Starting an id that is already downloading replaces its task in the map; the older task
        // keeps running, but the identity check below then ignores its result.
        downloads.put(id, task);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = task.download(item);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A task cancelled or replaced since it started is no longer the mapped
                        // one, so nothing is recorded, shown or announced for it.
                        if (downloads.get(id) != task) {
                            return;
                        }
                        downloads.remove(id);
                        if (done) {
                            favoriteDb.saveDownload(item);
                        } else {
                            Toast.makeText(favoriteDb.context, "Download failed", Toast.LENGTH_SHORT).show();
                        }
                        // onComplete runs after a failure as well as after success.
                        if (task.listener != null) {
                            task.listener.onComplete();
                        }
                        if (downloadListener != null) {
                            downloadListener.onDownloadChanged(item);
                        }
                        // Sharing needs a finished file, a non-zero target and an Activity
                        // context; otherwise the download is only recorded.
                        if (done && target != 0 && favoriteDb.context instanceof Activity) {
                            VideoFileHelper.shareVideo((Activity) favoriteDb.context, target, item);
                        }
                    }
                });
            }
        }).start();
        // Told at once, before any bytes arrive; isDownloading is already true by then, so a list
        // can show the item as in progress.
        if (downloadListener != null) {
            downloadListener.onDownloadChanged(item);
        }
    }

    /** One running download. */
    public static class Task {
        /**
         * Volatile because cancel sets it on one thread while the copy loop and the posted
         * progress runnables read it on others.
         */
        private volatile boolean cancelled;
        private ProgressListener listener;
        /**
         * The last percent posted; it starts at -1 so the first value is always sent, and it is
         * used only on the worker thread.
         */
        private int lastPercent = -1;

        public void setProgressListener(ProgressListener listener) {
            this.listener = listener;
        }

        /** Writes to a hidden part file and renames it when complete; false on failure or cancel. */
        boolean download(VideoItem item) {
            File file = VideoFileHelper.getVideoFile(item);
            File part = null;
            HttpURLConnection connection = null;
            try {
                file.getParentFile().mkdirs();
                // The part file sits in the target's own directory, so the final renameTo stays on
                // one file system; the leading dot hides it from ordinary listings.
                part = File.createTempFile("." + item.getId() + "-", ".part", file.getParentFile());
                connection = (HttpURLConnection) new URL(item.getVideoUrl()).openConnection();
                // Any status other than 200 becomes an IOException and ends in the failure path
                // below.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // This is -1 when the server sends no length; progress is then not posted until
                // the final 100.
                long length = connection.getContentLengthLong();
                long written = 0;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (length > 0) {
                            // Computed in long so large files cannot overflow: 4,096,000 bytes
                            // written of 8,192,000 gives 50.
                            postProgress((int) (written * 100 / length));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // A cancel or a failed rename falls through to deleting the part file and
                // returning false.
                if (!cancelled && part.renameTo(file)) {
                    postProgress(100);
                    return true;
                }
            } catch (IOException e) {
                Log.e("DownloadManager", "Download failed: " + item.getVideoUrl(), e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (part != null) {
                part.delete();
            }
            return false;
        }

        private void postProgress(final int percent) {
            // The same percent repeats over many reads; e.g. a 10 MB file needs at least 12 full 8
            // KB reads to move one percent, so only changes are posted.
            if (percent == lastPercent) {
                return;
            }
            lastPercent = percent;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && listener != null) {
                        listener.onProgress(percent);
                    }
                }
            });
        }
    }
}
