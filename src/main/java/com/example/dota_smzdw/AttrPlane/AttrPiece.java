/*
 * Puts a ViewPager inside a new full-height layout appended to the parent and fills it with five
 * views: a Page_View_null layout at each end, with the three AttrPage views between them. The
 * adapter hands out these prebuilt views by position. The change listener reports the selected
 * page to the activity as a zero-based index over the three middle pages.
 */
package com.example.dota_smzdw.AttrPlane;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.WindowsUtile.WindowNature;
import com.example.dota_smzdw.view.page.Page_View_null;

import java.util.ArrayList;

/*数值部分*/
public class AttrPiece 
{
	public LinearLayout m_ParentLayout;
	public AttrActivity m_Activity;
	public LinearLayout m_selfLayout;
	public Context m_Context;
	public ViewPager m_pageView=null;
	public ArrayList<View> m_pageList=new ArrayList<View>();
	
	public AttrPiece(Context context,LinearLayout Parent,AttrActivity activity)
	{
		m_Context=context;
		m_ParentLayout=Parent;
		m_Activity=activity;
		Create();
	}
	public void Create()
	{
		m_selfLayout=new LinearLayout(m_Context);
		m_selfLayout.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.Real_Width,LayoutParams.FILL_PARENT));
		m_ParentLayout.addView(m_selfLayout);
		
		m_pageView=new ViewPager(WindowNature.Main_context);
		m_pageView.setLayoutParams(new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		// With five pages this limit keeps every page alive, so instantiateItem adds each prebuilt
		// view only once.
		m_pageView.setOffscreenPageLimit(5);//设置缓存页数
		// Order matters, because onPageSelected subtracts one from the position, so the first real
		// page must sit at index 1.
		m_pageList.add(Page_View_null.Create().m_selfLayout);
		m_pageList.add(AttrPage_1.Create(m_Context,m_Activity).m_ScrollLayout);//基本属性页
		m_pageList.add(AttrPage_2.Create(m_Context,m_Activity).m_ScrollLayout);//技能属性页
		m_pageList.add(AttrPage_3.Create(m_Context,m_Activity).m_ScrollLayout);//英雄文章页
		m_pageList.add(Page_View_null.Create().m_selfLayout);
		m_pageView.setAdapter(new GuidePageAdapter ());
		// Starts on the first middle page rather than on the leading Page_View_null view.
		m_pageView.setCurrentItem(1);
		m_pageView.setOnPageChangeListener(new GuidePageChangeListener ());
		m_selfLayout.addView(m_pageView);
	
	}
	public class GuidePageAdapter extends PagerAdapter 
	{
		@Override
		public int getCount()
		{
			return m_pageList.size();
		}
			@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}
			@Override
		public int getItemPosition(Object object)
		{
			return super.getItemPosition(object);
		}
		@Override
		public void destroyItem(View container, int position, Object object) 
		{
			((ViewPager) container).removeView(m_pageView.getChildAt(position));
		}

		@Override
		public Object instantiateItem(View container, int position) 
		{
			// The container is this same pager, so the view is added to it directly; returning the
			// view itself lets isViewFromObject compare by identity.
			m_pageView.addView(m_pageList.get(position));
			return m_pageList.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader)
		{

		}
}
	class GuidePageChangeListener implements OnPageChangeListener 
	{
		@Override
		public void onPageScrollStateChanged(int arg0)
		{
			
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) 
		{
			
		}
		@Override
		public void onPageSelected(int arg0)
		{
			// Either end page is reported as its neighbour. With five pages, position 0 becomes 1
			// and position 4 becomes 3, which gives m_pageindex 0 and 2. Only the reported index
			// changes here.
			if(arg0==0)
			{
				arg0=1;//跳转到第二页
			}
			else if(arg0==(m_pageList.size()-1))
			{
				arg0=m_pageList.size()-2;//跳转到倒数第二页
			}
			
			m_Activity.m_pageindex=arg0-1;
			m_Activity.pageAction();
		}
		
	}
}
