/*
 * Builds the middle area between the 50dp top and bottom bars: a singleton LinearLayout holding a
 * ViewPager whose adapter serves six prebuilt page layouts. The list puts a blank page at each end
 * around four content pages. The pager starts on item 1, and onPageSelected turns the selected
 * position into a content index 0 to 3 in CommonAction.pageIndex before calling
 * CommonAction.pageAction. The same m_pageList backs getCount, instantiateItem and destroyItem.
 */
package com.example.dota_smzdw.view;

import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.dota_smzdw.R;
import com.example.dota_smzdw.WindowsUtile.CommonAction;
import com.example.dota_smzdw.WindowsUtile.WindowNature;
import com.example.dota_smzdw.view.page.Page_View_1;
import com.example.dota_smzdw.view.page.Page_View_2;
import com.example.dota_smzdw.view.page.Page_View_3;
import com.example.dota_smzdw.view.page.Page_View_4;
import com.example.dota_smzdw.view.page.Page_View_null;

import java.util.ArrayList;

public class CenterView {

	public static CenterView m_self = null;
	
	public static CenterView Create()
	{
		if(m_self==null)
		{
			m_self = new CenterView();
		}
		return m_self;
	}
	
	public CenterView()
	{
		FrameLayout MainLayout = (FrameLayout)WindowNature.Main_activity.findViewById(R.id.MainActivity);
		
		m_selfLayout = new LinearLayout(WindowNature.Main_context);
		// Height is the screen minus 100dp, 50dp each for the top and bottom bars, and the 50dp
		// top margin starts it below the top bar.
		m_selfLayoutParam = new FrameLayout.LayoutParams(WindowNature.Real_Width,WindowNature.Real_Height-WindowNature.dip2px(WindowNature.Main_context, 100));
		m_selfLayoutParam.leftMargin = 0;
		m_selfLayoutParam.topMargin = WindowNature.dip2px(WindowNature.Main_context, 50);
		m_selfLayout.setBackgroundColor(Color.rgb(255, 37, 37));
		m_selfLayout.setLayoutParams(m_selfLayoutParam);
		
		LoadPageView();
		
		MainLayout.addView(m_selfLayout);
	}
	

	public LinearLayout m_selfLayout=null;

	public FrameLayout.LayoutParams m_selfLayoutParam=null;
	public ViewPager m_pageView = null;
	public ArrayList<View> m_pageList = new ArrayList<View>();

	
	public void LoadPageView()
	{
		m_pageView = new ViewPager(WindowNature.Main_context);
		m_pageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		
		// empty pages at both ends bound the scrolling
		m_pageList.add(Page_View_null.Create().m_selfLayout);
		m_pageList.add(Page_View_1.Create().m_selfLayout);
		m_pageList.add(Page_View_2.Create().m_selfLayout);
		m_pageList.add(Page_View_3.Create().m_selfLayout);
		m_pageList.add(Page_View_4.Create().m_selfLayout);
		m_pageList.add(Page_View_null.Create().m_selfLayout);
	    
		// A limit of 10 exceeds the six pages, so the pager keeps every page attached instead of
		// destroying the ones off screen.
		m_pageView.setOffscreenPageLimit(10);
		m_pageView.setAdapter(new GuidePageAdapter());    
		// Starts on the first content page rather than the leading blank one.
		m_pageView.setCurrentItem(1);    
		// The listener is set after setCurrentItem, so the initial selection does not trigger
		// pageAction.
		m_pageView.setOnPageChangeListener(new GuidePageChangeListener());  
		
		m_selfLayout.addView(m_pageView);	
	}
	
	
	public class GuidePageAdapter extends PagerAdapter{    
		@Override    
        public int getCount() {    
            return m_pageList.size();    
        }    
       
        @Override    
        public boolean isViewFromObject(View arg0, Object arg1) {    
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches each view to its item.
            return arg0 == (arg1);    
        }   
       
   
        @Override    
        public int getItemPosition(Object object) {    
            return super.getItemPosition(object);    
        }   
       
        /**
         * With an empty body, any saved pager state is ignored on restore.
         */
        @Override  
		public void restoreState(Parcelable state, ClassLoader loader) {  
		}  
		/**
		 * Removes the pager child found at the adapter position.
		 */
		@Override    
        public void destroyItem(View container, int position, Object object) {    
            ((ViewPager)container).removeView(m_pageView.getChildAt(position));    
        }    
        
        
        @Override    
        public Object instantiateItem(View container, int position) {    
            // Pages are built once up front, so this attaches the existing view rather than
            // creating one.
            m_pageView.addView(m_pageList.get(position));    
            return m_pageList.get(position);                 
        }    
    }  
	
	
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener 
	   {   
	    public void onPageScrollStateChanged(int state)
	    {   
	        
	    }   
	
	   
	    public void onPageScrolled(int arg0, float arg1, int arg2)
	    {    
	        
	    }   
	
	   
	    public void onPageSelected(int position) 
	    {  
	    	// A blank end page counts as its content neighbour: position 0 becomes 1 and position
	    	// 5 becomes 4. Then position-1 maps pages 1 to 4 onto indexes 0 to 3.
	    	if(position==0)
	    	{
	    		position = 1;
	    	}
	    	else if(position==m_pageList.size()-1)
	    	{
	    		position = m_pageList.size()-2;
	    	}
	    	CommonAction.pageIndex = position-1;
	    	CommonAction.pageAction();
	    }    
	}  
}
