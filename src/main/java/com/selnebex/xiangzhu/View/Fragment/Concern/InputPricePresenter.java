/*
 * Requests the price of one property through the app's API service and reports to the fragment
 * given at construction. The request is bound to that fragment's destroy event, so the
 * subscription ends when the fragment is destroyed.
 */
package com.selnebex.xiangzhu.View.Fragment.Concern;

import com.trello.rxlifecycle.FragmentEvent;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPriceCalculate;
import com.selnebex.xiangzhu.presenter.Answer;
import com.selnebex.xiangzhu.presenter.ApiService;
import com.selnebex.xiangzhu.utils.PriceTrendHelper;

/**
 * The market price of the user's home in a followed property, from the service, with the
 * property's price trend from the local data.
 */
public class InputPricePresenter {
    private final ApiService api;
    private final InputPriceFragment fragment;

    public InputPricePresenter(MyApplication app, InputPriceFragment fragment) {
        this.api = app.getApiService();
        this.fragment = fragment;
    }

    public void loadPrice(InputPriceFragment view, final String propertyId, String name) {
        Answer.request(api.price(propertyId), fragment.<SellUserPriceCalculate>bindUntilEvent(FragmentEvent.DESTROY),
                new Answer<SellUserPriceCalculate>() {
                    @Override
                    protected void ok(SellUserPriceCalculate answer) {
                        // A response without data reports null for both values, so the fragment
                        // gets no trend either.
                        if (answer.getData() == null) {
                            fragment.onPriceLoaded(null, null);
                        } else {
                            // The property id must be numeric text here, since Long.valueOf throws
                            // NumberFormatException otherwise; "1024" gives 1024, whose trend is
                            // read from the local data.
                            fragment.onPriceLoaded(answer, PriceTrendHelper.getPriceTrend(Long.valueOf(propertyId)));
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        // On failure the message is dropped and the fragment's showPriceSubmit is
                        // called instead.
                        fragment.showPriceSubmit();
                    }
                });
    }
}
