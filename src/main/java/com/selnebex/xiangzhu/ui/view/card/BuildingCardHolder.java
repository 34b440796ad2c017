/*
 * Plain view holder for one row of the building list in SchoolBuildingPanel. The constructor
 * inflates item_building_card and caches its child views, and the adapter keeps the holder in the
 * row's tag so a recycled row is rebound with bindBrief without another lookup. Unlike
 * BuildingCard it has no travel-time view and shows the price in bold.
 */
package com.selnebex.xiangzhu.ui.view.card;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.BitmapUtil;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;

public class BuildingCardHolder
{
  private ImageView buildingImage;
  private Context context;
  private TextView nameView;
  private TextView addressView;
  private TextView priceView;
  private View rootView;
  private LabelWrapView labelWrap;

  public BuildingCardHolder(Context paramContext)
  {
    this.context = paramContext;
    // The views are inflated here, so getRootView is ready as soon as the constructor returns.
    initViews();
  }

  private void initViews()
  {
    // Inflated with no parent, so the row carries no layout params from the list until the list or
    // adjustListHeight supplies them.
    this.rootView = View.inflate(this.context, R.layout.item_building_card, null);
    this.buildingImage = ((ImageView)this.rootView.findViewById(R.id.building_image));
    this.nameView = ((TextView)this.rootView.findViewById(R.id.building_name));
    this.priceView = ((TextView)this.rootView.findViewById(R.id.building_price));
    this.addressView = ((TextView)this.rootView.findViewById(R.id.tv_address));
    this.labelWrap = ((LabelWrapView)this.rootView.findViewById(R.id.view_wordwrap));
  }

  public View getRootView()
  {
    return this.rootView;
  }

  /**
   * Every field is rewritten on each call, because a recycled row still holds the previous brief's
   * image, text and labels.
   */
  public void bindBrief(ProjectBrief paramProjectBrief)
  {
    this.buildingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Null or empty PicUrl shows the load_failure drawable; otherwise the resized image is loaded
    // asynchronously into the ImageView.
    if (TextUtils.isEmpty(paramProjectBrief.PicUrl))
      this.buildingImage.setImageResource(R.drawable.load_failure);
    else
      ImageLoader.getInstance().displayImage(BitmapUtil.getResizedImageUrl(paramProjectBrief.PicUrl, 1), this.buildingImage, BitmapUtil.createDisplayOptions());
    this.nameView.setText(paramProjectBrief.Name);
    this.priceView.setText(paramProjectBrief.Price);
    this.addressView.setText(paramProjectBrief.Address);
    // Style 1 is Typeface.BOLD; fake bold on the paint is set as well, which also thickens glyphs
    // when the font has no bold face.
    this.priceView.setTypeface(Typeface.defaultFromStyle(1));
    this.priceView.getPaint().setFakeBoldText(true);
    addLabels(paramProjectBrief.Labels);
  }

  private void addLabels(ArrayList<String> paramArrayList)
  {
    // The current labels are cleared first, so a recycled row with a null list shows none.
    this.labelWrap.removeAllViews();
    if (paramArrayList != null)
    {
      for (int i = 0; i < paramArrayList.size(); i++)
      {
        String str = paramArrayList.get(i);
        // Each label inflates a new item_label TextView using the holder's context.
        TextView localTextView = (TextView)View.inflate(this.context, R.layout.item_label, null);
        localTextView.setText(str);
        this.labelWrap.addView(localTextView);
      }
    }
  }
}
