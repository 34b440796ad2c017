package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.R;

/** Result code 1 tells the market-price page to load the new price. */
class SubmitSubscriber extends FormAnswer {
    SubmitSubscriber(MyProjectPriceSubmitFragment fragment) {
        super(fragment, R.string.project_price_submit_success, 1);
    }
}
