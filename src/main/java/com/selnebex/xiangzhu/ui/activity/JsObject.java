/*
 * Bridge the web page can call from JavaScript. jsFunction takes an id, opens
 * DetailedInformationActivity with that id as the search id, and logs the source event against the
 * hosting activity.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.selnebex.xiangzhu.model.db.record.EventLogger;

class JsObject {
    final SpecialRecommendationActivity activity;

    JsObject(SpecialRecommendationActivity activity) {
        this.activity = activity;
    }

    /**
     * Scripts can also call this, so the page sees this fixed string when it turns the object into
     * a string.
     */
    @JavascriptInterface
    public String toString() {
        return "injectedObject";
    }

    @JavascriptInterface
    public void jsFunction(long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("InfoTypeId", 1110);
        bundle.putInt("entranceType", 3);
        bundle.putLong("SearchId", id);
        Intent intent = new Intent(activity, DetailedInformationActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        EventLogger.recordSource(activity.context, "banner页");
    }
}
