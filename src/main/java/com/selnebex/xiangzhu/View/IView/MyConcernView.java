package com.selnebex.xiangzhu.View.IView;

import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellPropertyDong;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserProperty;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPropertyMain;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserRealApply;

/**
 * What MyConcernPresenter tells the followed-properties screen.
 */
public interface MyConcernView {
    /** The followed list could not be loaded. */
    void showConcernLoading();

    void showConcernProperties(SellUserProperty property);

    /** The dong is saved: the detail is loaded again. */
    void onRetryProperties();

    void showConcernMessage(String msg);

    void showLoadingView();

    void hideLoadingView();

    void onPropertyRemoved();

    void showErrorMessage(String errorMessage);

    void showMainDetail(String propertyId, SellUserPropertyMain main, SellPropertyDong dong);

    /** The detail could not be loaded. */
    void showMainLoading();

    /** More dynamics of the property shown. */
    void showDongDetail(SellUserPropertyMain main);

    void showDongError(String msg);

    void showApplySuccess(SellUserRealApply data);

    void showApplyFailure();
}
