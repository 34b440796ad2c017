/*
 * Callback for a rating submission from the adviser home page. On success it puts the returned
 * message into the success dialog's content view and shows the dialog. On failure it shows a toast
 * asking the user to check the network. Both paths clear pendingFlag.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.remote.RatingSubmitter;

class HomePageSubmitListener implements RatingSubmitter.SubmitListener {
    final AdviserHomePageActivity homePage;

    HomePageSubmitListener(AdviserHomePageActivity page) {
        homePage = page;
    }

    @Override
    public void onSuccess(String msg, String extra) {
        TextView contentTV = (TextView) homePage.submitSuccessDialog.getContentView().findViewById(R.id.content);
        contentTV.setText(msg);
        homePage.submitSuccessDialog.show();
        homePage.pendingFlag = false;
    }

    @Override
    public void onFailure() {
        Toast.makeText(homePage, "信息提交失败，请检查网络情况!", Toast.LENGTH_SHORT).show();
        homePage.pendingFlag = false;
    }
}
