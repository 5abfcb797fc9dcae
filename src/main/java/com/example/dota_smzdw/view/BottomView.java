/*
 * Builds the bottom tab bar: a singleton that, when first created, adds a dark 50dp strip at the
 * bottom of the main FrameLayout and fills it with four custom-drawn buttons, each a quarter of
 * the screen wide. Each button draws its label and a bitmap chosen by its state. ChangeBottomState
 * sets the given button to state 1 and every other button to 0, so only one tab shows its selected
 * icon. A click writes the button's index into CommonAction.pageIndex and calls
 * CommonAction.pageAction. WindowNature's activity, context and screen sizes must be set before
 * Create is called.
 */
package com.example.dota_smzdw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.dota_smzdw.R;
import com.example.dota_smzdw.WindowsUtile.CommonAction;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.util.ArrayList;

public class BottomView {

	public static BottomView m_self = null;
	
	/**
	 * Only the first call builds the bar and adds it to the layout. Later calls return the same
	 * instance.
	 */
	public static BottomView Create()
	{
		if(m_self==null)
		{
			m_self = new BottomView();
		}
		return m_self;
	}
	
	/**
	 * Field initializers such as m_btnList and m_clickListener run before this body even though
	 * they are declared below, so both are ready inside the loop.
	 */
	public BottomView()
	{
		FrameLayout MainLayout = (FrameLayout)WindowNature.Main_activity.findViewById(R.id.MainActivity);
		
		m_selfLayout = new LinearLayout(WindowNature.Main_context);
		m_selfLayoutParam = new FrameLayout.LayoutParams(WindowNature.Real_Width,WindowNature.dip2px(WindowNature.Main_context, 50));
		m_selfLayoutParam.leftMargin = 0;
		// Places the bar flush with the bottom: with Real_Height 1280 and 50dp = 100px, topMargin
		// is 1180.
		m_selfLayoutParam.topMargin = WindowNature.Real_Height - WindowNature.dip2px(WindowNature.Main_context, 50);
		m_selfLayout.setBackgroundColor(Color.rgb(37, 37, 37));
		m_selfLayout.setLayoutParams(m_selfLayoutParam);
		
		// Icons come in pairs: index 2i is the normal icon of tab i, and 2i+1 is its selected
		// icon.
		int[] ids = new int[]{R.drawable.home_icon,R.drawable.home_icon1,
				R.drawable.zlk_icon,R.drawable.zlk_icon1,
				R.drawable.zbcxq_icon,R.drawable.zbcxq_icon1,
				R.drawable.yxcxq_icon,R.drawable.yxcxq_icon1};
		
		// These Rects only carry numbers in dp: top is the icon's top offset, right its width and
		// bottom its height. left is not read.
		Rect[] rects = new Rect[]{new Rect(0, 8, 22, 20),new Rect(0, 8, 30, 19),
				new Rect(0, 8, 30, 20),new Rect(0, 8, 30, 20)};
		
		
		String[] texts = new String[]{"首页","资料库","装备查询器","英雄查询器"};


		for(int i=0;i<4;i++)
		{
			BottomBtn bottomBtn = new BottomBtn(WindowNature.Main_context);
			bottomBtn.SetText(texts[i]);
			bottomBtn.SetNormalImageToID(ids[i*2]);
			bottomBtn.SetEnabledImageToID(ids[i*2+1]);
			bottomBtn.setOnClickListener(m_clickListener);
			bottomBtn.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.Real_Width/4, WindowNature.dip2px(WindowNature.Main_context, 50)));
			
			int w=WindowNature.dip2px(WindowNature.Main_context, rects[i].right);
			int h=WindowNature.dip2px(WindowNature.Main_context, rects[i].bottom);
			int t=WindowNature.dip2px(WindowNature.Main_context, rects[i].top);
			
			bottomBtn.m_paint.setColor(Color.rgb(255, 255, 255));
			bottomBtn.m_paint.setTextSize(WindowNature.dip2px(WindowNature.Main_context, 12));
			
    		Paint.FontMetrics fm = bottomBtn.m_paint.getFontMetrics();  
    		float textHeight = fm.bottom - fm.top;
    		float textWidth = bottomBtn.m_paint.measureText(texts[i]);
			
