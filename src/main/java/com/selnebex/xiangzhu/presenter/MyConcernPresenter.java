package com.selnebex.xiangzhu.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.selnebex.xiangzhu.View.Activity.MyConcernActivity;
import com.selnebex.xiangzhu.View.IView.MyConcernView;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellPropertyDong;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserProperty;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserPropertyMain;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserRealApply;
import com.selnebex.xiangzhu.model.bean.BaseBean;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The followed-properties screen's requests: the followed list, a property's detail with its
 * dongs, more of its dynamics, the user's dong, unfollowing and applying for its progress. Answers
 * that come after the screen is destroyed are dropped.
 */
public class MyConcernPresenter {
    /** Dynamics come in pages of this many: the detail holds the first page. */
    private static final int PAGE = 20;
    private final ApiService api;
    private final MyConcernActivity activity;
    /** How many dynamics each property's detail held. */
    private final Map<String, Integer> firstPages = new HashMap<>();
    private MyConcernView view;

    public MyConcernPresenter(MyApplication app, MyConcernActivity activity) {
        this.api = app.getApiService();
        this.activity = activity;
    }

    /** Keeps the view and loads the followed properties into it. */
    public void attachView(MyConcernView view) {
        this.view = view;
        send(api.concerns(), new Answer<SellUserProperty>() {
            @Override
            protected void ok(SellUserProperty answer) {
                MyConcernPresenter.this.view.showConcernProperties(answer);
            }

            @Override
            protected void failed(String message) {
                MyConcernPresenter.this.view.showConcernLoading();
            }
        });
    }

    /** Unfollows the property. */
    public void loadProperty(Context context, String propertyId) {
        view.showLoadingView();
        send(api.unfollow(propertyId), new Answer<BaseBean>() {
            @Override
            protected void ok(BaseBean answer) {
                view.hideLoadingView();
                view.onPropertyRemoved();
            }

            @Override
            protected void failed(String message) {
                view.hideLoadingView();
                view.showErrorMessage(message);
            }
        });
    }

    public void loadMainDetail(Context context, String id, final String propertyId) {
        send(api.concernDetail(propertyId), new Answer<SellUserPropertyMain>() {
            @Override
            protected void ok(final SellUserPropertyMain main) {
                firstPages.put(propertyId, main.getData().getNode5().size());
                send(api.dongs(propertyId), new Answer<SellPropertyDong>() {
                    @Override
                    protected void ok(SellPropertyDong dongs) {
                        view.hideLoadingView();
                        view.showMainDetail(propertyId, main, dongs);
                    }

                    @Override
                    protected void failed(String message) {
                        view.showMainLoading();
                    }
                });
            }

            @Override
            protected void failed(String message) {
                view.showMainLoading();
            }
        });
    }

    /** The dynamics after the detail's first page, when that page was full. */
    public void loadDongs(Context context, String propertyId) {
        Integer firstPage = firstPages.get(propertyId);
        if (firstPage != null && firstPage >= PAGE) {
            loadDynamics(propertyId, PAGE);
        }
    }

    /** The dynamics after the first {@code from} (a number): the screen asks at the end of its page. */
    public void submitApplication(Context context, String id, String from) {
        loadDynamics(id, Integer.parseInt(from));
    }

    private void loadDynamics(String propertyId, int from) {
        send(api.dynamics(propertyId, from), new Answer<SellUserPropertyMain>() {
            @Override
            protected void ok(SellUserPropertyMain answer) {
                view.showDongDetail(answer);
            }

            @Override
            protected void failed(String message) {
                view.showDongError(message);
            }
        });
    }

    public void saveSelection(Context context, String id, String dong) {
        view.showLoadingView();
        send(api.saveDong(id, dong), new Answer<BaseBean>() {
            @Override
            protected void ok(BaseBean answer) {
                view.hideLoadingView();
                view.onRetryProperties();
            }

            @Override
            protected void failed(String message) {
                view.hideLoadingView();
                view.showErrorMessage(message);
            }
        });
    }

    /** Applies for the property's construction progress, named by title. */
    public void loadApplyProgress(Context context, String propertyId, String title) {
        view.showLoadingView();
        send(api.applyUpdates(propertyId, title), new Answer<SellUserRealApply>() {
            @Override
            protected void ok(SellUserRealApply answer) {
                view.hideLoadingView();
                view.showApplySuccess(answer);
            }

            @Override
            protected void failed(String message) {
                view.hideLoadingView();
                view.showApplyFailure();
            }
        });
    }

    private <T extends BaseBean> void send(Observable<T> request, Answer<T> answer) {
        Answer.request(request, activity.<T>bindUntilEvent(ActivityEvent.DESTROY), answer);
    }
}
