/*
 * Runs one quiz session of multiple-choice questions read from a JSON asset. loadExam fills data
 * with EXAM_MAX questions drawn at random, and each Exam shuffles its own choices. onCreate shows
 * the first question on four buttons. onClick grades the tap, counts correct answers in nMaru and
 * blocks further taps through bShowResult. A Runnable posted one second later moves curQuestion
 * on, until the session finishes with an Intent holding the correct count, the question count and
 * the lesson id. When the manifest meta-data clock_view is true, choices are rendered as clock
 * times and a ClockView shows each question's clock value.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity  extends Activity implements  View.OnClickListener{
    /**
     * One question whose choices are shuffled once, in the constructor; getAnsIndex always refers
     * to the shuffled order returned by getAnswers.
     */
    class Exam{
        public String mStrQuestion;
        public String[] mStrAnswer;
        public int  mIntAnswerIndex;
        public  int mClockMinutes;
        /**
         * strA is shuffled in place, so the caller's array is rearranged and kept as mStrAnswer;
         * nAnsIndex must be an index into strA in the order it was passed.
         */
        public Exam(String strQ, String[] strA, int nAnsIndex, int clock){
            mStrQuestion = strQ;
            mStrAnswer = strA;
            mClockMinutes = clock;
            // 先頭と入れ替えながら選択肢をシャッフルし、正解位置を追跡する
            for(int i = 0; i < mStrAnswer.length * 5; i++) {
                int nIndex = (int) (Math.random() * mStrAnswer.length);
                if(nIndex >= mStrAnswer.length ){
                    nIndex = mStrAnswer.length - 1;
                }

                String tmpStr = mStrAnswer[nIndex];
                mStrAnswer[nIndex] = mStrAnswer[0];
                mStrAnswer[0] = tmpStr;

                // Each pass swaps slot 0 with slot nIndex, so the correct answer moves only when
                // it sits in one of those two slots. Example: choices [A,B,C,D] with nAnsIndex 2
                // and nIndex 2 become [C,B,A,D], and nAnsIndex becomes 0; a later pass with nIndex
                // 3 gives [D,B,A,C] and nAnsIndex 3.
                if (nAnsIndex == 0) {
                    nAnsIndex = nIndex;
                } else if (nAnsIndex == nIndex) {
                    nAnsIndex = 0;
                }
            }
            mIntAnswerIndex = nAnsIndex;
        }
        public  String getQuestion(){
            return mStrQuestion;
        }
        public String[] getAnswers(){
            return  mStrAnswer;
        }
        public int getAnsIndex(){
            return  mIntAnswerIndex;
        }
        public int getClockTime() {return mClockMinutes;     }
    }

    /**
     * Number of random draws per session; the caption total and the end test in onClick read
     * data.length, which equals this value.
     */
    final static int EXAM_MAX   = 20;
    static final String INTENT_LESSON_ID  = "LESSON_ID";


    Handler handle = new Handler();
    /**
     * True from a graded tap until the delayed Runnable has shown the next question; onClick
     * ignores taps while it is set.
     */
    boolean bShowResult = false;
    Exam[] data;

    /**
     * Count of correct taps in this session, returned as the MARU extra.
     */
    int nMaru = 0;
    boolean  m_bClockView =  false;
    private  int mLessonId = 0;

    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final int DEFAULT_READ_LENGTH = 8 * 1024;

    /**
     * Reads the stream to its end in chunks of length bytes and returns every byte read; the
     * finally block closes the buffered stream, which also closes in.
     */
    public static final byte[] readStream(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(length);
        byte[] data = new byte[length];
        BufferedInputStream bin = new BufferedInputStream(in, length);
        int readBytes;
        try {
            while ((readBytes = bin.read(data, 0, length)) > 0) {
                out.write(data, 0, readBytes);
            }
            return out.toByteArray();
        } finally {
            try {
                out.reset();
                bin.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static final String loadText(InputStream in, String encoding) throws IOException, UnsupportedEncodingException {
        return new String(readStream(in, DEFAULT_READ_LENGTH), encoding);
    }

    /**
     * Reads a file from a filesystem path rather than from assets, decoded as UTF-8.
     */
    public static final String loadTextLocal(String filename) throws IOException, FileNotFoundException {
        InputStream in = new FileInputStream(filename);
        return loadText(in, DEFAULT_ENCODING);
    }

    int curQuestion = 0;

    /**
     * Expects an object whose exam array holds entries with question, ansindex (a numeric string),
     * answer (an array of strings) and an optional clock_time; lessonId indexes
     * R.array.lesson_file_list to pick the file name.
     */
    private void loadExam(int lessonId) {
        AssetManager asset = getAssets();
        String[] fileList = getResources().getStringArray(R.array.lesson_file_list);
        String fileName = fileList[lessonId] + ".json" ;
        Log.d("DEBUG", fileName);
        try {

            String jsonStr = loadText(asset.open(fileName), DEFAULT_ENCODING);
            JSONObject object = new JSONObject(jsonStr);
            JSONArray exam = object.getJSONArray("exam");
            data = new Exam[EXAM_MAX];
            for (int i = 0; i < EXAM_MAX; i++) {
                // Draws with replacement, so the same entry can appear more than once in one
                // session.
                int nIndex = (int) (Math.random() * exam.length());
                if (nIndex >= exam.length()) {
                    nIndex = exam.length() - 1;
                }
                JSONObject o = exam.getJSONObject(nIndex);
                String strQuestion = o.getString("question");
                // clock_time is optional; when it is absent or not an int, the value stays 0.
                int clockTime = 0;
                try {
                    clockTime = o.getInt("clock_time");
                }catch(Exception e) {

                }
                // ansindex is read as a string and parsed to an int below; it indexes the answer
                // array in its JSON order, before Exam shuffles it.
                String  ansIndex = o.getString("ansindex");
                JSONArray answer= o.getJSONArray("answer");
                String [] answers =   new String[answer.length()];
                for(int j=0; j < answer.length(); j++ ) {
                    answers[j] = answer.getString(j);
                }

                data[i] = new Exam(strQuestion, answers, Integer.parseInt(ansIndex), clockTime);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Kept so the finished session can report which lesson was played, for the result and
        // retry flow.
        mLessonId = lessonId;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        m_bClockView =  false;
        try {
            // clock_view comes from the application meta-data and defaults to false when the key
            // is absent.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            m_bClockView = bundle.getBoolean("clock_view", false);
        } catch (PackageManager.NameNotFoundException e) {
        }

        Intent intent = getIntent();
        // With no LESSON_ID extra, lesson 0 is loaded.
        int lessonId = intent.getIntExtra(INTENT_LESSON_ID, 0);
        loadExam(lessonId);

        //イベントハンドラの登録

        b1 = findViewById(R.id.button);
        b2 = findViewById(R.id.button2);
        b3 = findViewById(R.id.button3);
        b4 = findViewById(R.id.button4);
        b1.setAllCaps(false);
        b2.setAllCaps(false);
        b3.setAllCaps(false);
        b4.setAllCaps(false);


        tvQuestion = findViewById(R.id.tvQuestion);
        // Every question needs at least four choices, since answers[0] through answers[3] are read
        // for the four buttons.
        String[] answers= data[curQuestion].getAnswers();
        if( m_bClockView ) {
            b1.setText(getTimeString(answers[0]));
            b2.setText(getTimeString(answers[1]));
            b3.setText(getTimeString(answers[2]));
            b4.setText(getTimeString(answers[3]));
        }else{
            b1.setText(answers[0]);
            b2.setText(answers[1]);
            b3.setText(answers[2]);
            b4.setText(answers[3]);
        }
        tvQuestion.setText(data[curQuestion].getQuestion());

        if( m_bClockView ) {
            tvQuestion.setTextSize(24);
        }

        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        b4.setOnClickListener(this);


        imageResult = findViewById(R.id.resultImage);
        imageResult.setVisibility(ImageView.GONE);

        tvCaption = findViewById(R.id.tvCaption);
        // Shows the question number and progress; for the first question of 20 this reads
        // 第1問（1/20）.
        tvCaption.setText(String.format("第%d問（%d/%d）", curQuestion + 1, curQuestion + 1, data.length));

        ClockView clock = findViewById(R.id.layoutClock);
        if( m_bClockView ){
            clock.setVisibility(ClockView.VISIBLE);
            clock.setTime(data[curQuestion].getClockTime());
        }
        else{
            clock.setVisibility(ClockView.GONE);
        }
    }

    Button b1, b2, b3, b4;
    TextView tvQuestion;
    ImageView imageResult;
    TextView tvCaption;

    /**
     * Treats the string as a count of minutes and formats it as hours and minutes on a 24-hour
     * clock. Values under 60 are moved into hour 12. For example, "30" becomes 750, which gives
     * 12時 30分; "90" gives 1時 30分; "780" gives 13時; "1500" wraps to 60, which gives 1時.
     */
    private String getTimeString(String time){
        int dt = Integer.parseInt(time);
        if(dt < 60){
            dt += 12*60;
        }
        dt %= 24*60;
        int hour = dt / 60;
        int minute = dt % 60;

        if (minute ==  0) {
            return String.format("%d時", hour);
        }
        return String.format("%d時 %d分", hour, minute);

    }

    @Override
    public void onClick(View v) {
        if( true == bShowResult ) return;
        //回答処理

        boolean bAnswer = false;
        // Maps each button to choice index 0 to 3, in the same order the texts were set from
        // answers.
        switch(v.getId()){
            case R.id.button:
                if(data[curQuestion].getAnsIndex() == 0) {
                    bAnswer = true;
                }
                break;
            case R.id.button2:
                if(data[curQuestion].getAnsIndex() == 1) {
                    bAnswer = true;
                }
                break;
            case R.id.button3:
                if(data[curQuestion].getAnsIndex() == 2) {
                    bAnswer = true;
                }
                break;
            case R.id.button4:
                if(data[curQuestion].getAnsIndex() == 3) {
                    bAnswer = true;
                }
                break;
        }
        if( bAnswer ){
            imageResult.setImageResource(R.drawable.maru);
            nMaru++;
        }
        else{
            imageResult.setImageResource(R.drawable.batsu);
        }
        imageResult.setVisibility(ImageView.VISIBLE);
        // Set before the delayed task is posted, so a second tap within the one-second delay
        // cannot be graded again.
        bShowResult = true;

        //1秒後、次のボタンを表示する

        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageResult.setVisibility(ImageView.GONE);

                // curQuestion is the shared cursor; the caption, the button texts and the next
                // grading all read it after this increment.
                curQuestion++;
                if( curQuestion >= data.length ) {
                    // Inside this block the local Intent named data hides the Exam array field;
                    // the else branch below still uses the field.
                    Intent data = new Intent();
                    //この画面からの遷移のときはプロパティとして
                    //合否と質問数を渡す
                    data.putExtra("MARU",nMaru);
                    data.putExtra("QUESTION", curQuestion);
                    data.putExtra(INTENT_LESSON_ID, mLessonId);
                    // TopActivity only checks that the returned Intent is non-null for this
                    // request, so the result code is not what starts the result screen.
                    setResult(RESULT_CANCELED, data);

                    finish();
                }
                else {

                    tvCaption.setText(String.format("第%d問（%d/%d）", curQuestion + 1, curQuestion + 1, data.length));

                    String[] answers = data[curQuestion].getAnswers();
                    if( m_bClockView  ){

                        b1.setText(getTimeString(answers[0]));
                        b2.setText(getTimeString(answers[1]));
                        b3.setText(getTimeString(answers[2]) );
                        b4.setText(getTimeString(answers[3]));

                    }else{
                        b1.setText(answers[0]);
                        b2.setText(answers[1]);
                        b3.setText(answers[2]);
                        b4.setText(answers[3]);
                    }
                    tvQuestion.setText(data[curQuestion].getQuestion());

                    if( m_bClockView  ){

                        // This local ClockView hides the clicked View parameter v; it is looked up
                        // again from the layout on each question.
                        ClockView v = findViewById(R.id.layoutClock);
                        v.setTime(data[curQuestion].getClockTime());
                        v.invalidate();                        }

                    //次の質問を開始するため、クリックを受け付ける。
                    bShowResult = false;
                }
            }
        }, 1000);


    }

    /**
     * 結果画面に遷移する
     */
    private void LaunchNextActivity(){
        Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
        startActivity(intent);
    }
}
