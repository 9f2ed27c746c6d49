/*
 * Binds Lesson objects to list rows, filling score, category name and count text views. A lesson
 * row layout is inflated only when no recycled view is supplied. The average is shown only when it
 * is zero or more, so a negative value leaves the score blank.
 */
package jp.gr.java_conf.mysoft.android.simplestudy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.gr.java_conf.mysoft.android.simplestudy.R;

public class LessonAdapter extends ArrayAdapter<Lesson> {
	private LayoutInflater layoutInflater_;
    public LessonAdapter(Context context, int textViewResourceId,List<Lesson> records) {
        super(context, textViewResourceId, records);
        layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Lesson lesson = getItem(position);
    	if(convertView == null){
    		convertView = layoutInflater_.inflate(R.layout.listitem_lesson, null);
    	}
    	TextView tvScore = convertView.findViewById(R.id.tvLessonScore);
    	// For example, an average of 75 shows "75点" and an average of -1 shows an empty string,
    	// which also clears any text left in a recycled row.
    	if(0 <= lesson.nAverage){
      	  tvScore.setText(lesson.nAverage + "点");
    	}
    	else{
    		tvScore.setText("");  
    	}
    	TextView tvCategory = convertView.findViewById(R.id.tvLessonCategory);
       	tvCategory.setText(lesson.strName);
    	TextView tvCount = convertView.findViewById(R.id.tvCount);
    	tvCount.setText(lesson.nCount + "回");
    	return convertView;
    }
}
