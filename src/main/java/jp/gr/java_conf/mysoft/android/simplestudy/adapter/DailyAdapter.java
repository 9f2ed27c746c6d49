/*
 * Binds a list of DailyRecord entries to Android list rows, filling score, date and count text
 * views in each row. The constructor caches the system layout inflater, and getView either reuses
 * the recycled row it is given or inflates a new one before writing the record's fields.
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

public class DailyAdapter extends ArrayAdapter<DailyRecord> {
	private LayoutInflater layoutInflater_;
    public DailyAdapter(Context context, int textViewResourceId,List<DailyRecord> records) {
        super(context, textViewResourceId, records);
        layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);        
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DailyRecord record = getItem(position);
    	// A recycled row still holds the previous item's text, so all three fields below are
    	// overwritten on every call.
    	if(convertView == null){
    		convertView = layoutInflater_.inflate(R.layout.listitem_daily_history, null);
    	}
    	TextView tvScore = convertView.findViewById(R.id.tvScore);
    	// The score is joined with a unit character, so a score of 80 shows as "80点".
    	tvScore.setText(record.nScore + "点");
    	TextView tvDate = convertView.findViewById(R.id.tvDate);
    	tvDate.setText(record.Date);
    	TextView tvCount = convertView.findViewById(R.id.tvCount);
    	tvCount.setText(record.nCount + "回");
    	return convertView;
    }
}
