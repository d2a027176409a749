/*
 * Drives the app end to end under Robolectric, always entering through Home's buttons rather than
 * starting screens directly. The open helper clicks a button, checks which screen the resulting
 * intent names, and builds that screen from the same intent. The row, tap, text and star helpers
 * then act on a list row the way a user would. The stored helper reads the favourite flag back
 * through a fresh Database, so each test checks both what the screen shows and what was written to
 * disk.
 */
package com.melrenia.textnorooz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as a user does: Robolectric creates Apps from the manifest and launches Home, whose
 * buttons open the list and the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String FIRST = "نوروزتان پیروز و سال نو بر شما خجسته باد.";
    private Apps app;
    private Home home;

    @Before
    public void startHome() {
        app = (Apps) RuntimeEnvironment.getApplication();
        // Database.path_DB is set once per class load, while each test has its own data folder.
        Database.path_DB = app.getDatabasePath(Database.DB_NAME).getParent() + "/";
        // setup() takes Home through create, start and resume, so its static activity field is set
        // before any adapter copies, shares or shows a toast.
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    private <T extends Activity> T open(int button, Class<T> screen) {
        home.findViewById(button).performClick();
        // Takes the intent that the click queued, so a second call to open only sees the next
        // click's intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs any work still pending on the main thread, so the list's rows should exist before
        // row reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(Activity screen, int list, int position) {
        // The position counts only the child views the ListView has already built, not every
        // adapter item.
        return ((ListView) screen.findViewById(list)).getChildAt(position);
    }

    private static void tap(View row, int view) {
        row.findViewById(view).performClick();
    }

    private static String text(View row, int view) {
        return ((TextView) row.findViewById(view)).getText().toString();
    }

    private static Object star(View row) {
        return row.findViewById(R.id.imgFav).getTag();
    }

    /**
     * Looks the row up by its place in the full list, not by its id, and opens and closes its own
     * connection, so it reads what was written rather than what a screen holds.
     */
    private String stored(int position) {
        Database database = new Database(app);
        database.open();
        String fav = database.getDataListView().get(position).fav;
        database.close();
        return fav;
    }

    @Test
    public void startRunsAppsAndHomeOpensListAndFavourites() {
        assertTrue(Apps.myFont != null && Apps.txt != null && Apps.number != null);
        assertEquals(app.getString(R.string.app_name), ((TextView) home.findViewById(R.id.title)).getText().toString());
        open(R.id.btnList, MainList.class);
        open(R.id.btnFav, Fav.class);
    }

    @Test
    public void listCopiesTheDatabaseOnFirstRunAndShowsEverySentence() {
        // This passes only because the @Before step points path_DB at this test's own data folder.
        assertFalse(new File(Database.path_DB + Database.DB_NAME).exists());
        MainList list = open(R.id.btnList, MainList.class);
        assertTrue(new File(Database.path_DB + Database.DB_NAME).exists());
        assertEquals(6, ((ListView) list.findViewById(R.id.lstMain)).getAdapter().getCount());
        View first = row(list, R.id.lstMain, 0);
        assertEquals("۱", text(first, R.id.txtNumber));
        assertEquals(FIRST, text(first, R.id.txtText));
        // The star icon's tag holds the fav value as a string: "0" for unstarred, "1" for starred.
        assertEquals("0", star(first));
    }

    @Test
    public void starInListFlipsAndStoresTheValue() {
        View second = row(open(R.id.btnList, MainList.class), R.id.lstMain, 1);
        tap(second, R.id.imgFav);
        assertEquals("1", star(second));
        assertEquals(R.drawable.favon, shadowOf(((ImageView) second.findViewById(R.id.imgFav)).getDrawable()).getCreatedFromResId());
        assertEquals("1", stored(1));
        tap(second, R.id.imgFav);
        assertEquals("0", star(second));
        assertEquals("0", stored(1));
    }

    @Test
    public void laterStartKeepsTheUsersStars() {
        // Stars the third row, then opens the list again. The later assertions show that the
        // second database setup kept the changed row and did not replace it with a fresh copy.
        tap(row(open(R.id.btnList, MainList.class), R.id.lstMain, 2), R.id.imgFav);
        MainList again = open(R.id.btnList, MainList.class);
        assertEquals(6, ((ListView) again.findViewById(R.id.lstMain)).getAdapter().getCount());
        assertEquals("1", star(row(again, R.id.lstMain, 2)));
    }

    @Test
    public void copyInBothListsPutsSubjectAndTextOnTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        View first = row(open(R.id.btnList, MainList.class), R.id.lstMain, 0);
        tap(first, R.id.imgCopy);
        assertEquals("تبریک: " + FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.txt_copy_text), ShadowToast.getTextOfLatestToast());

        // Starring the second sentence makes it the only favourite, so it is row 0 of the
        // favourites list. The toast reset makes the later toast check see only the copy made from
        // Fav.
        tap(row(open(R.id.btnList, MainList.class), R.id.lstMain, 1), R.id.imgFav);
        ShadowToast.reset();
        tap(row(open(R.id.btnFav, Fav.class), R.id.lstFav, 0), R.id.imgCopy);
        assertEquals("آرزو: سالی پر از شادی، تندرستی و روزهای روشن برایتان آرزو می‌کنم.",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.txt_copy_text), ShadowToast.getTextOfLatestToast());
    }

    private void assertShared(String sentence) {
        // The chooser is started from Home because the adapters start activities through Home's
        // static activity.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the message means a failure prints the whole shared string.
        assertTrue(text, text.startsWith(sentence + "\n") && text.contains(app.getString(R.string.app_name))
                && text.endsWith("https://play.google.com/store/apps/details?id=com.melrenia.textnorooz"));
    }

    @Test
    public void shareInBothListsStartsAChooserWithTheSentence() {
        View first = row(open(R.id.btnList, MainList.class), R.id.lstMain, 0);
        tap(first, R.id.imgShare);
        assertShared(FIRST);

        tap(first, R.id.imgFav);
        tap(row(open(R.id.btnFav, Fav.class), R.id.lstFav, 0), R.id.imgShare);
        assertShared(FIRST);
    }

    @Test
    public void favouritesOpenedStraightFromHomeListStarredAndUnstarRemoves() {
        // Fav is opened here before MainList has ever run in this test. The database file must
        // exist afterwards, because the read-write open below does not create files.
        ListView empty = open(R.id.btnFav, Fav.class).findViewById(R.id.lstFav);
        assertEquals(0, empty.getAdapter().getCount());
        List<Cursor> cursors = new ArrayList<>();
        // The cursor factory keeps every cursor that the query makes, so the test can check
        // afterwards that each one was closed.
        SQLiteDatabase recording = SQLiteDatabase.openDatabase(Database.path_DB + Database.DB_NAME, (db, driver, table, query) -> {
            cursors.add(new SQLiteCursor(driver, table, query));
            return cursors.get(cursors.size() - 1);
        }, SQLiteDatabase.OPEN_READWRITE);
        // Overriding getReadableDatabase makes getDataListViewFav query through the recording
        // connection.
        Database noStars = new Database(app) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return recording;
            }
        };
        assertEquals(0, noStars.getDataListViewFav().size());
        // The empty result must still close its cursor.
        assertTrue(cursors.get(0).isClosed());
        recording.close();
        // These calls take ids, while stored and row take list positions.
        MainList.updateFav(2, "1");
        MainList.updateFav(5, "1");

        Fav fav = open(R.id.btnFav, Fav.class);
        ListView list = fav.findViewById(R.id.lstFav);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", star(row(fav, R.id.lstFav, 0)));
        tap(row(fav, R.id.lstFav, 0), R.id.imgFav);
        assertEquals(1, list.getAdapter().getCount());
        // Builds a fresh row view from the adapter, because the ListView's existing children may
        // still show the old data.
        assertEquals("۵", text(list.getAdapter().getView(0, null, list), R.id.txtNumber));
        // Position 1 in the full list is the row starred above by id 2, so unstarring it in Fav
        // was written to the database.
        assertEquals("0", stored(1));

        Fav again = open(R.id.btnFav, Fav.class);
        assertEquals(1, ((ListView) again.findViewById(R.id.lstFav)).getAdapter().getCount());
        // The back button calls onBackPressed, which finishes the activity.
        again.findViewById(R.id.btnBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void favouritesAskForABannerAndTheAdsButtonForAnInterstitial() {
        Fav fav = open(R.id.btnFav, Fav.class);
        fav.findViewById(R.id.btnAds).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PTAManager");
        // Fav asks for the banner while it is being created, before the ads button is clicked.
        // That order makes the banner log entry first and the interstitial entry second.
        assertEquals("banner asked for into view " + R.id.Banner, logs.get(0).msg);
        assertEquals("interstitial asked for", logs.get(1).msg);
    }
}
