/*
 * Handles the reply to a suggestion submission. Status 200 shows a short toast from resources and
 * closes the settings activity. An error status or a failed request shows the message and makes
 * the complete button usable again.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.widget.Toast;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.BaseBean;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

class SuggestSubmitCallback extends ApiCallbackAdapter
{
    final SuggestionsPage suggestPage;

    SuggestSubmitCallback(SuggestionsPage suggestPage)
    {
        this.suggestPage = suggestPage;
    }

    @Override
    public void success(Result result)
    {
        // The reply is parsed as a BaseBean, and its status picks the branch; any status other
        // than 200 is treated as a rejection.
        BaseBean baseBean = GsonUtil.fromJson(result.getData().toString(), BaseBean.class);
        if (baseBean.getStatus() == 200)
        {
            Toast.makeText(suggestPage.context, suggestPage.context.getString(R.string
                .user_suggest_remind_b),
                Toast.LENGTH_SHORT).show();
            ((UserSettingActivity) suggestPage.context).finish();
        }
        else
        {
            Toast.makeText(suggestPage.context, baseBean.getErrorMsg(), Toast.LENGTH_SHORT)
                .show();
            // The button becomes clickable again and gets its complete label back, so the user can
            // resubmit after a rejection.
            suggestPage.completeButton.setClickable(true);
            suggestPage.completeButton.setText(suggestPage.context.getString(R.string.user_bt_complete));
        }
    }

    @Override
    public void failed(Result result)
    {
        suggestPage.completeButton.setClickable(true);
        suggestPage.completeButton.setText(suggestPage.context.getString(R.string.user_bt_complete));
        // The button is reset first, so it recovers even when there is no message to show.
        if (result != null && result.getData() != null)
        {
            Toast.makeText(suggestPage.context, "" + result.getData(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isConnected()
    {
        return NetworkUtils.isConnected(suggestPage.context);
    }
}
