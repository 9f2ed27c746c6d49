/*
 * Runs the app's main flows under Robolectric, starting from the launcher intent: choosing a
 * lesson, answering an exam, the result screen with its saved record and ad, retry, links to other
 * apps, and a clock display mode. Screens here are not started by the system. next() builds the
 * target screen from the intent a screen last sent, and returnToTop() hands a finished screen's
 * result code and intent back to the top screen, which then sends the next intent. The field sent
 * carries the latest intent between these helpers, so they have to be called in the order the
 * screens would run.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import jp.gr.java_conf.mysoft.android.simplestudy.db.RecordDBHelper;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {
    /**
     * Package prefix shared by this app and the other apps whose buttons are checked.
     */
    private static final String PREFIX = "jp.gr.java_conf.mysoft.android.simplestudy";
    private TopActivity top;
    /**
     * Most recent intent taken from a screen. returnToTop passes it back as the request, so the
     * top screen sees each result as the reply to that intent.
     */
    private Intent sent;

    @Before
    public void startTop() {
        // The launch intent is looked up from the package manager, so the test fails if
        // TopActivity stops being the launch activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertEquals(TopActivity.class.getName(), launch.getComponent().getClassName());
        top = Robolectric.buildActivity(TopActivity.class, launch).setup().get();
    }

    /** The activity that `from` started last, started from the intent it sent. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be taken only once.
        sent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(type, sent).setup().get();
    }

    /** Hands a finished activity's result back to the top screen, as the system does. */
    private void returnToTop(Activity finished) {
        assertTrue(finished.isFinishing());
        // The result is delivered together with the intent that started the finished screen, as
        // onActivityResult would receive it.
        shadowOf(top).receiveResult(sent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void idle() {
        // Runs every task on the main looper that is due now, without moving the looper's clock
        // forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startsFromLauncherIntentWithItsButtons() {
        for (int id : new int[]{R.id.btnStart, R.id.btnHistory, R.id.imageButtonAdd, R.id.imageButtonHissan}) {
            assertEquals(View.VISIBLE, top.findViewById(id).getVisibility());
        }
    }

    @Test
    public void lessonListShowsAveragesAndStartsTheChosenLesson() {
        RecordDBHelper db = new RecordDBHelper(top);
        // Two tries at lesson 1, with 15 and 16 of 20 right, which score 75 and 80.
        db.insertRecord("2026-12-01 10:00:00", 1, 20, 15, 0);
        db.insertRecord("2026-12-02 10:00:00", 1, 20, 16, 0);
        db.close();

        LessonListActivity list = chooseLesson(1);
        ListView lv = list.findViewById(R.id.listLesson);
        String[] names = top.getResources().getStringArray(R.array.lesson_name_list);
        assertEquals(names.length, lv.getAdapter().getCount());

        View none = lv.getAdapter().getView(0, null, lv);
        assertEquals(names[0], text(none, R.id.tvLessonCategory));
        // Lesson 0 has no records, so its score is blank and its count is 0回.
        assertEquals("", text(none, R.id.tvLessonScore));
        assertEquals("0回", text(none, R.id.tvCount));
        View tried = lv.getAdapter().getView(1, null, lv);
        assertEquals("77点", text(tried, R.id.tvLessonScore)); // (75 + 80) / 2, truncated
        assertEquals("2回", text(tried, R.id.tvCount));

        // The list screen returns the chosen id. The top screen then starts MainActivity with the
        // same id, which is the intent chooseLesson left in sent.
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("LESSON_ID", -1));
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(1, sent.getIntExtra("LESSON_ID", -1));
    }

    /** Start, then a tap on the lesson's row; `sent` is then the exam's intent that the top screen sends. */
    private LessonListActivity chooseLesson(int lesson) {
        top.findViewById(R.id.btnStart).performClick();
        LessonListActivity list = next(top, LessonListActivity.class);
        ListView lv = list.findViewById(R.id.listLesson);
        // Position and id are both the lesson index, and a newly built row stands in as the
        // clicked view.
        lv.performItemClick(lv.getAdapter().getView(lesson, null, lv), lesson, lesson);
        returnToTop(list);
        // After returnToTop the top screen has sent the exam intent, and it is kept in sent for
        // the caller.
        sent = shadowOf(top).getNextStartedActivity();
        return list;
    }

    @Test
    public void examAsksTwentyShuffledQuestionsAndCountsRightAnswers() throws Exception {
        String file = top.getResources().getStringArray(R.array.lesson_file_list)[2];
        // The questions are indexed by their text, so each shown question can be matched to its
        // right answer whatever order the exam shuffles them into. Questions with the same text
        // would overwrite each other in the map.
        JSONArray exam = new JSONObject(MainActivity.loadText(top.getAssets().open(file + ".json"), "UTF-8"))
                .getJSONArray("exam");
        Map<String, JSONObject> byQuestion = new HashMap<>();
        for (int i = 0; i < exam.length(); i++) {
            byQuestion.put(exam.getJSONObject(i).getString("question"), exam.getJSONObject(i));
        }

        chooseLesson(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, sent).setup().get();
        int[] buttons = {R.id.button, R.id.button2, R.id.button3, R.id.button4};
        for (int n = 1; n <= 20; n++) {
            // The caption gives both the question number and the count out of 20.
            assertEquals("第" + n + "問（" + n + "/20）", text(main.getWindow().getDecorView(), R.id.tvCaption));
            JSONObject q = byQuestion.get(text(main.getWindow().getDecorView(), R.id.tvQuestion));
            JSONArray answers = q.getJSONArray("answer");
            String right = answers.getString(q.getInt("ansindex"));
            HashSet<String> choices = new HashSet<>();
            for (int i = 0; i < answers.length(); i++) {
                choices.add(answers.getString(i));
            }
            HashSet<String> shown = new HashSet<>();
            Button pick = null;
            for (int id : buttons) {
                Button b = main.findViewById(id);
                shown.add(b.getText().toString());
                // the first 15 are answered right, the last 5 wrong
                if (b.getText().toString().equals(right) == (n <= 15)) pick = b;
            }
            // Compared as sets, so the four buttons must show exactly the question's answers in
            // any order. If no button matches the intended pick, pick stays null and the click
            // below throws.
            assertEquals(choices, shown);
            pick.performClick();
            View mark = main.findViewById(R.id.resultImage);
            assertEquals(View.VISIBLE, mark.getVisibility());
            // The mark is the maru image for a right answer and the batsu image for a wrong one,
            // identified by its drawable's resource id.
            assertEquals(n <= 15 ? R.drawable.maru : R.drawable.batsu,
                    shadowOf(((ImageView) mark).getDrawable()).getCreatedFromResId());
            idle(); // the mark's second is waited on the looper's clock, not by blocking the UI thread
            // The mark is still shown after idle(), so it is hidden by a delayed task. idleFor one
            // second runs that task, and the exam then shows the next question, which the next
            // round's caption check confirms.
            assertEquals(View.VISIBLE, mark.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent result = shadowOf(main).getResultIntent();
        // 15 right of 20, matching the split in the loop above.
        assertEquals(15, result.getIntExtra("MARU", -1));
        assertEquals(20, result.getIntExtra("QUESTION", -1));
        assertEquals(2, result.getIntExtra("LESSON_ID", -1));

        returnToTop(main);
        // The top screen forwards the exam's result to the result screen along with the MARU
        // count.
        Intent shownResult = shadowOf(top).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), shownResult.getComponent().getClassName());
        assertEquals(15, shownResult.getIntExtra("MARU", -1));
    }

    /** The result screen, started by the top screen from an exam's result. */
    private ResultActivity result(int right, int lesson) {
        chooseLesson(lesson);
        // Fakes an exam's return with 20 questions and right correct answers, skipping the exam
        // screen. The result code is RESULT_CANCELED, and the top screen must still open the
        // result screen from it.
        shadowOf(top).receiveResult(sent, Activity.RESULT_CANCELED,
                new Intent().putExtra("MARU", right).putExtra("QUESTION", 20).putExtra("LESSON_ID", lesson));
        return next(top, ResultActivity.class);
    }

    @Test
    public void resultCountsTheScoreUpSavesItAndShowsTheAd() throws Exception {
        ResultActivity result = result(17, 3);
        TextView details = result.findViewById(R.id.tvDetails);
        // The score counts up over time, so the test polls the details text. Each round sleeps 100
        // ms and then idles the looper, for at most 100 rounds (about 10 seconds), until the text
        // appears.
        for (int tick = 0; tick < 100 && details.getText().length() == 0; tick++) {
            Thread.sleep(100);
            idle();
        }
        // 17 of 20 is 85, shown as text and also as the progress bar's value.
        assertEquals("85 点", text(result.getWindow().getDecorView(), R.id.tvScore));
        assertEquals(85, ((ProgressBar) result.findViewById(R.id.progressBar)).getProgress());
        assertEquals("(正解 17 問/20 問中)", details.getText().toString());

        RecordDBHelper db = new RecordDBHelper(top);
        Cursor saved = db.getdb().query("table_record",
                new String[]{"category_id", "count", "score"}, null, null, null, null, null);
        assertTrue(saved.moveToFirst());
        // The saved row holds the lesson, the question count and the raw count of right answers
        // (17), not the percentage.
        assertEquals(Arrays.asList(3, 20, 17), Arrays.asList(saved.getInt(0), saved.getInt(1), saved.getInt(2)));
        saved.close();
        db.close();

        // The first child of adLayout must be the banner, shown once its ad is loaded.
        View ad = ((ViewGroup) result.findViewById(R.id.adLayout)).getChildAt(0);
        assertTrue(ad instanceof AdView);
        assertEquals(View.VISIBLE, ad.getVisibility());

        result.findViewById(R.id.btnTop).performClick();
        assertTrue(result.isFinishing());
        // The top button only finishes the result screen, and the top screen starts nothing
        // further.
        assertEquals(null, shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void retryShowsTheInterstitialThenRestartsTheSameLesson() {
        ResultActivity result = result(10, 2);
        result.findViewById(R.id.btnRetry).performClick();
        // The retry button sets RESULT_CODE_RETRY. The top screen answers it by starting the exam
        // again with the same lesson id.
        assertEquals(TopActivity.RESULT_CODE_RETRY, shadowOf(result).getResultCode());
        returnToTop(result);

        Intent exam = shadowOf(top).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(2, exam.getIntExtra("LESSON_ID", -1));
        assertTrue("a new interstitial is loaded for the next retry", top.displayInterstitial());
    }

    @Test
    public void otherAppButtonsOpenTheInstalledAppOrItsStorePage() {
        top.findViewById(R.id.imageButtonKuku).performClick();
        Intent store = shadowOf(top).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PREFIX + ".ps2_kuku", store.getDataString());
        assertFalse(top.isFinishing());

        PackageInfo installed = new PackageInfo();
        installed.packageName = PREFIX + ".hissan.grade3";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Once the package is installed, the button launches that app's TopActivity and finishes
        // this screen.
        shadowOf(top.getPackageManager()).installPackage(installed);
        top.findViewById(R.id.imageButtonHissan).performClick();
        Intent app = shadowOf(top).getNextStartedActivity();
        assertEquals(installed.packageName, app.getComponent().getPackageName());
        assertEquals(PREFIX + ".TopActivity", app.getComponent().getClassName());
        assertTrue(top.isFinishing());

        ViewGroup buttons = (ViewGroup) ((ViewGroup) top.findViewById(R.id.btnStart).getParent());
        // The last child of the buttons' parent is the recommend button, which opens a publisher
        // search in the store.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // the recommend button
        assertTrue(shadowOf(top).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void clockModeShowsTheClockAndChoicesAsTimes() throws Exception {
        // The clock_view meta-data is set before MainActivity is built, which switches it to the
        // clock layout with times as choices.
        shadowOf(top.getPackageManager()).getInternalMutablePackageInfo(top.getPackageName())
                .applicationInfo.metaData.putBoolean("clock_view", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(top, MainActivity.class).putExtra("LESSON_ID", 0)).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutClock).getVisibility());
        // The first choice must read as hours, optionally followed by minutes.
        assertTrue(((Button) main.findViewById(R.id.button)).getText().toString().matches("\\d+時( \\d+分)?"));

        // getTimeString is private, so it is reached by reflection.
        Method time = MainActivity.class.getDeclaredMethod("getTimeString", String.class);
        time.setAccessible(true);
        // The input is read as minutes: 615 is 10×60+15, which gives 10時 15分.
        assertEquals("10時 15分", time.invoke(main, "615"));
        // 30 minutes gives hour 0, which is shown as 12.
        assertEquals("12時 30分", time.invoke(main, "30"));
        // 60 minutes is exactly one hour, so the zero minutes are left out.
        assertEquals("1時", time.invoke(main, "60"));
    }
}
