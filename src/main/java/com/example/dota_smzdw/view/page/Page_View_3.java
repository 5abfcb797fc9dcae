/*
 * Builds an item-browser page with a filter panel, a reset button and a four-column grid, with a
 * single shared instance returned by Create. Checkboxes form two groups, type and quality, and the
 * page allows at most one checked box per group. Each change in the filters runs a query on
 * wan_dtcq_zb through DataBasePack and stores the rows in m_dataList. It then rebuilds
 * m_borderBtnList in the same order, and the adapter serves those buttons to the grid. Missing
 * item images are downloaded on worker threads and delivered to m_handler, which sets them on the
 * waiting button. Tapping a grid cell opens the item's article page, built from its aid, in
 * WebActivity.
 */
package com.example.dota_smzdw.view.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.dota_smzdw.R;
import com.example.dota_smzdw.UIcontrols.UICheckBox;
import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.WebActivity;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.WindowsUtile.ThreadTools;
import com.example.dota_smzdw.WindowsUtile.UrlTools;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

//信息页
public class Page_View_3 {
	public static Page_View_3 m_self = null;
	public LinearLayout m_selfLayout = null;
	public LinearLayout.LayoutParams m_selfLayoutParam = null;
	/**
	 * Passed through dip2px as the height of every filter row, so the left labels line up with the
	 * checkbox rows.
	 */
	public int m_SelectBlockLinearHeight = 30;
	/**
	 * Used directly as the text size of the left-hand labels.
	 */
	public int m_SelectBlockTextHeight = 15;
	public GridView m_gridView = null;
	private ArrayList<UICheckBox> m_checkBoxList = new ArrayList<UICheckBox>();
	/**
	 * m_dataList and m_borderBtnList are replaced as a pair on every query. Both must keep the
	 * same length and order, because the adapter reads buttons and the click handler reads rows at
	 * the same position.
	 */
	public ArrayList<Map<String,String>> m_dataList = new ArrayList<Map<String,String>>();
	public ArrayList<UIImageBorderButton> m_borderBtnList = new ArrayList<UIImageBorderButton>();
	private CheckBoxClickListener m_checkBoxClickListener = new CheckBoxClickListener();
	public GridViewChildClickListener m_childClickListener = new GridViewChildClickListener();
	/**
	 * As an android.os.Handler it binds to the looper of the thread that constructs this page.
	 * Download threads post their bitmaps here so the ImageView is updated on that thread.
	 */
	public page3Header m_handler = new page3Header();
	
