/*
 * Shows VideoItems in row_video_item rows. A tap starts the player with the video's URLs, the
 * category name, the listType marker and a copy of the whole list. Subclasses change this
 * behaviour either by setting listType in their constructor, as LanguageVideoAdapter does, or by
 * overriding onItemClick, as RewardsFragment does. Holder is also used by DownloadedVideoAdapter
 * for the same layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnMyCreationVideoPlayActivity;

import java.util.ArrayList;

/**
 * Grid of videos (thumbnail, title, views). A tap opens EarnMyCreationVideoPlayActivity with the
 * video and the whole list as related videos.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {
    protected final Activity activity;
    protected final ArrayList<VideoItem> videos;
    protected final String categoryName;
    /** The "justcheck" extra that tells the player which adapter lists the related videos. */
    protected String listType = "categoryalltype";

    public VideoListAdapter(Activity activity, ArrayList<VideoItem> videos, String categoryName) {
        this.activity = activity;
        this.videos = videos;
        this.categoryName = categoryName;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.row_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        VideoItem item = videos.get(position);
        holder.title.setText(item.getTitle());
        // For example, 1520 views shows as "Views: 1520".
        holder.views.setText("Views: " + item.getViews());
        Glide.with(activity).load(item.getThumbUrl()).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is routed through onItemClick, so a subclass can replace what a tap
                // does without changing binding.
                onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    protected void onItemClick(int position) {
        VideoItem item = videos.get(position);
        Intent intent = new Intent(activity, EarnMyCreationVideoPlayActivity.class);
        intent.putExtra("videourl", item.getVideoUrl());
        intent.putExtra("thumburl", item.getThumbUrl());
        intent.putExtra("categoryname", categoryName);
        intent.putExtra("justcheck", listType);
        // The fresh ArrayList is Serializable, and so is each VideoItem, which lets the whole list
        // travel as one extra.
        intent.putExtra("objclass", new ArrayList<>(videos));
        activity.startActivity(intent);
    }

    /**
     * The fields are package-private, so DownloadedVideoAdapter in the same package can fill the
     * same views.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView views;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.videoThumb);
            title = view.findViewById(R.id.videoTitle);
            views = view.findViewById(R.id.videoViews);
        }
    }
}
