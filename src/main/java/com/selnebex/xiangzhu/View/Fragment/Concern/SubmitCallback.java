package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.text.TextUtils;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;

/** Submit of the apply page: sends the property the user asks for, which must be named. */
class SubmitCallback implements MyConcernPageGroupActivity.OnSubmitListener {
    final ApplyForFragment fragment;

    SubmitCallback(ApplyForFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit() {
        String requirement = fragment.mErrorEditText.getText().toString().trim();
        if (TextUtils.isEmpty(requirement)) {
            fragment.showToast(fragment.getString(R.string.apply_for_empty));
        } else {
            fragment.submitApply("", "", "", requirement);
        }
    }
}
