package unnamed;

/** Progress of one download, called on the main thread. */
public interface ProgressListener {
    void onProgress(int percent);

    /** The download has ended (finished or failed). */
    void onComplete();
}
