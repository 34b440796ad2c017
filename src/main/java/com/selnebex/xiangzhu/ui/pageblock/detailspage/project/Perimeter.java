/*
 * Shows a project's surroundings. setData copies the project's coordinates and name into a new
 * ProjectBrief. It gives a PeripheryLayout an adapter loaded with image resource ids from an array
 * resource, then passes it the brief.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.nearby.NearbyCategoryLoader;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.ui.adapter.PeripheryAdapter;
import com.selnebex.xiangzhu.widget.PeripheryLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.details_page_house_cv_perimeter)
public class Perimeter extends RelativeLayout {

    @ViewById(R.id.pl_periphery)
    PeripheryLayout periphery;

    Context context;

    public Perimeter(Context context) {
        super(context);
        this.context = context;
    }

    public Perimeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Perimeter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @AfterViews
    void afterViews() {
    }

    /**
     * periphery must already be bound, so this runs only after the layout is inflated. Only Lat,
     * Lon and Name are copied; other ProjectBrief fields keep their defaults. The adapter is
     * attached before the brief is passed in.
     */
    public void setData(ProjectDetail data) {
        int[] ids = NearbyCategoryLoader.loadResourceIds(getContext(), R.array.near_by_search_entrance_images);
        PeripheryAdapter adapter = new PeripheryAdapter(getContext());
        adapter.setImageIds(ids);
        ProjectBrief brief = new ProjectBrief();
        brief.Lat = data.Lat;
        brief.Lon = data.Lon;
        brief.Name = data.Name;
        periphery.setAdapter(adapter);
        periphery.setProjectBriefData(brief);
    }
}
