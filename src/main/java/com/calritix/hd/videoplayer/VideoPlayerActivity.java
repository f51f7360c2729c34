/*
 * play packs a video's path, title and list index into an Intent. onCreate reads the path and
 * title back, sets the window title and starts a VideoView, so the extra keys used in both methods
 * must match.
 */
package com.calritix.hd.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calritix.hd.videoplayer.Model.VideoModel;

/**
 * Plays the file at the "videoFilePath" extra, under the "title" extra, with play, pause and seek
 * controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        setTitle(getIntent().getStringExtra("title"));
        VideoView videoView = findViewById(R.id.videoView);
        // The controller supplies the play, pause and seek buttons.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("videoFilePath"));
        // start can come before the file is prepared; VideoView begins playback once it is ready.
        videoView.start();
    }

    /**
     * Starts the player for video; pos is its index in the list it was picked from.
     */
    public static void play(Context context, VideoModel video, int pos) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoFilePath", video.filePath);
        intent.putExtra("pos", pos);
        intent.putExtra("title", video.title);
        context.startActivity(intent);
    }
}
