package com.selnebex.xiangzhu.utils;

import android.app.Activity;

import com.selnebex.xiangzhu.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * The umeng share services of the screens. The caller registers its listener and opens the share
 * board.
 */
public class ShareUtils {
    /**
     * The page that invites friends to the app.
     */
    private static final String APP_SHARE_URL = "http://www.app.example:9080/share.jsp";

    /**
     * A service sharing the page at url, under title, with content as its text.
     */
    public static UMSocialService createShare(Activity activity, String url, String content, String title) {
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        service.setShareContent(title + "\n" + content + "\n" + url);
        return service;
    }

    /**
     * A service recommending the app itself.
     */
    public static UMSocialService getShareService(Activity activity) {
        return createShare(activity, APP_SHARE_URL, activity.getString(R.string.share_app_content),
                activity.getString(R.string.app_name));
    }
}
