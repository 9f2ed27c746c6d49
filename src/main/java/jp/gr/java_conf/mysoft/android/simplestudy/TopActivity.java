/*
 * Home screen and router for the quiz flow. It chains screens through startActivityForResult: the
 * lesson list returns a lesson id that starts MainActivity, the exam result starts ResultActivity,
 * and a retry from there starts MainActivity again. On a retry, a loaded interstitial ad is shown
 * first, and its close listener starts the exam using mCategoryId, which the retry handler saves
 * before showing the ad. The image buttons start related apps by package name, or open their store
 * page; the button for the running package is hidden.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TopActivity extends Activity implements View.OnClickListener {
    /**
     * The request codes tell onActivityResult which screen returned; the history request has no
     * case there, so its result is ignored.
     */
    public static final int REQUEST_CODE_EXAM  = 1;
    public static final int REQUEST_CODE_RESULT = 2;
    public static final int REQUEST_CODE_HISTORY = 3;
    public static final int REQUEST_CODE_LESSON_LIST = 4;

    /**
     * Result code that ResultActivity sets when the user asks to retry the same lesson.
     */
    public static final int RESULT_CODE_RETRY  = 100;
    /**
     * Lesson to restart after a retry; it is written in onActivityResult and read in onAdClosed,
     * because showing the ad delays the start of the exam.
     */
    private int mCategoryId = 0;

    private InterstitialAd     interstitial;


    /**
     * Any result code other than a retry from the result screen, and any null data from the exam
     * or lesson list, leaves this screen showing.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){
            case REQUEST_CODE_RESULT:
                // Only a retry result continues the flow; closing the result screen with its top
                // button returns the default result and stays here.
                if( resultCode == RESULT_CODE_RETRY ) {
                    if( data != null ) {
                        mCategoryId = data.getIntExtra(MainActivity.INTENT_LESSON_ID, 0);

                    }
                    // When an ad is shown, the exam starts from onAdClosed instead; when none is
                    // loaded, it starts straight from data.
                    if( displayInterstitial() == false) {
                        LaunchMainActivity(data);
                    }
                }

                break;

            case REQUEST_CODE_EXAM:
                //ＯＫボタン
                if (data == null) {
                    break;
                }
                // Extras from the finished exam are copied into a new Intent for the result
                // screen.
                LaunchResultActivity(data);
                break;
            case REQUEST_CODE_LESSON_LIST:
                if(data == null) {
                    break;
                }
                // The lesson list returns the chosen lesson id in data, which LaunchMainActivity
                // passes on.
                LaunchMainActivity(data);
                break;
        }
        return;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_top);

        // AdViewをセットする。(Google の場合)
        AdManager.prepareAdView(this);

        //イベントハンドラの登録
        Button btn = findViewById(R.id.btnStart);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分野の選択画面に遷移
                LaunchLessonListActivity();
            }
        });

        // インタースティシャルを作る
        interstitial = new InterstitialAd(this);
        // インタースティシャル広告の識別子を設定
        interstitial.setAdUnitId(AdManager.INTERSTITIAL_ID);

        // インタースティシャル用のリスナーを作る。
        AdListener interstitialListener = new AdListener() {
            // A new ad is requested before the exam starts, so a later retry has a loaded ad to
            // show.
            public void onAdClosed() {
                // 広告が閉じた後に表示するActivityを定義する。
                interstitial.loadAd(new AdRequest.Builder().build());
                // Uses the saved mCategoryId, because the retry Intent is not available to this
                // listener.
                Intent data = new Intent();
                data.putExtra(MainActivity.INTENT_LESSON_ID, mCategoryId);
                LaunchMainActivity(data);
            }
        };
        interstitial.setAdListener(interstitialListener);

        // 広告をロードする。
        interstitial.loadAd(new AdRequest.Builder().build());


        Button btnHistory;

        ImageButton imageButtonAdd = findViewById(R.id.imageButtonAdd);
        ImageButton imageButtonSub = findViewById(R.id.imageButtonSub);
        ImageButton imageButtonSentence = findViewById(R.id.imageButtonSentence);
        ImageButton imageButtonTime = findViewById(R.id.imageButtonTime);
        ImageButton imageButtonKuku = findViewById(R.id.imageButtonKuku);
        ImageButton imageButtonKukuHole = findViewById(R.id.imageButtonKukuHole);
        ImageButton imageButtonWaterCal1 = findViewById(R.id.imageButtonWaterCal1);
        ImageButton imageButtonClock = findViewById(R.id.imageButtonClock);
        ImageButton imageButtonHissan = findViewById(R.id.imageButtonHissan);

        btnHistory = findViewById(R.id.btnHistory);


        imageButtonAdd.setOnClickListener(this);
        imageButtonSub.setOnClickListener(this);
        imageButtonSentence.setOnClickListener(this);
        imageButtonTime.setOnClickListener(this);
        imageButtonKuku.setOnClickListener(this);
        imageButtonKukuHole.setOnClickListener(this);
        imageButtonWaterCal1.setOnClickListener(this);
        imageButtonClock.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        imageButtonHissan.setOnClickListener(this);

        //＊＊＊自分への宣伝を表示しないようにする
        //加算
        if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy") ){
            // Only the button whose package equals the running package is hidden, so the screen
            // never offers to launch itself; at most one branch matches.
            imageButtonAdd.setVisibility(ImageButton.GONE);
        }
        //減算
        else if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy.ps1_2digit_sub") ){
            imageButtonSub.setVisibility(ImageButton.GONE);
        }
        //計算プリントその２（文章）
        else if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy.ps2_cal_sentence") ){
            imageButtonSentence.setVisibility(ImageButton.GONE);
        }
        //時分秒
        else if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy.hourmin") ){
            imageButtonTime.setVisibility(ImageButton.GONE);
        }
        //九九
        else if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy.ps2_kuku") ){
            imageButtonKuku.setVisibility(ImageButton.GONE);
        }
        //九九の穴あき問題
        else if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy.ps2_mul_hole") ){
            imageButtonKukuHole.setVisibility(ImageButton.GONE);
        }
        //ネコ計算(ps2)
        else if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy.ps2_water_cal1") ){
            imageButtonWaterCal1.setVisibility(ImageButton.GONE);
        }
        //アナログ時計
        else if( this.getPackageName().equals("jp.gr.java_conf.mysoft.android.simplestudy.ps2_clock") ){
            imageButtonClock.setVisibility(ImageButton.GONE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including back, goes on to the default handling.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                break;
        }
        return  super.onKeyDown(keyCode,event);
    }
    /**
     * インタースティシャル広告がロード済みなら表示する
     *
     * @return true: 表示, false: なし
     */
    public boolean displayInterstitial() {
        // インタースティシャルがロードに成功したか否かを判定し、結果に応じ表示する
        if (interstitial.isLoaded()) {
            // Returns true only when an ad was shown, which tells the caller that onAdClosed will
            // start the exam.
            interstitial.show();
            return true;
        }
        return false;
    }

    private void LaunchResultActivity(Intent data){
        // Missing extras are passed on as 0.
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        intent.putExtra("MARU", data.getIntExtra("MARU",0));
        intent.putExtra("QUESTION", data.getIntExtra("QUESTION",0));
        intent.putExtra(MainActivity.INTENT_LESSON_ID, data.getIntExtra(MainActivity.INTENT_LESSON_ID,0));

        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    private void LaunchMainActivity(Intent data){
        // With null data the exam starts with lesson 0, the default in MainActivity.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        if(data != null ) {
            intent.putExtra(MainActivity.INTENT_LESSON_ID, data.getIntExtra(MainActivity.INTENT_LESSON_ID, 0));
        }

        // The exam's result comes back under REQUEST_CODE_EXAM and leads to the result screen.
        startActivityForResult(intent, REQUEST_CODE_EXAM);

    }

    private void LaunchLessonListActivity(){
        Intent intent = new Intent(getApplicationContext(), LessonListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LESSON_LIST);

    }
    private void LaunchHistoryActivity(){
        Intent intent = new Intent(getApplicationContext(), HistoryActivity.class);
        startActivityForResult(intent, REQUEST_CODE_HISTORY);


    }


    /**
     * パッケージ名を指定して アプリを起動する（既にインストール済みの場合）
     * インストールされていない場合は、マーケットから対象アプリをインストールさせる
     * @param pacName 起動するアプリのパッケージ名
     */
    private void LaunchApps(String pacName){
        // getApplicationInfo throws NameNotFoundException when the package is not installed, and
        // startActivity throws ActivityNotFoundException when the class is missing; both lead to
        // the store page.
        try{
            // This lookup only decides between launching the app and opening the store.
            getPackageManager().getApplicationInfo(pacName, 0);
            Intent i = new Intent();
            i.setPackage(pacName);

            // Every target app is expected to keep its top screen under this same class name. If
            // the package exists but has no such class, its store page opens instead.
            i.setClassName(pacName,
                    "jp.gr.java_conf.mysoft.android.simplestudy.TopActivity");
            // This screen closes after another app has been started.
            startActivity(i);
            finish();
        }catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            //インストールされていない場合、マーケットのインストール画面に移動
            Uri uri = Uri.parse("market://details?id="+pacName);
            // If no app can handle the store URI, the exception is ignored and nothing opens.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }

        }

    }

    @Override
    public void onClick(View v) {
        // Each image button maps to one package name passed to LaunchApps; only the history button
        // stays inside this app.
        switch (v.getId()){
            case R.id.btnHistory:
                LaunchHistoryActivity();
                break;
            case R.id.imageButtonAdd:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy");
                break;
            case R.id.imageButtonSub:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.ps1_2digit_sub");
                break;
            case R.id.imageButtonSentence:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.ps2_cal_sentence");
                break;
            case R.id.imageButtonTime:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.hourmin");
                break;
            case R.id.imageButtonKuku:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.ps2_kuku");
                break;
            case R.id.imageButtonKukuHole:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.ps2_mul_hole");
                break;
            case R.id.imageButtonWaterCal1:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.ps2_water_cal1");
                break;
            case R.id.imageButtonClock:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.ps2_clock");
                break;
            case R.id.imageButtonHissan:
                LaunchApps("jp.gr.java_conf.mysoft.android.simplestudy.hissan.grade3");
                break;
        }


    }

    /**
     * Bound from the layout XML (android:onClick), so it stays public with a View argument.
     */
    public void onClickRecommend(View v) {
        // Opens a store search by publisher; if no app can handle the URI, the tap does nothing.
        final String appPackageName = "example.publisher";
        Uri uri = Uri.parse("market://search?q=pub:" + appPackageName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }

}
