/*
 * Runs a game in which the player guesses three distinct secret digits. A right digit in the right
 * place is a strike, a right digit in another place is a ball, and any other digit is an out.
 * onCreate draws the secret and a shuffled list of hint digits, wires the digit, erase and send
 * buttons, and binds twelve scoreboard rows. Each send scores the guess, fills the next row, and
 * moves to WonActivity on three strikes or to LostActivity after twelve guesses. For a hint, the
 * options menu shows a rewarded video ad; its opened callback builds a dialog and its reward
 * callback shows it, and these callbacks share the dialog and hintUsedTimes fields.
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

public class ThreeBallsActivity extends AppCompatActivity {

    public static ThreeBallsActivity threeBallsActivity;

    final int BALLNUMBER = 3;

    TextView[] userNum= new TextView[BALLNUMBER];
    /**
     * Secret digits, each 0 to 9 and all distinct; guesses are compared with them as strings by
     * appending "".
     */
    int[] rnd = new int[BALLNUMBER];
    Button btnSend, btnErase;
    Button[] btns;
    TextView result;

    /**
     * One row per allowed guess, and twelve is also the guess limit checked in the send handler.
     */
    LinearLayout[] scoreboards = new LinearLayout[12];
    TextView[] recordNum = new TextView[12], recordResult = new TextView[12];

    /**
     * Count of guesses scored so far, which is also the index of the next scoreboard row to fill.
     */
    int times;

    /**
     * Ten hint digits; hintUsedTimes indexes the next unused one.
     */
    int[] hints = new int[10];
    int hintUsedTimes = 0;
    AlertDialog dialog;
    private RewardedVideoAd mVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_balls);
        // The static entry point Native_ShowRewardedVideoAd reaches the game through this field,
        // so it refers to the most recently created instance until that one is destroyed.
        threeBallsActivity = this;

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.goggle_admob_app_id));
        initRewardedVideoAd();

        Random r = new Random();
        // Redraws a slot on a clash: when rnd[i] equals an earlier digit, i-- undoes the loop's
        // i++. For example, draws of 4 then 4 leave rnd[1] to be drawn again.
        for(int i=0; i < rnd.length; i++) {
            rnd[i] = r.nextInt(10);
            for (int j = 0; j < i; j++)
                if (rnd[i] == rnd[j]) {
                    i--;
                    break;
                }
        }
        Log.i("MyTag", "결과 : " + Arrays.toString(rnd));

        times = 0;
        result = (TextView)findViewById(R.id.result);

        btns = new Button[10];
        for(int i=0; i<btns.length; i++) {
            // Each button is reached by adding the index to the first id, so the ids must be
            // consecutive resource values; the pnum, scoreboard, select_time and result_time
            // lookups below rely on the same rule.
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
                // Scans from the right and blanks only the last filled slot, so one press removes
                // the most recent digit; a single space marks an empty slot throughout the class.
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
                for (int i=0; i < userPick.length; i++)
                    userPick[i] = userNum[i].getText().toString();

                // Refuses the guess with a toast if any slot still holds the blank marker, before
                // anything is counted or recorded.
                for(int i=0; i < userPick.length; i++) {
                   if (userPick[i].equals(" ")) {
                       Toast.makeText(getApplicationContext(), R.string.msgemptyplace, Toast.LENGTH_SHORT).show();
                       return;
                   }
                }

                Log.i("MyTag","유저 : " + Arrays.toString(userPick));
                // Because the secret digits are distinct, at most one j matches each guessed
                // digit, and break ends the search. With secret 3 7 1 and guess 7 3 1, the 7 and
                // the 3 are balls and the 1 is a strike, giving S1 B2 O0.
                for(int i=0; i<userPick.length; i++) {
                    for(int j=0; j<userPick.length; j++) {
                        if(userPick[i].equals(rnd[j]+"")) {
                            if(i == j) {
                                strikeCount++;
                                Log.i("MyTag","STRIKE! : " + i + "번 자리");
                            }
                            else {
                                ballCount++;
                                Log.i("MyTag","BALL! : 원래 숫자 [" + rnd[j] + "]의 자리는 " + j + "인데 " + i + "로 예상함");
                            }
                            break;
                        }
                    }
                }

                outCount = BALLNUMBER - ballCount - strikeCount;

                result.setText("S" + strikeCount + "       B" + ballCount + "       O" + outCount);

                for(int j=0; j< userNum.length; j++)
                    userNum[j].setText(" ");

                Log.i("MyTag","S:"+strikeCount+" B:"+ballCount+" O:"+outCount);

                // Joins the digits with two spaces for the history row; row `times` is then filled
                // and made visible.
                String input = userPick[0];
                for(int j=1; j<userPick.length; j++)
                    input += "  " + userPick[j];
                recordNum[times].setText(input);
                recordResult[times].setText("S" + strikeCount + "  B" + ballCount + "  O" + outCount);
                scoreboards[times].setVisibility(View.VISIBLE);

                times++;

                // The win check comes first, so a correct twelfth guess still leads to
                // WonActivity, half a second later so that the result stays on screen.
                if(strikeCount == BALLNUMBER) {
                    result.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(ThreeBallsActivity.this, WonActivity.class));
                            finish();
                        }
                    }, 500);
                }
                else if(times == 12) {
                    startActivity(new Intent(ThreeBallsActivity.this, LostActivity.class));
                    finish();
                }

                // The counters are fields, so they are reset here; otherwise the next guess would
                // add to this guess's totals.
                strikeCount = 0;
                ballCount = 0;
                outCount = 0;
            }
        });

        Random ran = new Random();
        // Uses the same redraw-on-clash loop as the secret. Ten distinct values drawn from ten
        // possible digits means every digit 0 to 9 appears exactly once, in random order.
        for(int i=0; i<hints.length; i++) {
            hints[i]  = ran.nextInt(10);
            for(int j=0; j<i; j++)
                if(hints[i] == hints[j]) {
                    i--;
                    break;
                }
        }
    }

    @Override
    protected void onResume() {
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
        // Clears the static reference only while it still points here, so a newer instance that
        // set it in its own onCreate keeps it.
        if(threeBallsActivity == this)
            threeBallsActivity = null;
        super.onDestroy();
    }

    /**
     * Guess buffer and running counts for the send handler, filled and reset on each send.
     */
    String[] userPick = new String[BALLNUMBER];
    int strikeCount = 0, ballCount = 0, outCount = 0;

    class NumBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Button btn = (Button)view;
            // Puts the pressed digit in the leftmost empty slot. Slots fill from the left and are
            // erased from the right, so the filled slots are always a prefix; stopping at an
            // earlier equal slot therefore keeps any digit from being entered twice.
            for(int i=0; i<userNum.length; i++) {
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
                // The hint dialog is built here but not shown. onRewarded shows it, so that
                // callback depends on this one having run first for the same ad.
                AlertDialog.Builder alert = new AlertDialog.Builder(ThreeBallsActivity.this);
                View view = getLayoutInflater().inflate(R.layout.hint_dialog, null);
                alert.setView(view);
                alert.setPositiveButton(R.string.closemsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // Shows only the first BALLNUMBER position views of the shared hint layout and
                // hides the rest.
                for(int i=0; i<LevelSelectionActivity.MAXNUMBER; i++) {
                    if(i < BALLNUMBER)
                        view.findViewById(R.id.info1 + i).setVisibility(View.VISIBLE);
                    else
                        view.findViewById(R.id.info1 + i).setVisibility(View.GONE);
                }

                Random random = new Random();
                // Puts the next unused hint digit at a random secret position. It reads STRIKE if
                // the secret has that digit at that position, BALL if the digit is elsewhere in
                // the secret, and OUT if hintResult is still empty after the loop. For example,
                // secret 3 7 1 with hint 7 at position 0 gives BALL.
                int rndPlace = random.nextInt(BALLNUMBER);
                Log.i("MyTag","rndPlace : " + rndPlace);
                TextView rndtv = (TextView)view.findViewById(R.id.info1 + rndPlace);
                TextView hintResult = (TextView)view.findViewById(R.id.hint_result);

                rndtv.setText(hints[hintUsedTimes] + "");
                hintResult.setText("");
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
                // Loads the next ad as soon as one closes, so a later hint request can find one
                // ready.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Shows the prepared dialog and uses up the hint digit by advancing hintUsedTimes.
                // It then drops the reference, so the next ad builds a fresh dialog.
                dialog.show();
                hintUsedTimes++;
                dialog = null;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() { }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) { }
        });
        // Starts the first load only after the listener is set, so callbacks from this load reach
        // it.
        loadRewardedVideoAd();
    }

    public void loadRewardedVideoAd() {
        mVideoAd.loadAd(getResources().getString(R.string.google_rewarded_ad_id), new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        Log.i("MyTag", "광고가 로드되었습니다.");
    }

    public void showRewardedVideoAd() {
        // If no ad has loaded yet, only a log line is written and no hint is given, so the player
        // has to ask again.
        if(mVideoAd.isLoaded()) {
            Log.i("MyTag", "광고가 로드 된상태로 상영을 시작합니다.");
            mVideoAd.show();
        } else {
            Log.i("MyTag", "상영 실패하였습니다.");
        }
    }

    /**
     * Reaches the live instance through threeBallsActivity and does nothing when it is null.
     */
    public static void Native_ShowRewardedVideoAd() {
        if(threeBallsActivity != null)
            threeBallsActivity.showRewardedVideoAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void hintSet() { }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.i("MyTag", "힌트가 눌렸습니다.");
        // A value above 9 means all ten hint digits are used, so a toast replaces the ad; this
        // keeps hints[hintUsedTimes] inside the array when the next dialog is built.
        if(hintUsedTimes > 9) {
            Toast t = Toast.makeText(this, R.string.gamemenu_nomorehint, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
        else
            showRewardedVideoAd();
        return true;
    }
}
