/*
 * Builds the 50dp title strip at the top of the parent FrameLayout. It holds a 50dp square
 * tappable area at the left with a 30dp return icon that finishes the activity, and a centred
 * orange title over the full strip. The constructor stores its arguments and calls Create, which
 * fills m_selfLayout and m_titleView.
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

public class WebTitleBar {

	public Context m_Context = null;
	public FrameLayout m_ParentLayout = null;
	public FrameLayout m_selfLayout = null;
	public TextView m_titleView = null;
	public WebActivity m_Activity = null;
	
	public WebTitleBar(Context context,FrameLayout FATHER,WebActivity ACT){
		m_Context = context;
		m_ParentLayout = FATHER;
		m_Activity = ACT;
		
		Create();
	}
	
	public void Create(){
		m_selfLayout = new FrameLayout(m_Context);
		m_selfLayout.setLayoutParams(new FrameLayout.LayoutParams(WindowNature.Real_Width,
				WindowNature.dip2px(WindowNature.Main_context, 50.0F)));
		m_selfLayout.setBackgroundColor(Color.rgb(37, 37, 37));
		m_ParentLayout.addView(m_selfLayout);
		
		LinearLayout btnLayout = new LinearLayout(m_Context);
		FrameLayout.LayoutParams BtnPar = new FrameLayout.LayoutParams(
				WindowNature.dip2px(WindowNature.Main_context, 50), 
				WindowNature.dip2px(WindowNature.Main_context, 50));
		// FrameLayout children default to the top-left corner, so with no gravity set this button
		// sits at the bar's left edge.
		btnLayout.setLayoutParams(BtnPar);
		btnLayout.setGravity(Gravity.CENTER);
		m_selfLayout.addView(btnLayout);
		
		//退回btn
		btnLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes the whole hosting activity, not just a page in the web view's history.
				m_Activity.finish();
			}
		});
		ImageView btn = new ImageView(m_Context);
		FrameLayout.LayoutParams ImageBtnPar = new FrameLayout.LayoutParams(
				WindowNature.dip2px(WindowNature.Main_context, 30), 
				WindowNature.dip2px(WindowNature.Main_context, 30));
		btn.setLayoutParams(ImageBtnPar);
		btn.setImageResource(R.drawable.return_icon);
		btnLayout.addView(btn);
		
		//标题
		m_titleView = new TextView(m_Context);
		// It is added last, so it is drawn above the button across the full strip, and centre
		// gravity keeps the text in the middle.
		m_titleView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		m_titleView.setText("神马刀塔传奇");
		m_titleView.setGravity(Gravity.CENTER);
		m_titleView.setTextColor(Color.rgb(255, 181, 0));
		m_titleView.setTextSize(20);
		m_selfLayout.addView(m_titleView);
	}
}
