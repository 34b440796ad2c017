/*
 * Drives a bottom panel made of a school bar and a list of building cards for that school. The
 * panel owns the buildings list that its BuildingListAdapter reads, and the listener classes reach
 * into the package-private adapter, buildings, schoolId and schoolName fields to open detail
 * screens. setBuildings replaces the list contents and resizes the list to show at most three
 * rows, while selectBuilding moves selectState between idle, expanded and collapsed and shows or
 * hides the panel with an animation. Both detail screens go to DetailedInformationActivity with
 * different extras.
 */
package com.selnebex.xiangzhu.ui.view.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;

import java.util.ArrayList;

public class SchoolBuildingPanel
{
  public static final int STATE_COLLAPSED = 1;
  public static final int STATE_EXPANDED = 2;
  public static final int STATE_IDLE = 3;
  /**
   * Created once in initViews and kept for the panel's lifetime; rows are built by
   * BuildingCardHolder.
   */
  BuildingListAdapter adapter;
  private ListView buildingList;
  /**
   * Same list object for the panel's lifetime: setBuildings clears and refills it rather than
   * replacing it, so the adapter always reads current data.
   */
  ArrayList<ProjectBrief> buildings;
  private Context context;
  /**
   * Sent only with project details; stays 0 unless setEntranceType is called.
   */
  private int entranceType;
  private ProjectBrief highlightedBrief;
  private View rootView;
  private RelativeLayout schoolBar;
  Long schoolId;
  String schoolName;
  private TextView schoolNameView;
  /**
   * Compared by reference in selectBuilding, so an equal but distinct brief counts as a new
   * selection.
   */
  ProjectBrief selectedBrief = null;
  int selectState = STATE_IDLE;

  public SchoolBuildingPanel(Context paramContext, View paramView)
  {
    this.context = paramContext;
    this.rootView = paramView;
    initViews();
    // Listeners need the views found in initViews, so this order must be kept.
    bindListeners();
  }

  public void refreshList()
  {
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  public void setEntranceType(int paramInt)
  {
    this.entranceType = paramInt;
  }

  private void initViews()
  {
    this.schoolBar = ((RelativeLayout)this.rootView.findViewById(R.id.rl_school_bar));
    this.schoolNameView = ((TextView)this.rootView.findViewById(R.id.tv_school_name));
    this.buildingList = ((ListView)this.rootView.findViewById(R.id.lv_bottom_building_list));
    this.buildings = new ArrayList<>();
    this.adapter = new BuildingListAdapter();
    this.buildingList.setAdapter(this.adapter);
  }

  private void bindListeners()
  {
    this.schoolBar.setOnClickListener(new SchoolBarClickListener(this));
    this.buildingList.setOnItemClickListener(new BuildingItemClickListener(this));
  }

  final void openSchoolDetail()
  {
    UserActionRecorder.INSTANCE.recordSchool(this.schoolNameView.getText().toString());
    Bundle localBundle = new Bundle();
    localBundle.putInt("InfoTypeId", 1130);
    // Unboxing throws if schoolId is null; the school bar listener checks for null before calling
    // this.
    localBundle.putLong("SearchId", this.schoolId.longValue());
    localBundle.putBoolean("SchoolType", true);
    Intent localIntent = new Intent(this.context, DetailedInformationActivity.class);
    localIntent.putExtras(localBundle);
    this.context.startActivity(localIntent);
  }

  final void openProjectDetail(ProjectBrief paramProjectBrief)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("InfoTypeId", 1110);
    localBundle.putLong("SearchId", paramProjectBrief.Id);
    localBundle.putInt("entranceType", this.entranceType);
    Intent localIntent = new Intent(this.context, DetailedInformationActivity.class);
    localIntent.putExtras(localBundle);
    this.context.startActivity(localIntent);
    UserActionRecorder.INSTANCE.recordProperty(paramProjectBrief.Name);
  }

  public void setBuildings(ArrayList<ProjectBrief> paramArrayList)
  {
    if (paramArrayList == null)
    {
      this.buildings.clear();
      this.adapter.notifyDataSetChanged();
      // With the list emptied, adjustListHeight sets the list height to 0.
      adjustListHeight(this.buildingList, 3);
    }
    else
    {
      // The highlighted brief is looked up with equals in the incoming list before the copy; a
      // null or absent brief gives -1, which matches no row, so nothing is highlighted.
      int i = paramArrayList.indexOf(this.highlightedBrief);
      this.buildings.clear();
      this.buildings.addAll(paramArrayList);
      this.adapter.setSelectedPosition(i);
      this.adapter.notifyDataSetChanged();
      // Scrolls to the highlighted row, using the same index as the selection.
      this.buildingList.smoothScrollToPosition(i);
      adjustListHeight(this.buildingList, 3);
    }
  }

  public void setSchool(SchoolBrief paramSchoolBrief)
  {
    // Sets schoolId, which enables school bar taps, and caches the name that the bar listener
    // records.
    this.schoolId = paramSchoolBrief.Id;
    this.schoolName = paramSchoolBrief.Name;
    this.schoolNameView.setText(this.schoolName);
  }

  public void setSchoolId(Long paramLong)
  {
    this.schoolId = paramLong;
  }

