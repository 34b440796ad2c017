/*
 * Loads the add-concern page's two lists and follows a chosen property: the followed list comes
 * from the server through ApiService, the project list from the local keyword search, and both
 * become ProjectName items carrying propertyId as text. Both requests go through send, which binds
 * them to the fragment's destroy, so answers arriving later are not delivered to the view.
 */
package com.selnebex.xiangzhu.presenter;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.selnebex.xiangzhu.View.ViewInterface.ConcernView;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.Entity.BasicEntity.SellUserProperty;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The add-concern page's work: the user's followed properties and every project of the local
 * data, the projects whose name holds a text, and following one of them.
 */
public class ConcernPresenter {
    private final ApiService api;
    private final RxFragment fragment;
    private ConcernView view;

    public ConcernPresenter(MyApplication app, RxFragment fragment, ConcernView view) {
        this.api = app.getApiService();
        this.fragment = fragment;
        this.view = view;
    }

    /** Keeps the view and loads both lists into it. */
    public void attachView(ConcernView view) {
        this.view = view;
        send(api.concerns(), new Answer<SellUserProperty>() {
            @Override
            protected void ok(SellUserProperty answer) {
                // Each followed property becomes a ProjectName whose Id is its propertyId parsed
                // as a Long, so "42" gives Id 42 and propertyId "42".
                List<ProjectName> mine = new ArrayList<>();
                for (SellUserProperty.DataEntity property : answer.getData()) {
                    ProjectName project = new ProjectName();
                    project.Id = Long.valueOf(property.getPropertyId());
                    project.Name = property.getPropertyName();
                    project.propertyId = property.getPropertyId();
                    mine.add(project);
                }
                // The local list is read only after the server answer, on the main thread; the
                // page shows as empty only when both lists are.
                List<ProjectName> all = searchProjectsByName("");
                if (mine.isEmpty() && all.isEmpty()) {
                    ConcernPresenter.this.view.onProjectsEmpty();
                } else {
                    ConcernPresenter.this.view.showProjectList(mine, all);
                }
            }

            @Override
            protected void failed(String message) {
                // Any failure, a network error or a status other than 200, sends the user to the
                // apply page instead of showing the message.
                ConcernPresenter.this.view.showApplyPage();
            }
        });
    }

    public void searchProjects(String name) {
        view.updateSearchResult(searchProjectsByName(name));
    }

    public void selectProperty(RxFragment fragment, String propertyId) {
        send(api.follow(propertyId), new Answer<BaseBean>() {
            @Override
            protected void ok(BaseBean answer) {
                view.onConcernSuccess();
            }

            @Override
            protected void failed(String message) {
                view.showError(message);
            }
        });
    }

    private ArrayList<ProjectName> searchProjectsByName(String name) {
        ArrayList<ProjectName> projects = IKeywordSearchImpl.getInstance().SearchProjectByName(name);
        for (ProjectName project : projects) {
            // Local projects get propertyId from their Id, so both lists carry the id in the same
            // text form.
            project.propertyId = String.valueOf(project.Id);
        }
        return projects;
    }

    private <T extends BaseBean> void send(Observable<T> request, Answer<T> answer) {
        // bindUntilEvent ends the request when the fragment is destroyed, so ok and failed never
        // touch a destroyed view.
        Answer.request(request, fragment.<T>bindUntilEvent(FragmentEvent.DESTROY), answer);
    }
}
