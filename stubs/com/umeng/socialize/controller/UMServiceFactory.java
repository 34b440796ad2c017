/*
 * Stand-in for umeng share's UMServiceFactory (the social platforms are outside apps that can't be
 * had here): a plain service. Its share panel shows nothing; a direct share reaches no platform
 * and reports a failure; signing out succeeds at once, since nothing is signed in.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMServiceFactory {
    /** The status a share reports when it reaches no platform. */
    public static final int NOT_SHARED = 40000;

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService() {
            @Override
            public void setShareContent(String content) {
            }

            @Override
            public void registerListener(SocializeListeners.SnsPostListener listener) {
            }

            @Override
            public void openShare(Activity activity, boolean forceShowPanel) {
            }

            @Override
            public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
                listener.onStart();
                listener.onComplete(platform, NOT_SHARED, new SocializeEntity());
            }

            @Override
            public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
                listener.onStart();
                listener.onComplete(200, new SocializeEntity());
            }
        };
    }
}