  public void setSchoolBarVisible(boolean paramBoolean)
  {
    if (paramBoolean)
      this.schoolBar.setVisibility(View.VISIBLE);
    else
      this.schoolBar.setVisibility(View.GONE);
  }

  public void setPanelVisible(boolean paramBoolean)
  {
    Object localObject = null;
    // Animate only when the visibility actually changes
    if ((paramBoolean) && (this.rootView.getVisibility() != View.VISIBLE))
      localObject = AnimationUtils.loadAnimation(this.context, R.anim.listview_translate_show);
    else if ((!paramBoolean) && (this.rootView.getVisibility() == View.VISIBLE))
      localObject = AnimationUtils.loadAnimation(this.context, R.anim.listview_translate_hide);
    // Hiding uses INVISIBLE rather than GONE, so the panel keeps its space in the layout; the
    // animation starts after the visibility change.
    this.rootView.setVisibility(paramBoolean ? View.VISIBLE : View.INVISIBLE);
    if (localObject != null)
      this.rootView.startAnimation((Animation)localObject);
  }

  public boolean isPanelVisible()
  {
    return this.rootView.getVisibility() == View.VISIBLE;
  }

  // Sizes the list to fit at most paramInt rows
  public static void adjustListHeight(ListView paramListView, int paramInt)
  {
    ListAdapter localListAdapter = paramListView.getAdapter();
    if (localListAdapter == null)
      return;
    // Example: with 5 buildings and a limit of 3, only the first 3 rows are measured; with 2
    // buildings both are measured.
    int i = localListAdapter.getCount();
    if (i <= paramInt)
      paramInt = i;
    int j = 0;
    for (int k = 0; k < paramInt; k++)
    {
      // A fresh row is built for each position with no convert view, so measuring never changes
      // rows already on screen.
      View localView = localListAdapter.getView(k, null, paramListView);
      // A detached row has no layout params, so wrap_content params are set before it is measured.
      localView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
      localView.measure(0, 0);
      j += localView.getMeasuredHeight();
    }
    ViewGroup.LayoutParams localLayoutParams = paramListView.getLayoutParams();
    // At least one row is assumed, so the divider count never goes negative: an empty list gets
    // height 0 + divider × 0 = 0.
    int rows = paramInt < 1 ? 1 : paramInt;
    // Example: three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
    localLayoutParams.height = (j + paramListView.getDividerHeight() * (rows - 1));
    paramListView.setLayoutParams(localLayoutParams);
  }

  public void selectBuilding(ProjectBrief paramProjectBrief)
  {
    // A null brief always resets to idle, but only hides the panel when it was already idle; after
    // a collapse it is already hidden.
    if (paramProjectBrief == null)
    {
      if (this.selectState == STATE_IDLE)
      {
        this.selectedBrief = null;
        this.selectState = STATE_IDLE;
        setPanelVisible(false);
      }
      else
      {
        this.selectedBrief = null;
        this.selectState = STATE_IDLE;
      }
    }
    else if (this.selectedBrief == paramProjectBrief)
    {
      this.selectedBrief = paramProjectBrief;
      this.selectState = STATE_COLLAPSED;
      setPanelVisible(false);
    }
    else
    {
      // Example: selecting A shows the panel (expanded), selecting A again hides it (collapsed),
      // and selecting B shows it again.
      this.selectedBrief = paramProjectBrief;
      this.selectState = STATE_EXPANDED;
      setPanelVisible(true);
    }
  }

  public void setHighlightedBrief(ProjectBrief paramProjectBrief)
  {
    this.highlightedBrief = paramProjectBrief;
  }

  class BuildingListAdapter extends BaseAdapter
  {
    /**
     * Starts at -1, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    @Override
    public int getCount()
    {
      return SchoolBuildingPanel.this.buildings.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
      return SchoolBuildingPanel.this.buildings.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
      // Ids are just positions, so they change whenever the list is refilled.
      return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      // A new row creates its holder and stores it in the tag; a recycled row takes its holder
      // back from the tag and rebinds it.
      if (paramView == null)
      {
        BuildingCardHolder localBuildingCardHolder = new BuildingCardHolder(SchoolBuildingPanel.this.context);
        localBuildingCardHolder.bindBrief(SchoolBuildingPanel.this.buildings.get(paramInt));
        paramView = localBuildingCardHolder.getRootView();
        paramView.setTag(localBuildingCardHolder);
      }
      else
      {
        BuildingCardHolder localBuildingCardHolder = (BuildingCardHolder)paramView.getTag();
        localBuildingCardHolder.bindBrief(SchoolBuildingPanel.this.buildings.get(paramInt));
        paramView = localBuildingCardHolder.getRootView();
      }
      // The background is set on every call because a recycled row keeps the color of whatever
      // position it showed before.
      if (paramInt == this.selectedPosition)
        paramView.setBackgroundColor(SchoolBuildingPanel.this.context.getResources().getColor(R.color.lightorange));
      else
        paramView.setBackgroundColor(SchoolBuildingPanel.this.context.getResources().getColor(R.color.white));
      return paramView;
    }

    public void setSelectedPosition(int paramInt)
    {
      this.selectedPosition = paramInt;
    }
  }
}
