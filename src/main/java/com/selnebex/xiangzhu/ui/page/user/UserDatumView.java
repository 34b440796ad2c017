/*
 * Profile edit form backed by local preferences and two server calls. loadSavedInfo fills the
 * widgets from preferences and then requests the server's copy. The callback for that request
 * overwrites the widgets and sets userInfo. onClick validates the edited fields and closes the
 * activity if nothing changed. Otherwise it posts an update, and that callback saves the values
 * and closes the activity. The widget fields are filled by the UserDatumPage subclass after
 * inflation, so neither method may run before then.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.UserInfoBean;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.login.HttpApi;
import com.selnebex.xiangzhu.utils.login.JsonBuilder;

import java.util.regex.Pattern;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.user_datum_page)
public class UserDatumView extends LinearLayout {

    @ViewById(R.id.bt_complete)
    Button completeButton;
    @ViewById(R.id.et_name)
    EditText nameEdit;
    @ViewById(R.id.rb_sex_male)
    RadioButton maleRadio;
    @ViewById(R.id.rb_sex_female)
    RadioButton femaleRadio;
    @ViewById(R.id.et_qq)
    EditText qqEdit;
    @ViewById(R.id.et_wechat)
    EditText wechatEdit;
    @ViewById(R.id.tv_account)
    TextView accountText;
    /**
     * Set by LoadUserInfoCallback; it stays null until the server reply arrives, and onClick does
     * nothing while it is null.
     */
    UserInfoBean userInfo;
    /**
     * Loaded from preferences in loadSavedInfo and read by UpdateUserCallback to decide whether to
     * save the name.
     */
    int loginType;
    Context context;

    public UserDatumView(Context context) {
        super(context);
        this.context = context;
    }

    public UserDatumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UserDatumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Click(R.id.bt_complete)
    void onClick() {
        if (userInfo != null) {
            UserInfoBean.Data data = userInfo.getData();
            // Only the female radio is consulted, so if neither radio is checked the male string
            // is sent.
            final String sex = femaleRadio.isChecked() ? context.getString(R.string
                .user_datum_sex_girl) : context.getString(R.string.user_datum_sex_man);

            final String userName = nameEdit.getText().toString().trim();
            final String qq = qqEdit.getText().toString().trim();
            final String wechat = wechatEdit.getText().toString().trim();
            // Names may hold only CJK ideographs U+4E00 to U+9FA5, ASCII letters, digits and
            // underscores. For example "张三_1" passes, while "a b" fails on the space. An empty
            // name skips this check.
            Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5_a-zA-Z0-9]+$");
            if (!userName.isEmpty() && !pattern.matcher(userName).matches()) {
                AppUtils.showToast(context.getString(R.string.user_info_bad_name));
                return;
            }
            // QQ must be digits only: "12345" passes and "12a" fails. An empty value is allowed.
            pattern = Pattern.compile("^[0-9]+$");
            if (!qq.isEmpty() && !pattern.matcher(qq).matches()) {
                AppUtils.showToast(context.getString(R.string.user_info_bad_qq));
                return;
            }
            pattern = Pattern.compile("^[_a-zA-Z0-9]+$");
            if (!wechat.isEmpty() && !pattern.matcher(wechat).matches()) {
                AppUtils.showToast(context.getString(R.string.user_info_bad_wechat));
                return;
            }

            // This runs after the format checks but before the empty-name check, so an unchanged
            // form closes the activity without any request, even with a blank name.
            if (userName.equals(data.getUserName()) &&
                sex.equals(data.getSex()) &&
                qq.equals(data.getQq()) &&
                wechat.equals(data.getWechat())) {
                ((UserSettingActivity) context).finish();
                return;
            }
            if (userName.trim().isEmpty()) {
                AppUtils.showToast(context.getString(R.string.user_login_remind_g));
                return;
            }
            // The new label marks the request as pending; UpdateUserCallback restores it on every
            // outcome.
            completeButton.setText(context.getString(R.string.user_datum_remind_b));

            JsonBuilder builder = new JsonBuilder();
            builder.putString("userName", userName);
            builder.putString("sex", sex);
            builder.putString("qq", qq);
            builder.putString("wechat", wechat);
            builder.putString("id", PreferenceUtils.getValue(context, "user_id"));
            // The login type is read fresh from preferences here; the mobile number is sent for
            // every login type except 2.
            int loginType = PreferenceUtils.getInt(context, "user_login_type", 0);
            if (loginType != 2) {
                builder.putString("mobile", PreferenceUtils.getString(context, "user_mobile"));
            }
            builder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));
            HttpApi.requestJsonAlt("https://203.0.113.10:8443/user/update", builder.getJson(), null,
                new UpdateUserCallback(this, userName, qq, wechat, sex), "");
        }
    }

    public void loadSavedInfo() {
        // The stored flag is true for male. A missing key defaults to false, so the female radio
        // starts checked.
        boolean sex = PreferenceUtils.getBoolean(context, "user_sex", false);
        femaleRadio.setChecked(!sex);
        maleRadio.setChecked(sex);
        loginType = PreferenceUtils.getInt(context, "user_login_type", 0);
        if (loginType == 2) {
            accountText.setText(PreferenceUtils.getString(context, "user_name"));
        } else {
            accountText.setText(PreferenceUtils.getString(context, "user_mobile"));
            String name = PreferenceUtils.getString(context, "user_name");
            // A name made only of digits is not shown in the name field; an empty name also
            // matches "[0-9]*" and becomes null.
            Pattern pattern = Pattern.compile("[0-9]*");
            name = pattern.matcher(name).matches() ? null : name;
            nameEdit.setText(name);
        }
        qqEdit.setText(PreferenceUtils.getString(context, "user_qq", null));
        wechatEdit.setText(PreferenceUtils.getString(context, "user_weichat", null));
        // Preference values are shown first, then replaced by the server's copy when
        // LoadUserInfoCallback succeeds.
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        JsonBuilder builder = new JsonBuilder();
        builder.putString("accessToken", PreferenceUtils.getString(context, "token_key"));
        HttpApi.requestJsonAlt("https://203.0.113.10:8443/user/getInfo", builder.getJson(), null,
            new LoadUserInfoCallback(this), "");
    }
}
