/*
 * Shows one ProjectBrief as a card with its image, name, price, address, travel time and label
 * chips. The @ViewById fields are assigned by TrafficProjectCard_.onViewChanged once the layout
 * named in @EViewGroup has been inflated, so setProjectBrief must not run before that or it meets
 * null views. setProjectBrief also makes the card visible, and hide takes it out of the layout
 * again with GONE.
 */
package com.selnebex.xiangzhu.ui.view.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.traffic_room_page_cv_building_card)
public class BuildingCard extends RelativeLayout
{

  @ViewById(R.id.building_image)
  ImageView buildingImage;

  @ViewById(R.id.building_name)
  TextView nameView;

  @ViewById(R.id.building_price)
  TextView priceView;

  @ViewById(R.id.tv_address)
  TextView addressView;

  @ViewById(R.id.tv_time)
  TextView timeView;

  @ViewById(R.id.view_wordwrap)
  LabelWrapView labelWrap;
  /**
   * Last brief passed to setProjectBrief, returned unchanged by getProjectBrief; it stays null
   * until the first bind.
   */
  ProjectBrief projectBrief;

  public BuildingCard(Context paramContext)
  {
    this(paramContext, null);
  }

  public BuildingCard(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public BuildingCard(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Runs after every view field has been assigned; it does nothing here but is the point where
   * work needing the views can be added.
   */
  @AfterViews
  void onViewsReady()
  {
  }

  public ProjectBrief getProjectBrief()
  {
    return this.projectBrief;
  }

  public void setProjectBrief(ProjectBrief paramProjectBrief)
  {
    this.projectBrief = paramProjectBrief;
    // Binding a brief always shows the card, even one hidden earlier with hide().
    setVisibility(View.VISIBLE);
    // A null or empty PicUrl shows the load_failure drawable at once; otherwise Universal Image
    // Loader fetches the resized URL asynchronously into the same ImageView.
    if (TextUtils.isEmpty(paramProjectBrief.PicUrl))
      this.buildingImage.setImageResource(R.drawable.load_failure);
    else
      ImageLoader.getInstance().displayImage(BitmapUtil.getResizedImageUrl(paramProjectBrief.PicUrl, 1), this.buildingImage, BitmapUtil.createDisplayOptions());
    this.nameView.setText(paramProjectBrief.Name);
    this.priceView.setText(paramProjectBrief.Price);
    this.addressView.setText(paramProjectBrief.Address);
    // The travel time is wrapped in Chinese text meaning "about N minutes", so a TimeCost of 15
    // shows as "约15分钟".
    this.timeView.setText("约" + paramProjectBrief.TimeCost + "分钟");
    addLabels(paramProjectBrief.Labels);
  }

  private void addLabels(ArrayList<String> paramArrayList)
  {
    // The labels shown before are cleared first, so a null or empty list leaves none.
    this.labelWrap.removeAllViews();
    if (paramArrayList != null)
    {
      for (int i = 0; i < paramArrayList.size(); i++)
      {
        String str = paramArrayList.get(i);
        // Each label gets a freshly inflated item_label view; none are reused between binds.
        TextView localTextView = (TextView)View.inflate(getContext(), R.layout.item_label, null);
        localTextView.setText(str);
        this.labelWrap.addView(localTextView);
      }
    }
  }

  public void hide()
  {
    setVisibility(View.GONE);
  }
}
