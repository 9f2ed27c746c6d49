/*
 * Public-field holder of a date string, a score and a count, read directly by DailyAdapter.
 */
package jp.gr.java_conf.mysoft.android.simplestudy.adapter;

public class DailyRecord {
	public int nCount;
	public String Date;
	public int nScore;
	public DailyRecord(String date, int score, int count){
		nCount = count;
		Date = date;
		nScore = score;
	}
}
