/*
 * Builds one row per file in that folder, in sorted order, and shows them in a RecyclerView made
 * in code through the same Video_Adapter the other lists use. The rows carry no is_ads value, so
 * every row is a video. As a result, the adapter's video-only index equals the list index, which
 * onItemClick uses directly.
 */
package com.calritix.hd.videoplayer.Cutter;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.calritix.hd.videoplayer.Adapter.Video_Adapter;
import com.calritix.hd.videoplayer.Model.VideoModel;
import com.calritix.hd.videoplayer.R;
import com.calritix.hd.videoplayer.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the saved status videos: the files in the folder named after the app on external storage.
 */
public class MyStatusActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled once in onCreate and shared by reference with the adapter.
     */
    ArrayList<VideoModel> statusVideos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listFiles gives null when the folder is missing or is not a directory, and the list then
        // stays empty. Every entry becomes a row, with no check of its type.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        if (files != null) {
            // Files compare by path name, so a.mp4 comes before b.mp4 whatever order they were
            // written in.
            Arrays.sort(files);
            for (File file : files) {
                VideoModel video = new VideoModel();
                video.title = file.getName();
                // No duration is set, so each row's duration text stays empty.
                video.filePath = file.getPath();
                statusVideos.add(video);
            }
        }
        RecyclerView statusRecyclerView = new RecyclerView(this);
        statusRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        statusRecyclerView.setAdapter(new Video_Adapter(this, this, statusVideos));
        setContentView(statusRecyclerView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is the plain list index, for example 1 for the second file.
        VideoPlayerActivity.play(this, statusVideos.get(position), position);
    }
}
