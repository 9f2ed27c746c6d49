/*
 * Public-field holder of a category, a date and a score, read by LessonRecordAdapter for one row.
 */
package jp.gr.java_conf.mysoft.android.simplestudy.adapter;

public class LessonRecord {
	public String Category;
	public String Date;
	public int nScore;
	public LessonRecord(String category, String date, int score){
		Category = category;
		Date = date;
		nScore = score;
	}
}
