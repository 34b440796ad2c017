/*
 * Forwards every click on the view it is attached to, whatever the view, to onClick() on the held
 * BasicInformation_ instance.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.view.View;

class BasicInformationClickListener implements View.OnClickListener{
    final BasicInformation_ info;

    BasicInformationClickListener(BasicInformation_ basicInformation_) {
        info = basicInformation_;
    }

    @Override
    public void onClick(View v) {
        info.onClick();
    }
}
