/*
 * Shows one word entry from the bundled database and lets the user step through entries. An id
 * from the launching intent picks the row; an AsyncTask loads its title and text off the UI
 * thread, then showDetail puts them on screen in a custom font. The next and previous buttons
 * change the id with wrap-around and reload the row on the UI thread, reopening the database
 * before each read and closing it after. Every fourth step, counted across both directions, shows
 * an interstitial ad if one is loaded. A share button offers sending the entry or copying its
 * text.
 */
package com.galnovo.fautes.orthographe.francais;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class RecipeDetail extends Activity {

    InterstitialAd mInterstitialAd;
    /**
     * Counts navigation steps in both directions since the last ad attempt; it returns to 0 after
     * the fourth step.
     */
    int adCount = 0;
    int id;
    /**
     * title and text are written by getDetailFromDatabase, possibly on the worker thread, and read
     * by showDetail on the UI thread.
     */
    String title;
    String text;
    TextView txtTitleApp;
    ProgressBar prgLoading;
    ScrollView sclDetail;
    ImageView imgBack;
    ImageView imgpre;
    ImageView imgnex;
    ImageView imgshar;
    TextView txtRecipeName;
    TextView txt;
    ArrayList<Object> data;
    DBHelper dbhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
        // Reloading on close keeps a fresh ad ready for the next fourth step.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // Request for Ads
        requestNewInterstitial();


        // If the extra is missing, id starts at 0.
        this.id = this.getIntent().getIntExtra("id_for_detail", 0);
        dbhelper = new DBHelper(this);
        txtTitleApp = this.findViewById(R.id.txtTitleApp);
        txtRecipeName = this.findViewById(R.id.txtRecipeName);
        txt = this.findViewById(R.id.txt);
        prgLoading = this.findViewById(R.id.prgLoading);
        sclDetail = this.findViewById(R.id.sclDetail);
        imgBack = this.findViewById(R.id.imgBac);
        imgpre = this.findViewById(R.id.imgPre);
        imgnex = this.findViewById(R.id.imgNex);
        imgshar = this.findViewById(R.id.imgShare);


        // Database initial

        try {
            // The catch rethrows, so a failure to open the database ends onCreate with that
            // SQLException.
            dbhelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        // onPostExecute closes the helper after the first display, so every later read has to
        // reopen it first.
        new getDetailTask().execute();
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calls Activity's own onBackPressed, then finish, to leave the screen.
                RecipeDetail.super.onBackPressed();
                RecipeDetail.this.finish();
            }
        });
        // Click Next Word
        imgnex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count = dbhelper.getWordCount();
                // Ids wrap around: past the row count the next word is id 1, so ids are taken to
                // run 1..count with no gaps; getWordCount is read before openDataBase below,
                // while the helper may still be closed from the last step.
                if (id == count) {
                    id = 1;
                } else {
                    id = id + 1;
                }
                adCount = adCount + 1;
                // Both handlers share adCount, so next, next, previous, next reaches 4 and
                // triggers an attempt. If the ad is not loaded, nothing is shown, but a new
                // request is still made and the count restarts.
                if (adCount==4) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    // Request for Ads
                    requestNewInterstitial();
                    adCount = 0;
                }
                // This runs on the UI thread, unlike the first load. It reads the row, shows it,
                // and closes the helper again.
                dbhelper.openDataBase();
                getDetailFromDatabase();
                showDetail();
                dbhelper.close();

            }
        });
        // Click Previous Word
        imgpre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int count = dbhelper.getWordCount();
                // With 50 words, id 1 becomes 50 and id 20 becomes 19.
                if (id == 1) {
                    id = count;
                } else {
                    id = id - 1;
                }
                adCount =adCount + 1;
                if (adCount==4) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    // Request for Ads
                    requestNewInterstitial();
                    adCount = 0;
                }
                dbhelper.openDataBase();
                getDetailFromDatabase();
                showDetail();
                dbhelper.close();

            }
        });
        // Click to Share or copy

        imgshar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CharSequence service[] = new CharSequence[] {
                        getString(R.string.share),
                        getString(R.string.copy),
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        RecipeDetail.this);
                // The dialog passes the tapped item's index in array order: 0 to share, 1 to copy.
                builder.setItems(service, onclickdialog);
                AlertDialog d = builder.create();
                d.show();
            }
        });
    }

    /**
     * Method onclickDialog
     *
     * Item 0 : Share the word and its text
     * Item 1 : Copy the text to the clipboard
     */
    DialogInterface.OnClickListener onclickdialog = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int pos) {
            if (pos == 0) {
                // The message is built from the views, so it carries the text as displayed, after
                // HTML rendering.
                String message = "Word : "
                        + txtRecipeName.getText().toString() + "\nSyno : "
                        + txt.getText().toString();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, message);
                try {
                    // The chooser lists the apps that accept text/plain; the toast appears only
                    // when no activity can handle the intent.
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(
                            RecipeDetail.this,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT).show();
                }

            } else if (pos == 1) {
                // Only the body text goes to the clipboard, not the word's title.
                ClipboardManager clipboard = (ClipboardManager) getApplicationContext()
                        .getSystemService(CLIPBOARD_SERVICE);
                String msg = txt.getText().toString();
                clipboard.setText(msg);
                Toast.makeText(getApplicationContext(),
                        "Message copied to clipboard", Toast.LENGTH_SHORT)
                        .show();
            }

        }
    };


    public class getDetailTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // This runs on the worker thread. View updates wait for onPostExecute, which runs on
            // the UI thread.
            getDetailFromDatabase();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Hides the progress bar and reveals the scroll view only once the row has been read.
            prgLoading.setVisibility(View.GONE);
            sclDetail.setVisibility(View.VISIBLE);
            showDetail();
            dbhelper.close();
        }
    }

    /**
     *
     * GetdetailfromDatabase
     *
     * Method send id to database and get result from Database
     */

    public synchronized void getDetailFromDatabase() {
        // Reads the row by position: index 0 is the title and index 1 is the text. The method is
        // synchronized on the activity, so the background load and a button reload cannot
        // interleave their writes to the two fields.
        ArrayList<Object> row = dbhelper.getDetail(id);
        title = row.get(0).toString();
        text = row.get(1).toString();
    }

    /**
     * Show Title and Comment Mainactivity
     *
     */
    public void showDetail() {

        txtRecipeName.setText(title);
        // The stored text is parsed as HTML, so markup in it is rendered rather than shown raw.
        txt.setText(Html.fromHtml(text));
        // The font is loaded from assets on every call, so each navigation step creates a new
        // Typeface.
        Typeface myfont = Typeface.createFromAsset(getAssets(), "manteka.ttf");
        txtTitleApp.setTypeface(myfont);
        txtRecipeName.setTypeface(myfont);
        txt.setTypeface(myfont);

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     *
     * Request InterstitialAds Request for new interstitial ad
     */

    private void requestNewInterstitial() {
        // Marks the emulator as a test device, so ad requests made from it get test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .build();

        mInterstitialAd.loadAd(adRequest);
    }

}
