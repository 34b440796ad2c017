/*
 * Connects SchoolDetailPage to its layout the way AndroidAnnotations does. Each create factory
 * builds the view and calls onFinishInflate, which inflates details_page_school into it once and
 * then notifies this instance's notifier. onViewChanged then resolves every annotated view by id
 * and attaches one forwarding listener per button, each calling back into handleClick. Each
 * constructor calls registerViewListener before inflation, so the notifier already has this page
 * registered when inflation happens.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolDetailPageBuilder extends SchoolDetailPage implements OnViewChangedListener {

    /**
     * onFinishInflate can run from create and from the framework; this flag makes sure the layout
     * is added only once.
     */
    private boolean inflated = false;
    /**
     * Only this page is registered on its own notifier, so notifyViewChanged reaches just this
     * instance's onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public SchoolDetailPageBuilder(Context context) {
        super(context);
        registerViewListener();
    }

    public SchoolDetailPageBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewListener();
    }

    public SchoolDetailPageBuilder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerViewListener();
    }

    /**
     * For pages built in code: no inflater will call onFinishInflate, so the factory calls it, and
     * the views and listeners are ready on return.
     */
    public static SchoolDetailPage create(Context context) {
        SchoolDetailPageBuilder builder = new SchoolDetailPageBuilder(context);
        builder.onFinishInflate();
        return builder;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The layout's children must be attached to this view before the ViewFinder can
            // resolve their ids.
            inflate(getContext(), R.layout.details_page_school, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        // The superclass call runs on every invocation, whether or not this call did the
        // inflating.
        super.onFinishInflate();
    }

    private void registerViewListener() {
        // Static registration goes to whatever notifier is current, so this page's notifier is
        // swapped in, the listener is registered, and the previous notifier is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SchoolDetailPage create(Context context, AttributeSet attrs) {
        SchoolDetailPageBuilder builder = new SchoolDetailPageBuilder(context, attrs);
        builder.onFinishInflate();
        return builder;
    }

    public static SchoolDetailPage create(Context context, AttributeSet attrs, int defStyle) {
        SchoolDetailPageBuilder builder = new SchoolDetailPageBuilder(context, attrs, defStyle);
        builder.onFinishInflate();
        return builder;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view field is reassigned from the inflated layout; an id missing from the layout
        // leaves its field null.
        schoolNameView = ((TextView) hasViews.findViewById(R.id.tv_school_name));
        cardTwo = ((RelativeLayout) hasViews.findViewById(R.id.card_message_02));
        addressView = ((TextView) hasViews.findViewById(R.id.tv_XiaoZhi_text));
        cardThree = ((RelativeLayout) hasViews.findViewById(R.id.card_message_03));
        typeIcon = ((ImageView) hasViews.findViewById(R.id.iv_type));
        topImage = ((ImageView) hasViews.findViewById(R.id.iv_top_image));
        costView = ((TextView) hasViews.findViewById(R.id.tv_JiuDuFeiYong_text));
        cardFive = ((RelativeLayout) hasViews.findViewById(R.id.card_message_05));
        cardFour = ((RelativeLayout) hasViews.findViewById(R.id.card_message_04));
        cardOne = ((RelativeLayout) hasViews.findViewById(R.id.card_message_01));
        phoneView = ((TextView) hasViews.findViewById(R.id.tv_DianHua_text));
        titleBar = (BaseTitlePage) hasViews.findViewById(R.id.title);

        // A listener is attached only when its button exists, and all four forward to handleClick,
        // so the button behaviour lives in that one switch.
        View view_ = hasViews.findViewById(R.id.ib_go_back);
        if (view_ != null) {
            view_.setOnClickListener(new SchoolBackClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.ib_Share);
        if (view_ != null) {
            view_.setOnClickListener(new SchoolShareClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.call_service);
        if (view_ != null) {
            view_.setOnClickListener(new CallClickListener(this));
        }
        view_ = hasViews.findViewById(R.id.online_consultation);
        if (view_ != null) {
            view_.setOnClickListener(new ConsultClickListener(this));
        }
    }
}
