/*
 * Runs the history screen under Robolectric. Before each test, three lesson records are written
 * through RecordDBHelper and the history screen is opened through the top screen's history button.
 * The tests then read what the record tab and the daily tab render. Rows are read by asking each
 * list's adapter for a new view, so the checks depend on neither layout nor scrolling.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.gr.java_conf.mysoft.android.simplestudy.db.RecordDBHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private HistoryActivity history;

    @Before
    public void openHistoryWithRecords() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        RecordDBHelper db = new RecordDBHelper(top);
        // Each record has 20 questions, and the expected scores are right answers out of 20 as a
        // percentage: 15 gives 75点, 10 gives 50 and 19 gives 95. Two of the records fall on the
        // same day, so the daily tab shows one day with two tries.
        db.insertRecord("2026-12-10 09:00:00", 0, 20, 15, 0);
        db.insertRecord("2026-12-11 08:00:00", 2, 20, 10, 0);
        db.insertRecord("2026-12-11 19:30:00", 1, 20, 19, 0);
        db.close();

        // The screen is reached through the button, so the history screen receives the intent the
        // top screen builds. The assert fails setup if the button opens any other screen.
        top.findViewById(R.id.btnHistory).performClick();
        Intent sent = shadowOf(top).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), sent.getComponent().getClassName());
        history = Robolectric.buildActivity(HistoryActivity.class, sent).setup().get();
    }

    /** The texts of row `position` of a history list, in the order of `ids`. */
    private static String row(ListView list, int position, int... ids) {
        // A null convertView makes the adapter inflate a new row, so the row shows only the data
        // at position. Each text is followed by '|', so two ids give "a|b|".
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }

    @Test
    public void recordsTabListsEveryRecordNewestFirst() {
        ListView records = history.findViewById(R.id.lvRecord);
        assertEquals(View.VISIBLE, history.findViewById(R.id.layoutRecordTab).getVisibility());
        assertEquals(3, records.getAdapter().getCount());
        int[] ids = {R.id.tvLessonDate, R.id.tvLessonCategory, R.id.tvLessonScore};
        // Row 0 is the 19:30 record of category 1 (19 of 20 gives 95点). Row 2 is the oldest,
        // category 0 (15 of 20 gives 75点). Together they show the list is ordered newest first.
        assertEquals("2026-12-11 19:30:00|ひき算（3けた）|95点|", row(records, 0, ids));
        assertEquals("2026-12-10 09:00:00|たし算（3けた）|75点|", row(records, 2, ids));
    }

    @Test
    public void dailyTabAveragesEachDay() {
        history.findViewById(R.id.btnDailyHistory).performClick();
        assertEquals(View.GONE, history.findViewById(R.id.layoutRecordTab).getVisibility());
        ListView daily = history.findViewById(R.id.lvDaily);
        // The two records of the 11th merge into one row, so three records give two rows.
        assertEquals(2, daily.getAdapter().getCount());
        // 145 / 2 is 72.5, and the row shows 72, so the average is truncated.
        assertEquals("2026-12-11|72点|2回|", row(daily, 0, R.id.tvDate, R.id.tvScore, R.id.tvCount)); // (50 + 95) / 2
        assertEquals("2026-12-10|75点|1回|", row(daily, 1, R.id.tvDate, R.id.tvScore, R.id.tvCount));
    }

    @Test
    public void clearAsksFirstAndDeletesOnlyOnYes() {
        ListView records = history.findViewById(R.id.lvRecord);
        history.findViewById(R.id.btnClear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's work may be posted to the main looper, so the looper is idled before the
        // count is read. After the negative button, all three records must remain.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, records.getAdapter().getCount());

        history.findViewById(R.id.btnClear).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // records was looked up before the clicks, so the count is read through the same ListView
        // whatever adapter it holds after the delete.
        assertEquals(0, records.getAdapter().getCount());
        history.findViewById(R.id.btnDailyHistory).performClick();
        // The daily tab is built from the same records, so after the delete it must be empty as
        // well.
        assertEquals(0, ((ListView) history.findViewById(R.id.lvDaily)).getAdapter().getCount());
    }
}
