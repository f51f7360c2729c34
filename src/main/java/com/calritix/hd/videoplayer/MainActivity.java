/*
 * Main screen of the video player: it lists every video in the device media store in a
 * RecyclerView, sorted by a column and direction kept in shared preferences. Loading runs in one
 * of two AsyncTasks, chosen by whether the device is online; the online one puts placeholder rows
 * flagged as ads between videos. Each load publishes its lists to the activity fields, the static
 * fields and GlobalApp.videoRows_global on the main thread. An interstitial is loaded once at
 * creation; the search and folder actions show it when ready and open their screen once it is
 * dismissed. The drawer, the sort dialog, the theme picker and the rating prompt save their
 * choices to preferences.
 */
package com.calritix.hd.videoplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.calritix.hd.videoplayer.Adapter.Video_Adapter;
import com.calritix.hd.videoplayer.Common.Ad_Id_File;
import com.calritix.hd.videoplayer.Common.GlobalApp;
import com.calritix.hd.videoplayer.Cutter.MyStatusActivity;
import com.calritix.hd.videoplayer.Model.VideoModel;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.ArrayList;

/**
 * Serves as its own listener for list item clicks and drawer menu choices; most state lives in
 * fields shared by the dialogs, the load tasks and the ad callbacks.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {

    RecyclerView videoRecyclerView;
    Activity activity;
    Context context;
    /**
     * Rows of the last finished load, ad placeholders included when that load ran online; replaced
     * whole by each task's onPostExecute.
     */
    ArrayList<VideoModel> videoRows = new ArrayList<>();
    /**
     * Static, so other screens can read the video-only rows of the last load, which never hold ad
     * placeholders.
     */
    public static ArrayList<VideoModel> videoRows_without_native = new ArrayList<>();
    public String videoFilePath;
    /**
     * Static and replaced by a new adapter on each load that returns rows.
     */
    public static Video_Adapter videoAdapter;
    /**
     * Sort column picked in the sort dialog; it is reloaded from preferences each time the dialog
     * opens and only saved when Ok is pressed.
     */
    String selectedrdbtn = "title";
    String selectedchckbx = "ASC";
    /**
     * Cursor of the most recent media query, written by whichever load task ran last and read by
     * onItemClick.
     */
    public Cursor cursor;
    Toolbar toolbar;
    AlertDialog dialog;
    Window window;
    String color;
    /**
     * Theme color as an int, used to preselect the swatch in the theme picker and to tint the sort
     * dialog's buttons.
     */
    int default_color;
    /**
     * Which screen to open after the interstitial is dismissed: "folder" and "search" are acted
     * on; the other values set here are not read by the dismiss callback.
     */
    String str_ads;
    InterstitialAd fb_interstitial;

    /**
     * Order matters here: the ad starts loading first, preferences must exist before any prefs
     * read, and the toolbar colors come from preferences saved by the theme picker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        context = this;
        window = activity.getWindow();

        Facebook_intrestitial();

        if (GlobalApp.sharedpreferences == null) {
            GlobalApp.savePrefrence(context);
        }
        // The explanation dialog shows only on a fixed set of manufacturers and only while
        // "isFirstTime" is still "yes"; both of its buttons set it to "no", but closing it with
        // back or an outside touch does not, so it appears again on the next creation.
        if (GlobalApp.sharedpreferences.getString("isFirstTime", "yes").equals("yes") &&
                (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || Build.MANUFACTURER.equalsIgnoreCase("Letv") ||
                        Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("vivo") ||
                        Build.MANUFACTURER.equalsIgnoreCase("huawei") || Build.MANUFACTURER.equalsIgnoreCase("Honor")
                )) {
            showPermissionDialog();
        }
        videoRecyclerView = findViewById(R.id.videoRecyclerView);
        videoRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        videoRecyclerView.setLayoutManager(layoutManager);

        // Online loads interleave ad placeholder rows; offline loads list videos only. Both run on
        // the thread pool so they do not queue behind other AsyncTasks.
        if (GlobalApp.isOnline(this)) {
            new FetchVideoList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new FetchVideoList_without_ads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        color = GlobalApp.getpreferences(GlobalApp.THEME_COLOR, context);
        String color_dark = GlobalApp.getpreferences(GlobalApp.THEME_COLOR_DARK, context);
        Log.e("color", color + "..");

        // A stored value of "0" means no theme has been chosen, so the resource primary color
        // becomes default_color and the toolbar keeps its layout color. Otherwise the stored
        // colors must be strings Color.parseColor accepts, or it throws here.
        if (!color.equals("0")) {
            default_color = Color.parseColor(color);
            toolbar.setBackgroundColor(Color.parseColor(color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color_dark));
            }
        }else{
            default_color=getResources().getColor(R.color.colorPrimary);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        if (GlobalApp.sharedpreferences == null) {
            GlobalApp.savePrefrence(context);
        }

        try {
            // Counts activity creations while RATE_US is "yes". The prompt appears only when the
            // count reaches exactly 6; "REMIND LATER" resets it to 0 so it comes back after six
            // more, and the other two buttons set RATE_US to "no", which stops the counting.
            if (GlobalApp.sharedpreferences.getString(GlobalApp.RATE_US, "yes").equals("yes")) {
                int app_used_count = GlobalApp.sharedpreferences.getInt(GlobalApp.APPUSEDCOUNT, 0);
                app_used_count = app_used_count + 1;
                GlobalApp.sharedpreferences.edit().putInt(GlobalApp.APPUSEDCOUNT, app_used_count).apply();
                if (app_used_count == 6) {
                    AskForRating();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnValue = true;
        // The refresh action opens the sort dialog rather than reloading directly; the reload
        // happens when the dialog's Ok is pressed.
        switch (item.getItemId()) {
            case R.id.action_refresh:
                showSortDialog();
                break;
            // If the interstitial is ready it is shown and the search screen opens from
            // onInterstitialDismissed using str_ads; if not, the screen opens at once.
            case R.id.action_search: {
                str_ads = "search";
                if (fb_interstitial.isAdLoaded())
                    fb_interstitial.show();
                else {
                    Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                    startActivity(intent);
                }
            }
            break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }

        return returnValue;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {

        // Looks up the clicked position in the cursor of the latest load and sends its file path,
        // title and that position to the player; nothing happens if the cursor has no row there.
        if (cursor.moveToPosition(position)) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            // hold the file path
            videoFilePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            Log.e("filepath..click", videoFilePath + "...");

            Intent intent = new Intent(this, VideoPlayerActivity.class);

            intent.putExtra("videoFilePath", videoFilePath);
            intent.putExtra("pos", position);
            intent.putExtra("title", title);
            startActivity(intent);
        }

    }



    /**
     * Each drawer choice starts its screen or dialog, then the drawer is closed; returning true
     * marks the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Same deferred opening as search: with a loaded ad, FolderActivity starts from the
        // dismiss callback.
        if (id == R.id.nav_folder) {
            str_ads = "folder";
            if (fb_interstitial.isAdLoaded())
                fb_interstitial.show();
            else {
                Intent intent = new Intent(getApplicationContext(), FolderActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_status) {
            // The status screen opens without an ad; CLEAR_TOP reuses an existing instance in the
            // stack instead of stacking a new one.
            str_ads = "status";
            Intent intent = new Intent(getApplicationContext(), MyStatusActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            // Shares a plain text line made of the app name and this package's store page, through
            // a chooser titled "Share with Friends".
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.app_name) + " is HD Video Player . Check it out: https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
        } else if (id == R.id.nav_change_theme) {
            showThemeColorDialog();
        } else if (id == R.id.nav_rate) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException anfe) {
                // No app takes the link directly. The chooser tells the user so instead of throwing.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "Rate with"));
            }
        } else if (id == R.id.nav_privacy) {

            str_ads = "privacy";
            Intent intent = new Intent(this, Policy.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Closing the drawer after every choice, including the dialog ones, leaves the list
        // visible behind any dialog.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Online load: queries the media store with the saved sort, builds the list with ad
     * placeholders for the adapter and a parallel list of videos only.
     */
    public class FetchVideoList extends AsyncTask<Void, Void, ArrayList<VideoModel>> {

        // Each load fills lists of its own, and onPostExecute hands them to the activity on the
        // main thread. The list on screen and the lists of another load are never changed here.
        ArrayList<VideoModel> videoRows = new ArrayList<VideoModel>();
        ArrayList<VideoModel> videoRows_without_native = new ArrayList<>();


        @Override
        protected ArrayList<VideoModel> doInBackground(Void... params) {
            try {

                // Both lists are created at field initialization, so these checks only matter if a
                // field were reset to null before execution.
                if (videoRows == null) {
                    videoRows = new ArrayList<VideoModel>();
                }
                if (videoRows_without_native == null) {
                    videoRows_without_native = new ArrayList<>();
                }

                String[] proj = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA/* file path */,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION,
                        MediaStore.Video.Media.DATE_ADDED,
                };
                // Builds the SQL ORDER BY clause from preferences, e.g. column "duration" and
                // direction "DESC" give "duration DESC"; with nothing saved it is "title ASC".
                String sort_order = GlobalApp.sharedpreferences.getString(GlobalApp.SORT_COLUMN, MediaStore.Video.Media.TITLE)
                        + " " + GlobalApp.sharedpreferences.getString(GlobalApp.SORTBY, "ASC");
                // i counts rows placed, starting at 1 for the leading placeholder. After each
                // video i grows by one, and when it is a multiple of
                // GlobalApp.native_ads_total_count a placeholder follows; with a count of 4,
                // placeholders land after the 3rd and 7th videos. The count must be positive,
                // since zero would throw ArithmeticException, which is not caught.
                int i=1;
                //for first time
                VideoModel video_model = new VideoModel();
                video_model.is_ads = "yes";
                videoRows.add(video_model);

                // The query result is kept in the activity's cursor field so onItemClick can read
                // rows from it later.
                cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        proj, null, null, sort_order);
                if (cursor != null && cursor.moveToFirst())
                    do {
                        VideoModel video = new VideoModel();
                        video._id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        video.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        Log.v("", video.title);
                        video.mimeType = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        video.duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        video.resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                        video.date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                        video.is_ads="no";
                        Log.v("", video.mimeType);

                        videoRows.add(video);
                        videoRows_without_native.add(video);

                        i++;
                        if (i % GlobalApp.native_ads_total_count == 0) {
                            VideoModel list_ads = new VideoModel();
                            list_ads.is_ads = "yes";
                            videoRows.add(list_ads);
                        }

                    } while (cursor.moveToNext());

            } catch (SQLiteException e) {
            }
            // On SQLiteException the rows read so far are returned. Because of the leading
            // placeholder the online result is never empty, so onPostExecute always installs an
            // adapter, even when no video exists.
            return videoRows;
        }


        @Override
        protected void onPostExecute(ArrayList<VideoModel> result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so these assignments do not race with UI code
            // reading the fields.
            MainActivity.this.videoRows = videoRows;
            MainActivity.videoRows_without_native = videoRows_without_native;
            if (result.size() > 0) {
                // The global reference points at the same list object the adapter shows.
                GlobalApp.videoRows_global = videoRows;
                videoAdapter = new Video_Adapter(context,activity, result);
                videoRecyclerView.setAdapter(videoAdapter);
            }
        }
    }


    /**
     * Offline load: the same query and row mapping as FetchVideoList but with no placeholders, so
     * both of its lists hold the same videos in the same order.
     */
    public class FetchVideoList_without_ads extends AsyncTask<Void, Void, ArrayList<VideoModel>> {

        // Lists of this load alone, as in FetchVideoList.
        ArrayList<VideoModel> videoRows = new ArrayList<VideoModel>();
        ArrayList<VideoModel> videoRows_without_native = new ArrayList<>();


        @Override
        protected ArrayList<VideoModel> doInBackground(Void... params) {
            try {

                String[] proj = {
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA/* file path */,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION,
                        MediaStore.Video.Media.DATE_ADDED,
                };
                String sort_order = GlobalApp.sharedpreferences.getString(GlobalApp.SORT_COLUMN, MediaStore.Video.Media.TITLE)
                        + " " + GlobalApp.sharedpreferences.getString(GlobalApp.SORTBY, "ASC");


                cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        proj, null, null, sort_order);
                // With no videos or a null cursor both lists stay empty and onPostExecute keeps
                // the adapter that was already on screen.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        VideoModel video = new VideoModel();
                        video._id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        video.filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        video.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        Log.v("", video.title);
                        video.mimeType = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        video.duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        video.resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                        video.date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                        video.is_ads="no";

                        Log.v("", video.mimeType);
                        videoRows.add(video);
                        videoRows_without_native.add(video);

                    } while (cursor.moveToNext());
                }

            } catch (SQLiteException e) {
            }
            return videoRows;
        }


        @Override
        protected void onPostExecute(ArrayList<VideoModel> result) {
            super.onPostExecute(result);
            MainActivity.this.videoRows = videoRows;
            MainActivity.videoRows_without_native = videoRows_without_native;
            // Only a non-empty result replaces the adapter; the activity and static list fields
            // above are replaced in every case.
            if (result.size() > 0) {
                GlobalApp.videoRows_global = videoRows;
                videoAdapter = new Video_Adapter(context,activity, result);
                videoRecyclerView.setAdapter(videoAdapter);
            }
        }
    }


    /**
     * Creates the interstitial with the id from Ad_Id_File and starts loading it. Only the dismiss
     * callback has logic; on a load error isAdLoaded stays false and the menu actions open their
     * screens directly.
     */
    public void Facebook_intrestitial() {

        fb_interstitial = new InterstitialAd(this, Ad_Id_File.INTERSTITIAL_FB_PUB_ID);
        fb_interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Finishes the navigation that was postponed to show the ad. Other str_ads values
                // open nothing here.
                if (str_ads.equals("folder")) {
                    Intent intent = new Intent(getApplicationContext(), FolderActivity.class);
                    startActivity(intent);
                } else if (str_ads.equals("search")) {
                    Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fb_interstitial.loadAd();
    }

    private void showThemeColorDialog() {

        // Prepare the dialog by setting up a Builder.
        final String fragmentTag = "dialog_demo_1";

        com.thebluealliance.spectrum.SpectrumDialog.Builder builder = new com.thebluealliance.spectrum.SpectrumDialog.Builder(this);
        // Offers the color palette from R.array.demo_colors with the current theme preselected;
        // the listener fires on Set or Cancel, and only Set (positiveResult) changes anything.
        builder.setColors(R.array.demo_colors).setSelectedColor(default_color)
                .setDismissOnColorSelected(false)
                .setOutlineWidth(0)
                .setPositiveButtonText("Set")
                .setNegativeButtonText("Cancel")
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                        if (positiveResult) {
                            // Integer.toHexString turns the ARGB int into hex, e.g. 0xFF3F51B5
                            // becomes "#FF3F51B5", a form Color.parseColor reads back in onCreate
                            // and below.
                            GlobalApp.savePreferences(GlobalApp.THEME_COLOR
                                    , "#" + Integer.toHexString(color).toUpperCase(), context);


                            // Finds the picked color's index in the palette so the dark and
                            // translucent variants at the same index can be saved; an unmatched
                            // color leaves i at 0. The dark and translucent arrays must be at
                            // least as long as the palette.
                            int colorarr[] = getResources().getIntArray(R.array.demo_colors);
                            int i = 0;

                            for (int ii = 0; ii < colorarr.length; ii++) {
                                if (colorarr[ii] == color) {
                                    i = ii;
                                    break;
                                }
                            }
                            int colorarr_dark[] = getResources().getIntArray(R.array.demo_colors_dark);
                            int colorarr_trans[] = getResources().getIntArray(R.array.demo_colors_trans);

                            GlobalApp.savePreferences(GlobalApp.THEME_COLOR_DARK, "#" + Integer.toHexString(colorarr_dark[i]).toUpperCase(), context);
                            GlobalApp.savePreferences(GlobalApp.THEME_COLOR_TRANS, "#" + Integer.toHexString(colorarr_trans[i]).toUpperCase(), context);


                            toolbar.setBackgroundColor(color);
                            // default_color is read back from the just-saved preference so the
                            // next picker and sort dialog use the new color.
                            default_color=Color.parseColor(GlobalApp.getpreferences(GlobalApp.THEME_COLOR, context));

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(Color.parseColor(GlobalApp.getpreferences(GlobalApp.THEME_COLOR_DARK, context)));
                            }


                        }
                    }
                }).build().show(getSupportFragmentManager(), fragmentTag);
    }

    /**
     * Rating prompt shown from onCreate when the creation count hits 6; the three buttons decide
     * whether counting continues.
     */
    private void AskForRating() {
        android.support.v7.app.AlertDialog.Builder alert = new android.support.v7.app.AlertDialog.Builder(this);
        alert.setTitle("Rate Us 5 Stars!");
        alert.setMessage("We're glad you're enjoying out HD Video PLayer App,do you want to give us 5-Star? It really help us out! Thanks for your support:)");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                // Setting RATE_US to "no" before leaving for the store page means the prompt never
                // shows again.
                GlobalApp.sharedpreferences.edit().putString(GlobalApp.RATE_US, "no").apply();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
            }
        });

        alert.setNegativeButton("NO,THANKS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                GlobalApp.sharedpreferences.edit().putString(GlobalApp.RATE_US, "no").apply();

            }
        });

        // Resetting the counter keeps RATE_US at "yes", so the prompt returns once the count again
        // reaches 6.
        alert.setNeutralButton("REMIND LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = GlobalApp.sharedpreferences.edit();
                editor.putInt(GlobalApp.APPUSEDCOUNT, 0);
                editor.apply();
            }
        });


        alert.show();
    }

    /**
     * Dialog with a custom layout and transparent window background; it is stored in the dialog
     * field so the button listeners can dismiss it.
     */
    private void showPermissionDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(MainActivity.this);
        View alertLayout = layoutInflater.inflate(R.layout.dialog_permission, null);

        TextView txt_desc2 = alertLayout.findViewById(R.id.txtDescription2);
        txt_desc2.setText(String.format(getString(R.string.description), getString(R.string.app_name)));
        TextView txt_ok = alertLayout.findViewById(R.id.txtOk);
        TextView txt_cancel = alertLayout.findViewById(R.id.txtCancle);

        // Ok records that the dialog was seen, using commit so the flag is written before
        // continuing, then hands off to GlobalApp.backgroundAppPermission.
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApp.sharedpreferences == null) {
                    GlobalApp.savePrefrence(getApplicationContext());
                }
                SharedPreferences.Editor editor = GlobalApp.sharedpreferences.edit();
                editor.putString("isFirstTime", "no");
                editor.commit();
                dialog.dismiss();
                GlobalApp.backgroundAppPermission(MainActivity.this);
            }
        });

        // Cancel records the same flag as Ok but skips the permission step.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalApp.sharedpreferences == null) {
                    GlobalApp.savePrefrence(getApplicationContext());
                }
                SharedPreferences.Editor editor = GlobalApp.sharedpreferences.edit();
                editor.putString("isFirstTime", "no");
                editor.commit();
                dialog.dismiss();
            }
        });

        // this is set the view from XML inside AlertDialog
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(null);
        alert.setView(alertLayout);
        // allow cancel of AlertDialog on click of back button and outside touch
        alert.setCancelable(true);

        // The dialog must be created before any click can happen, since both listeners dismiss it
        // through this field.
        dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Sort dialog: radio buttons pick the column and two checkboxes act as one ascending or
     * descending switch. Choices sit in selectedrdbtn and selectedchckbx until Ok saves them and
     * starts a fresh load.
     */
    public void showSortDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View alertview = layoutInflater
                .inflate(R.layout.sort_dialog, null);

        RadioGroup sortRadioGroup = alertview.findViewById(R.id.sortRadioGroup);

        RadioButton rdbtn_title = alertview.findViewById(R.id.rdbtn_title);
        RadioButton rdbtn_duration = alertview.findViewById(R.id.rdbtn_duration);
        RadioButton rdbtn_date = alertview.findViewById(R.id.rdbtn_date);

        CheckBox chkbx_asce = alertview.findViewById(R.id.chkbx_asce);
        CheckBox chkbx_desc = alertview.findViewById(R.id.chkbx_desc);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            rdbtn_title.setButtonTintList(ColorStateList.valueOf(default_color));
            rdbtn_duration.setButtonTintList(ColorStateList.valueOf(default_color));
            rdbtn_date.setButtonTintList(ColorStateList.valueOf(default_color));
            chkbx_asce.setButtonTintList(ColorStateList.valueOf(default_color));
            chkbx_desc.setButtonTintList(ColorStateList.valueOf(default_color));

        }
        // The initial checks are set before any listener is attached, so they cause no callbacks
        // and only the fields are set by this code.
        if (GlobalApp.sharedpreferences.getString(GlobalApp.SORTBY, "ASC").equals("ASC")) {
            selectedchckbx = "ASC";
            chkbx_asce.setChecked(true);
        } else if (GlobalApp.sharedpreferences.getString(GlobalApp.SORTBY, "ASC").equals("DESC")) {
            selectedchckbx = "DESC";
            chkbx_desc.setChecked(true);
        }
        // If the saved column matches none of the three, no radio button is checked and
        // selectedrdbtn keeps whatever value it had.
        if (GlobalApp.sharedpreferences.getString(GlobalApp.SORT_COLUMN, "title").equals(MediaStore.Video.Media.DURATION)) {
            selectedrdbtn = MediaStore.Video.Media.DURATION;
            rdbtn_duration.setChecked(true);
        } else if (GlobalApp.sharedpreferences.getString(GlobalApp.SORT_COLUMN, MediaStore.Video.Media.TITLE).equals(MediaStore.Video.Media.DATE_ADDED)) {
            selectedrdbtn = MediaStore.Video.Media.DATE_ADDED;
            rdbtn_date.setChecked(true);
        } else if (GlobalApp.sharedpreferences.getString(GlobalApp.SORT_COLUMN, MediaStore.Video.Media.TITLE).equals(MediaStore.Video.Media.TITLE)) {
            selectedrdbtn = MediaStore.Video.Media.TITLE;
            rdbtn_title.setChecked(true);
        }


        // Maps the checked radio id to the media store column name used in the ORDER BY clause.
        sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdbtn_title:
                        selectedrdbtn = MediaStore.Video.Media.TITLE;
                        break;

                    case R.id.rdbtn_date:
                        selectedrdbtn = MediaStore.Video.Media.DATE_ADDED;
                        break;

                    case R.id.rdbtn_duration:
                        selectedrdbtn = MediaStore.Video.Media.DURATION;
                        break;
                }

            }
        });

        // Keeps exactly one checkbox checked: each listener flips the other, and CompoundButton
        // only notifies when the state really changes, so it stops after one hop. Checking
        // descending while ascending is on unchecks ascending, whose listener sets "DESC"; its
        // attempt to check descending again changes nothing.
        chkbx_asce.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chkbx_desc.setChecked(false);
                } else {
                    chkbx_desc.setChecked(true);
                }
                selectedchckbx = isChecked ? "ASC" : "DESC";
            }
        });

        // Mirror of the ascending listener; whichever box ends up checked decides the direction.
        chkbx_desc.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chkbx_asce.setChecked(false);
                } else {
                    chkbx_asce.setChecked(true);
                }
                selectedchckbx = isChecked ? "DESC" : "ASC";
            }
        });


        // this is set the view from XML inside AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Sort by");
        builder.setView(alertview);
        // commit writes the sort preferences synchronously, so the new task reads the new order
        // when it builds its query.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = GlobalApp.sharedpreferences.edit();
                editor.putString(GlobalApp.SORTBY, selectedchckbx);
                editor.putString(GlobalApp.SORT_COLUMN, selectedrdbtn);
                editor.commit();
                if (GlobalApp.isOnline(context)) {
                    new FetchVideoList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new FetchVideoList_without_ads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        // Cancel saves nothing; the fields may hold the unsaved picks, but the next opening resets
        // them from preferences.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
