/*
 * Fills the search box and list fields of AddConcernFragment from its inflated view.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.SearchView;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
public final class AddConcernFragment_ViewBinder implements ViewBinder<AddConcernFragment> {
  @Override
  public Unbinder bind(Finder finder, AddConcernFragment target, Object source) {
    // SearchView here is the app's own widget class, so the et_search view in the layout must be
    // of that class for the required lookup to succeed.
    target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", SearchView.class);
    target.mListViewAll = finder.findRequiredViewAsType(source, R.id.lv_list_all, "field 'mListViewAll'", ListView.class);
    return Unbinder.EMPTY;
  }

}
