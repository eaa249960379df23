/*
 * Shows a banner ad and offers three difficulty handlers, each of which starts a different game
 * activity. The handlers take a View, the signature Android needs for click handlers wired from
 * layout XML.
 */
package com.lorrotec.baseballgame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LevelSelectionActivity extends AppCompatActivity {
    public static final int MAXNUMBER = 5;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_selection);

        adView = (AdView)findViewById(R.id.adview);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Banner Ads
        adView.loadAd(adRequest);
    }

    /**
     * No handler calls finish(), so the chosen game opens on top of this screen and back returns
     * here.
     */
    public void clickEasy(View v){
        Intent intent = new Intent(this, ThreeBallsActivity.class);
        startActivity(intent);
    }

    public void clickNormal(View v){
        Intent intent = new Intent(this, FourBallsActivity.class);
        startActivity(intent);
    }

    public void clickHard(View v){
        Intent intent = new Intent(this, FiveBallsActivity.class);
        startActivity(intent);
    }
}
