/*
 * Builds one video list from every loaded category, dropping repeated ids and keeping the order in
 * which videos are first seen. A two-column grid shows it with VideoListAdapter's rows, but the
 * tap is overridden. Instead of starting the player, it stores the list and the tapped position in
 * VideoFileHelper's static fields and opens ClassVideoInfo.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavitec.makedhan.vidcash.EarnCommonMoney.MainAppController;
import com.quavitec.makedhan.vidcash.TikTokVideoStatus.activity.main.ClassVideoInfo;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The video list of MainActivity: every video of the loaded categories
 * (MainAppController.categoryList), once each. A tap opens ClassVideoInfo on that video.
 */
public class RewardsFragment extends Fragment {

    public static RewardsFragment newInstance() {
        return new RewardsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ArrayList<VideoItem> videos = new ArrayList<>();
        // HashSet.add returns false for an id it has already seen. A video found in two categories
        // is therefore listed once, at its first place.
        HashSet<Integer> ids = new HashSet<>();
        for (CategoryItem category : MainAppController.getInstance().categoryList) {
            for (VideoItem video : category.getVideos()) {
                if (ids.add(video.getId())) {
                    videos.add(video);
                }
            }
        }
        // The RecyclerView is built in code rather than inflated, and it is the fragment's whole
        // view.
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new VideoListAdapter(getActivity(), videos, "All") {
            @Override
            protected void onItemClick(int position) {
                // Both static fields must be set before startActivity. The started screen gets no
                // extras and pages through this shared list from this position.
                VideoFileHelper.videoList = videos;
                VideoFileHelper.selectedPosition = position;
                startActivity(new Intent(getActivity(), ClassVideoInfo.class));
            }
        });
        return recyclerView;
    }
}
