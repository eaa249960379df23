/*
 * Runs a number-guessing game. onCreate picks three different secret digits, wires the keypad, and
 * shuffles all ten digits into a hint order. Digit buttons fill three slots from left to right,
 * and erase empties the last filled slot. Send scores a full guess as strikes, balls and outs,
 * writes it on the next of twelve scoreboard rows, and opens the won or lost screen. Choosing any
 * options-menu item builds a hint dialog for the next hint digit and plays a rewarded video. The
 * listener shows that dialog and advances the hint count only when the reward arrives, and reloads
 * the ad when it closes.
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

public class GameActivity extends AppCompatActivity {
    Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btnsend, btnerase;
    TextView userNum1, userNum2, userNum3, result;
    TextView[] recordNum, recordResult;
    LinearLayout[] scoreboards;
    RewardedVideoAd rva;
    RewardedVideoAd[] rewardedVideoAd = new RewardedVideoAd[10];//광고
    /**
     * The secret digits, all different, indexed by slot position. A guess digit scores a strike
     * only against the same index.
     */
    int[] rnd = new int[3];
    String u1, u2, u3; //유저가 입력한거
    /**
     * Strike, ball and out tallies for the guess being scored, reset to zero after each send.
     * times counts scored guesses and picks the scoreboard row, from 0 to 11.
     */
    int s= 0, b= 0, o= 0, times;
    /**
     * Hint digits in the order they are handed out: all ten digits 0 to 9 in random order, so no
     * hint digit repeats.
     */
    int[] hints = new int[10];
    /**
     * Index of the next hint in hints and rewardedVideoAd. It rises only in onRewarded, so values
     * 0 to 9 allow a hint and 10 ends them.
     */
    int hintUsedTimes = 0;
    /**
     * Hint dialog built in onOptionsItemSelected and shown later by the ad listener, once the
     * reward arrives.
     */
    AlertDialog dialog;
    String[] loadings;

    /**
     * Requests an ad into rva using the ad unit id from resources. It is called once at startup
     * and again each time the ad closes, so the next hint has an ad to play.
     */
    private void loadRewardedVideoAd() {
        rva.loadAd(getResources().getString(R.string.google_rewarded_ad_id), new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        rva = MobileAds.getRewardedVideoAdInstance(this); //광고 리스너 등록
        rva.setRewardedVideoAdListener(new BaseBallRewardedVideoListener());
        // Every hint plays the one listened-to ad, loaded again after each showing.
        Arrays.fill(rewardedVideoAd, rva);
        loadRewardedVideoAd();

        Random rnd1 = new Random();
        int i, j;

        // Rejection sampling: on a repeat, i-- makes the loop draw that position again, so the
        // three digits always differ. For draws 4, 4, 9, 2 the second 4 is redrawn, giving [4, 9,
        // 2].
        for(i=0;i < rnd.length;i++){
            rnd[i] = rnd1.nextInt(10);
            for(j=0;j<i;j++){
                if(rnd[i] == rnd[j]){
                    i--;
                    break;
                }
            }
        }

        Log.i("MyTag", "결과 : "+ Arrays.toString(rnd));
        times =0;

        result = (TextView) findViewById(R.id.result);//s,b,o값 보여줄 화면

        //버튼 초기화부분
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);
        btn4 = (Button) findViewById(R.id.btn4);
        btn5 = (Button) findViewById(R.id.btn5);
        btn6 = (Button) findViewById(R.id.btn6);
        btn7 = (Button) findViewById(R.id.btn7);
        btn8 = (Button) findViewById(R.id.btn8);
        btn9 = (Button) findViewById(R.id.btn9);
        btn0 = (Button) findViewById(R.id.btn0);
        btnsend = (Button) findViewById(R.id.btnsend);
        btnerase = (Button) findViewById(R.id.btnerase);
        userNum1 = (TextView) findViewById(R.id.userNum1);
        userNum2 = (TextView) findViewById(R.id.userNum2);
        userNum3 = (TextView) findViewById(R.id.userNum3);
        recordNum = new TextView[12];
        recordResult = new TextView[12];
        scoreboards = new LinearLayout[12];
        for(i=0;i < scoreboards.length;i++){
            // Finds each row by adding i to the first id, which relies on the scoreboard,
            // select_time and result_time ids each running consecutively for twelve entries.
            scoreboards[i] = (LinearLayout) findViewById(R.id.scoreboard1 + i);
            recordNum[i] = (TextView) findViewById(R.id.select_time1 + i);
            recordResult[i] = (TextView) findViewById(R.id.result_time1 + i);
        }

        btn1.setOnClickListener(new NumBtnClickListener());
        btn2.setOnClickListener(new NumBtnClickListener());
        btn3.setOnClickListener(new NumBtnClickListener());
        btn4.setOnClickListener(new NumBtnClickListener());
        btn5.setOnClickListener(new NumBtnClickListener());
        btn6.setOnClickListener(new NumBtnClickListener());
        btn7.setOnClickListener(new NumBtnClickListener());
        btn8.setOnClickListener(new NumBtnClickListener());
        btn9.setOnClickListener(new NumBtnClickListener());
        btn0.setOnClickListener(new NumBtnClickListener());

        btnerase.setOnClickListener(new View.OnClickListener() {//지우기 버튼 눌렀을 때
            @Override
            public void onClick(View v) {
                // Clears the rightmost filled slot. A slot counts as empty when it holds a single
                // space, the same marker the send and digit handlers test.
                if(!userNum3.getText().toString().equals(" ")){
                    userNum3.setText(" ");
                }else if(!userNum2.getText().toString().equals(" ")){
                    userNum2.setText(" ");
                }else {
                    userNum1.setText(" ");
                }
            }
        });

        btnsend.setOnClickListener(new View.OnClickListener() {//엔터 버튼 눌렀을 때
            @Override
            public void onClick(View v) {

                u1 = userNum1.getText().toString();
                u2 = userNum2.getText().toString();
                u3 = userNum3.getText().toString();

                Log.i("MyTag", "유저 1번 : "+ u1);
                Log.i("MyTag", "유저 2번 : "+ u2);
                Log.i("MyTag", "유저 3번 : "+ u3);

                // A guess is scored only when all three slots hold a digit. Otherwise a toast is
                // shown and nothing else changes.
                if(u1.equals(" ") || u2.equals(" ") || u3.equals(" ")){
                    Toast.makeText(getApplicationContext(), R.string.msgemptyplace, Toast.LENGTH_SHORT).show();
                }else{

                //S B O 체크부분
                    if(u1.equals(""+ rnd[0])){
                        s++;
                    }else if(u1.equals(""+ rnd[1]) || u1.equals(""+ rnd[2])){
                        b++;
                    }else{
                        o++;
                    }
                    Log.i("MyTag", "S:"+ s +" B:"+ b +" O:"+ o);

                    if(u2.equals(""+ rnd[1])){
                        s++;
                    }else if(u2.equals(""+ rnd[0]) || u2.equals(""+ rnd[2])){
                        b++;
                    }else{
                        o++;
                    }
                    Log.i("MyTag", "S:"+ s +" B:"+ b +" O:"+ o);

                    if(u3.equals(""+ rnd[2])){
                        s++;
                    }else if(u3.equals(""+ rnd[1])|| u3.equals(""+ rnd[0])){
                        b++;
                    }else{
                        o++;
                    }

                    result.setText(s +"S       "+ b +"B       "+ o +"O");//textview입력하는부분

                    userNum1.setText(" ");//1번 유저번호 초기화
                    userNum2.setText(" ");//2번 유저번호 초기화
                    userNum3.setText(" ");//3번 유저번호 초기화

                    Log.i("MyTag", "S:"+ s +" B:"+ b +" O:"+ o);

                    // Writes the guess and its tally into row times and reveals that row before
                    // times is advanced, so rows fill top to bottom.
                    recordNum[times].setText(u1 +"   "+ u2 +"   "+ u3);
                    recordResult[times].setText("S"+ s +"  B"+ b +"  O"+ o);
                    scoreboards[times].setVisibility(View.VISIBLE);
                    times++;

                    // s reaches 3 only when every position matches. The result stays on screen for
                    // half a second before the won screen opens.
                    if(s == 3) {//승리조건
                        result.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(GameActivity.this, WonActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 500);
                    }

                    // A twelfth scored guess that did not win leads to the lost screen.
                    else if(times == 12){
                        Intent intent = new Intent(GameActivity.this, LostActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // The tallies must be cleared here, because each digit check only adds to
                    // them. Without this, the next guess would start from this guess's counts.
                    s = 0;//초기화
                    b = 0;//초기화
                    o = 0;//초기화
                }
            }
        });

        Random r = new Random();
        // Same redraw-on-repeat loop as for the secret. With ten draws from ten values, it ends
        // only once every digit 0 to 9 has been placed exactly once.
        for(i=0;i < hints.length;i++){
            hints[i] = r.nextInt(10);
            for(j=0;j<i;j++){
                if(hints[i] == hints[j]){
                    i--;
                    break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void hintSet(){
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens a hint while hintUsedTimes is 0 to 9. From 10 on, only a centered
        // toast appears.
        if(hintUsedTimes<=9){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.hint_dialog, null);

            builder.setView(view);
            builder.setPositiveButton(R.string.closemsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            TextView hint4 = (TextView)view.findViewById(R.id.hint04);
            hint4.setVisibility(View.GONE);

            // The hint digit goes into one of the three dialog slots at random, hint01 plus 0 to
            // 2, again relying on consecutive ids. The fourth slot is hidden.
            int rndPlace = new Random().nextInt(3);
            Log.i("MyTag", "rndPlace : "+ rndPlace);
            TextView rndtv = (TextView) view.findViewById(R.id.hint01 + rndPlace);
            TextView hintResult = (TextView) view.findViewById(R.id.hint_result);
            rndtv.setText(hints[hintUsedTimes]+"");
            hintResult.setText("");
            // Judges the hint digit as if it were guessed at rndPlace. The secret digits are
            // distinct, so at most one index matches: STRIKE when that index is rndPlace, BALL
            // otherwise. No match leaves the text empty, which becomes OUT below. For example,
            // secret [3, 7, 1] with hint 7 at place 0 gives BALL.
            for(int i =0; i<3; i++){
                if(rnd[i] == hints[hintUsedTimes]){
                    if(rndPlace == i){
                        hintResult.setText("STRIKE!");
                        break;
                    }else {
                        hintResult.setText("BALL!");
                    }
                }
            }

            if(hintResult.getText().toString().equals("")){
                hintResult.setText("OUT!");
            }

            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is shown only from onRewarded. If no ad is loaded, hintUsedTimes stays
            // the same, so the next try offers the same digit, possibly in a different place.
            if(rewardedVideoAd[hintUsedTimes].isLoaded()){
                rewardedVideoAd[hintUsedTimes].show();
            }else {
                Toast.makeText(this, R.string.gamemenu_notloaded, Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast t = Toast.makeText(this, R.string.gamemenu_nomorehint, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            t.show();
        }

        return true;
    }

    /**
     * Fills the first empty slot with the pressed button's label. It ignores presses once the
     * third slot is full and refuses a digit already in an earlier slot, so a guess never repeats
     * a digit.
     */
    class NumBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(userNum3.getText().toString().equals(" ")){
                Button btn = (Button) v;

                if(userNum1.getText().toString().equals(" ")){
                    userNum1.setText(btn.getText());
                }else if(userNum2.getText().toString().equals(" ")){
                    if(!userNum1.getText().toString().equals(btn.getText().toString())){
                        userNum2.setText(btn.getText());
                    }
                }else if(!userNum1.getText().toString().equals(btn.getText().toString()) && !userNum2.getText().toString().equals(btn.getText().toString())){
                    userNum3.setText(btn.getText());
                }
            }
        }
    }

    /**
     * Only two callbacks act: closing reloads the ad for the next hint, and a reward reveals the
     * pending dialog. If loading fails, isLoaded stays false and hints show the not-loaded toast.
     */
    class BaseBallRewardedVideoListener implements RewardedVideoAdListener{

        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Reloads after every close, whether or not the reward was earned, so the ad is ready
            // for the next hint.
            loadRewardedVideoAd();
        }

        @Override
        public void onRewarded(RewardItem item) {
            // The hint is shown, and the next one takes the next digit in hints.
            dialog.show();
            hintUsedTimes++;
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {

        }

    }
}
