/*
 * Robolectric tests that drive MainActivity and the screens it opens through menus, drawer items
 * and dialogs. They check the resulting lists, Intents and stored preferences. Each test starts
 * from the five videos that setUp inserts. A started screen is read back as an Intent, and the
 * test then builds that screen from the Intent itself. The helpers keep each test short: start
 * builds a resumed activity, idle runs queued main-thread work and sort walks the sort dialog.
 */
package com.calritix.hd.videoplayer;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calritix.hd.videoplayer.Common.GlobalApp;
import com.calritix.hd.videoplayer.Cutter.MyStatusActivity;
import com.thebluealliance.spectrum.internal.ColorItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.MediaProvider;

import static com.calritix.hd.videoplayer.AppStart.addVideo;
import static com.calritix.hd.videoplayer.AppStart.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started Intents and preferences are read back through this application.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The static store would still point at an earlier test's preferences.
        GlobalApp.sharedpreferences = null;
        // Runs AsyncTask work inline on the calling thread, so the list is filled by the time
        // start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before the inserts so that they reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Durations are in milliseconds. By title the order is Apple, Birds, Cats, Dogs, Eels; by
        // duration it is Cats, Dogs, Birds, Apple, Eels. Movies holds three videos and DCIM holds
        // two.
        addVideo("Cats", "/sdcard/Movies/Cats.mp4", "video/mp4", 125000L, 100);
        addVideo("Apple", "/sdcard/Movies/Apple.mp4", "video/mp4", 5000L, 300);
        addVideo("Dogs", "/sdcard/DCIM/Dogs.mp4", "video/mp4", 60000L, 200);
        addVideo("Birds", "/sdcard/DCIM/Birds.mp4", "video/mp4", 30000L, 400);
        addVideo("Eels", "/sdcard/Movies/Eels.mp4", "video/mp4", 1000L, 500);
    }

    MainActivity start() {
        // setup runs create, start and resume and makes the activity visible, so its views get
        // laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent next() {
        // Takes the oldest started Intent off the queue, or null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Fires a drawer menu item by id as if the user chose it, then idles so that its work runs.
     */
    void drawer(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    void tap(RecyclerView list, int position) {
        // Idling first lets the list lay out; before that, findViewHolderForAdapterPosition finds
        // no holder.
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    RecyclerView content(MyStatusActivity status) {
        // MyStatusActivity sets its RecyclerView as the whole content view, so it is the first
        // child of android.R.id.content.
        return (RecyclerView) ((ViewGroup) status.findViewById(android.R.id.content)).getChildAt(0);
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /**
     * Opens the sort dialog from the action_refresh item, picks a column's radio button, clicks
     * the descending checkbox once and presses the given button. After a test's first sort the
     * saved order is DESC.
     */
    void sort(MainActivity activity, int column, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        dialog().findViewById(column).performClick();
        dialog().findViewById(R.id.chkbx_desc).performClick();
        press(button);
    }

    void assertPlays(Intent intent, String path, int pos, String title) {
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("videoFilePath"));
        // A default of -1 makes a missing pos extra fail the check.
        assertEquals(pos, intent.getIntExtra("pos", -1));
        assertEquals(title, intent.getStringExtra("title"));
    }

    // Home list, play, sort

    @Test
    public void homeListOnlineHasAnAdFirstAndAfterEveryFewVideos() {
        MainActivity activity = start();
        // Online, ad rows sit at positions 0 and 4 among the videos in title order.
        assertEquals(Arrays.asList("Ad", "Apple", "Birds", "Cats", "Ad", "Dogs", "Eels"), rows(activity.videoRecyclerView));
        RecyclerView.ViewHolder cats = activity.videoRecyclerView.findViewHolderForAdapterPosition(3);
        // Cats lasts 125000 ms, which is 125 s and shows as 2:05 at position 3.
        assertEquals("2:05", ((TextView) cats.itemView.findViewById(R.id.txtDuration)).getText().toString());
        // A first start shows no prompt dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void homeListOfflineHoldsVideosOnly() {
        // A null active network makes isOnline false, so no ad rows are added.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals(Arrays.asList("Apple", "Birds", "Cats", "Dogs", "Eels"), rows(activity.videoRecyclerView));
        // With no media store to answer, the query gives null and the list stays empty.
        ShadowContentResolver.registerProviderInternal("media", null);
        assertNull(start().videoRecyclerView.getAdapter());
    }

    @Test
    public void tapPlaysTheVideoTheRowShowsInEitherSortOrder() {
        MainActivity activity = start();
        // Position 2 is Birds; the ad at position 0 is not counted, so it plays with pos 1.
        tap(activity.videoRecyclerView, 2);
        Intent intent = next();
        assertPlays(intent, "/sdcard/DCIM/Birds.mp4", 1, "Birds");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertEquals("/sdcard/DCIM/Birds.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
        assertEquals("Birds", player.getTitle());

        // In descending title order the rows are Ad, Eels, Dogs, so position 2 is now Dogs, again
        // with pos 1.
        sort(activity, R.id.rdbtn_title, DialogInterface.BUTTON_POSITIVE);
        tap(activity.videoRecyclerView, 2);
        assertPlays(next(), "/sdcard/DCIM/Dogs.mp4", 1, "Dogs");
    }

    @Test
    public void sortOkSavesTheChoiceAndReloads() {
        MainActivity activity = start();
        // In descending duration order: Cats 125000, Dogs 60000, Birds 30000, Apple 5000, Eels
        // 1000.
        sort(activity, R.id.rdbtn_duration, DialogInterface.BUTTON_POSITIVE);
        assertEquals("duration", GlobalApp.sharedpreferences.getString(GlobalApp.SORT_COLUMN, null));
        assertEquals("DESC", GlobalApp.sharedpreferences.getString(GlobalApp.SORTBY, null));
        assertEquals(Arrays.asList("Ad", "Cats", "Dogs", "Birds", "Ad", "Apple", "Eels"), rows(activity.videoRecyclerView));
        // Offline the reload drops the ad rows, and leaves the list on screen as it was until then.
        RecyclerView.Adapter shown = activity.videoRecyclerView.getAdapter();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        sort(activity, R.id.rdbtn_title, DialogInterface.BUTTON_POSITIVE);
        // The old adapter still holds its seven rows, while a new adapter replaces it on screen.
        assertEquals(7, shown.getItemCount());
        assertEquals(Arrays.asList("Apple", "Birds", "Cats", "Dogs", "Eels"), rows(activity.videoRecyclerView));
    }

    @Test
    public void sortCancelChangesNothing() {
        MainActivity activity = start();
        // Cancel saves no column and keeps the title order.
        sort(activity, R.id.rdbtn_date, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(GlobalApp.sharedpreferences.contains(GlobalApp.SORT_COLUMN));
        assertEquals(Arrays.asList("Ad", "Apple", "Birds", "Cats", "Ad", "Dogs", "Eels"), rows(activity.videoRecyclerView));
    }

    // Interstitial, search, folders

    @Test
    public void interstitialShowsOnceThenTheChosenScreenOpens() {
        MainActivity activity = start();
        // After start the interstitial is loaded. Choosing a drawer item uses it up before
        // FolderActivity opens, and the search that follows opens without it.
        assertTrue(activity.fb_interstitial.isAdLoaded());
        drawer(activity, R.id.nav_folder);
        assertFalse(activity.fb_interstitial.isAdLoaded());
        assertEquals(FolderActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void searchListsTheVideosWhoseTitleHoldsTheTextAndPlaysOne() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        // The search screen is built from the Intent that MainActivity started.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next()).setup().get();
        EditText edtSearch = search.findViewById(R.id.edtSearch);
        // No title contains zz, so nothing is listed.
        edtSearch.setText("zz");
        assertEquals(Arrays.asList(), rows(search.searchRecyclerView));
        edtSearch.setText("E");
        assertEquals(Arrays.asList("Apple", "Eels"), rows(search.searchRecyclerView));
        // Position 1 is Eels, the fifth home video, hence pos 4.
        tap(search.searchRecyclerView, 1);
        assertPlays(next(), "/sdcard/Movies/Eels.mp4", 4, "Eels");
    }

    @Test
    public void foldersListTheirCountsAndOpenTheirOwnVideos() {
        MainActivity activity = start();
        drawer(activity, R.id.nav_folder);
        FolderActivity folders = Robolectric.buildActivity(FolderActivity.class, next()).setup().get();
        ListView folderList = folders.folderListView;
        // Movies comes first because Apple, the first video in the home list, is in it.
        assertEquals("Movies (3)", folderList.getItemAtPosition(0));
        assertEquals("DCIM (2)", folderList.getItemAtPosition(1));
        shadowOf(folderList).performItemClick(1);
        assertEquals(Arrays.asList("Birds", "Dogs"), rows(folders.videoRecyclerView));
        // Dogs is second in DCIM but plays with its home index, 3.
        tap(folders.videoRecyclerView, 1);
        assertPlays(next(), "/sdcard/DCIM/Dogs.mp4", 3, "Dogs");
        // Back from the video list brings the folder list back instead of closing the activity.
        folders.onBackPressed();
        assertTrue(folderList.isAttachedToWindow());
    }

    // The other drawer items

    @Test
    public void myStatusListsTheSavedStatusVideos() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        assertTrue(folder.mkdirs());
        // b is written before a, so the order a, b comes from the activity's sort and not from
        // write order.
        new File(folder, "b.mp4").createNewFile();
        new File(folder, "a.mp4").createNewFile();
        drawer(start(), R.id.nav_status);
        MyStatusActivity status = Robolectric.buildActivity(MyStatusActivity.class, next()).setup().get();
        RecyclerView list = content(status);
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), rows(list));
        tap(list, 1);
        // Status rows have no ads, so pos is the plain list index, 1.
        assertPlays(next(), new File(folder, "b.mp4").getPath(), 1, "b.mp4");
    }

    @Test
    public void myStatusWithoutItsFolderIsEmpty() {
        drawer(start(), R.id.nav_status);
        MyStatusActivity status = Robolectric.buildActivity(MyStatusActivity.class, next()).setup().get();
        // With no folder on external storage, the adapter has zero rows.
        assertEquals(0, content(status).getAdapter().getItemCount());
    }

    @Test
    public void privacyPolicyShowsThePolicy() {
        drawer(start(), R.id.nav_privacy);
        Policy policy = Robolectric.buildActivity(Policy.class, next()).setup().get();
        // The policy screen shows the policy string resource.
        assertEquals(app.getString(R.string.policy), ((TextView) policy.findViewById(R.id.txtPolicy)).getText().toString());
    }

    @Test
    public void shareOffersAChooserOverASendTextIntent() {
        drawer(start(), R.id.nav_share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text carries the app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.calritix.hd.videoplayer"));
    }

    @Test
    public void rateOpensTheStorePage() {
        drawer(start(), R.id.nav_rate);
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.calritix.hd.videoplayer&hl=en", intent.getDataString());
    }

    @Test
    public void themeSetRecoloursNowAndOnTheNextStart() {
        MainActivity activity = start();
        int primary = app.getResources().getColor(R.color.colorPrimary);
        // Before any choice the toolbar uses colorPrimary.
        assertEquals(primary, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        drawer(activity, R.id.nav_change_theme);
        // The colour picker is a dialog fragment, found by its tag.
        Dialog picker = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_demo_1")).getDialog();
        List<View> items = new ArrayList<>();
        collectColorItems(picker.getWindow().getDecorView(), items);
        // Picks the picker's second colour swatch before pressing OK.
        items.get(1).performClick();
        idle();
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Three colour strings are saved under the theme keys. The toolbar and status bar take the
        // first two at once, and a fresh start reads them back from preferences.
        assertEquals("#FFF44336", GlobalApp.getpreferences(GlobalApp.THEME_COLOR, app));
        assertEquals("#FFD32F2F", GlobalApp.getpreferences(GlobalApp.THEME_COLOR_DARK, app));
        assertEquals("#80F44336", GlobalApp.getpreferences(GlobalApp.THEME_COLOR_TRANS, app));
        assertEquals(0xFFF44336, ((ColorDrawable) activity.toolbar.getBackground()).getColor());
        assertEquals(0xFFD32F2F, activity.getWindow().getStatusBarColor());
        MainActivity next = start();
        assertEquals(0xFFF44336, ((ColorDrawable) next.toolbar.getBackground()).getColor());
        assertEquals(0xFFD32F2F, next.getWindow().getStatusBarColor());
    }

    /**
     * A depth-first walk that collects ColorItem views in child order; a ColorItem's own children
     * are not searched.
     */
    static void collectColorItems(View view, List<View> items) {
        if (view instanceof ColorItem) {
            items.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectColorItems(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    // Prompts

    @Test
    public void ratePromptComesOnTheSixthCreationAndRemindLaterStartsAgain() {
        // Five starts bring no dialog, and the sixth shows the rate prompt.
        for (int i = 1; i <= 5; i++) {
            start();
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        start();
        assertTrue(dialog().isShowing());
        // Neutral resets APPUSEDCOUNT to 0, so the next start adds no dialog. Shown dialogs
        // accumulate across starts, hence a total of 1.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, GlobalApp.sharedpreferences.getInt(GlobalApp.APPUSEDCOUNT, -1));
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void ratePromptYesOpensTheStoreAndStopsAsking() {
        GlobalApp.savePrefrence(app);
        // Presetting the count to 5 makes the next start the sixth, so it prompts at once.
        GlobalApp.sharedpreferences.edit().putInt(GlobalApp.APPUSEDCOUNT, 5).apply();
        start();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.calritix.hd.videoplayer", next().getDataString());
        // Yes stores RATE_US as "no"; a later start still counts up, to 6.
        assertEquals("no", GlobalApp.sharedpreferences.getString(GlobalApp.RATE_US, null));
        start();
        assertEquals(6, GlobalApp.sharedpreferences.getInt(GlobalApp.APPUSEDCOUNT, -1));
    }

    @Test
    public void permissionPromptOkOpensTheSettingsScreen() {
        // For this manufacturer the first start shows the background-permission prompt, whose text
        // names the app.
        ShadowBuild.setManufacturer("xiaomi");
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.txtDescription2)).getText().toString().contains("HD Video Player"));
        prompt.findViewById(R.id.txtOk).performClick();
        // OK stores isFirstTime as "no" before opening this app's details page in settings.
        assertEquals("no", GlobalApp.sharedpreferences.getString("isFirstTime", null));
        Intent intent = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.calritix.hd.videoplayer", intent.getDataString());
    }

    @Test
    public void permissionPromptCancelStopsItWithoutSettings() {
        // This manufacturer gets the prompt too. Cancel stores "no" and starts nothing, so the
        // next start shows no new prompt.
        ShadowBuild.setManufacturer("Honor");
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancle).performClick();
        assertEquals("no", GlobalApp.sharedpreferences.getString("isFirstTime", null));
        assertNull(next());
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
