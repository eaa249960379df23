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

public class FourBallsActivity extends AppCompatActivity {
    final int BALLNUMBER = 4;//4스트라이크가 COMPLETE

    Button[] btns;
    Button btnSend;
    Button btnErase;
    TextView[] userNum = new TextView[BALLNUMBER];
    int[] rnd = new int[BALLNUMBER];
    LinearLayout[] scoreboards = new LinearLayout[12];
    TextView[] recordNum = new TextView[12];
    TextView[] recordResult = new TextView[12];
    TextView result;
    int times;//처음에 0부터 시작
    int[] hints = new int[10];//0~9번까지 인덱스를 가진 일종의 배열(숨겨진 수를 알려주기 위해서)
    int hintUsedTimes = 0;//광고를 시청해 힌트를 사용한 횟수

    AlertDialog dialog;

    String[] userPick = new String[BALLNUMBER];// 여기서 숫자는 나중에 유저가 고른 숫자로 초기화 시킨다.
    int s = 0;
    int b = 0;
    int o = 0;

    public static FourBallsActivity fourBallsActivity;

    private RewardedVideoAd mVideoAd;//광고 보상형 비디오

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_balls);

        fourBallsActivity = this;

        //AdMob(Google(SDK))의 보상형 리워드광고
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.goggle_admob_app_id));//광고 초기화 시키기
        initRewardedVideoAd();//비디오 보상형 광고 설정

        //1. 4개의 숫자를 생성한다
        Random rand = new Random();
        // Redraw until the digit differs from every earlier one, so the four hidden digits are
        // always distinct and each guessed digit can match at most one of them.
        for (int i = 0; i < rnd.length; i++) {
            rnd[i] = rand.nextInt(10);//10미만의 난수를 발생(0~9) 중복도 가능
            for (int j = 0; j < i; j++) {
                if (rnd[i] == rnd[j]) {//입력한 숫자가 이미 중복 인경우
                    i--;//아예 카운팅을 못하게 한다.
                    break;//더 돌필요 없으므로 빠져나온다.
                }
            }
        }
        Log.i("MyTag", "결과 : " + Arrays.toString(rnd));
        times = 0;
        result = (TextView) findViewById(R.id.result);

        //숫자 키패드 생성 (0~9까지)
        btns = new Button[10];
        for (int i = 0; i < btns.length; i++) {
            // This assumes the ids nbt0 to nbt9 are consecutive, so id + i reaches the key for
            // digit i. The same holds for numfir, record1st, re1num1, re1re1 and ihtv below.
            btns[i] = (Button) findViewById(R.id.nbt0 + i);
            btns[i].setOnClickListener(new NumBtnClickListener());
        }

        //2. 송신버튼을 클릭하면, 유저의 입력값을 추출해 낸다.
        btnSend = (Button) findViewById(R.id.btnsend);
        btnErase = (Button) findViewById(R.id.btnerase);
        for (int i = 0; i < userNum.length; i++) {
            userNum[i] = (TextView) findViewById(R.id.numfir + i);
        }

        btnErase.setOnClickListener(new View.OnClickListener() {//마지막 글자 삭제
            @Override
            public void onClick(View v) {
                // A single space marks an empty slot. Slots fill left to right, so the last
                // non-space slot is the most recent digit.
                for (int i = userNum.length - 1; i > -1; --i) {
                    if (!userNum[i].getText().toString().equals(" ")) {
                        userNum[i].setText(" ");
                        break;
                    }
                }
            }
        });

        for (int i = 0; i < scoreboards.length; i++) {
            scoreboards[i] = (LinearLayout) findViewById(R.id.record1st + i);
            recordNum[i] = (TextView) findViewById(R.id.re1num1 + i);
            recordResult[i] = (TextView) findViewById(R.id.re1re1 + i);
        }

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < userPick.length; i++) {
                    userPick[i] = userNum[i].getText().toString();
                }
                // Return before any scoring if a slot is blank, so s, b and o stay at zero and
                // times does not advance.
                for (int i = 0; i < userPick.length; i++) {
                    if (userPick[i].equals(" ")) {//하나라도 입력하지 않은 것이 있는 경우
                        Toast.makeText(getApplicationContext(), R.string.msgemptyplace, Toast.LENGTH_SHORT).show();
                        return;//바로 빠져나간다.
                    }
                }

                Log.i("MyTag", "유저 : " + Arrays.toString(userPick));
                //3. 4개 숫자를 모두 비교해서 S/B/O 값을 구한다.
                //userNum과 userPick은 길이가 같다(무조건 4개이다)
                for (int i = 0; i < userPick.length; i++) {//유저가 입력한 것을 기준으로 모든 난수들과 비교를 전부 해야하기 때문에 이렇게 for문을 구성한다.
                    for (int j = 0; j < userPick.length; j++) {
                        // rnd[j] + "" turns the digit into the same one-character text the keypad
                        // puts in a slot.
                        if (userPick[i].equals(rnd[j] + "")) {//같은 수가 있는 경우에만(문자열이므로 ==로 비교하면 안된다)
                            if (i == j) {//같은 인덱스인 경우
                                ++s;
                                Log.i("MyTag", "STRIKE! : " + i + "번 자리");
                            } else {
                                ++b;
                                Log.i("MyTag", "BALL! : 원래 숫자 [" + rnd[j] + "]의 자리는 " + j + "인데 " + i + "로 예상함");
                            }
                            // Digits are distinct, so once this pick has matched, no other
                            // position can match it.
                            break;
                        }
                    }
                }

                // Picks and hidden digits are both distinct, so s + b is at most 4 and o is never
                // negative. For example, S1 B2 gives O1.
                o = BALLNUMBER - b - s;//당연히 전부 다 안나온 경우만 아웃이지 아닌 경우는 아웃이 나오지 않는다.

                //4. 결과(S/B/O 값)를 적절한 위치에 세팅한다.
                result.setText("S" + s + "       B" + b + "       O" + o);

                //5. 유저가 입력한 값을 초기화
                for (int i = 0; i < userNum.length; i++) {
                    userNum[i].setText(" ");
                }

                Log.i("MyTag", "S:" + s + " B:" + b + " O:" + o);

                //6. 결과값을 적절한 위치에 세팅 (드디어 여기까지 왔네여..)
                String num = userPick[0];
                for (int i = 1; i < userPick.length; i++) {
                    num += "  " + userPick[i];
                }
                // times runs 0 to 11 here, because the game ends when it reaches 12, matching the
                // 12 record rows.
                recordNum[times].setText(num);
                recordResult[times].setText("S" + s + "  B" + b + "  O" + o);
                scoreboards[times].setVisibility(View.VISIBLE);

                //7. 시/도 횟수를 증가시킨다.
                ++times;

                //8. 시/도 횟수가 12회가 되거나 S4를 받으면 승패를 결정한다. (승리 또는 패배)
                if (s == BALLNUMBER) {//이기는 경우
                    // The result stays on screen for half a second before the won screen opens.
                    result.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(FourBallsActivity.this, WonActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 500);
                } else if (times == 12) {
                    Intent intent = new Intent(FourBallsActivity.this, LostActivity.class);
                    startActivity(intent);
                    finish();
                }

                //9. S/B/O 변수를 초기화 한다
                s = 0;
                b = 0;
                o = 0;
            }
        });

        Random rand2 = new Random();
        // The same redraw loop over ten slots yields every digit 0 to 9 once, in random order.
        // Each hint therefore reveals a different digit.
        for (int i = 0; i < hints.length; i++) {
            hints[i] = rand2.nextInt(10);//10미만의 난수를 발생(0~9) 중복도 가능
            for (int j = 0; j < i; j++) {
                if (hints[i] == hints[j]) {//입력한 숫자가 이미 중복 인경우
                    i--;//아예 카운팅을 못하게 한다.
                    break;//더 돌필요 없으므로 빠져나온다.
                }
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
        if (fourBallsActivity == this) {
            fourBallsActivity = null;
        }
        super.onDestroy();
    }

    //비디오 보상형 광고
    public void initRewardedVideoAd() {
        mVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }//광고가 로드 되었을 때의 콜백

            //광고가 열리면 힌트 다이얼로그를 미리 만들어 둔다
            @Override
            public void onRewardedVideoAdOpened() {
                // The dialog is only prepared when the ad opens. It is shown, and the hint
                // counted, only in onRewarded.
                AlertDialog.Builder builder = new AlertDialog.Builder(FourBallsActivity.this);
                View view = getLayoutInflater().inflate(R.layout.hint_dialog, null);
                builder.setView(view);
                builder.setPositiveButton(R.string.closemsg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Rows ihtv+0 to ihtv+3 stand for the four places. Row ihtv+4 is hidden.
                for (int i = 0; i < LevelSelectionActivity.MAXNUMBER; i++) {
                    if (i < BALLNUMBER)
                        view.findViewById(R.id.ihtv + i).setVisibility(View.VISIBLE);
                    else
                        view.findViewById(R.id.ihtv + i).setVisibility(View.GONE);//4개 이상 안생기게 만듬
                }

                Random rand = new Random();
                // The hint digit is shown at a random place, then graded against the hidden
                // number. For example, with hidden 3 7 1 5 and hint 1: place 2 gives STRIKE, place
                // 0 gives BALL. A digit not in the number gives OUT.
                int rndPlace = rand.nextInt(BALLNUMBER);//4개 자리중에서 무작위로 나오게 됨
                Log.i("MyTag", "rndPlace : " + rndPlace);
                TextView rndtv = (TextView) view.findViewById(R.id.ihtv + rndPlace);//위의 화면의 배열에 해당 숫자만 보여주기
                TextView hintResult = (TextView) view.findViewById(R.id.hint_result);
                rndtv.setText("" + hints[hintUsedTimes]);
                hintResult.setText("");
                for (int i = 0; i < BALLNUMBER; i++) {
                    if (rnd[i] == hints[hintUsedTimes]) {//뽑힌 숫자가 테이블 번호 내에 있는 경우
                        if (rndPlace == i) {//이 위치에 있다면
                            hintResult.setText("STRIKE!");
                            break;
                        } else
                            hintResult.setText("BALL!");
                    }
                }
                // The text stays empty only when no hidden digit equalled the hint.
                if (hintResult.getText().toString().equals("")) {//스트라이크나 볼이 아니면 아웃
                    hintResult.setText("OUT!");
                }
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);//다이얼로그 바깥쪽을 누른다면 창이 닫히도록
            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {//아무튼 광고가 닫혔을 때의 콜백(동영상 또는 이미지가 닫혔을 때)

                // A rewarded ad plays once per load, so load the next one here for the following
                // hint.
                loadRewardedVideoAd();// 한번 광고가 로드되면 광고를 본 다음에 다시 로드해줘야 함
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {//광고를 끝까지 봤을 때 실행되는 콜백
                dialog.show();
                // Advance only after a completed view, so skipped ads use up no hint.
                hintUsedTimes++;//광고를 볼때 한번 실행한다.
                dialog = null;//다이얼로그를 초기화 하여 다시 만들도록
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }//광고가 어플을 떠났을 때의 콜백

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }//광고가 로드를 실패했을 때 발생하는 것을 의미한다.
        });

        loadRewardedVideoAd();
    }

    //비디오 광고를 로드하는 함수
    public void loadRewardedVideoAd() {
        mVideoAd.loadAd(getResources().getString(R.string.google_rewarded_ad_id), new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
        Log.i("MyTag", "광고가 로드되었습니다.");
    }

    //힌트 메뉴를 눌렀을 때 광고를 보여준다
    public void showRewardedVideoAd() {
        if (mVideoAd.isLoaded()) {//광고가 로드가 된상태인경우
            Log.i("MyTag", "광고가 로드 된상태로 상영을 시작합니다.");
            mVideoAd.show();
        } else {
            Log.i("MyTag", "상영 실패하였습니다.");
        }
    }

    //정적으로 광고를 보여주는 함수
    public static void Native_ShowRewardedVideoAd() {
        // This uses whichever instance ran onCreate last, while it is not destroyed.
        if (fourBallsActivity != null) {
            fourBallsActivity.showRewardedVideoAd();//이 인스턴스에 대해서 함수를 호출해낸다.
        }
    }

    //메뉴 생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_game, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void hintSet() {
    }

    //메뉴를 누르면 Hint가 조회되게 한다.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Log.i("MyTag", "힌트가 눌렸습니다.");

        // hints holds ten entries, so this keeps hintUsedTimes within indexes 0 to 9.
        if (hintUsedTimes > 9) {//이미 힌트를 다 사용한 경우
            Toast t = Toast.makeText(FourBallsActivity.this, R.string.gamemenu_nomorehint, Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);//토스트를 가운데로 위치시키기
            t.show();
        } else
            showRewardedVideoAd();//비디오를 보여준다.
        // Every menu item is treated as the hint request.
        return true;
    }

    class NumBtnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Button btn = (Button) v;//버튼으로 바꿔줌
            for (int i = 0; i < userNum.length; i++) {
                // Scan left to right. Stop without writing if the digit is already in a filled
                // slot; otherwise write it into the first blank. Filled slots always form a
                // prefix, so this keeps the four picks distinct.
                if (!userNum[i].getText().toString().equals(btn.getText().toString())) {//같지 않은 경우만 겹쳐나오게 하자
                    if (userNum[i].getText().toString().equals(" ")) {//이미 적어 놓은 부분이 아닌 경우만 들어가도록
                        userNum[i].setText(btn.getText());
                    } else
                        continue;//다음 위치를 찾아 간다.
                }
                break;//한번 들어갔다가 나가서 다음 버튼을 누를때만 들어가도록
            }
        }
    }
}
