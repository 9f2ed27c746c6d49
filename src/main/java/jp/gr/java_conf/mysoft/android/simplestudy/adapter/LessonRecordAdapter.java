/*
 * Binds LessonRecord entries to list rows that show score, date and category. Each getView call
 * takes the item at its position and inflates the record row layout only when no recycled view is
 * given. It then overwrites all three text views, so no values from reuse remain.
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

public class LessonRecordAdapter extends ArrayAdapter<LessonRecord> {
	private LayoutInflater layoutInflater_;
    public LessonRecordAdapter(Context context, int textViewResourceId,List<LessonRecord> records) {
        super(context, textViewResourceId, records);
        layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	LessonRecord record = getItem(position);
    	if(convertView == null){
    		convertView = layoutInflater_.inflate(R.layout.listitem_record, null);
    	}
    	TextView tvScore = convertView.findViewById(R.id.tvLessonScore);
    	// The score is joined with a unit character, so a score of 80 displays as "80点".
    	tvScore.setText(record.nScore + "点");
    	TextView tvDate = convertView.findViewById(R.id.tvLessonDate);
    	tvDate.setText(record.Date);
    	TextView tvCategory = convertView.findViewById(R.id.tvLessonCategory);
    	tvCategory.setText(record.Category);
    	return convertView;
    }
}
