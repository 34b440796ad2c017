/*
 * Assigns ten views, looked up by resource id in the given source, to fields of an
 * InputPriceFragment. bind is the entry point and passes its arguments unchanged to bindFragment,
 * which does every lookup and returns the shared empty unbinder.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.chart.view.LineChartView;

// Butter Knife 8.2.1 binder: fills the @BindView fields of its target; nothing to unbind.
@SuppressWarnings("all")
public final class InputPriceFragment_ViewBinder implements ViewBinder<InputPriceFragment> {
  /**
   * Adds no logic of its own, so any change to the lookups belongs in bindFragment.
   */
  @Override public Unbinder bind(Finder finder, InputPriceFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, InputPriceFragment target, Object source) {
    // Each lookup throws if the id is missing from source or its view is not of the requested
    // class, and the quoted text names the field in that error. Ids need not match field names:
    // tv_info_one fills mAreaInfo.
    target.mProjectView = finder.findRequiredViewAsType(source, R.id.tv_project, "field 'mProjectView'", TextView.class);
    target.mProjectBackground = finder.findRequiredViewAsType(source, R.id.iv_project_bg, "field 'mProjectBackground'", ImageView.class);
    target.mModify = finder.findRequiredViewAsType(source, R.id.tv_modify, "field 'mModify'", TextView.class);
    target.mAreaInfo = finder.findRequiredViewAsType(source, R.id.tv_info_one, "field 'mAreaInfo'", TextView.class);
    target.mHistoricalPrice = finder.findRequiredViewAsType(source, R.id.tv_historical_price, "field 'mHistoricalPrice'", TextView.class);
    target.mLineChartView = finder.findRequiredViewAsType(source, R.id.lv_price, "field 'mLineChartView'", LineChartView.class);
    target.mBannerPage = finder.findRequiredViewAsType(source, R.id.rl_page, "field 'mBannerPage'", RelativeLayout.class);
    target.mPromptView = finder.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPromptView'", TextView.class);
    target.mRegister = finder.findRequiredViewAsType(source, R.id.registerText4, "field 'mRegister'", TextView.class);
    // Typed as plain View, so any widget class under registerWarn will bind.
    target.mRegisterWarn = finder.findRequiredViewAsType(source, R.id.registerWarn, "field 'mRegisterWarn'", View.class);
    return Unbinder.EMPTY;
  }
}
