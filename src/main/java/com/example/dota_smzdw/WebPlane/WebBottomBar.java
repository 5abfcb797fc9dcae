/*
 * Builds a fixed 50dp strip pinned to the bottom of the parent FrameLayout, with back and forward
 * buttons for the activity's web view. The constructor stores the context, parent and activity,
 * then calls Create, and every other field stays null until Create has run. Both buttons share one
 * click listener. It tells them apart by the string tag set in Create and forwards to the
 * activity's webView history.
 */
package com.example.dota_smzdw.WebPlane;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dota_smzdw.R;
import com.example.dota_smzdw.WebActivity;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

public class WebBottomBar {

	public Context m_Context = null;
	public FrameLayout m_ParentLayout = null;
	public LinearLayout m_selfLayout = null;
	public TextView m_titleView = null;
	public LinearLayout m_backBtn = null;
	public LinearLayout m_forwardBtn = null;
	public WebActivity m_Activity = null;
	
	private Boolean bDown = false;
	
	public WebBottomBar(Context context,FrameLayout FATHER,WebActivity ACT){
		m_Context = context;
		m_ParentLayout = FATHER;
		m_Activity = ACT;
		
		Create();
	}
	
	public void Create(){
		m_selfLayout = new LinearLayout(m_Context);
		FrameLayout.LayoutParams selfpar = new FrameLayout.LayoutParams(WindowNature.Real_Width,
				WindowNature.dip2px(WindowNature.Main_context, 50.0F));
		// The bar is placed by top margin rather than gravity: with Real_Height 1920 and 50dp
		// converting to 150px, the bar starts at 1770 and ends at the screen's bottom edge.
		selfpar.topMargin = WindowNature.Real_Height - 
				WindowNature.dip2px(WindowNature.Main_context, 50.0F);
		m_selfLayout.setLayoutParams(selfpar);
		m_selfLayout.setBackgroundColor(Color.rgb(37, 37, 37));
		m_ParentLayout.addView(m_selfLayout);
		m_selfLayout.setGravity(Gravity.CENTER);
		
		m_backBtn = new LinearLayout(m_Context);
		m_forwardBtn = new LinearLayout(m_Context);
		
		LinearLayout.LayoutParams BtnPar = new LinearLayout.LayoutParams(
				WindowNature.dip2px(WindowNature.Main_context, 50), 
				WindowNature.dip2px(WindowNature.Main_context, 50));
		// This is a raw 20px, not converted with dip2px, and both buttons share this params
		// object, so each gets the same gap on its left.
		BtnPar.leftMargin = 20;
		
		m_backBtn.setLayoutParams(BtnPar);
		m_forwardBtn.setLayoutParams(BtnPar);
		
		m_backBtn.setGravity(Gravity.CENTER);
		m_forwardBtn.setGravity(Gravity.CENTER);
		
		m_selfLayout.addView(m_backBtn);
		m_selfLayout.addView(m_forwardBtn);
		
		m_backBtn.setOnClickListener(m_onClickListener);
		m_forwardBtn.setOnClickListener(m_onClickListener);
		
		ImageView btn1 = new ImageView(m_Context);
		LinearLayout.LayoutParams ImageBtnPar = new LinearLayout.LayoutParams(
				WindowNature.dip2px(WindowNature.Main_context, 30), 
				WindowNature.dip2px(WindowNature.Main_context, 30));
		btn1.setLayoutParams(ImageBtnPar);
		btn1.setImageResource(R.drawable.web_back_icon);
		m_backBtn.addView(btn1);
		m_backBtn.setTag("back");
		
		ImageView btn2 = new ImageView(m_Context);
		btn2.setLayoutParams(ImageBtnPar);
		btn2.setImageResource(R.drawable.web_forward_icon);
		m_forwardBtn.addView(btn2);
		m_forwardBtn.setTag("forward");
	}
	
	//按钮事件
	public View.OnClickListener m_onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			
			// Calling equals on the constant means a view with no tag is ignored instead of
			// throwing, and only the tags set in Create reach goBack or goForward.
			if("back".equals(view.getTag())){
				m_Activity.webView.goBack();
			}
			else if("forward".equals(view.getTag())){
				m_Activity.webView.goForward();
			}
		}
	};
}
