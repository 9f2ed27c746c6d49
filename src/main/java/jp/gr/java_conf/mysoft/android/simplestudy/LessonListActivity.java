/*
 * Lists each lesson with its average correct rate and attempt count, and returns the tapped
 * lesson's position to the caller as a result. The statistics come from table_record, with one
 * query per name in lesson_name_list. They are loaded before the adapter is built.
 */
package jp.gr.java_conf.mysoft.android.simplestudy;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.mysoft.android.simplestudy.adapter.Lesson;
import jp.gr.java_conf.mysoft.android.simplestudy.adapter.LessonAdapter;
import jp.gr.java_conf.mysoft.android.simplestudy.db.RecordDBHelper;

public class LessonListActivity extends Activity {

	List<Lesson> lessons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_list);

		ListView lv = findViewById(R.id.listLesson);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 選択された教科IDを呼び出し元に返す
				Intent intent = new Intent();

				// The list position is returned as the lesson id, so the list order must match the
				// category_id values stored in table_record.
				intent.putExtra(MainActivity.INTENT_LESSON_ID, position);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		loadLessons();

		LessonAdapter adapter = new LessonAdapter(this, 0, lessons);
		lv.setAdapter(adapter);
	}

	private void LaunchMainActivity(int LessonID) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);

		intent.putExtra(MainActivity.INTENT_LESSON_ID, LessonID);
		startActivityForResult(intent, TopActivity.REQUEST_CODE_EXAM);

	}

	private void loadLessons() {
		lessons = new ArrayList<Lesson>();
		RecordDBHelper helper = new RecordDBHelper(this);
		String[] rLessons = getResources().getStringArray(R.array.lesson_name_list);
		String[] columns = {"score", "count"};
		for (int i = 0; i < rLessons.length; i++) {
			// The category id equals the index into lesson_name_list. Rows are averaged as per-row
			// truncated percentages, and -1 marks a lesson never attempted.
			Cursor cursor = helper.getdb().query("table_record", columns, "category_id=" + i, null, null, null, "rowid DESC");
			int correctRate;
			int tried = cursor.getCount();
			if (tried > 0) {
				int sum = 0;
				while (cursor.moveToNext()) {
					sum += (int) (cursor.getInt(0) * 100.0f / cursor.getInt(1));
				}
				// Rates of 60 and 85 sum to 145, and integer division by 2 gives 72.
				correctRate = sum / cursor.getCount();
			} else {
				correctRate = -1;
			}
			cursor.close();

			lessons.add(new Lesson(rLessons[i], correctRate, tried));
		}
		helper.close();
	}
}
