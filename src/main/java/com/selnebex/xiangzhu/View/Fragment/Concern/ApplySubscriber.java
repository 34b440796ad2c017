/*
 * Answers the apply-for form with its success text and closes the page with result code 0.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.R;

class ApplySubscriber extends FormAnswer {
    ApplySubscriber(ApplyForFragment fragment) {
        super(fragment, R.string.apply_for_success, 0);
    }
}
