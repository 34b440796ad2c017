/*
 * Retries the price load from the error page's reload button: it shows loading on the host
 * activity, then asks the presenter again with the property id and name the fragment stored.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.selnebex.xiangzhu.Base.BaseActivity;

/** Reload of the error page: loads the page's data again. */
class PriceSubmitCallback implements BaseActivity.RetryCallback {
    final InputPriceFragment fragment;

    PriceSubmitCallback(InputPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        ((BaseActivity) fragment.getActivity()).showLoading();
        fragment.presenter.loadPrice(fragment, fragment.propertyId, fragment.propertyName);
    }
}
