/*
 * Screen that only inflates R.layout.activity_developers; its initViews and initData hooks do
 * nothing, so all of its content comes from that layout.
 */
package com.selnebex.xiangzhu.View.Activity;

import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;

public class DevelopersActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_developers;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

}
