/*
 * Package-private holder of a name, an average and a count, read by LessonAdapter.
 */
package jp.gr.java_conf.mysoft.android.simplestudy.adapter;

public class Lesson {
	int nAverage;
	String strName;
	int nCount;
	public Lesson(String name, int average, int count){
		nAverage = average;
		strName = name;
		nCount = count;
	}
}
