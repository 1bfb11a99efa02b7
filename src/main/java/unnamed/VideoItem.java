package unnamed;

import java.io.Serializable;

/**
 * One video of the content document: id, title, view count and the absolute URLs of its
 * thumbnail and video file.
 */
public class VideoItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private int views;
    private String thumbUrl;
    private String videoUrl;

    public VideoItem(int id, String title, int views, String thumbUrl, String videoUrl) {
        this.id = id;
        this.title = title;
        this.views = views;
        this.thumbUrl = thumbUrl;
        this.videoUrl = videoUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getViews() {
        return views;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
