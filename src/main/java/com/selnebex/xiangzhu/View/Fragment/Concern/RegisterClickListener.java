package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.view.View;

/** The warning's link: the login page, which the warning shows for. */
class RegisterClickListener implements View.OnClickListener {
    final MyProjectPriceSubmitFragment fragment;

    RegisterClickListener(MyProjectPriceSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.intent != null) {
            fragment.startActivity(fragment.intent);
        }
    }
}
