package com.selnebex.xiangzhu.ui.pageblock.header;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.event.SearchBarEditClickedEvent;
import com.selnebex.xiangzhu.model.event.SearchClickEvent;

import de.greenrobot.event.EventBus;

/**
 * Search bar of the map page. A tap on the text posts SearchBarEditClickedEvent with the page id
 * given to newInstance and the text shown; the search button posts SearchClickEvent with that
 * text; the back button closes the activity.
 */
public class SearchBarFragment extends Fragment implements View.OnClickListener {
	private TextView searchText;
	private int pageId;
	/**
	 * Text to show. It is kept here because setSearchText may come before the view exists.
	 */
	private String text;

	/**
	 * Create the fragment through this method: onCreateView reads "pageId" from the arguments.
	 */
	public static SearchBarFragment newInstance(int pageId) {
		SearchBarFragment fragment = new SearchBarFragment();

		Bundle args = new Bundle();
		args.putInt("pageId", pageId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.header_search_bar, container, false);
		pageId = getArguments().getInt("pageId");
		searchText = (TextView) rootView.findViewById(R.id.tv_search_text);
		searchText.setText(text);
		searchText.setOnClickListener(this);
		rootView.findViewById(R.id.ib_go_back).setOnClickListener(this);
		rootView.findViewById(R.id.btn_search).setOnClickListener(this);
		return rootView;
	}

	/**
	 * Shows text in the bar; fromPageId names the page the text came from (0 for a search result)
	 * and does not change what is shown.
	 */
	public void setSearchText(String text, int fromPageId) {
		this.text = text;
		if (searchText != null) {
			searchText.setText(text);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_search_text:
				SearchBarEditClickedEvent event = new SearchBarEditClickedEvent();
				event.pageId = pageId;
				event.searchText = searchText.getText().toString();
				EventBus.getDefault().post(event);
				break;
			case R.id.btn_search:
				EventBus.getDefault().post(new SearchClickEvent(searchText.getText().toString()));
				break;
			default:
				getActivity().finish();
				break;
		}
	}
}
