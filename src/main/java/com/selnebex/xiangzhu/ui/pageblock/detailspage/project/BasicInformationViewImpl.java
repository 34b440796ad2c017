/*
 * Concrete view that AndroidAnnotations builds for BasicInformationView, inflating the layout and
 * wiring its fields. Each constructor registers this instance with its own notifier. Inflation
 * happens in onFinishInflate, either when the framework calls it or when a static build method
 * calls it right after construction. Inflation then fires the notifier, which calls onViewChanged.
 * That looks up the four TextViews by id and finally runs afterViews, so the parent's fields are
 * ready before any setData call.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BasicInformationViewImpl extends BasicInformationView
        implements OnViewChangedListener {
    /**
     * Guards onFinishInflate so the layout is inflated and injected at most once, even when both
     * build and the framework call it.
     */
    private boolean injected = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static BasicInformationView build(Context context) {
        BasicInformationViewImpl instance = new BasicInformationViewImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    public BasicInformationViewImpl(Context context) {
        super(context);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // Inflates the layout with this view as parent, so the four TextViews become its
            // children and findViewById can reach them.
            inflate(getContext(), R.layout.details_page_house_cv_brief_information, this);
            // Calls onViewChanged on listeners registered with this notifier, which binds the
            // fields; it must come after inflate or every lookup returns null.
            notifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one so the registration lands on
        // it. The previous notifier is restored afterwards, so outer code still sees its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BasicInformationView build(Context context, AttributeSet attrs) {
        BasicInformationViewImpl instance = new BasicInformationViewImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public BasicInformationViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static BasicInformationView build(Context context, AttributeSet attrs, int defStyle) {
        BasicInformationViewImpl instance = new BasicInformationViewImpl(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public BasicInformationViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to TextView, so the layout must use these ids for TextViews, or the
        // cast throws.
        addressText = ((TextView) hasViews.findViewById(R.id.tv_DiZhi_text));
        brandText = ((TextView) hasViews.findViewById(R.id.tv_PingPai_text));
        openingTimeText = ((TextView) hasViews.findViewById(R.id.tv_KaiPanShiJian_text));
        deliverTimeText = ((TextView) hasViews.findViewById(R.id.tv_JiaoFangShiJian_text));
        afterViews();
    }
}
