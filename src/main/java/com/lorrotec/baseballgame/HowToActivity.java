/*
 * Shows a banner ad and a four-page how-to guide whose arrow buttons step through pages pg1 to
 * pg4. The field page tracks the visible page. Each arrow hides the current page, shows its
 * neighbour and rewrites the label as the page number over 4. Right on the last page closes the
 * screen, and left on the first page does nothing.
 */
package com.lorrotec.baseballgame;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HowToActivity extends AppCompatActivity {
    AdView adView;
    Button arrowleft, arrowright;
    int page;
    TextView pagenum;
    LinearLayout pg1, pg2, pg3, pg4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to);

        adView = (AdView)findViewById(R.id.adview);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Banner Ads
        adView.loadAd(adRequest);

        arrowleft = (Button)findViewById(R.id.arrowleft);
        arrowright = (Button)findViewById(R.id.arrowright);
        pagenum = (TextView)findViewById(R.id.pagenum);

        // Must match the page the layout shows first, since each arrow hides only the page this
        // field names.
        page = 1;

         pg1 = (LinearLayout) findViewById(R.id.pg1);
         pg2 = (LinearLayout) findViewById(R.id.pg2);
         pg3 = (LinearLayout) findViewById(R.id.pg3);
         pg4 = (LinearLayout) findViewById(R.id.pg4);

        arrowright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(page== 1){
                    pg1.setVisibility(View.GONE);
                    pg2.setVisibility(View.VISIBLE);
                    page++;
                }else if(page== 2){
                    pg2.setVisibility(View.GONE);
                    pg3.setVisibility(View.VISIBLE);
                    page++;
                }else if(page== 3){
                    pg3.setVisibility(View.GONE);
                    pg4.setVisibility(View.VISIBLE);
                    page++;
                }else if(page== 4){
                    // page stays 4 here, so the label below is rewritten unchanged while the
                    // screen closes.
                    finish();
                }

                // Example: one right press from page 1 shows pg2 and sets the label to 2 / 4.
                pagenum.setText(page+" / 4");
            }
        });

        arrowleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(page== 1){
                    // Returning early skips the label update, which would read 1 / 4 anyway.
                    return;
                }else if(page== 2){
                    pg2.setVisibility(View.GONE);
                    pg1.setVisibility(View.VISIBLE);
                    page--;
                }else if(page== 3){
                    pg3.setVisibility(View.GONE);
                    pg2.setVisibility(View.VISIBLE);
                    page--;
                }else if(page== 4){
                    pg4.setVisibility(View.GONE);
                    pg3.setVisibility(View.VISIBLE);
                    page--;
                }

                pagenum.setText(page+" / 4");
            }
        });
    }
}
