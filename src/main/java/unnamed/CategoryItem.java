package unnamed;

import java.util.ArrayList;

/**
 * A category of the content document with the videos it holds. The "All" entry that
 * NewVideoSplash puts first has a name only.
 */
public class CategoryItem {
    private String name;
    private ArrayList<VideoItem> videos = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }
}
