package com.selnebex.xiangzhu.View.ViewInterface;

import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPriceCalculate;
import com.selnebex.xiangzhu.model.bean.PriceChatBean;

import java.util.ArrayList;

/**
 * What InputPricePresenter tells the market-price page.
 */
public interface PriceView {
    /** Both null when no price has been given for the home yet. */
    void onPriceLoaded(SellUserPriceCalculate priceEntity, ArrayList<PriceChatBean> priceChat);

    /** The price could not be loaded. */
    void showPriceSubmit();
}
