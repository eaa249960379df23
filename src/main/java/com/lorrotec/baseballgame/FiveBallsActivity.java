/*
 * Runs a five-digit strike/ball guessing game. onCreate draws five distinct secret digits into rnd
 * and ten distinct hint digits into hints, wires the digit, erase and send buttons, and binds
 * twelve scoreboard rows. Digit buttons fill the slot TextViews; send scores the guess against
 * rnd, records it in row times, and opens WonActivity on five strikes or LostActivity on the
 * twelfth try. Hints go through a rewarded video: the menu shows the ad, the listener builds the
 * hint dialog when the ad opens, and onRewarded shows it and advances hintUsedTimes.
 */
package com.lorrotec.baseballgame;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Arrays;
import java.util.Random;

/**
 * Five-digit guessing game, played as the three- and four-digit ones: twelve tries to find five
 * distinct secret digits, and up to ten hints, each after a rewarded video.
 */
public class FiveBallsActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance leaves a newer one's reference in place;
     * Native_ShowRewardedVideoAd reads it.
     */
    public static FiveBallsActivity fiveBallsActivity;

    final int BALLNUMBER = 5;

    TextView[] userNum= new TextView[BALLNUMBER];
    /**
     * Secret digits by position: rnd[2] is matched against the third slot for a strike.
     */
    int[] rnd = new int[BALLNUMBER];
    Button btnSend, btnErase;
    Button[] btns;
    TextView result;

    /**
     * One row per try; times counts tries already made and so is the row the next guess fills.
     */
    LinearLayout[] scoreboards = new LinearLayout[12];
    TextView[] recordNum = new TextView[12], recordResult = new TextView[12];

    int times;

    /**
     * Ten distinct digits; hintUsedTimes indexes the one the next hint reveals.
     */
    int[] hints = new int[10];
    int hintUsedTimes = 0;
    /**
     * Built in onRewardedVideoAdOpened, shown and set back to null in onRewarded.
     */
    AlertDialog dialog;
    private RewardedVideoAd mVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_balls);
        fiveBallsActivity = this;

        // Initialization comes before initRewardedVideoAd, which fetches the rewarded ad instance
        // and starts the first load.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.goggle_admob_app_id));
        initRewardedVideoAd();

        drawDistinctDigits(rnd);
        Log.i("MyTag", "결과 : " + Arrays.toString(rnd));

        times = 0;
        result = (TextView)findViewById(R.id.result);

        btns = new Button[10];
        for(int i=0; i<btns.length; i++) {
            // Relies on the ten button ids being consecutive from R.id.btn1; the same holds for
            // pnum1, scoreboard1, select_time1, result_time1 and info1 below. The digit entered
            // comes from the button's text, not from i.
            btns[i] = (Button)findViewById(R.id.btn1 + i);
            btns[i].setOnClickListener(new NumBtnClickListener());
        }

        btnSend = (Button)findViewById(R.id.btnsend);
        btnErase = (Button)findViewById(R.id.btnerase);

        for (int i=0; i < userNum.length; i++)
            userNum[i] = (TextView)findViewById(R.id.pnum1 + i);
        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single space marks an empty slot. Erase clears only the rightmost filled slot.
                for(int i=userNum.length-1; i > -1; i--) {
                    if(!userNum[i].getText().toString().equals(" ")) {
                        userNum[i].setText(" ");
                        break;
                    }
                }
            }
        });

        for(int i=0; i<scoreboards.length; i++) {
            scoreboards[i] = (LinearLayout)findViewById(R.id.scoreboard1 + i);
            recordNum[i] = (TextView)findViewById(R.id.select_time1 + i);
            recordResult[i] = (TextView)findViewById(R.id.result_time1 + i);
        }
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userPick is a field declared further down and is overwritten on every send.
                for (int i=0; i < userPick.length; i++)
                    userPick[i] = userNum[i].getText().toString();

                // A guess is scored only when all five slots are filled.
                for(int i=0; i < userPick.length; i++) {
                   if (userPick[i].equals(" ")) {
                       Toast.makeText(getApplicationContext(), R.string.msgemptyplace, Toast.LENGTH_SHORT).show();
                       return;
                   }
                }

                Log.i("MyTag","유저 : " + Arrays.toString(userPick));
                // The same position counts as a strike, any other position as a ball.
                for(int i=0; i<userPick.length; i++) {
                    for(int j=0; j<userPick.length; j++) {
                        // Compares the slot's text with the secret digit as a string. With rnd
                        // {3,7,0,5,1} and guess 7 3 0 9 8: 7 and 3 match other positions (two
                        // balls), 0 matches its own position (one strike), 9 and 8 match nothing,
                        // giving S1 B2 O2. The break stops after the first match; rnd's digits are
                        // distinct, so at most one exists.
                        if(userPick[i].equals(rnd[j]+"")) {
                            if(i == j)
                                strikeCount++;
                            else
                                ballCount++;
                            break;
                        }
                    }
                }

                // Outs are the guessed digits found nowhere in rnd.
                outCount = BALLNUMBER - ballCount - strikeCount;

                result.setText("S" + strikeCount + "       B" + ballCount + "       O" + outCount);

                for(int j=0; j< userNum.length; j++)
                    userNum[j].setText(" ");

                Log.i("MyTag","S:"+strikeCount+" B:"+ballCount+" O:"+outCount);

                String input = userPick[0];
                for(int j=1; j<userPick.length; j++)
                    input += "  " + userPick[j];
                // Digits are joined with two spaces and written to row times before times
                // advances.
                recordNum[times].setText(input);
                recordResult[times].setText("S" + strikeCount + "  B" + ballCount + "  O" + outCount);
                scoreboards[times].setVisibility(View.VISIBLE);

                times++;

                if(strikeCount == BALLNUMBER) {
                    // The win screen opens after 500 ms, so the final result text is on screen
                    // until then.
                    result.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(FiveBallsActivity.this, WonActivity.class));
                            finish();
                        }
                    }, 500);
                }
                else if(times == 12) {
                    startActivity(new Intent(FiveBallsActivity.this, LostActivity.class));
                    finish();
                }

                // The counters are fields that the loop adds to, so they must be zeroed before the
                // next guess.
                strikeCount = 0;
                ballCount = 0;
                outCount = 0;
            }
        });

        // Ten distinct digits: each hint shows a different one.
        drawDistinctDigits(hints);
    }

    /** Fills digits with distinct random digits: on a repeat, i-- draws the same slot again. */
    private static void drawDistinctDigits(int[] digits) {
        // With a ten-element array every digit 0 to 9 ends up used once, in random order. Because
        // a repeat redraws the same slot, an array longer than ten would never finish.
        Random r = new Random();
        for(int i=0; i < digits.length; i++) {
            digits[i] = r.nextInt(10);
            for (int j = 0; j < i; j++)
                if (digits[i] == digits[j]) {
                    i--;
                    break;
                }
        }
    }

    @Override
    protected void onResume() {
        // The ad instance is resumed, paused and destroyed along with the activity.
        mVideoAd.resume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mVideoAd.pause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mVideoAd.destroy(this);
        // Another instance may already have replaced the static reference; only this instance's
        // own reference is cleared.
        if(fiveBallsActivity == this)
            fiveBallsActivity = null;
        super.onDestroy();
    }

    String[] userPick = new String[BALLNUMBER];
    int strikeCount = 0, ballCount = 0, outCount = 0;

    /**
     * Fills the first empty slot, unless the digit already stands before it.
     */
    class NumBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Button btn = (Button)view;
            for(int i=0; i<userNum.length; i++) {
                // Stops if the digit already fills an earlier slot, so a guess holds distinct
                // digits. Filled slots stay contiguous from the left because erase clears the
                // rightmost one. With slots 4 2 _ _ _, pressing 2 does nothing, while pressing 6
                // fills the third slot.
                if(userNum[i].getText().toString().equals(btn.getText().toString()))
                    break;
                if(userNum[i].getText().toString().equals(" ")) {
                    userNum[i].setText(btn.getText());
                    break;
                }
            }
        }
    }

    public void initRewardedVideoAd() {
        mVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() { }

            @Override
            public void onRewardedVideoAdOpened() {
                // The hint dialog is prepared when the ad opens but shown only in onRewarded.
                AlertDialog.Builder alert = new AlertDialog.Builder(FiveBallsActivity.this);
                View view = getLayoutInflater().inflate(R.layout.hint_dialog, null);
                alert.setView(view);
                alert.setPositiveButton(R.string.closemsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // All five position markers are shown; one of them then gets the hint digit.
                for(int i=0; i<BALLNUMBER; i++)
                    view.findViewById(R.id.info1 + i).setVisibility(View.VISIBLE);

                // The hint places hints[hintUsedTimes] at a random position 0 to 4. With rnd
                // {3,7,0,5,1}, digit 0 at position 2 gives STRIKE, at position 4 gives BALL, and
                // digit 8 gives OUT.
                int rndPlace = new Random().nextInt(BALLNUMBER);
                Log.i("MyTag","rndPlace : " + rndPlace);
                TextView rndtv = (TextView)view.findViewById(R.id.info1 + rndPlace);
                TextView hintResult = (TextView)view.findViewById(R.id.hint_result);

                rndtv.setText(hints[hintUsedTimes] + "");
                hintResult.setText("");
                // The text stays empty unless a secret digit equals the hint digit, and the check
                // that follows turns an empty text into OUT.
                for(int i=0; i<BALLNUMBER; i++)
                    if(rnd[i] == hints[hintUsedTimes]) {
                        if(rndPlace == i) {
                            hintResult.setText("STRIKE!");
                            break;
                        }
                        else
                            hintResult.setText("BALL!");
                    }
                if(hintResult.getText().toString().equals(""))
                    hintResult.setText("OUT!");

                dialog = alert.create();
                dialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void onRewardedVideoStarted() { }

            @Override
            public void onRewardedVideoAdClosed() {
                // Loads the next video after this one closes, so a later hint request finds an ad
                // ready.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Shows the dialog prepared in onRewardedVideoAdOpened, then moves to the next
                // hint digit, so each hint reveals a different one.
                dialog.show();
                hintUsedTimes++;
                dialog = null;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() { }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) { }
        });
        loadRewardedVideoAd();
    }

    public void loadRewardedVideoAd() {
        // Requests a video for the configured rewarded ad unit; listener callbacks report the
        // outcome.
        mVideoAd.loadAd(getResources().getString(R.string.google_rewarded_ad_id), new AdRequest.Builder().build());
    }

    public void showRewardedVideoAd() {
        // When no video has loaded yet, the request does nothing.
        if(mVideoAd.isLoaded())
            mVideoAd.show();
    }

    /**
     * Static entry point that forwards to the live instance when one exists.
     */
    public static void Native_ShowRewardedVideoAd() {
        if(fiveBallsActivity != null)
            fiveBallsActivity.showRewardedVideoAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ten hints are allowed, matching the length of hints.
        if(hintUsedTimes > 9) {
            Toast t = Toast.makeText(this, R.string.gamemenu_nomorehint, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
        else
            showRewardedVideoAd();
        // Returns true whichever item was chosen, so every item in menu_game goes through the hint
        // path above.
        return true;
    }
}
