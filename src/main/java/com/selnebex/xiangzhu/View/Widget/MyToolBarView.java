/*
 * Toolbar that inflates R.layout.toolbar into itself and keeps references to its back button,
 * titles, function icon, share icon, search field and background layout. Setters attach click
 * listeners; apart from the title, search and left/right listener setters, they also make their
 * view VISIBLE. Text setters ignore a null title, and icon setters keep the current image when
 * given id 0. Getters hand the views to callers for further styling. Every setter checks its view
 * for null first, so a layout that lacks an id makes the matching setter do nothing.
 */
package com.selnebex.xiangzhu.View.Widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

public class MyToolBarView extends Toolbar {

    private ImageView backView;// 返回键
    private TextView titleView;//标题
    private ImageView shareView;//分享
    private EditText searchEdit;//搜索编辑框
    private ImageView funcImageView;//对用事件图片
    private TextView leftTitleView;//左侧标题
    private TextView rightTitleView;//右侧标题
    private RelativeLayout toolbarLayout;

    public MyToolBarView(Context context) {
        this(context, null);
    }

    public MyToolBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyToolBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    private void initViews(Context mContext) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated children are added to this toolbar and the returned
        // view is the toolbar itself, so the lookups below search it.
        View mView = mInflater.inflate(R.layout.toolbar, this, true);
        toolbarLayout = (RelativeLayout) mView.findViewById(R.id.toolbar_layout);
        backView = (ImageView) mView.findViewById(R.id.toolbar_back);
        funcImageView = (ImageView) mView.findViewById(R.id.toolbar_im);
        shareView = (ImageView) mView.findViewById(R.id.toolbar_share);
        titleView = (TextView) mView.findViewById(R.id.toolbar_title);
        leftTitleView = (TextView) mView.findViewById(R.id.toolbar_left_text);
        rightTitleView = (TextView) mView.findViewById(R.id.toolbar_right_text);
        searchEdit = (EditText) mView.findViewById(R.id.toolbar_edit);
    }

    //设置标题内容
    public void setToolbarTitle(CharSequence title) {
        // A null title leaves the old text and visibility as they were; an empty string still
        // makes the view visible.
        if (titleView != null && title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarLeftTitle(CharSequence title) {
        if (leftTitleView != null && title != null) {
            leftTitleView.setText(title);
            leftTitleView.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarRightTitle(CharSequence title) {
        if (rightTitleView != null && title != null) {
            rightTitleView.setText(title);
            rightTitleView.setVisibility(View.VISIBLE);
        }
    }

    //设置标题点击事件
    public void setToolbarTitleListener(View.OnClickListener listener) {
        // A null listener passed here removes any existing click handler.
        if (titleView != null)
            titleView.setOnClickListener(listener);
    }

    //设置左侧标题事件
    public void setToolbarLeftTitleListener(View.OnClickListener listener) {
        if (leftTitleView != null)
            leftTitleView.setOnClickListener(listener);
    }

    //设置标题点击事件
    public void setToolbarRightTitleListener(View.OnClickListener listener) {
        if (rightTitleView != null)
            rightTitleView.setOnClickListener(listener);
    }

    //搜索编辑框事件
    public void setToolbarEditListener(View.OnClickListener listener) {
        if (searchEdit != null) {
            searchEdit.setOnClickListener(listener);
        }
    }

    //消息事件
    public void setToolbarIMFuncListener(View.OnClickListener listener) {
        // Makes the icon visible even when the listener is null.
        if (funcImageView != null) {
            funcImageView.setVisibility(VISIBLE);
            funcImageView.setOnClickListener(listener);
        }
    }

    //消息事件
    public void setToolbarFuncIcon(int id, View.OnClickListener listener) {
        if (funcImageView != null) {
            funcImageView.setVisibility(VISIBLE);
            funcImageView.setOnClickListener(listener);
            // id 0 keeps whatever image the layout or an earlier call set.
            if (id != 0)
                funcImageView.setImageResource(id);
        }
    }

    //设置返回事件
    public void setToolbarBackListener(View.OnClickListener listener) {
        if (backView != null) {
            backView.setVisibility(VISIBLE);//设置可见
            backView.setOnClickListener(listener);
        }
    }

    //设置返回事件
    public void setToolbarBackIcon(int id, View.OnClickListener listener) {
        if (backView != null) {
            backView.setVisibility(VISIBLE);//设置可见
            backView.setOnClickListener(listener);
            if (id != 0)
                backView.setImageResource(id);
        }
    }

    public TextView getToolbarTitle() {
        return titleView;
    }

    public TextView getToolbarLeftTitle() {
        return leftTitleView;
    }

    public TextView getToolbarRightTitle() {
        return rightTitleView;
    }

    public EditText getToolbarSreach() {
        return searchEdit;
    }

    public ImageView getToolbarFuncIM() {
        return funcImageView;
    }

    public ImageView getToolbarBack() {
        return backView;
    }

    /**
     * shareView has no setter here; callers reach it only through this getter.
     */
    public ImageView getToolbarShare() {
        return shareView;
    }

    public RelativeLayout getToolbarBG() {
        return toolbarLayout;
    }
}
