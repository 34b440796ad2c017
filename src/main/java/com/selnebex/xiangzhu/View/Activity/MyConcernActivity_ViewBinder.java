/*
 * Fills the 16 bound view fields of MyConcernActivity by id. Each lookup throws if the view is
 * missing or is not of the stated type, so the layout must contain every one of these ids.
 */
package com.selnebex.xiangzhu.View.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.pickerView.PickerView;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
public final class MyConcernActivity_ViewBinder implements ViewBinder<MyConcernActivity> {
  /**
   * Fields are assigned directly on the target, so the target's bound fields cannot be private.
   * The quoted string names the field in any lookup error.
   */
  @Override
  public Unbinder bind(Finder finder, MyConcernActivity target, Object source) {
    target.mTitleName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleName'", TextView.class);
    target.mTopMenuPag = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'mTopMenuPag'", LinearLayout.class);
    target.mTranslucentOne = finder.findRequiredViewAsType(source, R.id.fl_translucent, "field 'mTranslucentOne'", FrameLayout.class);
    target.mModifyPage = finder.findRequiredViewAsType(source, R.id.rl_modify, "field 'mModifyPage'", LinearLayout.class);
    target.mArrowGroup = finder.findRequiredViewAsType(source, R.id.rl_arrow, "field 'mArrowGroup'", RelativeLayout.class);
    target.mDeleteButton = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteButton'", TextView.class);
    target.mAddButton = finder.findRequiredViewAsType(source, R.id.bt_add, "field 'mAddButton'", ImageView.class);
    target.mPhotoView = finder.findRequiredViewAsType(source, R.id.pv_list, "field 'mPhotoView'", PickerView.class);
    target.mConfirm = finder.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mConfirm'", TextView.class);
    target.mArrow = finder.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mArrow'", ImageView.class);
    target.mGoBack = finder.findRequiredViewAsType(source, R.id.ib_go_back, "field 'mGoBack'", ImageView.class);
    target.mLingTwe = finder.findRequiredViewAsType(source, R.id.ling_twe, "field 'mLingTwe'", View.class);
    target.mLingOne = finder.findRequiredViewAsType(source, R.id.ling_one, "field 'mLingOne'", View.class);
    target.mTranslucentTwe = finder.findRequiredViewAsType(source, R.id.fl_translucent_twe, "field 'mTranslucentTwe'", FrameLayout.class);
    target.mPageList = finder.findRequiredViewAsType(source, R.id.ll_page, "field 'mPageList'", LinearLayout.class);
    target.mImageDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'mImageDelete'", ImageView.class);
    return Unbinder.EMPTY;
  }
}
