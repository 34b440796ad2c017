package com.selnebex.xiangzhu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rallarix.chat.ChatApplication;
import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.OnlineBean;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.activity.GuideUI;
import com.selnebex.xiangzhu.ui.activity.HomePageActivity;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.LoginHelper;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

/**
 * Where the screens go next: past the splash and the guide, to the login page, to a chat with an
 * adviser, or to the service line. Detail pages name themselves by typeId: 1110 project, 1120
 * unit, 1130 school.
 */
public class OnlineChatHelper {
    /**
     * How long the current page stays up before delayedJump moves on.
     */
    private static final long JUMP_DELAY = 2000;

    /**
     * After JUMP_DELAY opens the home screen when the first-run guide is done (firstDone), else the
     * guide, and finishes the activity so that back does not return to it.
     */
    public static void delayedJump(final Activity activity, final boolean firstDone) {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.startActivity(new Intent(activity, firstDone ? HomePageActivity.class : GuideUI.class));
                activity.finish();
            }
        }, JUMP_DELAY);
    }

    /**
     * Null when a user is logged in (a token is stored), else the intent of the login page.
     */
    public static Intent buildLoginIntent(Context context) {
        if (!PreferenceUtils.getString(context, "token_key", "").isEmpty()) {
            return null;
        }
        return new Intent(context, UserSettingActivity.class)
                .putExtra("Title", context.getString(R.string.user_login_verification));
    }

    /**
     * The message button: the login page when logged out, else a chat with an adviser.
     */
    public static void startChatOrLogin(Context context) {
        Intent loginIntent = buildLoginIntent(context);
        if (loginIntent != null) {
            context.startActivity(loginIntent);
        } else {
            UserActionRecorder.INSTANCE.recordImVisit();
            allotOnline(context, 0, 0L);
        }
    }

    /**
     * Online consultation from a detail page: the login page when logged out, else the
     * consultation is recorded and a chat opens with the adviser the server assigns to the
     * project, unit or school (server types 1, 2, 3; 0 for any other page).
     */
    public static void startConsultation(Activity activity, int typeId, long id, String unitName, String name) {
        Intent loginIntent = buildLoginIntent(activity);
        if (loginIntent != null) {
            activity.startActivity(loginIntent);
            return;
        }
        int type = 0;
        switch (typeId) {
            case 1110:
                UserActionRecorder.INSTANCE.recordPropertyIm(name);
                type = 1;
                break;
            case 1120:
                UserActionRecorder.INSTANCE.recordPropertyModelIm(name, unitName);
                type = 2;
                break;
            case 1130:
                UserActionRecorder.INSTANCE.recordSchoolIm(name);
                type = 3;
                break;
        }
        allotOnline(activity, type, id);
    }

    /**
     * Dials the service line at once (ACTION_CALL), recording the detail page it was called from.
     */
    public static void callService(Context context, int typeId, String name, String unitName) {
        switch (typeId) {
            case 1110:
                UserActionRecorder.INSTANCE.recordPropertyImEntrance(name);
                break;
            case 1120:
                UserActionRecorder.INSTANCE.recordPropertyModelImEntrance(name, unitName);
                break;
            case 1130:
                UserActionRecorder.INSTANCE.recordSchoolImEntrance(name);
                break;
        }
        String phone = context.getString(R.string.app_online_phone);
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Asks the server for an online adviser for the page (type, id), keeps the adviser's chat id
     * in pref im_id and opens the chat with them. Status 103 (token expired) logs the user out.
     */
    public static void allotOnline(final Context context, int type, Long id) {
        JsonBuilder builder = new JsonBuilder();
        builder.putInt("type", type);
        builder.putObject("id", id);
        builder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/im/allotOnline", builder.getJson(), null,
                new ApiCallbackAdapter() {
                    @Override
                    public boolean isConnected() {
                        return NetworkUtils.isNetworkConnected(context);
                    }

                    @Override
                    public void success(Result result) {
                        OnlineBean online = GsonUtil.fromJson(result.getData().toString(), OnlineBean.class);
                        if (online.getStatus() == 200) {
                            String imId = online.getData().getOnlineIMId();
                            String name = online.getData().getOnlineName();
                            PreferenceUtils.putString(context, "im_id", imId);
                            ChatApplication.getInstance().getChatManager().startChat(imId, imId, null,
                                    FormatUtils.isEmpty(name) ? context.getString(R.string.online_name) : name);
                            context.startActivity(new Intent(context, ChatActivity.class).putExtra("userId", imId));
                        } else if (online.getStatus() == 103) {
                            LoginHelper.logout(context);
                        } else {
                            AppUtils.showToast(online.getErrorMsg());
                        }
                    }

                    @Override
                    public void failed(Result error) {
                        if (error != null && error.getData() != null) {
                            AppUtils.showToast("" + error.getData());
                        }
                    }
                }, "");
    }
}
