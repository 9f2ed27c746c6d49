/*
 * Fragment whose view is only the inflated record history layout. The layout is inflated without
 * attaching it to the container, because the fragment manager adds it itself.
 */
package jp.gr.java_conf.mysoft.android.simplestudy.fragment;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.gr.java_conf.mysoft.android.simplestudy.R;

public class RecordHistoryFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_record_history, container, false);
	}
}
