/*
 * Checks the report's two fields when submit is pressed, then passes them to the fragment for
 * sending together with the page's id.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import android.text.TextUtils;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.View.Activity.MyConcernErrorActivity;

/** Submit of the incomplete-information report: the user's dong and home number, both needed. */
class CorrectionCallback implements MyConcernErrorActivity.SubmitListener {
    final CorrectIncompleteFragment fragment;

    CorrectionCallback(CorrectIncompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit() {
        String dong = fragment.mDongEditText.getText().toString().trim();
        String privateNo = fragment.mPrivateEditText.getText().toString().trim();
        // Both fields were trimmed, so a field of only spaces counts as empty, and then only the
        // toast is shown.
        if (TextUtils.isEmpty(dong) || TextUtils.isEmpty(privateNo)) {
            fragment.showToast(fragment.getString(R.string.correct_incomplete_empty));
        } else {
            // The id comes from the fragment's arguments under ID_EXTRA; the last two values are
            // sent as empty strings.
            fragment.submitCorrection(fragment.getArguments().getString(MyConcernErrorActivity.ID_EXTRA), dong, privateNo, "", "");
        }
    }
}
