/*
 * Handles the reply to a profile update. It keeps the submitted values so that, on status 200, it
 * can copy them into local preferences and close the settings activity. On an error status or a
 * failed request it only shows the message and leaves the form open. In every case the complete
 * button gets its normal label back.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

class UpdateUserCallback extends ApiCallbackAdapter
{
    final UserDatumView view;
    final String userName;
    final String qq;
    final String wechat;
    final String sex;

    UpdateUserCallback(UserDatumView view, String userName, String qq, String wechat, String sex)
    {
        this.view = view;
        this.userName = userName;
        this.qq = qq;
        this.wechat = wechat;
        this.sex = sex;
    }

    @Override
    public void success(Result result)
    {
        // The label is restored before parsing, so it is reset whatever the status turns out to
        // be.
        view.completeButton.setText(view.context.getString(R.string.user_bt_complete));
        BaseBean baseBean = GsonUtil.fromJson(result.getData().toString(), BaseBean.class);
        if (baseBean.getStatus() == 200) {
            Toast.makeText(view.context, view.context.getString(R.string.user_datum_remind_a), Toast.LENGTH_SHORT).show
                ();
            // The name is saved only when it is non-empty and the stored login type is not 2;
            // loadSavedInfo shows user_name as the account for type 2.
            if (!FormatUtils.isEmpty(userName) && view.loginType != 2) {
                PreferenceUtils.putString(view.context, "user_name", userName);
            }

            // Empty QQ and WeChat values are stored as null rather than as empty strings.
            PreferenceUtils.putString(view.context, "user_qq", FormatUtils.isEmpty(qq) ? null :
                qq);
            PreferenceUtils.putString(view.context, "user_weichat", FormatUtils.isEmpty(wechat) ?
                null : wechat);
            // true means male: any sex other than the female string stores true, and loadSavedInfo
            // turns true back into a checked male radio.
            PreferenceUtils.putBoolean(view.context, "user_sex", !sex.equals(view.context
                .getString(R.string.user_datum_sex_girl)));

            ((UserSettingActivity) view.context).finish();
        } else {
            AppUtils.showToast(baseBean.getErrorMsg());
        }
    }

    @Override
    public void failed(Result result)
    {
        if (result != null && result.getData() != null)
        {
            AppUtils.showToast("" + result.getData());
        }
        view.completeButton.setText(view.context.getString(R.string.user_bt_complete));
    }

    @Override
    public boolean isConnected()
    {
        return NetworkUtils.isConnected(view.context);
    }
}
