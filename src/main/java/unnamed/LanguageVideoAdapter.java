package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/** The video grid of a language list: as VideoListAdapter, telling the player "languagealltype". */
public class LanguageVideoAdapter extends VideoListAdapter {

    public LanguageVideoAdapter(Activity activity, ArrayList<VideoItem> videos, String categoryName) {
        super(activity, videos, categoryName);
        listType = "languagealltype";
    }
}
