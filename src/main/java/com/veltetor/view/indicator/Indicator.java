/*
 * A horizontally scrolling tab strip. Each non-empty title becomes a TextView appended to one
 * LinearLayout child, which is created on the first add, and tapping a tab calls setCurrentTab
 * with its index. setCurrentTab scrolls the chosen tab to the centre, stores selectedIndex and
 * notifies the listener. onDraw paints a grey baseline and a coloured bar under the selected tab,
 * placing both by summing the children's measured widths, so they are only correct after layout
 * has run. getTotalWidth, called while drawing, stretches the tabs to equal shares of the screen
 * when together they are narrower.
 */
package com.veltetor.view.indicator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltetor.utils.L;

import java.util.ArrayList;
import java.util.List;

public class Indicator extends HorizontalScrollView {

	/*title */
	private List<TextView> tabs = new ArrayList<TextView>();
	//选中监听
	private OnSelectedListener onSelectedListener;
	//是否显示线条
	private boolean barVisibility = true;
	//线条高度
	private int barHeight = dip2px(getContext(), 2);
	//线条颜色
	private int barColor = 0xFF1283EC;
	private int titleColorSel = 0xFF1283EC;
	//默认选择
	private int selectedIndex = 0;
	//屏幕宽度
	private int screenWidth;
	
	/**
	 * The context must be an Activity, because it is cast to one to read the display width in
	 * pixels; getTotalWidth uses that width as the minimum strip width.
	 */
	private void init(Context cx){
		setHorizontalScrollBarEnabled(false);
		// HorizontalScrollView is a ViewGroup, which skips onDraw by default; clearing this flag
		// lets the bar be painted.
		setWillNotDraw(false);
		DisplayMetrics dm = new DisplayMetrics();
		Activity a = (Activity)cx;
		a.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth =dm.widthPixels;
	}
	
	public Indicator(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}
	
	public Indicator(Context context,AttributeSet attrs) { 
		super(context, attrs);
		init(context);
    } 
	
	public Indicator(Context context){
		super(context);
		init(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!barVisibility) return;
		if(tabs.size()==0) return;
		// Keeps an index left over after clear, or beyond the current tab count, from reaching
		// tabs.get.
		if (tabs.size() <= selectedIndex) {return;}
		int twidth = getTotalWidth();
		TextView tab = tabs.get(selectedIndex);
		int left = 0;
		LinearLayout root = (LinearLayout)getChildAt(0);
		// The bar's left edge is the summed width of the tabs before the selected one; with widths
		// 100, 120 and 90 and selectedIndex 2, left is 220 and the bar spans 220 to 310.
		for(int i=0;i<selectedIndex;i++){
			View v = root.getChildAt(i);
			left += v.getWidth();
		}
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(0xFFD4D4D4);
		// The grey baseline is half the bar height and runs the full total width; with barHeight
		// 4px it is 2px tall, under a 4px coloured bar.
		canvas.drawRect(0,getHeight()-barHeight/2 ,twidth,getHeight(), p);
		p.setColor(barColor);
		RectF  oval = new RectF(left,getHeight()-barHeight ,tab.getWidth()+left,getHeight());
		canvas.drawRoundRect(oval, 1, 1, p);
	}

	public void addCreateTitle(String node){
		if(node!=null&&node.length()>0){
			TextView title = new TextView(getContext());
			title.setText(node);
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
			title.setTextColor(Color.parseColor("#646464"));
			title.setGravity(Gravity.CENTER);
			// Padding is 12dp left and right and 10dp top and bottom, converted to pixels for the
			// current density.
			title.setPadding(dip2px(getContext(), 12), dip2px(getContext(), 10),dip2px(getContext(), 12), dip2px(getContext(), 10));
			addTab(title);
		}
	}
	/**
	 * @param titles 标题
	 */
	public void addTabs(String[] titles){
		if(titles==null||titles.length<=0) return;
		for(int i=0;i<titles.length;i++){
			addCreateTitle(titles[i]);
		}
		//默认选中第一个
		selectedIndex = -1;
		setCurrentTab(0);
	}

