/*
 * Keeps one SharedPreferences instance in a static field, opened on the first read or write, so
 * every screen shares the same "videoplayer" store. All values go in and out as strings, with "0"
 * returned for a missing key. The class also holds list state shared between screens, a network
 * check and a shortcut to this app's settings page.
 */
package com.calritix.hd.videoplayer.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.calritix.hd.videoplayer.Model.VideoModel;

import java.util.ArrayList;

/**
 * App-wide settings store and helpers shared by the screens.
 */
public class GlobalApp {

    public static final String THEME_COLOR = "THEME_COLOR";
    public static final String THEME_COLOR_DARK = "THEME_COLOR_DARK";
    public static final String THEME_COLOR_TRANS = "THEME_COLOR_TRANS";
    public static final String RATE_US = "RATE_US";
    public static final String APPUSEDCOUNT = "APPUSEDCOUNT";
    public static final String SORTBY = "SORTBY";
    public static final String SORT_COLUMN = "SORT_COLUMN";

    // An ad placeholder follows every this many videos in the home list; never 0.
    public static int native_ads_total_count = 4;
    public static ArrayList<VideoModel> videoRows_global;
    public static SharedPreferences sharedpreferences;

    /**
     * Only opens the store and caches it, and writes nothing despite the name. Calling it again
     * replaces the cached instance with one for the same file.
     */
    public static void savePrefrence(Context context) {
        sharedpreferences = context.getSharedPreferences("videoplayer", Context.MODE_PRIVATE);
    }

    // "0" when nothing is stored under key.
    public static String getpreferences(String key, Context context) {
        // Opens the store on first use, so callers need no earlier setup; after that the context
        // argument goes unused. The static outlives any one screen, which is why the tests reset
        // it to null.
        if (sharedpreferences == null) {
            savePrefrence(context);
        }
        return sharedpreferences.getString(key, "0");
    }

    public static void savePreferences(String key, String value, Context context) {
        if (sharedpreferences == null) {
            savePrefrence(context);
        }
        // apply updates the values in memory at once and writes them to disk in the background, so
        // a getpreferences call right after sees the new value.
        sharedpreferences.edit().putString(key, value).apply();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }

    // Opens this app's settings screen, where the user lets it run in the background.
    public static void backgroundAppPermission(Activity activity) {
        // The package: URI points the settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
