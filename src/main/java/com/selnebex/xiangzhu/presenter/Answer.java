package com.selnebex.xiangzhu.presenter;

import com.selnebex.xiangzhu.model.bean.BaseBean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives an ApiService answer on the main thread: status 200 goes to ok, any other status and
 * a failed request to failed, with the message to show.
 */
public abstract class Answer<T extends BaseBean> extends Subscriber<T> {

    /** Runs the request on the io scheduler, until the lifecycle event, into the answer. */
    public static <T extends BaseBean> void request(Observable<T> request, Observable.Transformer<T, T> lifecycle,
                                                    Answer<T> answer) {
        request.compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer);
    }

    protected abstract void ok(T answer);

    protected abstract void failed(String message);

    @Override
    public void onNext(T answer) {
        if (answer.getStatus() == 200) {
            ok(answer);
        } else {
            failed(answer.getErrorMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        failed(e.getMessage());
    }

    @Override
    public void onCompleted() {
    }
}