	private void addTab(TextView tab){
		LinearLayout root = (LinearLayout)getChildAt(0);
		if(root==null){
			root = new LinearLayout(getContext());
			ViewGroup.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			root.setLayoutParams(p);
			root.setGravity(Gravity.CENTER);
			addView(root);
		}
		tabs.add(tab);
		root.addView(tab);
		// The index is captured at add time; it stays valid because tabs are only appended, and
		// clear empties the list and the views together.
		final int position = tabs.size()-1;
		tab.setClickable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentTab(position);
			}
		});
	}
	
	public void setCurrentTab(int position){
		if(tabs.size()==0) return;
		if (tabs.size() <= position) {return;}
		LinearLayout root = (LinearLayout)getChildAt(0);
		int posFr = 0;
		for(int i=0;i<position;i++){
			View v = root.getChildAt(i);
			posFr += v.getWidth();
		}
		View v = root.getChildAt(position);
		// mt is the offset that centres the tab in the visible width. With width 1080, a tab at
		// posFr 600 and tab width 200, mt is 440 and move is 160. For early tabs move is negative.
		int mt = getWidth()/2-v.getWidth()/2;
	    int move = posFr - mt;
		//滚动到指定位置
		smoothScrollTo(move, 0);
		// Scrolling still happens on reselecting, but listeners fire only when the index changes;
		// addTabs clears selectedIndex first, so its first tab is always announced.
		if(selectedIndex==position){/*重复选择*/return;}
		selectedIndex = position;
		if(onSelectedListener!=null){
			// Every other tab gets OnNoSelected before the chosen tab gets OnSelected, so a
			// listener can reset styles and then highlight.
			for(int i=0;i<tabs.size();i++){
				if(i!=position){
					TextView title = tabs.get(i);
					onSelectedListener.OnNoSelected(title, i);
				}
			}
			TextView title = tabs.get(position);
			onSelectedListener.OnSelected(title, position);
		}
	}

    private int getTotalWidth() {
    	int totalWidth = 0;
        LinearLayout root = (LinearLayout)getChildAt(0);
        for(int i=0;i<tabs.size();i++){
			View v = root.getChildAt(i);
			if(v!=null){
				totalWidth += v.getWidth();
			}
		}
        //防矮
        if (totalWidth < screenWidth) {
            totalWidth = screenWidth;
            for (int i = 0; i < tabs.size(); i++) {
              View  c = root.getChildAt(i);
              c.getLayoutParams().width=totalWidth/tabs.size();
              c.setLayoutParams(c.getLayoutParams());
			}
        }
        return totalWidth;
    }
	
	/**
	 * 注销
	 */
	public void clear(){
		// Removing all views drops the LinearLayout as well, so the next addTab builds a fresh
		// root; selectedIndex is not reset here.
		try {
		if(this.tabs!=null){
			tabs.clear();
		}
		this.removeAllViews();
		} catch (Exception e) {
			L.e(Indicator.class.getName(), e);
		}
	}

	public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 2dp at density 2.75 is 5.5, which becomes 6.
        return (int) (dpValue * scale + 0.5f);
    }

	public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
		this.onSelectedListener = onSelectedListener;
	}

	public boolean isBarVisibility() {
		return barVisibility;
	}

	/** 设置线条是否显示,默认显示 **/
	public void setBarVisibility(boolean barVisibility) {
		this.barVisibility = barVisibility;
	}

	public int getBarHeight() {
		return barHeight;
	}

	/** 设置线条高度 **/
	public void setBarHeight(int barHeight) {
		// The new height is read on the next onDraw; no redraw is requested here.
		this.barHeight = barHeight;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getBarColor() {
		return barColor;
	}

	public void setBarColor(int barColor) {
		this.barColor = barColor;
	}
}