	public static Page_View_3 Create(){
		if(m_self == null){
			m_self = new Page_View_3();
		}
		return m_self;
	}
	public Page_View_3() {
		m_selfLayout = new LinearLayout(WindowNature.Main_context);
		m_selfLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		m_selfLayoutParam.leftMargin = 0;
		m_selfLayoutParam.topMargin = 0;
		m_selfLayout.setBackgroundColor(Color.rgb(245, 245, 245));
		m_selfLayout.setLayoutParams(m_selfLayoutParam);
		m_selfLayout.setOrientation(LinearLayout.VERTICAL);
		m_selfLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		//填充得选择块
		AddSelectBlock();
		//返回全部 
		Button bbtn = new Button(WindowNature.Main_context);
		bbtn.setText("返回全部");
		bbtn.setTextSize(12);
		bbtn.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 150),
				WindowNature.dip2px(WindowNature.Main_context, 40)));
		bbtn.setBackgroundResource(R.drawable.all_btn);
		bbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every filter and reruns the query, so the grid shows the unfiltered
				// table.
				getAllData();
			}
		});
		// The filter block, this button and the grid stack vertically in the order they are added.
		m_selfLayout.addView(bbtn);
		//填充展示块
		AddGridBlock();
	}
	//添加选择的块
	public void AddSelectBlock(){
		//横向布局
		LinearLayout m_selectLinear = new LinearLayout(WindowNature.Main_context);
		m_selectLinear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		//横向小布局1，--左侧纵向布局
		LinearLayout m_selectLeftLinear = new LinearLayout(WindowNature.Main_context);
		m_selectLeftLinear.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		m_selectLeftLinear.setOrientation(LinearLayout.VERTICAL);
		m_selectLinear.addView(m_selectLeftLinear);
		// Two left-hand labels, each one filter row tall, sit beside the checkbox table.
		String[] leftLabels = new String[]{"类型：","品质："};
		for(int i=0; i<leftLabels.length; i++){
			TextView tv = new TextView(WindowNature.Main_context);
			tv.setText(leftLabels[i]);
			tv.setTextSize(m_SelectBlockTextHeight);//高度一样
			tv.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams tvPar = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, WindowNature.dip2px(WindowNature.Main_context, m_SelectBlockLinearHeight));
			tv.setLayoutParams(tvPar);
			tv.setPadding(WindowNature.dip2px(WindowNature.Main_context, 10), 0, 0, 0);
			m_selectLeftLinear.addView(tv);
		}
		//横向小布局2，--右侧表格布局
		TableLayout m_selectRightTable = new TableLayout(WindowNature.Main_context);
		m_selectRightTable.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		m_selectRightTable.setOrientation(LinearLayout.VERTICAL);
		m_selectRightTable.setShrinkAllColumns(true);
		m_selectRightTable.setStretchAllColumns(true);
		m_selectLinear.addView(m_selectRightTable);
		ArrayList<String[]> strMap = new ArrayList<String[]>();
		// Row 0 holds type values and rows 1 and 2 hold quality values. Each label is used as the
		// column value when changeData builds its conditions.
		String[] _oneRowStr = new String[]{"零件","卷轴","合成品"};
		String[] _twoRowStr = new String[]{"白色","绿色","蓝色","紫色"};
		String[] _theRowStr = new String[]{"橙色"};
		strMap.add(_oneRowStr); strMap.add(_twoRowStr); strMap.add(_theRowStr);
		for(int i=0; i<strMap.size(); i++){
			TableRow _row = new TableRow(WindowNature.Main_context);
			_row.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			for(int j=0; j<strMap.get(i).length; j++){
				UICheckBox checkBox = new UICheckBox(WindowNature.Main_context);
				checkBox.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT
						,WindowNature.dip2px(WindowNature.Main_context, m_SelectBlockLinearHeight)));
				checkBox.m_imageButton.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 15)
						,WindowNature.dip2px(WindowNature.Main_context, 15)));
				checkBox.checkedImgID = R.drawable.checkbox_nocheckd;
				checkBox.nocheckedImgID = R.drawable.checkbox_checkd;
				// Every box starts at state 0. changeData treats state 1 as selected.
				checkBox.setState(0);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				params.leftMargin = 8;
				checkBox.m_textView.setLayoutParams(params);
				checkBox.m_textView.setText(strMap.get(i)[j]);
				checkBox.m_textView.setTextSize(13);
				//tag更新
				checkBox.setTag(String.format("%d", i>0?1:0));
				//添加监听器
				checkBox.setOnClickListener(m_checkBoxClickListener);
				// Each box's tag is "0" for row 0 and "1" for rows 1 and 2, so the single entry in
				// row 2 shares a group with the four entries in row 1. The listener clears a whole
				// group by this tag, and changeData maps "0" to leixing and "1" to pinzhi.
				m_checkBoxList.add(checkBox);
				_row.addView(checkBox);
			}
			m_selectRightTable.addView(_row);
		}
		m_selfLayout.addView(m_selectLinear);
	}
	public void AddGridBlock(){
		m_gridView = new GridView(WindowNature.Main_context);
		// The adapter is set before getAllData runs at the end of this method, because
		// setGridViewChild refreshes the grid through m_gridView.getAdapter().
		m_gridView.setAdapter(new MyAdapter(WindowNature.Main_context));
		//设置
		m_gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		m_gridView.setPadding(WindowNature.dip2px(WindowNature.Main_context, 8),
				WindowNature.dip2px(WindowNature.Main_context, 8),
				WindowNature.dip2px(WindowNature.Main_context, 8),
				WindowNature.dip2px(WindowNature.Main_context, 8));
		m_gridView.setGravity(Gravity.CENTER);
		m_gridView.setVerticalSpacing(0);//竖向间隔
		m_gridView.setHorizontalSpacing(0);//横向间隔
		m_gridView.setNumColumns(4); // 设置列数量=4
		
		m_selfLayout.addView(m_gridView);
		//添加监听器
		m_gridView.setOnItemClickListener(m_childClickListener);
		//添加内容
		getAllData();
		
	}
	/**
	 * Count and views are read from m_borderBtnList on each call, so replacing that list and
	 * calling notifyDataSetChanged shows the new results. getItem returns the position itself
	 * rather than a row.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context context;
		MyAdapter(Context context) {
			this.context = context;
		}
		@Override
		public int getCount() {//设置数量
			return m_borderBtnList.size();
		}
		@Override
		public Object getItem(int id) {
			return id;
		}
		@Override
		public long getItemId(int id) {
			return id;
		}
		@Override
		public View getView(int i, View view, ViewGroup parent) {
			//直接返回预先创建好的按钮，不复用view
			return m_borderBtnList.get(i);
		}
	}
	
	//数据匹配
	public void getAllData(){
		// Setting every box to 0 leaves changeData with no conditions to add.
		for(int i=0; i<m_checkBoxList.size(); i++){
			m_checkBoxList.get(i).setState(0);
		}
		changeData();
	}
	//匹配相应的data数据
	public void changeData(){
		try {
			// Each checked box adds one condition, and the group rule keeps this to at most one
			// per group. For example, checking 卷轴 and 蓝色 yields leixing = '卷轴' and pinzhi = '蓝色',
			// which are handed to PresonSQLforAnd together with the base select.
			ArrayList<String[]> ArgList = new ArrayList<String[]>();
			for(int i=0; i<m_checkBoxList.size(); i++){
				UICheckBox box = m_checkBoxList.get(i);
				if(box.getState() == 1){//取要点击的值
					if("0".equals(box.getTag())){
						ArgList.add(new String[]{"leixing = '"+box.m_textView.getText().toString()+"' "});
					}
					if("1".equals(box.getTag())){
						ArgList.add(new String[]{"pinzhi = '"+box.m_textView.getText().toString()+"' "});
					}
				}
			}
			String sql = DataBasePack.PresonSQLforAnd("select pic,name,aid from wan_dtcq_zb",ArgList);
			// Each row is a map keyed by the selected columns pic, name and aid. If the query
			// throws, m_dataList and the grid keep their previous contents.
			m_dataList = WindowNature.dataBasePack.SelectForAll(sql,null);
			setGridViewChild();
		} catch (Exception e) {
		}
	}
	
	//填充子数据到GridView中去
	public void setGridViewChild(){
		try {
			// A new list is built on every query, in the same order as m_dataList. The grid click
			// handler relies on that order to map positions.
			m_borderBtnList = new ArrayList<UIImageBorderButton>();
			// Builds one cell per row, keyed by the name and pic columns of the result map.
			for(int i=0; i<m_dataList.size(); i++){
				Map<String,String> map = m_dataList.get(i);
				UIImageBorderButton imageTextBtn = new UIImageBorderButton(WindowNature.Main_context);
				imageTextBtn.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));//设置好左上右下的距离
				imageTextBtn.m_imageView.setLayoutParams(new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 60)
						,WindowNature.dip2px(WindowNature.Main_context, 60)));
				imageTextBtn.m_borderImage.setLayoutParams(new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 60)
						,WindowNature.dip2px(WindowNature.Main_context, 60)));
				imageTextBtn.m_textView.setText(map.get("name"));
				imageTextBtn.m_textView.setTextSize(12);
				imageTextBtn.m_textView.setGravity(Gravity.CENTER);
				//图片读取、获取
				String pic = map.get("pic");
				// The cache name is the part of pic after its last '/'. For example, a pic ending
				// in /zb/abc.png maps to IMG_PATH + "abc.png". getChildImage passes the same last
				// segment to SaveImage as the save name, and a pic with no '/' is used whole.
				String [] spl = pic.split("/");
				String filename = DataBasePack.IMG_PATH + spl[spl.length - 1];
				File file = new File(filename);
				if(file.exists()){//有则取出
					Bitmap bm = BitmapFactory.decodeFile(filename);
					imageTextBtn.m_imageView.setImageBitmap(bm);
				}else{//无则复制粘贴
					// The download runs asynchronously, so the button is added now without a
					// picture and m_handler fills it in later.
					getChildImage(pic,imageTextBtn);
				}
				//边框
				imageTextBtn.m_borderImage.setImageResource(R.drawable.img_border_black);
				//添加到GridView
				m_borderBtnList.add(imageTextBtn);
			}
			//刷新
			((BaseAdapter) m_gridView.getAdapter()).notifyDataSetChanged();
		} catch (Exception e) {
		}
	}
	//获取单个图片
	public void getChildImage(String url,UIImageBorderButton objBtn){
		//获取到这个类的所有图片
		ThreadTools th = new ThreadTools(url,objBtn) {
			@Override
			public void run() {
				try {
					InputStream is = UrlTools.getInputStream(m_str);
					String [] spl = m_str.split("/");
					String savename = spl[spl.length - 1];//最后的文件名
					Bitmap bit = DataBasePack.SaveImage(savename, is);//存到本地
					// On success the thread sends message 110 with a list holding the button first
					// and the bitmap second, the order page3Header reads them back in. A null
					// bitmap sends 250 with no payload.
					if(bit != null){
						Message msg = new Message();
						msg.what = 110;
						ArrayList<Object> tmpList = new ArrayList<Object>();
						tmpList.add(m_obj);
						tmpList.add(bit);
						msg.obj = tmpList;
						m_handler.sendMessage(msg);
					}else{
						Message msg = new Message();
						msg.what = 250;
						m_handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// On an exception no message is sent, so the button keeps no picture.
					e.printStackTrace();
				}
			}
		};
		th.start();
	}

	//监听器类
	private class CheckBoxClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The state is read before the group is cleared, so the toggle depends on the prior
			// state. Clicking an unchecked box clears its group and then sets it to 1. Clicking a
			// checked box clears the group and then sets it to 0, which leaves that group with no
			// filter.
			UICheckBox tmpView = (UICheckBox) v;
			String tmpTag = (String) tmpView.getTag();
			int tmpState = tmpView.getState();
			if(tmpTag.equals("0") || tmpTag.equals("1")){
				for(int i=0; i<m_checkBoxList.size(); i++){
					UICheckBox box = m_checkBoxList.get(i);
					if(tmpTag.equals(box.getTag())){box.setState(0);}
				}
			}
			tmpView.setState((tmpState == 0) ? 1 : 0);
			//数据更新
			changeData();
		} 
	}
	//GridView子元素的监听器
	private class GridViewChildClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes m_dataList directly, because the grid cells were built from it in
			// the same order.
			Map<String,String> map = m_dataList.get(position);
			// The article page is chosen by the row's aid column alone.
			String urlStr = "http://m.gameguide.example/dtcq/"+map.get("aid")+".html";
			Intent intent = new Intent(WindowNature.Main_context,WebActivity.class);  
            intent.putExtra("url", urlStr);  
            WindowNature.Main_activity.startActivity(intent);
		} 
	}
	//Handler
	private class page3Header extends Handler{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Only message 110 changes any view; the 250 sent after a failed save matches no case.
			switch(msg.what){
			case 110:
			{
				ArrayList<Object> tmpList = (ArrayList<Object>) msg.obj;
				UIImageBorderButton b = (UIImageBorderButton) tmpList.get(0);
				Bitmap bit = (Bitmap) tmpList.get(1);
				b.m_imageView.setImageBitmap(bit);
			}
				break;
			}
		}
	}
}
