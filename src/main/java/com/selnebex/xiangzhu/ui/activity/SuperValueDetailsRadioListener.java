/*
 * Tab-change listener that uses checkedId both as a child index into tabGroup and as an index into
 * indicators. It checks that tab, shows the matching indicator and scrolls the list to position 1.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selnebex.xiangzhu.model.bean.ValueProjectIndicator;

import java.util.ArrayList;

class SuperValueDetailsRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final SuperValueDetailsActivity activity;
    private final ArrayList indicators;

    SuperValueDetailsRadioListener(SuperValueDetailsActivity activity, ArrayList indicators) {
        this.activity = activity;
        this.indicators = indicators;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ((RadioButton)this.activity.tabGroup.getChildAt(checkedId)).setChecked(true);
        // The index is passed to showIndicator together with the indicator, so checkedId must fall
        // within both the tab count and the list size.
        this.activity.showIndicator((ValueProjectIndicator)this.indicators.get(checkedId), checkedId);
        this.activity.listView.setSelection(1);
    }
}
