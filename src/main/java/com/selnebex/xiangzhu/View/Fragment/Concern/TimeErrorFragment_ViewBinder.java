/*
 * Binds TimeErrorFragment's two @BindView fields by finding et_error and iv_banner in the source
 * view and casting them to EditText and ImageView.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
public final class TimeErrorFragment_ViewBinder implements ViewBinder<TimeErrorFragment> {
  @Override
  public Unbinder bind(Finder finder, TimeErrorFragment target, Object source) {
    // findRequiredViewAsType throws if the id is missing or has another type, and puts the quoted
    // field name in that error.
    target.mErrorEditText = finder.findRequiredViewAsType(source, R.id.et_error, "field 'mErrorEditText'", EditText.class);
    target.mBannerView = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'mBannerView'", ImageView.class);
    return Unbinder.EMPTY;
  }
}
