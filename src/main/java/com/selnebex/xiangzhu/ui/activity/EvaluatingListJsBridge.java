/*
 * Gives the rating-list page's JavaScript a call that opens one rating, plus a fixed toString.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;

class EvaluatingListJsBridge {

    final EvaluatingListActivity activity;

    EvaluatingListJsBridge(EvaluatingListActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public String toString() {
        return "injectedObject";
    }

    @JavascriptInterface
    public void jsFunction(long ratingId) {
        Intent intent = new Intent(activity, EvaluatingCoverActivity_.class);
        intent.putExtra("userId", String.valueOf(ratingId));
        activity.startActivity(intent);
    }
}
