/*
 * Registers the media provider under the "media" authority and inserts one row for each file in
 * the folder named by the videos system property. It then starts MainActivity and polls until its
 * list has an adapter. Finally it prints each row's title as the adapter would show it and writes
 * the drawn screen to target/home.png. MainActivityTest reuses addVideo and rows.
 */
package com.calritix.hd.videoplayer;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import device.MediaProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as a phone holding the video files of one folder would.
 * mvn test -Dtest=AppStart -Dvideos=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Adds a video to the media store stand-in, which Robolectric.setupContentProvider registered. */
    static void addVideo(String title, String path, String mimeType, Long duration, long dateAdded) {
        // A null duration stores a null value; dateAdded is in seconds.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        // Goes through the application's resolver, so it reaches whichever provider holds the
        // media authority, which must already be registered.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The titles of the list's rows as its adapter shows them, "Ad" for ad rows. */
    static ArrayList<String> rows(RecyclerView recyclerView) {
        ArrayList<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null adapter gives an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders are created and bound directly instead of being taken from the laid-out
            // list. Rows off screen are therefore counted too, and ad rows give the "Ad" text set
            // at creation.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.txtTitle)).getText().toString());
        }
        return rows;
    }

    @Test
    public void start() throws Exception {
        // Must come before the inserts and the activity start, since both go through the media
        // authority.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        for (File file : new File(System.getProperty("videos")).listFiles()) {
            String name = file.getName();
            // dot > 0 keeps a name such as ".hidden" whole as the title. With no dot, dot is -1
            // and the whole name is looked up as an extension. For example, clip.MP4 gives the
            // title clip and looks up mp4.
            int dot = name.lastIndexOf('.');
            addVideo(dot > 0 ? name.substring(0, dot) : name, file.getAbsolutePath(),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase()),
                    null, file.lastModified() / 1000);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 100 times at 100 ms each, about ten seconds in all. Each pass runs queued
        // main-thread work so that a list built in the background can be set.
        for (int wait = 0; activity.videoRecyclerView.getAdapter() == null && wait < 100; wait++) {
            Thread.sleep(100);
            shadowOf(activity.getMainLooper()).idle();
        }
        for (String row : rows(activity.videoRecyclerView)) {
            System.out.println(row);
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path, so the file lands in the target folder under the working directory.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
