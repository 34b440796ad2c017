/*
 * Forwards the activity's submit action to the area-and-price fragment, whose submit does the
 * work; the fragment is held as long as the callback is.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.View.Activity.MyConcernPageGroupActivity;

/** Submit of the area-and-price page. */
class ActivityCallback implements MyConcernPageGroupActivity.OnSubmitListener {
    final MyProjectPriceSubmitFragment fragment;

    ActivityCallback(MyProjectPriceSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit() {
        fragment.submit();
    }
}
