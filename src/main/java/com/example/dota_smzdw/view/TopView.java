/*
 * Builds the top bar: a singleton dark FrameLayout, 50dp high, at the top of the main layout,
 * holding a logo at the left, a search button at the right and a centered title. The title is
 * looked up in m_titleStr by CommonAction.pageIndex both when the bar is built and in SetTitle, so
 * pageIndex must be 0 to 3 at those times or the lookup throws ArrayIndexOutOfBoundsException.
 * SetTitle only works after the constructor has run AddChild.
 */
package com.example.dota_smzdw.view;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dota_smzdw.R;
import com.example.dota_smzdw.WindowsUtile.CommonAction;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

public class TopView
{
	public static TopView m_self = null;
	
	/**
	 * Only the first call builds the bar and adds it to the main layout. Later calls reuse it.
	 */
	public static TopView Create()
	{
		if(m_self==null)
		{
			m_self = new TopView();
		}
		return m_self;
	}
	
	public TopView()
	{
		FrameLayout MainLayout = (FrameLayout)WindowNature.Main_activity.findViewById(R.id.MainActivity);
		
		m_selfLayout = new FrameLayout(WindowNature.Main_context);
		m_selfLayoutParam = new FrameLayout.LayoutParams(WindowNature.Real_Width,WindowNature.dip2px(WindowNature.Main_context, 50));
		m_selfLayoutParam.leftMargin = 0;
		m_selfLayoutParam.topMargin = 0;
		m_selfLayout.setBackgroundColor(Color.rgb(37, 37, 37));
		m_selfLayout.setLayoutParams(m_selfLayoutParam);
		
		AddChild();
		
		MainLayout.addView(m_selfLayout);
	}
	
	
	public FrameLayout m_selfLayout=null;
	public FrameLayout.LayoutParams m_selfLayoutParam=null;
	
	public ImageView m_logoImg=null;
	public ImageButton m_searchBtn =null;
	public TextView m_titleText=null;
	public String[] m_titleStr = new String[]{"神马刀塔传奇","神马资料库","神马装备查询器","神马英雄查询器"};

	
	public void AddChild()
	{
		//左上角的LOGO图标
		m_logoImg = new ImageView(WindowNature.Main_context);
		m_logoImg.setBackgroundResource(R.drawable.logo_icon);
		// The logo is 40 by 35dp, inset 8dp from the top and left.
		FrameLayout.LayoutParams ImgPar = new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 40),WindowNature.dip2px(WindowNature.Main_context, 35));
		ImgPar.leftMargin=WindowNature.dip2px(WindowNature.Main_context, 8);
		ImgPar.topMargin=WindowNature.dip2px(WindowNature.Main_context, 8);
		m_logoImg.setLayoutParams(ImgPar);
		m_selfLayout.addView(m_logoImg);
		
		//右侧的搜索按钮
		m_searchBtn = new ImageButton(WindowNature.Main_context);
		m_searchBtn.setBackgroundResource(R.drawable.search_icon);
		FrameLayout.LayoutParams btnPar = new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context,20),WindowNature.dip2px(WindowNature.Main_context,20));
		// The 20dp button starts 40dp from the right edge, so it ends 20dp short of it: on a 720px
		// screen at 2px per dp, it spans 640 to 680.
		btnPar.leftMargin=WindowNature.Real_Width-WindowNature.dip2px(WindowNature.Main_context,40);
		btnPar.topMargin=WindowNature.dip2px(WindowNature.Main_context, 15);
		m_searchBtn.setLayoutParams(btnPar);
		m_selfLayout.addView(m_searchBtn);
		
		//中间的标题
		m_titleText =new TextView(WindowNature.Main_context);    

		// Reads the current page index, so pageIndex must already be valid when the bar is built.
		m_titleText.setText(m_titleStr[CommonAction.pageIndex]);
		// The title spans the whole bar, so it centers on the screen rather
		// than between the logo and the button.
		FrameLayout.LayoutParams texPar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		
		m_titleText.setLayoutParams(texPar);
		m_titleText.setGravity(Gravity.CENTER);
		m_titleText.setTextColor(Color.rgb(255, 181, 0));
		// A plain setTextSize value is taken as scaled pixels (sp).
		m_titleText.setTextSize(20);
		
		// Added last, so in the FrameLayout it draws over the logo and button wherever they
		// overlap.
		m_selfLayout.addView(m_titleText);
	}
	
	public void SetTitle()
	{
		m_titleText.setText(m_titleStr[CommonAction.pageIndex]);
		m_titleText.invalidate();
	}
}
