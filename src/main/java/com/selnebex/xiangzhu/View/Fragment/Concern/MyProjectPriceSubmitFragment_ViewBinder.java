/*
 * Assigns the two EditTexts, the area and price labels, the registerWarn view and the
 * registerText4 text of a MyProjectPriceSubmitFragment to its fields, with bind forwarding to
 * bindFragment.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
@SuppressWarnings("all")
public final class MyProjectPriceSubmitFragment_ViewBinder implements ViewBinder<MyProjectPriceSubmitFragment> {
  /**
   * Forwards unchanged; bindFragment holds every lookup.
   */
  @Override public Unbinder bind(Finder finder, MyProjectPriceSubmitFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MyProjectPriceSubmitFragment target, Object source) {
    // All six lookups run on each bind and throw if an id is missing from source or its view has
    // another class, naming the field from the quoted text. The fields are package-private, so
    // this class must share their package.
    target.etPrice = finder.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etArea = finder.findRequiredViewAsType(source, R.id.etArea, "field 'etArea'", EditText.class);
    target.mArea = finder.findRequiredViewAsType(source, R.id.area, "field 'mArea'", TextView.class);
    target.mPrice = finder.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    // Bound as plain View, since the fragment only toggles its visibility.
    target.registerWarn = finder.findRequiredViewAsType(source, R.id.registerWarn, "field 'registerWarn'", View.class);
    target.mRegister = finder.findRequiredViewAsType(source, R.id.registerText4, "field 'mRegister'", TextView.class);
    return Unbinder.EMPTY;
  }
}
