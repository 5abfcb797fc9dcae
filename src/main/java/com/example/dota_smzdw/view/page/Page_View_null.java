/*
 * Builds a blank page: a full-size FrameLayout with a black background and no children.
 */
package com.example.dota_smzdw.view.page;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.example.dota_smzdw.WindowsUtile.WindowNature;

public class Page_View_null
{
	public FrameLayout m_selfLayout = null;
	public FrameLayout.LayoutParams m_selfLayoutParam = null;
	
	
	
	public Page_View_null()
	{
		m_selfLayout = new FrameLayout(WindowNature.Main_context);		
		m_selfLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);	
		m_selfLayoutParam.leftMargin = 0;
		m_selfLayoutParam.topMargin = 0;
		m_selfLayout.setBackgroundColor(Color.rgb(0 , 0 , 0));
		m_selfLayout.setLayoutParams(m_selfLayoutParam);
	}
	
	/**
	 * Returns a new page on each call; no instance is kept.
	 */
	public static Page_View_null Create()
	{
		return new Page_View_null();
	}
}
