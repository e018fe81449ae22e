/*
 * Starts the Android side of the game. onCreate takes a full wake lock, loads an interstitial ad
 * and a smart banner ad, builds the libGDX view for JalneTorGame and stacks the banner above it in
 * a vertical LinearLayout. It puts an anonymous Share into the static JalneTorGame.share, which is
 * how game code reaches Android: its shareActivity sends the picture through an ACTION_SEND
 * chooser, releases the wake lock and exits the app. The lock is held while the activity is
 * resumed and dropped on pause.
 */
package com.jalnetor.BabyBird;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.LinearLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Hosts the game view under a banner ad and supplies JalneTorGame.share, which the game calls to
 * share a picture and then close the app.
 */
public class AndroidLauncher extends AndroidApplication implements JalneTorGame.Share {
    protected View gameView;
    protected InterstitialAd fullPage;
    public AdView adview;
    public int gameViewHeight;
    public int gameViewWidth;
    /**
     * Filled at the end of the callback setup in onCreate, when the anonymous Share's
     * setMyGameCallback stores this activity here.
     */
    public static JalneTorGame.Share share;
    /**
     * Created in onCreate. onPostResume and onPause check isHeld before acquiring or releasing, so
     * the calls stay paired when the lifecycle repeats.
     */
    public PowerManager.WakeLock wl;

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onCreate has already acquired the lock before the first resume. Android wake locks are
        // reference-counted by default, so without this check a second acquire would need two
        // releases.
        if (!wl.isHeld())
            wl.acquire();
    }

    @Override
    protected void onPause() {
        // The lock is let go whenever the activity leaves the screen, and taken again on resume.
        if (wl.isHeld())
            wl.release();
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on while the activity is in front. The lock is released in onPause and
        // in the share callback, right before the app exits.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "bones");
        wl.acquire();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        fullPage = new InterstitialAd(AndroidLauncher.this);
        fullPage.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adrequest = new AdRequest.Builder().build();
        fullPage.loadAd(adrequest);
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY");
        AdRequest.Builder ad = new AdRequest.Builder();
        adview.loadAd(ad.build());
        JalneTorGame jalneTorGame = new JalneTorGame();
        // The callback is in the static field before initializeForView runs below, so the game can
        // find it from its first frame.
        JalneTorGame.share = new JalneTorGame.Share() {
            @Override
            public void shareActivity(String path) {
                // The path is resolved as SharePage wrote it, in Gdx.files.external.
                File pictureFile = Gdx.files.external(path).file();
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                String titles = "BabyBird";
                String descriptions = "\nhttps://play.google.com/store/apps/details?id=com.jalnetor.BabyBird&hl=en";
                shareintent.setType("image/*");
                shareintent.putExtra(Intent.EXTRA_TEXT, titles + descriptions);
                shareintent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pictureFile));
                startActivity(Intent.createChooser(shareintent, "BabyBird Challenge"));
                // The lock is dropped here because the app exits next; onPause will then see
                // isHeld false and skip its own release.
                wl.release();
                Gdx.app.exit();
            }

            @Override
            public void setMyGameCallback(JalneTorGame.Share share) {
                AndroidLauncher.share = share;
            }
        };
        // Hands this activity to the anonymous callback, which stores it in AndroidLauncher.share.
        JalneTorGame.share.setMyGameCallback(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        gameView = initializeForView(jalneTorGame,config);
        layout.addView(adview);
        layout.addView(gameView);
        gameViewHeight = gameView.getHeight();
        gameViewWidth = gameView.getWidth();
        setContentView(layout);
    }

    /**
     * The activity's own Share methods do nothing; the working share logic is the anonymous object
     * built in onCreate.
     */
    @Override
    public void setMyGameCallback(JalneTorGame.Share share) {

    }

    @Override
    public void onBackPressed() {
        // Shows the interstitial loaded in onCreate, then lets the default back handling run.
        fullPage.show();
        super.onBackPressed();
    }

    @Override
    public void shareActivity(String path) {
    }


}
