/*
 * Ties the time-error page's submit answer to its success text and code 0.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.R;

class SubmitResultSubscriber extends FormAnswer {
    SubmitResultSubscriber(TimeErrorFragment fragment) {
        super(fragment, R.string.time_error_success, 0);
    }
}
