/*
 * Builds a full-screen tool menu of twelve icon buttons laid out as a 3×4 table, with a single
 * shared instance held in m_self and returned by Create. Each button's icon, label and link come
 * from three parallel arrays at the same index. One shared ClickListener reads the tapped button's
 * label and urlStr. Two labels switch the app to another page through CommonAction. Every other
 * button opens its link in WebActivity.
 */
package com.example.dota_smzdw.view.page;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.example.dota_smzdw.R;
import com.example.dota_smzdw.UIcontrols.UIImageButton;
import com.example.dota_smzdw.WebActivity;
import com.example.dota_smzdw.WindowsUtile.CommonAction;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

//信息页
public class Page_View_2 {
	/**
	 * Only Create assigns m_self, so calling the constructor directly builds a separate page that
	 * Create will never return.
	 */
	public static Page_View_2 m_self = null;
	public FrameLayout m_selfLayout = null;
	public FrameLayout.LayoutParams m_selfLayoutParam = null;
	private ClickListener m_clickListener = null;
	
	/**
	 * Builds the page on the first call and returns that same instance on every later call.
	 */
	public static Page_View_2 Create(){
		if(m_self == null){
			m_self = new Page_View_2();
		}
		return m_self;
	}
	public Page_View_2() {
		// WindowNature.Main_context must be set before the first Create, because every view on
		// this page is built from it.
		m_selfLayout = new FrameLayout(WindowNature.Main_context);
		m_selfLayoutParam = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		m_selfLayoutParam.leftMargin = 0;
		m_selfLayoutParam.topMargin = 0;
		m_selfLayout.setBackgroundColor(Color.rgb(200, 255, 37));
		m_selfLayout.setLayoutParams(m_selfLayoutParam);
		m_selfLayout.setBackgroundColor(Color.rgb(245, 245, 245));
		
		//表格布局，作为bg
		TableLayout tableLayout = new TableLayout(WindowNature.Main_context);
		tableLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tableLayout.setOrientation(TableLayout.VERTICAL);
		tableLayout.setShrinkAllColumns(true);
		tableLayout.setStretchAllColumns(true);
		//图片转换，及其对应的连接及文本
		int[] imgIDS = new int[]{
				R.drawable.zlk_yxczb_icon,//英雄成长
				R.drawable.zlk_lsdlb_icon,//掉落表
				R.drawable.zlk_zbcxq_icon,//装备查询器
				R.drawable.zlk_yxcxq_icon,//英雄查询器
				R.drawable.zlk_zbdlb_icon,//装备掉落
				R.drawable.zlk_yxphb_icon,//英雄排行榜
				R.drawable.zlk_vip_icon,//VIP
				R.drawable.zlk_zrdpq_icon,//阵容搭配器
				R.drawable.zlk_sxjsq_icon,//属性计算器
				R.drawable.zlk_yxzwb_icon,//站位顺序
				R.drawable.zlk_jnsjb_icon,//技能升级
				R.drawable.zlk_jjcjlb_icon//奖励
		};
	    // textStrs and urlStrs run parallel to imgIDS: one index gives a button's icon, label and
	    // link, so an entry added to one array needs an entry at the same position in the other
	    // two.
	    String[] textStrs = new String[]{
				"英雄成长率表",//英雄成长
				"英雄掉落表",//掉落表
				"装备查询器",//装备查询器
				"英雄查询器",//英雄查询器
				"装备掉落表",//装备掉落
				"英雄排行榜",//英雄排行榜
				"VIP特权表",//VIP
				"阵容搭配器",//阵容搭配器
				"属性计算器",//属性计算器
				"英雄站位顺序",//站位顺序
				"技能升级花费",//技能升级
				"竞技场排名奖励"//奖励
		};
		String[] urlStrs = new String[]{
				"http://www.gameguide.example/dtcq/1379.html",//英雄成长
				"http://www.gameguide.example/dtcq/1380.html",//掉落表
				"",//装备查询器
				"",//英雄查询器
				"http://www.gameguide.example/dtcq/1381.html",//装备掉落
				"http://www.gameguide.example/dtcq/1435.html",//英雄排行榜
				"http://www.gameguide.example/dtcq/1382.html",//VIP
				"http://www.gameguide.example/dtcq/zrdpq.html",//阵容搭配器
				"http://www.gameguide.example/dtcq/sxckq.html",//属性计算器
				"http://m.gameguide.example/dtcq/1428.html",//站位顺序
				"http://m.gameguide.example/dtcq/1373.html",//技能升级
				"http://m.gameguide.example/dtcq/1433.html"//奖励
		};
		m_clickListener = new ClickListener();
		// The entry index is i*4+j: for example i=1, j=2 gives 6, the VIP icon, label and link.
		// The break ends a row once imgIDS runs out, so fewer than twelve icons leaves the last
		// row short. textStrs and urlStrs must be at least as long as imgIDS.
		for(int i=0; i<3; i++){
			TableRow row = new TableRow(WindowNature.Main_context);
			row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			for(int j=0; j<4; j++){
				if((i*4+j) >= imgIDS.length)break;
				UIImageButton btn = new UIImageButton(WindowNature.Main_context);
				// Each button is 120dp tall and wraps its width. The table's stretch and shrink
				// settings spread the four buttons across the row width.
				btn.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, WindowNature.dip2px(WindowNature.Main_context, 120)));
				btn.setOrientation(UIImageButton.VERTICAL);
				btn.m_imageView.setImageResource(imgIDS[i*4+j]);
				btn.m_textView.setText(textStrs[i*4+j]);
				btn.urlStr = urlStrs[i*4+j];
				btn.m_textView.setTextSize(12);
				LinearLayout.LayoutParams textPar = new  LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				textPar.topMargin = WindowNature.dip2px(WindowNature.Main_context, 5);
				btn.m_textView.setLayoutParams(textPar);
				btn.m_imageView.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 60),WindowNature.dip2px(WindowNature.Main_context, 60)));
				// Every button shares one listener, which tells them apart only by label text and
				// urlStr.
				btn.setOnClickListener(m_clickListener);
				row.addView(btn);
			}
			tableLayout.addView(row);
		}
		m_selfLayout.addView(tableLayout);
	}
	
	/**
	 * A label of 装备查询器 sets CommonAction.pageIndex to 2 and one of 英雄查询器 sets it to 3, each
	 * followed by pageAction. Any other button starts WebActivity from WindowNature.Main_activity
	 * with its urlStr passed as the "url" extra.
	 */
	private class ClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			UIImageButton tmpView = (UIImageButton) v;
			if(tmpView.m_textView.getText() == "装备查询器"){
				CommonAction.pageIndex = 2;
				CommonAction.pageAction();
			}else if(tmpView.m_textView.getText() == "英雄查询器"){
				CommonAction.pageIndex = 3;
				CommonAction.pageAction();
			}else if(tmpView.urlStr != ""){
				Intent intent = new Intent(WindowNature.Main_context,WebActivity.class);  
	            intent.putExtra("url", tmpView.urlStr);  
	            WindowNature.Main_activity.startActivity(intent);  
			}
		} 
	}
	
}
