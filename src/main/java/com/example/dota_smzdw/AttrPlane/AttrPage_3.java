/*
 * Builds a scrollable list of article rows for the hero named by the activity's "name" entry. The
 * constructor puts a vertical LinearLayout inside a ScrollView and at once calls LoadAllToHttp.
 * Its worker thread posts that name as form field "hero", parses the JSON reply with Gson into a
 * LinkedList of HeadLiner, and sends the list as message 101 to m_handler. The handler passes the
 * list to UpdateNewsBlock, which appends one UITitleLinear row per entry. Tapping a row opens
 * WebActivity with that row's url.
 */
package com.example.dota_smzdw.AttrPlane;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.UIcontrols.UITitleLinear;
import com.example.dota_smzdw.WebActivity;
import com.example.dota_smzdw.WindowsUtile.StreamTools;
import com.example.dota_smzdw.WindowsUtile.UrlTools;
import com.example.dota_smzdw.WindowsUtile.UrlTools.HeadLiner;
import com.example.dota_smzdw.WindowsUtile.WindowNature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/*英雄文章列表页*/
public class AttrPage_3 
{
	/**
	 * Holds the instance made by the latest Create call; each call replaces it.
	 */
	public static AttrPage_3 m_self=null;
	public AttrActivity m_Activity;
	public ScrollView m_ScrollLayout=null;//可以滚动的基础块
	public LinearLayout m_selfLayout=null;//容纳其他对象的块  普通容器
	public Context m_Context;
	/**
	 * Row height in dp, turned into pixels with dip2px for each row.
	 */
	int HeadlinesHeight=45;
	private ClickListener m_clickListener=new ClickListener();
	public ArrayList<View> m_NewslinesBlock_list=new ArrayList<View>();
	/**
	 * Created while the fields initialise, so the no-argument Handler constructor ties it to the
	 * looper of the thread that constructs this page, and UpdateNewsBlock runs on that thread
	 * rather than on the worker.
	 */
	public pageAttr1Header m_handler=new pageAttr1Header();
	 
	
	public AttrPage_3(Context context,AttrActivity activity)
	{
		m_Activity=activity;
		m_Context=context;
		m_ScrollLayout=new ScrollView(WindowNature.Main_context);
		FrameLayout.LayoutParams ScrollPar=new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		m_ScrollLayout.setLayoutParams(ScrollPar);
		
		m_selfLayout=new LinearLayout(m_Context);
		m_selfLayout.setLayoutParams(ScrollPar);
		m_selfLayout.setOrientation(LinearLayout.VERTICAL);
		m_selfLayout.setBackgroundColor(Color.rgb(245, 245, 245));
		// The ScrollView is the view handed to the pager, while m_selfLayout is the one rows are
		// appended to.
		m_ScrollLayout.addView(m_selfLayout);
		LoadAllToHttp();
		
	}
	
	public static AttrPage_3 Create(Context context,AttrActivity activity)
	{
		m_self=new AttrPage_3(context,activity);
		return m_self;
	}

	
	public void UpdateNewsBlock(LinkedList<HeadLiner> newsLiner_list)
	{
		// An empty list makes get(0) throw before any row is built, and a failure partway through
		// the loop keeps the rows already added; the catch swallows both.
		try
		{
			Log.e("datamap", newsLiner_list.get(0).url);
			for(int i=0;i<newsLiner_list.size();i++)
			{
				UrlTools.HeadLiner v=newsLiner_list.get(i);
            UITitleLinear newsLinear=new UITitleLinear(m_Context,1);
            LinearLayout.LayoutParams hdlpar=new LinearLayout.LayoutParams(WindowNature.Real_Width,WindowNature.dip2px(WindowNature.Main_context,HeadlinesHeight));
            newsLinear.setLayoutParams(hdlpar);
            newsLinear.m_borderPaint.setColor(Color.rgb(200, 200, 200));
            newsLinear.setBgColor(Color.rgb(255, 255, 255));//白色背景
            newsLinear.setLightcolor(Color.rgb(245,245,245));
            newsLinear.m_borderState=2;
            newsLinear.setGravity(Gravity.RIGHT);
            newsLinear.textViewsList.get(0).setLayoutParams(new LinearLayout.LayoutParams(WindowNature.Real_Width,LayoutParams.FILL_PARENT));
            newsLinear.textViewsList.get(0).setGravity(Gravity.CENTER_VERTICAL);
            newsLinear.textViewsList.get(0).setPadding(WindowNature.dip2px(WindowNature.Main_context,10), 0, 0, 0);
            newsLinear.textViewsList.get(0).setText(v.title);
            newsLinear.textViewsList.get(0).setTextSize(13);
           newsLinear.urlStr=v.url;
            newsLinear.setOnClickListener(m_clickListener);
            // The click listener checks this tag before it reads urlStr.
            newsLinear.setTag("UITitleLinear");
            m_NewslinesBlock_list.add(newsLinear);
            m_selfLayout.addView(newsLinear);
			}
		}
		catch(Exception e)
		{

		}
	}
	
	public void LoadAllToHttp()
	{
		// Network work runs off the calling thread, and results reach the views only through
		// m_handler messages.
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					String name=m_Activity.m_dataMap.get("name");
					Map<String,String> map=new HashMap<String,String>();
					map.put("hero", name);
	
					// The reply must be a JSON array of objects that match HeadLiner's fields for
					// the Gson call below.
					String result=StreamTools.readInputStream(UrlTools.postInputStream("http://www.dota-guide.example/Home/Mobile/get_hero_article", map));
					if(result!=null && !"".equals(result))
					{
						Gson gson=new Gson();
						LinkedList<HeadLiner> headLiner=gson.fromJson(result, new TypeToken<LinkedList<HeadLiner>>(){}.getType());
						Message msg=new Message();
						msg.what=101;
						msg.obj=headLiner;
						m_handler.sendMessage(msg);
					}
					else
					{
						// A null or empty reply sends code 250, which handleMessage leaves to its
						// default branch, so the page stays empty; an exception from the request
						// or the parse sends no message at all.
						Message msg=new Message();
						msg.what=250;
						m_handler.sendMessage(msg);
					}
				}
				catch(Exception e)
				{
					
				}
			};
		}.start();
	}
	
	
	private class ClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if(v.getTag()=="UITitleLinear")
			{
				// A row whose url is an empty string does nothing when tapped.
				if(!"".equals(((UITitleLinear)v).urlStr))
				{
					Intent intent = new Intent (WindowNature.Main_context,WebActivity.class); 
					intent.putExtra("url",  ((UITitleLinear)v).urlStr);
					WindowNature.Main_activity.startActivity(intent); 
				}
			}
		}		
	}
	
	private class pageAttr1Header extends Handler
	{
		public void handleMessage(Message msg) 
		{
			// Only code 101 is acted on, and its obj is the list built in LoadAllToHttp.
			switch(msg.what)
			{
				case 101:
				{
					LinkedList<HeadLiner> newsLiner_list=(LinkedList<HeadLiner>)msg.obj;
					UpdateNewsBlock(newsLiner_list);
				}
				break;
				default:
				break;
			
			}

		};
	}
	
}
