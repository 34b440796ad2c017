package com.selnebex.xiangzhu.ui.pageblock.header;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage_;

/**
 * The title bar (back, the title from the "Title" argument, messages) as a fragment, for screens
 * that put it into a container.
 */
public class TitleBarFragment extends Fragment {
    private BaseTitlePage titlePage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titlePage = BaseTitlePage_.build(getActivity());
        titlePage.setup(getActivity(), getArguments().getString("Title"));
        return titlePage;
    }

    @Override
    public void onResume() {
        super.onResume();
        titlePage.refreshMessageIcon();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titlePage.unregisterNewsReceiver();
    }
}
