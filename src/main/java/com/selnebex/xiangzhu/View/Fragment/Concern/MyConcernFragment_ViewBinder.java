/*
 * Assigns the single iv_image ImageView from source to mBannerView of a MyConcernFragment, with
 * bind passing its arguments straight to bindFragment.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
@SuppressWarnings("all")
public final class MyConcernFragment_ViewBinder implements ViewBinder<MyConcernFragment> {
  @Override public Unbinder bind(Finder finder, MyConcernFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MyConcernFragment target, Object source) {
    // Throws if iv_image is absent or not an ImageView. mBannerView is package-private, so this
    // class must stay in the fragment's package.
    target.mBannerView = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'mBannerView'", ImageView.class);
    return Unbinder.EMPTY;
  }
}
