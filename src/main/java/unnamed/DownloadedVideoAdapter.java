/*
 * Shows saved video files in a grid and, when one is tapped, starts the player with that file and
 * every listed file as related videos. Entries of the untyped list are turned into Files through
 * toString, so String paths and File objects both work. Rows reuse VideoListAdapter's row layout
 * and Holder, with the views label hidden because a local file has no view count.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavitec.makedhan.vidcash.R;
import com.quavitec.makedhan.vidcash.VideoUIData.EarnMyCreationVideoPlayActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of saved video files (the list holds paths or Files). A tap plays the file in
 * EarnMyCreationVideoPlayActivity, with the other saved files as related videos.
 */
public class DownloadedVideoAdapter extends RecyclerView.Adapter<VideoListAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<?> files;

    public DownloadedVideoAdapter(Activity activity, ArrayList<?> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public VideoListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoListAdapter.Holder(
                LayoutInflater.from(activity).inflate(R.layout.row_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.Holder holder, int position) {
        // toString on a File gives its path and on a String gives the string itself, so either
        // kind of entry yields the same File here; a null entry would throw.
        final File file = new File(files.get(position).toString());
        holder.title.setText(file.getName());
        holder.views.setVisibility(View.GONE);
        Glide.with(activity).load(Uri.fromFile(file)).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The related list is rebuilt from the current entries on each tap. Each entry
                // becomes a File, so the extra is a Serializable ArrayList<File>.
                ArrayList<File> all = new ArrayList<>();
                for (Object f : files) {
                    all.add(new File(f.toString()));
                }
                Intent intent = new Intent(activity, EarnMyCreationVideoPlayActivity.class);
                // The file path is passed as both video and thumbnail URL. "justcheck" carries
                // "downloaded", the extra that VideoListAdapter fills with its listType.
                intent.putExtra("videourl", file.getPath());
                intent.putExtra("thumburl", file.getPath());
                intent.putExtra("categoryname", "Downloded");
                intent.putExtra("justcheck", "downloaded");
                intent.putExtra("objclass", all);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
