/*
 * Subclass of BuildingCard that inflates the card layout into itself and assigns the parent's view
 * fields. Each constructor registers the card as a listener on its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout once, notifies that notifier, and onViewChanged looks
 * up every child view before calling onViewsReady. When built in code, the create factories call
 * onFinishInflate straight away so the card can be bound at once; when inflated from XML, the
 * framework makes that call.
 */
package com.selnebex.xiangzhu.ui.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficProjectCard_ extends BuildingCard
  implements OnViewChangedListener
{
  /**
   * Guards against inflating the layout twice when onFinishInflate is called both by a factory and
   * by the framework.
   */
  private boolean viewInflated = false;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public TrafficProjectCard_(Context paramContext)
  {
    super(paramContext);
    // Registration has to come before onFinishInflate, or the notify there reaches no listener and
    // the view fields stay null.
    registerViewChangedListener();
  }

  public TrafficProjectCard_(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    registerViewChangedListener();
  }

  public TrafficProjectCard_(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    registerViewChangedListener();
  }

  public static BuildingCard create(Context paramContext)
  {
    TrafficProjectCard_ localTrafficProjectCard_ = new TrafficProjectCard_(paramContext);
    // Called by hand because no layout inflater is involved, so the card's children exist before
    // it is returned.
    localTrafficProjectCard_.onFinishInflate();
    return localTrafficProjectCard_;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.viewInflated)
    {
      this.viewInflated = true;
      // Attaches the layout's children directly to this card, which is their parent.
      inflate(getContext(), R.layout.traffic_room_page_cv_building_card, this);
      this.viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
    }
    // The parent's onFinishInflate runs on every call, including the first one where the layout
    // was just inflated.
    super.onFinishInflate();
  }

  private void registerViewChangedListener()
  {
    // The card's own notifier is swapped in only while registering and the previous one is put
    // back, so the registration lands on this card's notifier and the outer one is left as it was.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }

  public static BuildingCard createWithAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    TrafficProjectCard_ localTrafficProjectCard_ = new TrafficProjectCard_(paramContext, paramAttributeSet);
    localTrafficProjectCard_.onFinishInflate();
    return localTrafficProjectCard_;
  }

  public static BuildingCard createWithStyle(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    TrafficProjectCard_ localTrafficProjectCard_ = new TrafficProjectCard_(paramContext, paramAttributeSet, paramInt);
    localTrafficProjectCard_.onFinishInflate();
    return localTrafficProjectCard_;
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Each lookup relies on the ids in traffic_room_page_cv_building_card; a missing id leaves
    // that field null.
    this.labelWrap = ((LabelWrapView)paramHasViews.findViewById(R.id.view_wordwrap));
    this.priceView = ((TextView)paramHasViews.findViewById(R.id.building_price));
    this.addressView = ((TextView)paramHasViews.findViewById(R.id.tv_address));
    this.timeView = ((TextView)paramHasViews.findViewById(R.id.tv_time));
    this.buildingImage = ((ImageView)paramHasViews.findViewById(R.id.building_image));
    this.nameView = ((TextView)paramHasViews.findViewById(R.id.building_name));
    // Called after all six fields are set, so the hook can use any of them.
    onViewsReady();
  }
}
