/*
 * Handles the user-info reply from the server. Status 103 logs the user out and closes the
 * settings activity. Any other reply is parsed into a bean, stored in the owning view's userInfo
 * and used to fill the name, QQ, WeChat and sex widgets. userInfo being set is what later lets
 * that view's submit handler run.
 */
package com.selnebex.xiangzhu.ui.page.user;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.UserInfoBean;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.LoginHelper;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import org.json.JSONException;
import org.json.JSONObject;

class LoadUserInfoCallback extends ApiCallbackAdapter
{
    final UserDatumView view;

    LoadUserInfoCallback(UserDatumView view) {
        this.view = view;
    }

    @Override
    public void success(Result result) {
        String data = result.getData().toString();
        // Stays 0 if the reply is not valid JSON or lacks an integer status, so the code then goes
        // on to the bean parsing below.
        int status = 0;
        try {
            JSONObject object = new JSONObject(data);
            status = object.getInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (status == 103) {
            LoginHelper.logout(view.context);
            ((UserSettingActivity) view.context).finish();
            return;
        }

        // Until this assignment runs, userInfo is null and UserDatumView.onClick ignores submit
        // clicks.
        view.userInfo = GsonUtil.fromJson(data, UserInfoBean.class);
        UserInfoBean.Data json = view.userInfo.getData();
        final String sex = json.getSex();
        view.nameEdit.setText(json.getUserName());
        view.qqEdit.setText(json.getQq());
        view.wechatEdit.setText(json.getWechat());
        // Radios are set only when a sex is present; a value matching neither resource string
        // leaves both unchecked.
        if (!FormatUtils.isEmpty(sex)) {
            view.maleRadio.setChecked(sex.equals(view.context.getString(R.string
                .user_datum_sex_man)));
            view.femaleRadio.setChecked(sex.equals(view.context.getString(R.string
                .user_datum_sex_girl)));
        }
    }

    @Override
    public void failed(Result result) {
        if (result != null && result.getData() != null) {
            AppUtils.showToast("" + result.getData());
        }
    }

    @Override
    public boolean isConnected() {
        return NetworkUtils.isConnected(view.context);
    }
}
