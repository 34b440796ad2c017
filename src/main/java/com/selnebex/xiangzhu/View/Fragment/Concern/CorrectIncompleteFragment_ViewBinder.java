/*
 * Fills the two text boxes and the banner container and image of CorrectIncompleteFragment.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
public final class CorrectIncompleteFragment_ViewBinder implements ViewBinder<CorrectIncompleteFragment> {
  @Override
  public Unbinder bind(Finder finder, CorrectIncompleteFragment target, Object source) {
    // All four lookups are required, so the layout must hold each id with the stated class.
    // initView then gives these views RelativeLayout and LinearLayout parameters, which only fit
    // parents of those kinds.
    target.mPrivateEditText = finder.findRequiredViewAsType(source, R.id.et_private, "field 'mPrivateEditText'", EditText.class);
    target.mDongEditText = finder.findRequiredViewAsType(source, R.id.et_dong, "field 'mDongEditText'", EditText.class);
    target.mBannerPage = finder.findRequiredViewAsType(source, R.id.rl_banner, "field 'mBannerPage'", RelativeLayout.class);
    target.mBannerView = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'mBannerView'", ImageView.class);
    return Unbinder.EMPTY;
  }

}
