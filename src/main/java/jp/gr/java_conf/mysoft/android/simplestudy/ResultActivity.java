/*
 * Shows the score for a finished session and stores it. onCreate reads the correct count, the
 * question count and the lesson id from the Intent, computes a percentage, and saves a record
 * through RecordDBHelper. It then starts a daemon Timer whose task posts to the main-thread
 * Handler every 100 ms, counting nPos up to the score on the text and the progress bar. Retry
 * returns RESULT_CODE_RETRY with the lesson id, so TopActivity can restart the same lesson. The
 * shared ad view is attached in onCreate and onResume and detached in onPause.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import jp.gr.java_conf.mysoft.android.simplestudy.db.RecordDBHelper;

public class ResultActivity extends Activity {

    private AdView adView;

    int nMaru;
    int question;
    int nScore;
    ProgressBar pb;
    TextView tvDetails;
    TextView tvScore;
    int nCategoryId;

    private LinearLayout layout;

    /**
     * The task is created and scheduled in onCreate; the Timer runs it and is cancelled in
     * onDestroy.
     */
    MyTimerTask timerTask = null;
    Timer mTimer = null;


    Handler mHandler = new Handler();
    //タイマーから呼ばれるTaskクラス（非同期処理）
    class MyTimerTask extends TimerTask{

        @Override
        public void run() {

            mHandler.post( new Runnable() {
                public void run() {

                    //ここに定周期で実行したい処理を記述します
                    tvScore = findViewById(R.id.tvScore);
                    // The step is (nScore + 20) / 20 and is capped at nScore. For a score of 85
                    // the step is 5, so the count reaches 85 after 17 ticks; for 100 the step is
                    // 6, and the 17th tick is capped from 102 to 100; for 0 the first tick is
                    // capped to 0 and ends at once.
                    nPos += ((nScore + 20) / 20);
                    if(nPos >= nScore) {
                        nPos = nScore;
                    }
                    tvScore.setText(nPos + " 点");
                    pb.setProgress(nPos);
                    // The details line is filled only once the animated value has reached the
                    // final score.
                    if(nPos >= nScore) {
                        TextView tvDetails = findViewById(R.id.tvDetails);
                        tvDetails.setText(String.format("(正解 %d 問/%d 問中)", nMaru, question));
                        // Only the task is cancelled here; the Timer itself is cancelled in onDestroy.
                        MyTimerTask.this.cancel();
                    }
                }
            });
        }
    }

    /**
     * Current animated score; it is touched only inside the posted Runnable, on the main thread.
     */
    int nPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        layout = findViewById(R.id.adLayout);

        layout.addView(AdManager.getAdView());

        Button btn = findViewById(R.id.btnTop);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当画面を閉じる
                finish();
            }
        });

        // Returns the lesson id with RESULT_CODE_RETRY, which TopActivity handles for
        // REQUEST_CODE_RESULT.
        btn = findViewById(R.id.btnRetry);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(MainActivity.INTENT_LESSON_ID, nCategoryId);
                setResult( TopActivity.RESULT_CODE_RETRY, data);
                finish();
            }
        });

        tvScore = findViewById(R.id.tvScore);
        tvScore.setText(nScore + "計算中・・・");
        pb = findViewById(R.id.progressBar);
        pb.setProgress(0);
        tvDetails = findViewById(R.id.tvDetails);
        tvDetails.setText("");


        Intent intent = getIntent();
        nMaru = intent.getIntExtra("MARU",0 );
        question = intent.getIntExtra("QUESTION", 0);
        nCategoryId = intent.getIntExtra(MainActivity.INTENT_LESSON_ID, 0);

        // Integer percentage that truncates. For example, 17 correct of 20 gives 1700 / 20 = 85,
        // and 1 of 3 gives 33.
        nScore = nMaru * 100/question;


        InsertRecord();

        //タイマークラスの生成・設定
        timerTask = new MyTimerTask();
        // A daemon timer thread, so it does not keep the process alive; UI work is handed to
        // mHandler in the task.
        mTimer = new Timer(true);

        // 100ミリ秒後スタート
        final int delay = 100;
        // 0.1秒周期で実行
        final long period = 100;
        mTimer.schedule(timerTask, delay, period);

    }

    private void InsertRecord(){

        // 保存
        RecordDBHelper dbHelper = new RecordDBHelper(this);

        // The record's date is the current time, formatted as yyyy-MM-dd HH:mm:ss in the default
        // time zone.
        long time = System.currentTimeMillis();

        String strDate = "";
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        strDate = format.format(date);
        Log.d("DEBUG", "Date: " + strDate);

        // The number of questions is stored as the count and the number correct as the score.
        dbHelper.insertRecord(strDate, nCategoryId, question, nMaru, 0);

        // The helper is opened and closed for this single insert.
        dbHelper.close();
    }

    @Override
    public void onPause() {
        if(layout != null){
            // The shared ad view is detached here so it can be added to another layout later; it
            // is put back in onResume.
            layout.removeAllViews();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(layout != null && layout.getChildCount() == 0){
            layout.addView(AdManager.getAdView());
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread as well; cancelling only the task, as MyTimerTask does, leaves
        // the thread running.
        if(mTimer != null){
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