			// m_imgRect holds left, top, width and height, which onDraw expects. left centers the
			// icon in its quarter: a 720px screen gives a quarter of 180, half 90, and a 44px icon
			// gives left 68.
			bottomBtn.m_imgRect = new Rect(WindowNature.Real_Width/4/2-w/2,t,w,h);
			// Only right and bottom are used, as the drawText origin. right is the x where a
			// centered label starts (half 90 minus half of a 48px text = 66), and bottom is the
			// baseline at 30dp plus the text height.
			bottomBtn.m_textRect = new Rect(0,0,WindowNature.Real_Width/4/2-(int)textWidth/2,WindowNature.dip2px(WindowNature.Main_context, 30)+(int)textHeight);
			
			m_selfLayout.addView(bottomBtn);
			m_btnList.add(bottomBtn);
		}
		
		MainLayout.addView(m_selfLayout);
		// Highlights the first tab at startup without touching CommonAction.pageIndex.
		this.ChangeBottomState(m_btnList.get(0));
	}
	

	public LinearLayout m_selfLayout=null;
	public FrameLayout.LayoutParams m_selfLayoutParam=null;
	public ArrayList<View> m_btnList = new ArrayList<View>();
	/**
	 * One listener is shared by all four buttons and tells them apart by their index in m_btnList.
	 */
	public BottonClickListener m_clickListener = new BottonClickListener();
	
	class BottonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// View does not override equals, so indexOf finds this exact button and yields 0 to 3
			// in tab order.
			CommonAction.pageIndex = m_btnList.indexOf(v);	
			CommonAction.pageAction();
		}
	}
	
	public int ChangeBottomState(View v)
	{
		// If v is not in the list, index is -1, every listed button is reset to 0, and v is still
		// cast to BottomBtn and set to 1.
		int index = m_btnList.indexOf(v);
		
		for(int i=0;i<m_btnList.size();i++)
		{
			if(i!=index)
			{
				((BottomBtn)m_btnList.get(i)).SetState(0);
			}
		}
		((BottomBtn)v).SetState(1);
		
		return index;
	}
	
	
	public class BottomBtn extends View
	{
		public Rect m_imgRect=null;
		public Rect m_textRect=null;
		public String m_text=null;
		
		public Bitmap m_normalBitmap=null;
		public Bitmap m_enabledBitmap=null;
		public Bitmap m_lightBitmap=null;
		
		public Paint m_paint=null;
		/**
		 * 0 draws m_normalBitmap, 1 m_enabledBitmap and 2 m_lightBitmap. Any other value draws no
		 * icon, only the label.
		 */
		public int m_state=0;
		
		public BottomBtn(Context context) {
			super(context);
			m_paint = new Paint();
			m_paint.setAntiAlias(true);
		}
		
		public void SetText(String text)
		{
			m_text=text;
		}
		
		public void SetState(int state)
		{
			m_state=state;
			this.invalidate();
		}
		
		public void SetNormalImageToID(int ID)
		{
			// The cast throws ClassCastException if the resource is not a bitmap drawable.
			BitmapDrawable bit = (BitmapDrawable)this.getContext().getResources().getDrawable(ID);
			m_normalBitmap=bit.getBitmap();
		}
		
		public void SetEnabledImageToID(int ID)
		{
			BitmapDrawable bit = (BitmapDrawable)this.getContext().getResources().getDrawable(ID);
			m_enabledBitmap=bit.getBitmap();
		}
		
		/**
		 * State 2 draws no icon unless this has been called.
		 */
		public void SetLightImageToID(int ID)
		{
			BitmapDrawable bit = (BitmapDrawable)this.getContext().getResources().getDrawable(ID);
			m_lightBitmap=bit.getBitmap();
		}
		
		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			
			if(m_text!=null && m_textRect!=null)
			{
	    		// drawText takes the x and baseline y, here stored in right and bottom.
	    		canvas.drawText(m_text, m_textRect.right, m_textRect.bottom, m_paint);
			}
			
    		Bitmap tmpBitmap=null;
    		switch(m_state)
    		{
	    		case 0:
	    			tmpBitmap=m_normalBitmap;
	    			break;
	    		case 1:
	    			tmpBitmap=m_enabledBitmap;
	    			break;
	    		case 2:
	    			tmpBitmap=m_lightBitmap;
	    			break;
    		}
    		
    		// m_imgRect holds left, top, width and height
    		if(tmpBitmap!=null && m_imgRect!=null)
    		{
    			// Turns the stored width and height into a real right and bottom. The null source
    			// rect scales the whole bitmap into that box.
    			canvas.drawBitmap(tmpBitmap, null, new Rect(m_imgRect.left,m_imgRect.top,m_imgRect.left+m_imgRect.right,m_imgRect.top+m_imgRect.bottom), null);
    		}
		}
	}
}
