/*
 * Checks the word screen and DBHelper against the bundled five-row words database under
 * Robolectric. open(id) builds the screen from an id extra. With AsyncTask work made inline and
 * the main looper idled, the looked-up word is already shown when a test reads it. Tests then
 * click the screen's navigation, share and back views and assert on shown text, started intents,
 * toasts, clipboard and ad counters.
 */
package com.galnovo.fautes.orthographe.francais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    /**
     * Titles of ids 1 and 5, the first and last rows, as dbHelperCountsTheRowsAndReadsOneById
     * confirms for id 5.
     */
    static final String FIRST = "a / à";
    static final String LAST = "quand / quant / qu’en";

    @Before
    public void runTasksInLine() {
        // Runs before each test; it makes every AsyncTask body execute on the thread that starts
        // it instead of a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    RecipeDetail open(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecipeDetail.class)
                .putExtra("id_for_detail", id);
        RecipeDetail a = Robolectric.buildActivity(RecipeDetail.class, i).setup().get();
        // Flushes work posted to the main looper, such as a task's result, so the returned screen
        // already shows word id.
        ShadowLooper.idleMainLooper();
        return a;
    }

    AlertDialog shareDialog(RecipeDetail a) {
        // Returns the most recent dialog, which the test takes to be the one this click raised.
        a.imgshar.performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void launcherOpensTheFirstWord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecipeDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("id_for_detail", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void showsTheWordAndItsRenderedText() {
        // Row 2 holds HTML markup (row 5 starts with <b>), so the absence of '<' shows the text is
        // rendered rather than shown raw.
        RecipeDetail a = open(2);
        assertEquals("et / est", a.txtRecipeName.getText().toString());
        String text = a.txt.getText().toString();
        assertTrue(text.startsWith("et relie deux mots : du pain et du sel."));
        assertFalse(text.contains("<"));
        assertEquals(View.GONE, a.prgLoading.getVisibility());
        assertEquals(View.VISIBLE, a.sclDetail.getVisibility());
    }

    @Test
    public void nextWrapsFromTheLastWordToTheFirst() {
        // From id 4, next shows id 5; with five rows, the following next wraps to id 1.
        RecipeDetail a = open(4);
        a.imgnex.performClick();
        assertEquals(LAST, a.txtRecipeName.getText().toString());
        a.imgnex.performClick();
        assertEquals(FIRST, a.txtRecipeName.getText().toString());
    }

    @Test
    public void nextDuringTheFirstLookupShowsTheNextWord() throws Exception {
        RecipeDetail a = open(1);
        CountDownLatch reading = new CountDownLatch(1);
        // Both overrides pause only on the worker thread, so the lookup is caught mid-read while
        // main-thread calls pass straight through.
        a.dbhelper = new DBHelper(a) {
            @Override
            public SQLiteDatabase getReadableDatabase() {
                return stall(super.getReadableDatabase(), reading);
            }

            @Override
            public ArrayList<Object> getDetail(int id) {
                return stall(super.getDetail(id), reading);
            }
        };
        // Runs the first lookup's background step on its own thread, outside the inline executor.
        FutureTask<Void> lookup = new FutureTask<>(() -> a.new getDetailTask().doInBackground());
        new Thread(lookup).start();
        reading.await();
        // Waits until the lookup has started reading, then steps forward on the main thread while
        // it is stalled.
        a.imgnex.performClick();
        lookup.get();
        // Expects id 2's title to win, even though the stalled lookup read id 1 and finishes after
        // the click.
        assertEquals("et / est", a.title);
    }

    static <T> T stall(T value, CountDownLatch reading) {
        // Robolectric's main thread has a looper and the plain worker thread does not. The latch's
        // first countDown opens it and later ones do nothing. parkNanos may return before 300 ms.
        if (Looper.myLooper() == null) {
            reading.countDown();
            LockSupport.parkNanos(300_000_000L);
        }
        return value;
    }

    @Test
    public void previousWrapsFromTheFirstWordToTheLast() {
        RecipeDetail a = open(2);
        a.imgpre.performClick();
        assertEquals(FIRST, a.txtRecipeName.getText().toString());
        a.imgpre.performClick();
        assertEquals(LAST, a.txtRecipeName.getText().toString());
    }

    @Test
    public void everyFourthStepShowsALoadedInterstitialAndRequestsAnother() {
        RecipeDetail a = open(1);
        // One-element arrays let the anonymous subclass change these counts.
        final boolean[] loaded = {true};
        final int[] shows = {0};
        final int[] requests = {0};
        a.mInterstitialAd = new InterstitialAd(a) {
            @Override
            public boolean isLoaded() {
                return loaded[0];
            }

            @Override
            public void show() {
                shows[0]++;
            }

            @Override
            public void loadAd(AdRequest request) {
                requests[0]++;
            }
        };
        // Three steps, mixing next and previous, show nothing; the fourth shows the loaded ad,
        // requests one more and resets adCount.
        a.imgnex.performClick();
        a.imgnex.performClick();
        a.imgpre.performClick();
        assertEquals(0, shows[0]);
        a.imgnex.performClick();
        assertEquals(1, shows[0]);
        assertEquals(1, requests[0]);
        assertEquals(0, a.adCount);
        // With nothing loaded, the next four steps show no ad but still request one and reset the
        // count.
        loaded[0] = false;
        for (int k = 0; k < 4; k++) {
            a.imgpre.performClick();
        }
        assertEquals(1, shows[0]);
        assertEquals(2, requests[0]);
        assertEquals(0, a.adCount);
    }

    @Test
    public void shareSendsTheWordAndItsTextOrTellsWhenNoAppTakesIt() {
        RecipeDetail a = open(1);
        shadowOf(shareDialog(a)).clickOnItem(0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title and the shown text, with the app name as subject.
        assertEquals("Word : " + FIRST + "\nSyno : " + a.txt.getText(),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));

        // Makes Robolectric check started intents against installed activities, so with no handler
        // the send fails and the screen is expected to toast instead.
        shadowOf(a.getApplication()).checkActivities(true);
        shadowOf(shareDialog(a)).clickOnItem(0);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheShownTextOnTheClipboard() {
        RecipeDetail a = open(3);
        shadowOf(shareDialog(a)).clickOnItem(1);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a.txt.getText().toString(), clipboard.getText().toString());
        assertEquals("Message copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backEndsTheScreen() {
        RecipeDetail a = open(1);
        a.imgBack.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dbHelperCountsTheRowsAndReadsOneById() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // id 6 lies past the last row, so getDetail finds no row and returns an empty list.
        assertEquals(5, db.getWordCount());
        ArrayList<Object> row = db.getDetail(5);
        assertEquals(LAST, row.get(0));
        assertTrue(row.get(1).toString().startsWith("<b>quand</b>"));
        assertTrue(db.getDetail(6).isEmpty());
        db.close();
    }
}
