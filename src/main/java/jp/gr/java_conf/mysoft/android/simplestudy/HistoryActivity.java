/*
 * Shows study history in two switchable panels: single attempts newest first, and averages of
 * correct rate per day. Each panel is rebuilt from table_record whenever it is shown, through a
 * RecordDBHelper that is opened and closed on every refresh. Tab buttons call onClickTabButton,
 * which switches panels or opens a confirmation dialog. That dialog deletes all records and then
 * redraws whichever panel is visible.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.mysoft.android.simplestudy.adapter.DailyAdapter;
import jp.gr.java_conf.mysoft.android.simplestudy.adapter.DailyRecord;
import jp.gr.java_conf.mysoft.android.simplestudy.adapter.LessonRecord;
import jp.gr.java_conf.mysoft.android.simplestudy.adapter.LessonRecordAdapter;
import jp.gr.java_conf.mysoft.android.simplestudy.db.RecordDBHelper;

public class HistoryActivity extends FragmentActivity {

	LinearLayout layoutRecordHistory;
	LinearLayout layoutDailyHistory;
	LinearLayout layoutGraphHistory;
	
	Button btnDailyHistory;
	Button btnRecordHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		
		initControls();
	}

	private void initControls() {

		layoutRecordHistory = findViewById(R.id.layoutRecordTab);
		layoutDailyHistory = findViewById(R.id.layoutDailyTab);
		layoutGraphHistory = findViewById(R.id.layoutGraphTab);
		
		btnDailyHistory = findViewById(R.id.btnDailyHistory);
		btnRecordHistory = findViewById(R.id.btnRecordHistory);
		
		// Only the record panel starts visible and loaded.
		layoutDailyHistory.setVisibility(View.GONE);
		layoutGraphHistory.setVisibility(View.GONE);
		
		showRecordHistory(true);
		showDailyHistory(false);
	}

	private void showRecordHistory(boolean isShown) {

		if (isShown) {
			layoutRecordHistory.setVisibility(View.VISIBLE);
			btnRecordHistory.setTextColor(Color.BLUE);
			
			ListView lvHistory = findViewById(R.id.lvRecord);

			List<LessonRecord> lr = new ArrayList<LessonRecord>();
			RecordDBHelper helper = new RecordDBHelper(this);

			String[] lessonNames = getResources().getStringArray(R.array.lesson_name_list);

			// Column indexes 1 to 4 depend on the order of RecordDBHelper.RECORD_TABLE_COLUMN.
			Cursor cursor = helper.getdb().query("table_record", RecordDBHelper.RECORD_TABLE_COLUMN, null, null, null, null, "rowid DESC");
			while (cursor.moveToNext()) {
				// Correct rate is column 4 over column 3 as a percentage, truncated, so 7 of 9
				// gives 77.
				int correctrate = (int) (cursor.getInt(4) * 100.0f / cursor.getInt(3));
				// Column 2 is used as an index into lesson_name_list, so every stored value must
				// fall inside that array's bounds.
				lr.add(new LessonRecord(lessonNames[cursor.getInt(2)], cursor.getString(1), correctrate));
			}
			cursor.close();
			helper.close();
			LessonRecordAdapter adapter = new LessonRecordAdapter(this, 0, lr);
			lvHistory.setAdapter(adapter);
		} else {
			layoutRecordHistory.setVisibility(View.GONE);
			btnRecordHistory.setTextColor(Color.WHITE);
		}
	}

	private void showDailyHistory(boolean isShown) {
		
		if(isShown) {
			layoutDailyHistory.setVisibility(View.VISIBLE);
			btnDailyHistory.setTextColor(Color.BLUE);
			
			ListView lvDaily = findViewById(R.id.lvDaily);
		
			List<DailyRecord> dr = new ArrayList<DailyRecord>();
		
			RecordDBHelper helper = new RecordDBHelper(this);
		
			// 全日付を取得して使われた日付を取得
			ArrayList<String> arrDate = new ArrayList<String>();
		
			// SQLite's date() reduces each stored timestamp to its calendar day, and distinct
			// keeps one row per day.
			String[] queryDate = {"distinct date(date)"};
		
			Cursor cursor = helper.getdb().query("table_record", queryDate, null, null, null, null, "date DESC");
			while (cursor.moveToNext()) {
				Log.d("DEBUG", cursor.getString(0));
				arrDate.add(cursor.getString(0));
			}
			cursor.close();
		
			int correctRate;
			int tried;
		
			for (int i = 0; i < arrDate.size(); i++) {
				String[] queryColumns = {"score", "count", "date"};
				String queryCondition = "date LIKE ?";
				// A prefix match on the day string selects every row stored on that day.
				String[] queryArgs = {arrDate.get(i) + "%"};
				cursor = helper.getdb().query("table_record", queryColumns, queryCondition, queryArgs, null, null, "date DESC");
				tried = cursor.getCount();
				if (tried > 0) {
					int sum = 0;
					while (cursor.moveToNext()) {
						// The day's rate is the mean of per-row truncated percentages, not total
						// score over total count, so rows at 50 and 100 give 75.
						sum += (int) (cursor.getInt(0) * 100.0f / cursor.getInt(1));
						Log.d("DEBUG", "Date " + cursor.getString(2));
					}
					correctRate = sum / cursor.getCount();
				} else {
					// -1 stands for a day with no attempts.
					correctRate = -1;
				}
				cursor.close();
				dr.add(new DailyRecord(arrDate.get(i), correctRate, tried));
			}
			helper.close();
			DailyAdapter adapter = new DailyAdapter(this, 0, dr);
			lvDaily.setAdapter(adapter);
		} else {
			layoutDailyHistory.setVisibility(View.GONE);
			btnDailyHistory.setTextColor(Color.WHITE);
		}

	}
	
	private void setDailyHistoryLayout() {
		showRecordHistory(false);
		showDailyHistory(true);
	}
	
	private void setRecordHistoryLayout() {
		showRecordHistory(true);
		showDailyHistory(false);
	}
	
	private void setGraphHistoryLayout() {
		
	}
	
	private void clearHistory() {
		RecordDBHelper helper = new RecordDBHelper(this);
		helper.deleteAllRecords();
		helper.close();
		
		// The panel visible at clearing time is reloaded, so its emptied list shows at once.
		if(layoutDailyHistory.getVisibility() == View.VISIBLE) {
			showDailyHistory(true);
			showRecordHistory(false);
		} else {
			showRecordHistory(true);
			showDailyHistory(false);
		}
	}
	
	private void onClearHistory() {
		
		// Records are deleted only from the positive button. Cancel just closes the dialog.
		new AlertDialog.Builder(this)
			.setTitle("履歴の消去")
			.setMessage("学習履歴をすべて消去します。よろしいですか？")
			.setPositiveButton("消去", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					clearHistory();
				}
			})
			.setNegativeButton("キャンセル", null)
			.show();
	}

	/**
	 * Public with a single View parameter so it can act as the tab buttons' click handler. Ids not
	 * listed fall through and do nothing.
	 */
	public void onClickTabButton(View view) {
		switch(view.getId()) {
		case R.id.btnClear:
			onClearHistory();
			break;
		case R.id.btnDailyHistory:
			setDailyHistoryLayout();
			break;
		case R.id.btnRecordHistory:
			setRecordHistoryLayout();
			break;
		case R.id.btnGraphHistory:
			setGraphHistoryLayout();
			break;
		}
	}
}
