/*
 * Assigns seventeen views of a MyRealEstateFragment layout to its fields by resource id, including
 * the ObservableScrollView and MyListView, with bind forwarding to bindFragment.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Widget.ObservableScrollView;
import com.selnebex.xiangzhu.widget.MyListView;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
@SuppressWarnings("all")
public final class MyRealEstateFragment_ViewBinder implements ViewBinder<MyRealEstateFragment> {
  /**
   * Adds nothing over bindFragment, which is public and could be called directly.
   */
  @Override public Unbinder bind(Finder finder, MyRealEstateFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MyRealEstateFragment target, Object source) {
    // Each call throws if its id is absent from source or holds a view of another class, naming
    // the field from the quoted text. The rb_one to rb_five buttons are not bound here; the
    // fragment finds them through rootView.
    target.mModify = finder.findRequiredViewAsType(source, R.id.tv_modify, "field 'mModify'", TextView.class);
    target.mTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mRange = finder.findRequiredViewAsType(source, R.id.tv_range, "field 'mRange'", TextView.class);
    target.mTriangle = finder.findRequiredViewAsType(source, R.id.sb_triangle, "field 'mTriangle'", SeekBar.class);
    target.mCircular = finder.findRequiredViewAsType(source, R.id.sb_circular, "field 'mCircular'", SeekBar.class);
    // The fragment casts this group's even-indexed children to RadioButton in updateGrowOptions,
    // so they must be RadioButtons.
    target.mGrow = finder.findRequiredViewAsType(source, R.id.rg_grow, "field 'mGrow'", RadioGroup.class);
    target.mNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mNoData'", TextView.class);
    target.mEarned = finder.findRequiredViewAsType(source, R.id.tv_earned, "field 'mEarned'", TextView.class);
    target.mGrowColumn = finder.findRequiredViewAsType(source, R.id.rl_grow, "field 'mGrowColumn'", RelativeLayout.class);
    target.mDynamicListView = finder.findRequiredViewAsType(source, R.id.lv_dynamic, "field 'mDynamicListView'", MyListView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.sv_content, "field 'mScrollView'", ObservableScrollView.class);
    target.mEncyclopedias = finder.findRequiredViewAsType(source, R.id.ll_encyclopedias, "field 'mEncyclopedias'", LinearLayout.class);
    target.mBannerView = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'mBannerView'", ImageView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pb_load_data, "field 'mProgressBar'", ProgressBar.class);
    // Requested as TextView, so the layout must put a TextView or a subclass under
    // fl_progress_null.
    target.mProgressFrameLayout = finder.findRequiredViewAsType(source, R.id.fl_progress_null, "field 'mProgressFrameLayout'", TextView.class);
    target.mDistanceTime = finder.findRequiredViewAsType(source, R.id.tv_distance_time, "field 'mDistanceTime'", TextView.class);
    return Unbinder.EMPTY;
  }
}
