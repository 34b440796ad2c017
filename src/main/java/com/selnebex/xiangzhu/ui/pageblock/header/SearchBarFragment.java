package com.selnebex.xiangzhu.ui.pageblock.header;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.event.SearchBarEditClickedEvent;

import de.greenrobot.event.EventBus;

/**
 * The map page's search bar: back closes the page, a tap on the search text posts a
 * SearchBarEditClickedEvent for the page id given to newInstance, with the text shown.
 */
public class SearchBarFragment extends Fragment implements View.OnClickListener {
    private int pageId;
    private String searchText;
    private TextView searchView;

    public static SearchBarFragment newInstance(int pageId) {
        SearchBarFragment fragment = new SearchBarFragment();
        Bundle args = new Bundle();
        args.putInt("pageId", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageId = getArguments().getInt("pageId");
        View rootView = inflater.inflate(R.layout.final_head_searchbar, container, false);
        searchView = (TextView) rootView.findViewById(R.id.tv_search);
        searchView.setText(searchText);
        searchView.setOnClickListener(this);
        rootView.findViewById(R.id.ib_go_back).setOnClickListener(this);
        return rootView;
    }

    /**
     * May come before the view exists (the page sets it right after committing the fragment): the
     * text is kept and shown once the view is made. from is the page that set it, 0 for a search
     * result.
     */
    public void setSearchText(String text, int from) {
        searchText = text;
        if (searchView != null) {
            searchView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_go_back) {
            getActivity().finish();
        } else {
            SearchBarEditClickedEvent event = new SearchBarEditClickedEvent();
            event.pageId = pageId;
            event.searchText = searchText;
            EventBus.getDefault().post(event);
        }
    }
}
