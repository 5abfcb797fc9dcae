/*
 * Builds a 50dp dark title bar at the top of the parent. A 50dp square on the left holds the
 * return icon, and a click on it finishes the activity. A centred title shows the activity's
 * "name" value followed by a fixed suffix.
 */
package com.example.dota_smzdw.AttrPlane;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.R;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

public class AttrTitleBar 
{
	public FrameLayout m_selfLayout;
	public Context m_Context;
	public LinearLayout m_ParentLayout;
	public TextView m_titleView;
	public AttrActivity m_Activity;
	public AttrTitleBar(Context context,LinearLayout Parent,AttrActivity activity)
	{
		m_Context=context;
		m_ParentLayout=Parent;
		m_Activity=activity;
		Create();
	}
	
	//创建标题
	public void Create()
	{
		m_selfLayout=new FrameLayout(m_Context);
		m_selfLayout.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.Real_Width,WindowNature.dip2px(WindowNature.Main_context,50)));
		m_selfLayout.setBackgroundColor(Color.rgb(37, 37, 37));
		m_ParentLayout.addView(m_selfLayout);
		
		//创建按钮
		LinearLayout btnLayout=new LinearLayout(m_Context);
		FrameLayout.LayoutParams BtnPar=new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 50),WindowNature.dip2px(WindowNature.Main_context, 50));
		btnLayout.setLayoutParams(BtnPar);
		// Centres the 30dp icon in the 50dp square, so the area that takes a tap is larger than
		// the icon.
		btnLayout.setGravity(Gravity.CENTER);
		m_selfLayout.addView(btnLayout);
		// The listener sits on the square, not on the ImageView, so a tap anywhere in the square
		// closes the screen.
		btnLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				m_Activity.finish();
			}
			
		});
		//创建图片按钮
		ImageView btn =new ImageView(m_Context);
		FrameLayout.LayoutParams ImageBtnPar=new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 30),WindowNature.dip2px(WindowNature.Main_context, 30));
		btn.setLayoutParams(ImageBtnPar);
		btn.setImageResource(R.drawable.return_icon);
		btnLayout.addView(btn);
		
		m_titleView=new TextView(m_Context);
		// The title fills the whole bar, so its text is centred across the full width rather than
		// in the space to the right of the button.
		m_titleView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		m_titleView.setText(m_Activity.m_dataMap.get("name")+"资料");
		m_titleView.setGravity(Gravity.CENTER);//表示居中对齐 
		m_titleView.setTextColor(Color.rgb(255, 181, 0));
		m_titleView.setTextSize(20);
		m_selfLayout.addView(m_titleView);
	}
}
