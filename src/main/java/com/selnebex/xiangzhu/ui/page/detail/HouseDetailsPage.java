/*
 * Builds the house details screen as a view by inflating details_page_house into itself. It then
 * looks up the child views into fields inherited from HouseDetailsView and wires click listeners
 * that all funnel into onButtonClick. The constructors register the page with its own
 * OnViewChangedNotifier. onFinishInflate inflates once and fires that notifier, which calls
 * onViewChanged with a ViewFinder over this page. The static build methods call onFinishInflate
 * themselves for pages created in code.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HouseDetailsPage extends HouseDetailsView
    implements OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added only once, whether onFinishInflate is reached from
     * build, from the framework after XML inflation, or both.
     */
    private boolean viewInflated = false;
    /**
     * Per-instance notifier: registerListener puts this page on it, and onFinishInflate fires it
     * so that onViewChanged runs.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public HouseDetailsPage(Context context) {
        super(context);
        registerListener();
    }

    public HouseDetailsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListener();
    }

    public HouseDetailsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerListener();
    }

    /**
     * The framework calls onFinishInflate only for views inflated from XML, so build calls it here
     * to inflate and bind the views before returning.
     */
    public static HouseDetailsView build(Context context) {
        HouseDetailsPage view = new HouseDetailsPage(context);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!viewInflated) {
            viewInflated = true;
            // With this page as root, the layout's views become children of the page itself.
            inflate(getContext(), R.layout.details_page_house, this);
            // Must follow inflate: onViewChanged looks the children up through the ViewFinder, so
            // firing it earlier would find nothing.
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        // Runs after binding, so any superclass override already sees the fields assigned.
        super.onFinishInflate();
    }

    private void registerListener() {
        // OnViewChangedNotifier keeps a static current notifier; swapping ours in makes the next
        // registration land on this instance's notifier.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restores the previous current notifier so registrations made elsewhere are not
        // redirected to this page.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HouseDetailsView build(Context context, AttributeSet attrs) {
        HouseDetailsPage view = new HouseDetailsPage(context, attrs);
        view.onFinishInflate();
        return view;
    }

    public static HouseDetailsView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HouseDetailsPage view = new HouseDetailsPage(context, attrs, defStyleAttr);
        view.onFinishInflate();
        return view;
    }

    /**
     * Every lookup may return null. The listener blocks skip a missing view, while the field
     * assignments simply keep the null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        favourableView = ((com.selnebex.xiangzhu.ui.pageblock.detailspage.project.FavourableView) hasViews.findViewById(R.id.favourableActivity));
        priceTrendView = ((com.selnebex.xiangzhu.ui.pageblock.detailspage.project.PriceTrend) hasViews.findViewById(R.id.priceTrend));
        priceView = ((TextView) hasViews.findViewById(R.id.top_price));
        perimeterView = ((com.selnebex.xiangzhu.ui.pageblock.detailspage.project.Perimeter) hasViews.findViewById(R.id.perimeterServe));
        contrastCountView = ((TextView) hasViews.findViewById(R.id.tv_contrast_number));
        accView = ((TextView) hasViews.findViewById(R.id.tv_acc));
        typeInfoView = ((com.selnebex.xiangzhu.ui.pageblock.detailspage.project.HouseTypeCardView) hasViews.findViewById(R.id.typeInfo));
        recommendedView = ((com.selnebex.xiangzhu.ui.pageblock.detailspage.project.RecommendedInfo) hasViews.findViewById(R.id.recommendedInfo));
        collectButton = ((ImageView) hasViews.findViewById(R.id.ib_collect));
        imageBrowser = ((com.selnebex.xiangzhu.ui.pageblock.detailspage.project.ImagePagerView) hasViews.findViewById(R.id.buildingImageBrowse));
        sellView = ((TextView) hasViews.findViewById(R.id.tv_sell));
        addButton = ((ImageView) hasViews.findViewById(R.id.iv_add));
        basicInfo = ((com.selnebex.xiangzhu.ui.pageblock.detailspage.project.BasicInformation) hasViews.findViewById(R.id.basicInformation));
        titleView = ((TextView) hasViews.findViewById(R.id.tv_title_name));
        {
            // Each brace block scopes its own local, so the name view can be reused for the next
            // lookup.
            View view = hasViews.findViewById(R.id.rl_added_contrast);
            if (view!= null) {
                view.setOnClickListener(new AddedContrastClickListener(HouseDetailsPage.this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.ib_go_back);
            if (view!= null) {
                view.setOnClickListener(new HouseBackClickListener(HouseDetailsPage.this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.ib_Share);
            if (view!= null) {
                view.setOnClickListener(new HouseShareClickListener(HouseDetailsPage.this));
            }
        }
        // Reuses the field assigned above instead of looking up ib_collect a second time.
        if (collectButton!= null) {
            collectButton.setOnClickListener(new CollectClickListener(HouseDetailsPage.this));
        }
        {
            View view = hasViews.findViewById(R.id.call_service);
            if (view!= null) {
                view.setOnClickListener(new HouseCallServiceClickListener(HouseDetailsPage.this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.online_consultation);
            if (view!= null) {
                view.setOnClickListener(new OnlineConsultationClickListener(HouseDetailsPage.this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_comparison);
            if (view!= null) {
                view.setOnClickListener(new ComparisonClickListener(HouseDetailsPage.this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_counter);
            if (view!= null) {
                view.setOnClickListener(new HouseCounterClickListener(HouseDetailsPage.this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_novice);
            if (view!= null) {
                view.setOnClickListener(new NoviceClickListener(HouseDetailsPage.this));
            }
        }
        // Runs last, after contrastCountView and the other fields have been assigned.
        refreshContrastCount();
    }

}
