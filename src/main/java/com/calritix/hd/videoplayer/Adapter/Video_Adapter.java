/*
 * Ad rows are styled once, when their holder is created, and binding skips them; video rows get
 * their click listener at creation and their title and duration at each bind. The list is the
 * caller's own, read by reference, so changes the caller makes show once the caller notifies the
 * adapter.
 */
package com.calritix.hd.videoplayer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calritix.hd.videoplayer.Model.VideoModel;
import com.calritix.hd.videoplayer.R;

import java.util.ArrayList;

/**
 * Video list rows: a video shows its title and duration, an ad row (is_ads "yes") a plain "Ad".
 * A tap on a video goes to the activity's onItemClick with that video's index among the videos
 * alone, ad rows not counted.
 */
public class Video_Adapter extends RecyclerView.Adapter<Video_Adapter.ViewHolder> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;
    /**
     * Receives every video click; it must implement AdapterView.OnItemClickListener or the cast in
     * the click listener throws.
     */
    Activity activity;
    ArrayList<VideoModel> videoRows;

    public Video_Adapter(Context context, Activity activity, ArrayList<VideoModel> videoRows) {
        this.context = context;
        this.activity = activity;
        this.videoRows = videoRows;
    }

    @Override
    public int getItemViewType(int position) {
        // Calling equals on the literal means a null is_ads counts as a video row, type 0.
        return "yes".equals(videoRows.get(position).is_ads) ? 1 : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; the two view types differ only in what is set up below.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_row, parent, false));
        // Ad holders are never reused for video rows, since RecyclerView recycles holders per view
        // type, so the ad styling needs setting only once.
        if (viewType == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFF3C4"));
            holder.txtTitle.setText("Ad");
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int videoIndex = 0;
                    // Counts the video rows before this row's current position. For example, with
                    // rows Ad, Apple, Birds, tapping Birds at position 2 counts only Apple and
                    // gives 1. The position is read at click time, so it follows rows that have
                    // moved.
                    for (int i = 0; i < holder.getAdapterPosition(); i++) {
                        if (getItemViewType(i) == 0) {
                            videoIndex++;
                        }
                    }
                    ((AdapterView.OnItemClickListener) activity).onItemClick(null, v, videoIndex, videoIndex);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Ad holders keep the "Ad" text set at creation, and returning here keeps the code below
        // from reading their duration.
        if (getItemViewType(position) == 1) {
            return;
        }
        VideoModel video = videoRows.get(position);
        holder.txtTitle.setText(video.title);
        // A null duration leaves the text empty, which also clears text left over from a recycled
        // holder.
        String duration = "";
        if (video.duration != null) {
            // duration holds milliseconds, and the division drops any part of a second. For
            // example, 125000 gives 125 s, shown as 2:05. Minutes never roll into hours, so
            // 3725000 shows 62:05.
            long seconds = Long.parseLong(video.duration) / 1000;
            duration = String.format("%d:%02d", seconds / 60, seconds % 60);
        }
        holder.txtDuration.setText(duration);
    }

    @Override
    public int getItemCount() {
        return videoRows.size();
    }

    /**
     * Looks each row's two text views up once, so binding needs no further searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDuration = itemView.findViewById(R.id.txtDuration);
        }
    }
}
