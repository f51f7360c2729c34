/*
 * Keeps one results list that the adapter shares by reference. Each search clears that list,
 * refills it from the home list and then tells the adapter to redraw. The text watcher reruns the
 * search after every edit, and onCreate runs it once with empty text. A tapped result plays with
 * its index in the home list, found by identity.
 */
package com.calritix.hd.videoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.calritix.hd.videoplayer.Adapter.Video_Adapter;
import com.calritix.hd.videoplayer.Model.VideoModel;

import java.util.ArrayList;

/**
 * Lists the home screen's videos whose title holds the typed text, ignoring case.
 */
public class SearchActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    RecyclerView searchRecyclerView;
    /**
     * The adapter holds this very list, so it is changed in place and never replaced.
     */
    ArrayList<VideoModel> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchRecyclerView = findViewById(R.id.searchRecyclerView);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setAdapter(new Video_Adapter(this, this, results));
        EditText edtSearch = findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // Every title contains the empty string, so the screen opens showing all videos.
        search("");
    }

    void search(String text) {
        results.clear();
        // Both the query and the titles use default-locale lower case, so "E" matches Apple and
        // Eels.
        String query = text.toLowerCase();
        for (VideoModel video : MainActivity.videoRows_without_native) {
            if (video.title.toLowerCase().contains(query)) {
                results.add(video);
            }
        }
        // Required because the list changed under the adapter without any other signal.
        searchRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VideoModel video = results.get(position);
        // For example, Eels, fifth in the home list, plays with pos 4.
        VideoPlayerActivity.play(this, video, MainActivity.videoRows_without_native.indexOf(video));
    }
}
