/*
 * Answers the incomplete-information report with its success text and closes the page with result
 * code 0.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.R;

class CorrectionSubscriber extends FormAnswer {
    CorrectionSubscriber(CorrectIncompleteFragment fragment) {
        super(fragment, R.string.correct_incomplete_success, 0);
    }
}
