/*
 * Builds the 80dp header row for a hero. On the left is a portrait read from local storage. On the
 * right is a FrameLayout whose children are placed by margins: the name, a "weizhi" badge, a
 * type-and-star line, an attribute line and a SeekBar. The bar's five positions map to star levels
 * 1 to 5, and moving it rewrites both text lines from m_dataMap keys that start with that level.
 * Create reads the first level from "xingji" and either fills the lines itself or sets the bar so
 * that its listener fills them.
 */
package com.example.dota_smzdw.AttrPlane;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.R;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.io.File;

public class AttrSynopsis 
{
	public LinearLayout m_ParentLayout;
	public AttrActivity m_Activity;
	public LinearLayout m_selfLayout;
	public Context m_Context;
	public TextView m_NameView;
	public TextView m_DingweiView;
	public TextView m_leixingView;
	public SeekBar m_Ratingbar;
	public TextView m_shuxingView;
	public AttrSynopsis(Context context,LinearLayout Parent,AttrActivity activity)
	{
		m_Context=context;
		m_ParentLayout=Parent;
		m_Activity=activity;
		Create();
	}
	
	public void Create()
	{
		m_selfLayout=new LinearLayout(m_Context);
		m_selfLayout.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.Real_Width,WindowNature.dip2px(WindowNature.Main_context, 80)));
		m_selfLayout.setOrientation(LinearLayout.HORIZONTAL);
		m_selfLayout.setGravity(Gravity.CENTER_VERTICAL);
		m_ParentLayout.addView(m_selfLayout);
		 
		ImageView headImage=new ImageView(m_Context);
		LinearLayout.LayoutParams ImagePar=new LinearLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 60),WindowNature.dip2px(WindowNature.Main_context, 60));
		ImagePar.leftMargin=WindowNature.dip2px(WindowNature.Main_context, 10);
		headImage.setLayoutParams(ImagePar);
		String pic=m_Activity.m_dataMap.get("pic");
		// Only the last path segment of "pic" is used, so "a/b/c.png" gives IMG_PATH + "c.png",
		// and a value with no slash is used whole.
		String[] spl=pic.split("/");
		String filename=DataBasePack.IMG_PATH+spl[spl.length-1];
		File file=new File(filename);
		// When the file is missing, the ImageView keeps no image but still takes its 60dp square.
		if(file.exists()==true)
		{
			Bitmap bm=BitmapFactory.decodeFile(filename);
			headImage.setImageBitmap(bm);
		}
		m_selfLayout.addView(headImage);
		
		// Children of this FrameLayout all start at the top-left corner, so each view below sets
		// margins to take its own place.
		FrameLayout RightLayout=new FrameLayout(m_Context);
		LinearLayout.LayoutParams rightPar=new LinearLayout.LayoutParams (LayoutParams.FILL_PARENT,WindowNature.dip2px(WindowNature.Main_context, 60));
		rightPar.leftMargin=WindowNature.dip2px(WindowNature.Main_context, 10);
		RightLayout.setLayoutParams(rightPar);
		m_selfLayout.addView(RightLayout);
		
		m_NameView=new TextView(m_Context);
		m_NameView.setText(m_Activity.m_dataMap.get("name"));
		FrameLayout.LayoutParams NamePar=new FrameLayout.LayoutParams (WindowNature.dip2px(WindowNature.Main_context, 80),WindowNature.dip2px(WindowNature.Main_context, 20));
		m_NameView.setLayoutParams(NamePar);
		m_NameView.setTextColor(Color.rgb(0, 0, 0));
		m_NameView.setTextSize(14);
		RightLayout.addView(m_NameView);
		
		
		
		m_DingweiView=new TextView(m_Context);
		m_DingweiView.setText(" "+m_Activity.m_dataMap.get("weizhi")+" ");
		FrameLayout.LayoutParams DingweiPar=new FrameLayout.LayoutParams (LayoutParams.WRAP_CONTENT,WindowNature.dip2px(WindowNature.Main_context, 20));
		// Sits 10dp to the right of the 80dp-wide name view.
		DingweiPar.leftMargin=WindowNature.dip2px(WindowNature.Main_context, 90);
		m_DingweiView.setLayoutParams(DingweiPar);
		m_DingweiView.setTextColor(Color.rgb(255, 255, 255));
		m_DingweiView.setPadding(2, 2, 2, 2);
		m_DingweiView.setBackgroundResource(R.drawable.radius_rect);
		m_DingweiView.setTextSize(12);
		RightLayout.addView(m_DingweiView);
		
		m_leixingView=new TextView(m_Context);
		FrameLayout.LayoutParams leixingPar=new FrameLayout.LayoutParams (WindowNature.dip2px(WindowNature.Main_context, 180),WindowNature.dip2px(WindowNature.Main_context, 20));
		leixingPar.topMargin=WindowNature.dip2px(WindowNature.Main_context, 22);
		m_leixingView.setLayoutParams(leixingPar);
		m_leixingView.setTextColor(Color.rgb(150, 150, 150));
		m_leixingView.setTextSize(12);
		RightLayout.addView(m_leixingView);
		
		m_shuxingView=new TextView(m_Context);
		// Shown until the level code below replaces it. A parsed level of 0 or less clamps the bar
		// to 0 without firing the listener, so this text and an empty type line remain.
		m_shuxingView.setText(String.format("力量:%s  智力:%s  敏捷:%s",m_Activity.m_dataMap.get("3xll"),m_Activity.m_dataMap.get("3xzl"),m_Activity.m_dataMap.get("3xmj")));
		FrameLayout.LayoutParams shuxingViewPar=new FrameLayout.LayoutParams (WindowNature.dip2px(WindowNature.Main_context, 185),WindowNature.dip2px(WindowNature.Main_context, 20));
		shuxingViewPar.topMargin=WindowNature.dip2px(WindowNature.Main_context, 40);
		m_shuxingView.setLayoutParams(shuxingViewPar);
		m_shuxingView.setTextColor(Color.rgb(150, 150, 150));
		m_shuxingView.setTextSize(12);
		RightLayout.addView(m_shuxingView);
		
		
		m_Ratingbar=new SeekBar(m_Context,null);
		// The width is the screen width minus 255dp in all, and the 175dp left margin puts the bar
		// beside the text lines.
		FrameLayout.LayoutParams RatingPar=new FrameLayout.LayoutParams (WindowNature.Real_Width-WindowNature.dip2px(WindowNature.Main_context, 60)-WindowNature.dip2px(WindowNature.Main_context, 195),LayoutParams.WRAP_CONTENT);
		RatingPar.leftMargin=WindowNature.dip2px(WindowNature.Main_context, 175);
		RatingPar.topMargin=WindowNature.dip2px(WindowNature.Main_context, 10);
		m_Ratingbar.setLayoutParams(RatingPar);
		// A max of 4 gives five positions, 0 to 4, which are read as star levels 1 to 5.
		m_Ratingbar.setMax(4);
		m_Ratingbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
					
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
				
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) 
			{
				// Progress 2 gives level 3, so the attribute keys become "3xll", "3xzl" and
				// "3xmj".
				int pIndex=progress+1;
				
				m_leixingView.setText(String.format("类型:%s   星级:%s星",m_Activity.m_dataMap.get("leixing"),pIndex));
				m_shuxingView.setText(String.format("力量:%s  智力:%s  敏捷:%s",m_Activity.m_dataMap.get(pIndex+"xll"),m_Activity.m_dataMap.get(pIndex+"xzl"),m_Activity.m_dataMap.get(pIndex+"xmj")));
				
			}			
		});

		RightLayout.addView(m_Ratingbar);
		
		// Line breaks and the 星 character are stripped before parsing, so "3星\r\n" gives 3; any
		// other text that is not a number throws NumberFormatException from here.
		int xing = Integer.parseInt(m_Activity.m_dataMap.get("xingji").replaceAll("\r|\n|星", ""));
		// Level 1 is filled in by hand because setProgress(0) on a bar already at 0 does not call
		// onProgressChanged.
		if(xing==1)//一星级别
		{
			m_leixingView.setText(String.format("类型:%s   星级:%s星",m_Activity.m_dataMap.get("leixing"),xing));
			m_shuxingView.setText(String.format("力量:%s  智力:%s  敏捷:%s",m_Activity.m_dataMap.get(xing+"xll"),m_Activity.m_dataMap.get(xing+"xzl"),m_Activity.m_dataMap.get(xing+"xmj")));
		}
		else
		{
			// Any other level sets off the listener, and values above 5 are clamped by the bar to
			// 4 and shown as level 5.
			m_Ratingbar.setProgress(xing-1);	
		}
		TextView tishiLabel=new TextView(m_Context);
		tishiLabel.setText("滑动切换星级");
		// Uses the same width and left margin as the SeekBar but sits 30dp lower, so the hint lies
		// under it.
		FrameLayout.LayoutParams tishiViewPar=new FrameLayout.LayoutParams (WindowNature.Real_Width-WindowNature.dip2px(WindowNature.Main_context, 60)-WindowNature.dip2px(WindowNature.Main_context, 195),LayoutParams.WRAP_CONTENT);
		tishiViewPar.leftMargin=WindowNature.dip2px(WindowNature.Main_context, 175);
		tishiViewPar.topMargin=WindowNature.dip2px(WindowNature.Main_context, 40);
		tishiLabel.setLayoutParams(tishiViewPar);
		tishiLabel.setGravity(Gravity.CENTER);
		tishiLabel.setTextColor(Color.rgb(150, 150, 150));
		tishiLabel.setTextSize(12);
		RightLayout.addView(tishiLabel);
	}
}
