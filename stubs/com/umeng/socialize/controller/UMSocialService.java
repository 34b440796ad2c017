/*
 * Stand-in for umeng share's UMSocialService: shares to social platforms and signs out of them.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {
    void setShareContent(String content);

    void registerListener(SocializeListeners.SnsPostListener listener);

    void openShare(Activity activity, boolean forceShowPanel);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);
}
