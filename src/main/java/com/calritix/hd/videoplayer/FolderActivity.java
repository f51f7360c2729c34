/*
 * Groups the home screen's video list by parent directory and shows one ListView line per folder.
 * Tapping a line swaps the content view to a RecyclerView of that folder's videos. Back swaps the
 * folder list in again, and only from there does it finish the activity. A tapped video plays with
 * its index in the home list, found by identity, not with its place in the folder.
 */
package com.calritix.hd.videoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calritix.hd.videoplayer.Adapter.Video_Adapter;
import com.calritix.hd.videoplayer.Model.VideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Lists the folders holding the home screen's videos with their counts; a folder opens its videos.
 */
public class FolderActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView folderListView;
    RecyclerView videoRecyclerView;
    /**
     * Set by the folder click and read by the video click; video rows appear only after a folder
     * is picked, so that order always holds.
     */
    ArrayList<VideoModel> folderVideos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Insertion order keeps the folders in the order their first video appears in the home
        // list. For example, with Apple in Movies coming first, Movies is listed before DCIM.
        final LinkedHashMap<String, ArrayList<VideoModel>> folders = new LinkedHashMap<>();
        for (VideoModel video : MainActivity.videoRows_without_native) {
            String folder = new File(video.filePath).getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<VideoModel>());
            }
            folders.get(folder).add(video);
        }
        final ArrayList<String> paths = new ArrayList<>(folders.keySet());
        ArrayList<String> labels = new ArrayList<>();
        for (String path : paths) {
            // Each label is the folder's last name and its count, for example "DCIM (2)". Line
            // positions match paths because both lists follow the same key order.
            labels.add(new File(path).getName() + " (" + folders.get(path).size() + ")");
        }
        folderListView = new ListView(this);
        folderListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The same RecyclerView is reused and gets a fresh adapter for each folder.
                folderVideos = folders.get(paths.get(position));
                videoRecyclerView.setAdapter(new Video_Adapter(FolderActivity.this, FolderActivity.this, folderVideos));
                setContentView(videoRecyclerView);
            }
        });
        // Created before any click can happen, because the listener fires only after the folder
        // list is on screen.
        videoRecyclerView = new RecyclerView(this);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(folderListView);
    }

    @Override
    public void onBackPressed() {
        // A parent means the video list is the current content.
        if (videoRecyclerView.getParent() != null) {
            setContentView(folderListView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VideoModel video = folderVideos.get(position);
        // VideoModel keeps Object equality, so indexOf finds this exact object. For example, Dogs,
        // the fourth home video, plays with pos 3.
        VideoPlayerActivity.play(this, video, MainActivity.videoRows_without_native.indexOf(video));
    }
}
