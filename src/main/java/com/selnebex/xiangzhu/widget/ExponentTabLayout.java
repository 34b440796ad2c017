/*
 * Three-tab header over a ViewPager in which the titles, the pager and the indicator bar all come
 * from one inflated layout, kept in step through the shared currentIndex. A title click switches
 * the pager without smooth scrolling and recolours the titles. The pager's page-selected callback
 * then slides the indicator with a 200 ms translate animation and resizes it to the new tab's
 * width. Indicator widths are precomputed from the width coefficients. Slide offsets use a 45 dp
 * gap for tab style 2 and 15 dp otherwise.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.adapter.ViewPagerAdapter;
import com.selnebex.xiangzhu.utils.DensityUtil;

import java.util.List;

public class ExponentTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener,View.OnClickListener{

	private TextView titleOne,titleTwo,titleThree;
	
	private ImageView indicator;
	
	/**
	 * Stays 0 as the indicator's start position under the first tab, and is used as the from-value
	 * when leaving page 0.
	 */
	private int indicatorOffset = 0;
	
	/**
	 * Indicator widths in pixels for tabs 0, 1 and 2, each being the tab's width coefficient times
	 * 16 sp.
	 */
	private int widthOne,widthTwo,widthThree;
	
	/**
	 * Updated only in onPageSelected, after the animation's start point has been chosen from its
	 * old value.
	 */
	private int currentIndex = 0; // 当前页卡编号

    ViewPager viewPager; //页卡内容

    public String[] titles;

    public List<View> pages;

    Context context;
    
    /**
     * Only the value 2 changes anything: it gives wider title margins and a 45 dp gap in the
     * indicator offsets.
     */
    private int tabStyle;

	/**
	 * Does not call init, so no layout is inflated and no tabs, pager or indicator are set up.
	 */
	public ExponentTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * @param context
	 * @param titles	页卡标题列表
	 * @param pages		页卡内容列表
	 * @param widths	页卡标题长度，例:[5,4,3],则指示条长度 = 该系数 * 16sp
	 * @param tabStyle 样式编号
	 */
    public ExponentTabLayout(Context context, String[] titles,List<View>pages,int[] widths,int tabStyle) {
        super(context);
        init(context,titles,pages,widths,tabStyle);
    }

	/**
	 * 初始化标题，数据
	 */
    private void init(Context context,String[] titles,List<View>pages,int[] widths,int tabStyle) {
        this.context = context;
        this.titles = titles;
        this.tabStyle = tabStyle;
        LayoutInflater flater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflater returns this layout itself, so the findViewById
        // calls below search the newly added children.
        View  v = flater.inflate(R.layout.layout_exponent_viewpager, this,true);
        
        titleOne = (TextView)v.findViewById(R.id.exponent_viewpager_title_one);
        titleTwo = (TextView)v.findViewById(R.id.exponent_viewpager_title_two);
        titleThree = (TextView)v.findViewById(R.id.exponent_viewpager_title_three);
        if(tabStyle == 2){
        	//添加左边距
	        LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        l.setMargins(DensityUtil.dp2px(this.context, 45), 0, 0, 0);
        	titleTwo.setLayoutParams(l);
        	
        	LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        	ll.setMargins(DensityUtil.dp2px(this.context, 45), 0, 0, 0);
        	titleThree.setLayoutParams(ll);
        }
        // titles must hold at least three entries, and only the first three are shown.
        titleOne.setText(titles[0]);
        titleTwo.setText(titles[1]);
        titleThree.setText(titles[2]);
        
        titleOne.setOnClickListener(this);
        titleTwo.setOnClickListener(this);
        titleThree.setOnClickListener(this);
        indicator = (ImageView)v.findViewById(R.id.exponent_viewpager_line);
        viewPager=(ViewPager)v.findViewById(R.id.exponent_my_viewpager);
        // A limit of 3 on each side keeps all three pages of this pager alive, so switching tabs
        // does not rebuild them.
        viewPager.setAdapter(new ViewPagerAdapter(pages, this.context));
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);

        // Page 0 is selected at the start, so its title begins in the highlight colour.
        titleOne.setTextColor(Color.parseColor("#FF6600"));
        initIndicator(widths);
    }
    
    /**
     * 初始化指示条
     */
    private void initIndicator(int[] widths) {
    	// For example, a coefficient of 4 gives the pixel size of 64 sp.
    	widthOne = DensityUtil.sp2px(this.context, widths[0]*16);
    	widthTwo = DensityUtil.sp2px(this.context, widths[1]*16);
    	widthThree = DensityUtil.sp2px(this.context, widths[2]*16);
    	updateIndicator();
        // The matrix only shifts the image by indicatorOffset, which is 0 here; the visible bar
        // comes from the background colour.
        Matrix matrix = new Matrix();
        matrix.postTranslate(indicatorOffset, 0);
        indicator.setBackgroundColor(Color.parseColor("#FF6600"));
        indicator.setImageMatrix(matrix);
    }
    
    private void updateIndicator(){
    	
        // Builds fresh params on every call: the width follows currentIndex, and any index other
        // than 0 or 1 takes the third width. The height is fixed at 2 px, and the bar sits below
        // the title row view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(currentIndex == 0){
        	params.width = widthOne;
        }else if(currentIndex == 1){
        	params.width = widthTwo;
        }else{
        	params.width = widthThree;
        }
        params.height = 2;
        params.addRule(RelativeLayout.BELOW, R.id.exponent_viewpager_lin);
        indicator.setLayoutParams(params);
    }
    
    /* 
     * 设置当前页卡的颜色
     */
    public void onClick(View v) {
        // Only the page switch goes through the pager; onPageSelected then repeats this colouring
        // and moves the indicator.
        switch(v.getId()){
            case R.id.exponent_viewpager_title_one:
                viewPager.setCurrentItem(0,false);
                titleOne.setTextColor(Color.parseColor("#FF6600"));
                titleTwo.setTextColor(Color.parseColor("#333333"));
                titleThree.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.exponent_viewpager_title_two:
				viewPager.setCurrentItem(1,false);
            	titleTwo.setTextColor(Color.parseColor("#FF6600"));
                titleOne.setTextColor(Color.parseColor("#333333"));
                titleThree.setTextColor(Color.parseColor("#333333"));
                break;
                
            case R.id.exponent_viewpager_title_three:
                titleOne.setTextColor(Color.parseColor("#333333"));
                titleTwo.setTextColor(Color.parseColor("#333333"));
                titleThree.setTextColor(Color.parseColor("#FF6600"));
            	viewPager.setCurrentItem(2,false);
            	break;
			default:
				break;
        }
    }
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	public void onPageSelected(int position) {
		
		Animation anim = null;
		int left;
		if(tabStyle == 2){
			left = DensityUtil.dp2px(context, 45);
		}else{
			left = DensityUtil.dp2px(this.context,15);
		}
        // offset is the indicator's x for tab 1 and offsetTwo its x for tab 2, both relative to
        // the tab-0 spot. For style 2 at density 2, left is 90, so widths of 128 and 96 give an
        // offset of 218 and an offsetTwo of 404.
        int offset = widthOne+left;
        int offsetTwo = widthOne + widthTwo+left*2;
        
        // The from-value comes from currentIndex, the page being left, and the to-value from
        // position, so currentIndex must not change before this switch.
        switch (position) {
            case 0:
                if (currentIndex == 1) {
                    anim = new TranslateAnimation(offset, 0, 0, 0);
                } else if (currentIndex == 2) {
                    anim = new TranslateAnimation(offsetTwo, 0, 0, 0);
                }
                titleOne.setTextColor(Color.parseColor("#FF6600"));
                titleTwo.setTextColor(Color.parseColor("#333333"));
                titleThree.setTextColor(Color.parseColor("#333333"));
                break;
            case 1:
                if (currentIndex == 0) {
                    anim = new TranslateAnimation(indicatorOffset, offset, 0, 0);
                } else if (currentIndex == 2) {
                    anim = new TranslateAnimation(offsetTwo, offset, 0, 0);
                }
                titleTwo.setTextColor(Color.parseColor("#FF6600"));
                titleOne.setTextColor(Color.parseColor("#333333"));
                titleThree.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                if (currentIndex == 0) {
                    anim = new TranslateAnimation(indicatorOffset, offsetTwo, 0, 0);
                } else if (currentIndex == 1) {
                    anim = new TranslateAnimation(offset, offsetTwo, 0, 0);
                }
                titleOne.setTextColor(Color.parseColor("#333333"));
                titleTwo.setTextColor(Color.parseColor("#333333"));
                titleThree.setTextColor(Color.parseColor("#FF6600"));
                break;

        }
        // currentIndex changes only after the translation is built, and then updateIndicator
        // resizes the bar to the new tab's width.
        currentIndex = position;
        updateIndicator();
        // Fill-after keeps the bar at the end offset, because its layout position stays at the
        // tab-0 spot and carries no margin.
        anim.setFillAfter(true);
        anim.setDuration(200);
        indicator.startAnimation(anim);		
		
	}
	public void onPageScrollStateChanged(int arg0) {
		
	}

}
