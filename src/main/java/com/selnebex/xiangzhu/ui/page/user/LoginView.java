/*
 * Validates the typed mobile, then chains two posts: the first answer carries a token in
 * LoginVerificationBean.data, and loadUser sends that token to the info endpoint before anything
 * is stored. Every error path ends in failed, whether a non-200 status, a failed request or a JSON
 * parse error. failed stops the timer, gives the button back and toasts the message. init and the
 * click handlers need the view fields bound first.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallarix.chat.ChatApplication;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.LoginVerificationBean;
import com.selnebex.xiangzhu.ui.activity.HomePageActivity;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.LoginManager;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in by mobile number: /user/login gives the token, /user/getInfo the user behind it. The
 * answers are stored under the preference keys that the other screens read (login type 1 = by
 * phone), the chat logs in as at the start of home, the screens waiting on LoginManager are told,
 * and the page closes. While a request is out the button is disabled; a timer gives it back after
 * ten seconds without an answer.
 */
@EViewGroup(R.layout.user_login_page)
public class LoginView extends LinearLayout {
    /**
     * This field and loginButton are null until LoginViewImpl's onViewChanged assigns them.
     */
    @ViewById(R.id.et_mobile)
    EditText mobileEdit;
    @ViewById(R.id.bt_login)
    Button loginButton;
    Context context;
    /**
     * Replaced on each accepted click; stopTimer cancels whichever timer was started last.
     */
    CountDownTimer timer;

    public LoginView(Context context) {
        super(context);
        this.context = context;
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Offers the mobile that signed out last. */
    public void init() {
        // Falls back to an empty string when no mobile was stored.
        mobileEdit.setText(PreferenceUtils.getString(context, "user_last", ""));
    }

    @Click(R.id.bt_login)
    void onLoginClick() {
        // Trimmed so that surrounding spaces do not fail the pattern.
        final String mobile = mobileEdit.getText().toString().trim();
        // matches needs the whole string to fit, so only 11 digits starting with 1 pass:
        // 13812345678 passes, while 1381234567 (10 digits) or +8613812345678 fail.
        if (!mobile.matches("1[0-9]{10}")) {
            AppUtils.showToast(context.getString(R.string.user_login_bad_mobile));
            return;
        }
        // Disabled before sending, so a second click cannot start a parallel request.
        loginButton.setEnabled(false);
        loginButton.setText(context.getString(R.string.user_login_waiting));
        // Total and interval are both 10000 ms and onTick is empty, so only onFinish matters; it
        // fires after ten seconds unless stopTimer cancels it first.
        timer = new CountDownTimer(10000, 10000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AppUtils.showToast(context.getString(R.string.app_network_timeout));
                resetWechatButton();
            }
        }.start();
        JsonBuilder builder = new JsonBuilder();
        builder.putString("mobile", mobile);
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/user/login", builder.getJson(), null, new ApiCallbackAdapter() {
            @Override
            public boolean isConnected() {
                return NetworkUtils.isConnected(context);
            }

            @Override
            public void success(Result result) {
                // The raw answer is parsed with Gson; bean.data is the token handed to loadUser.
                LoginVerificationBean bean = GsonUtil.fromJson(result.getData().toString(), LoginVerificationBean.class);
                // Any status other than 200 goes to this callback's failed, with errorMsg as the
                // toast text.
                if (bean.status == 200) {
                    loadUser(mobile, bean.data);
                } else {
                    failed(new Result(false, bean.errorMsg));
                }
            }

            @Override
            public void failed(Result error) {
                // LoginView.this is needed here, since a bare failed(error) would resolve to this
                // same method and call itself.
                LoginView.this.failed(error);
            }
        }, "");
    }

    @Click(R.id.tv_agreement)
    void onAgreementClick() {
        // Opens the settings activity with only the Title extra set.
        context.startActivity(new Intent(context, UserSettingActivity.class)
                .putExtra("Title", context.getString(R.string.user_login_agreement_title)));
    }

    /**
     * Second step, reached only with a token from a 200 answer; nothing is stored unless this
     * answer is also 200.
     */
    void loadUser(final String mobile, final String token) {
        JsonBuilder builder = new JsonBuilder();
        builder.putString("accessToken", token);
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/user/getInfo", builder.getJson(), null, new ApiCallbackAdapter() {
            @Override
            public void success(Result result) {
                try {
                    JSONObject answer = new JSONObject(result.getData().toString());
                    // getInt throws JSONException when status is missing, and the catch below
                    // turns that into failed.
                    if (answer.getInt("status") != 200) {
                        failed(new Result(false, answer.optString("errorMsg")));
                        return;
                    }
                    JSONObject user = answer.getJSONObject("data");
                    // A JSON null userName makes the stored name the number itself, e.g.
                    // 13812345678.
                    String name = user.isNull("userName") ? mobile : user.getString("userName");
                    PreferenceUtils.putString(context, "token_key", token);
                    PreferenceUtils.putString(context, "user_id", user.getString("id"));
                    PreferenceUtils.putString(context, "user_mobile", mobile);
                    PreferenceUtils.putString(context, "user_name", name);
                    // Stores true only when sex equals the localized man string exactly; a missing
                    // sex gives optString's empty string and stores false.
                    PreferenceUtils.putBoolean(context, "user_sex",
                            context.getString(R.string.user_datum_sex_man).equals(user.optString("sex")));
                    // The isNull guards store a Java null, since getString on a JSON null would
                    // return the text "null".
                    PreferenceUtils.putString(context, "user_qq", user.isNull("qq") ? null : user.getString("qq"));
                    PreferenceUtils.putString(context, "user_weichat", user.isNull("wechat") ? null : user.getString("wechat"));
                    PreferenceUtils.putInt(context, "user_login_type", 1);
                } catch (JSONException e) {
                    // The return skips the success steps, so the page stays open with the button
                    // restored.
                    failed(new Result(false, e.getMessage()));
                    return;
                }
                // Runs only after every key is written, so the chat login and the LoginManager
                // listeners can read the new token and profile.
                stopTimer();
                HomePageActivity.loginChat(context, ChatApplication.getInstance().getChatManager());
                ((UserSettingActivity) context).finish();
                // finish only schedules the close, so this notification still runs within the same
                // callback.
                LoginManager.getInstance().notifyLoginStatus(true);
            }

            @Override
            public void failed(Result error) {
                LoginView.this.failed(error);
            }
        }, "");
    }

    /**
     * Shared end of every error path; a null error or null data shows no toast, but the button is
     * still restored.
     */
    void failed(Result error) {
        stopTimer();
        resetWechatButton();
        if (error != null && error.getData() != null) {
            // Concatenating with an empty string turns any data object into its text.
            AppUtils.showToast("" + error.getData());
        }
    }

    /**
     * Public so that callers outside this view can cancel the countdown.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Gives the sign-in button back; the page signs in by mobile only, as the backend does. */
    public void resetWechatButton() {
        loginButton.setEnabled(true);
        loginButton.setText(context.getString(R.string.user_login_button));
    }
}
