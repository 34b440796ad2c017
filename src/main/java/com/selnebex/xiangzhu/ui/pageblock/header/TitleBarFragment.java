package com.selnebex.xiangzhu.ui.pageblock.header;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

/**
 * Title bar of a page: a back button that closes the activity and the text passed in the
 * arguments under "Title".
 */
public class TitleBarFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.header_title_bar, container, false);
		((TextView) rootView.findViewById(R.id.tv_title)).setText(getArguments().getString("Title"));
		rootView.findViewById(R.id.ib_go_back).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		getActivity().finish();
	}
}
