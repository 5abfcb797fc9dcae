/*
 * Builds a hero filter page with four rows of labels, five rows of grouped check boxes, a button
 * that clears them, and a four-column grid of hero buttons read from the wan_dtcq_wj table. A
 * check box click or the clear button leads to changeData. It turns the checked boxes into query
 * conditions, replaces m_dataList, rebuilds one button per row in setGridViewChild and tells the
 * adapter to redraw. Each hero image is read from a local file if one exists; otherwise a
 * background thread downloads it and posts the bitmap to m_handler. Tapping a grid cell opens
 * AttrActivity.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.R;
import com.example.dota_smzdw.UIcontrols.UICheckBox;
import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.WindowsUtile.ThreadTools;
import com.example.dota_smzdw.WindowsUtile.UrlTools;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class Page_View_4
{
	// 单例
	public static Page_View_4 m_self = null;
	/**
	 * Root vertical layout. The select block, the clear button and the grid are added to it in
	 * that order.
	 */
	public LinearLayout m_selfLayout = null;
	public LinearLayout.LayoutParams m_selfLayoutParam = null;
	
	// 界面统一属性
	public int m_SelectBlockLinearHeight = 30;
	/**
	 * Text size for the row labels. m_SelectBlockLinearHeight above is a dp height shared by
	 * labels and check box rows, so each label lines up with its row.
	 */
	public int m_SelectBlockTextHeight = 15;
	
	public GridView							m_gridView = null;
	/**
	 * Holds every check box in creation order. Each box's tag is its row index as a string, "0" to
	 * "4", and both the listener and changeData read that tag to find its group.
	 */
	private CheckBoxClickListener			m_checkBoxClickListener = new CheckBoxClickListener();
	private ArrayList<UICheckBox>			m_checkBoxList = new ArrayList<UICheckBox>();
	/**
	 * Each row maps column names to values; changeData replaces the whole list on every query.
	 */
	public ArrayList<Map<String, String>>	m_dataList = new ArrayList<Map<String, String>>();
	public ArrayList<UIImageBorderButton>	m_borderBtnList = new ArrayList<UIImageBorderButton>();
	public GridViewChildClickListener		m_childClickListener = new GridViewChildClickListener();
	/**
	 * Created with the looper of the thread that builds this page, so download threads post to it
	 * and the bitmap is set on that thread.
	 */
	public page4Header						m_handler = new page4Header();
	
	
	
	/**
	 * Lazy singleton: the first call builds the page and later calls return that same instance.
	 */
	public static Page_View_4 Create()
	{
		if(m_self == null)
		{
			m_self = new Page_View_4();
		}
		
		return m_self;
	}
	
	
	
	/**
	 * WindowNature.Main_context must be set first, since every view is built with it.
	 * AddSelectBlock must run before AddGridBlock, because AddGridBlock calls getAllData, which
	 * walks m_checkBoxList.
	 */
	public Page_View_4()
	{
		m_selfLayout = new LinearLayout(WindowNature.Main_context);		
		m_selfLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);	
		m_selfLayoutParam.leftMargin = 0;
		m_selfLayoutParam.topMargin = 0;
		m_selfLayout.setBackgroundColor(Color.rgb(245 , 245 , 245));
		m_selfLayout.setLayoutParams(m_selfLayoutParam);
		m_selfLayout.setOrientation(LinearLayout.VERTICAL);
		m_selfLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		
		// 条件选择窗口
		AddSelectBlock();
		
		// 返回全部按钮
		Button bbtn = new Button(WindowNature.Main_context);
		bbtn.setText("返回全部");
		bbtn.setTextSize(12);
		bbtn.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 150) 
															, WindowNature.dip2px(WindowNature.Main_context, 40)));
		bbtn.setBackgroundResource(R.drawable.all_btn);
		// Clears every check box and reloads the unfiltered table.
		bbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getAllData();
			}
		});	
		m_selfLayout.addView(bbtn);
		
		
		// 英雄
		AddGridBlock();
	}
	
	
	/**
	 * The left column holds four labels. The right table holds five rows of boxes; rows 3 and 4
	 * both sit under the fourth label and both filter the dingwei column.
	 */
	public void AddSelectBlock()
	{
		LinearLayout m_selectLinear = new LinearLayout(WindowNature.Main_context);
		m_selectLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
		LinearLayout m_selectLeftLinear = new LinearLayout(WindowNature.Main_context);
		m_selectLeftLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_selectLeftLinear.setOrientation(LinearLayout.VERTICAL);
		m_selectLinear.addView(m_selectLeftLinear);
		
		String str[] = new String[]{"星级："
									,"类型："
									,"位置："
									,"定位："};
		for (int i = 0; i < str.length; i++)
		{
			TextView tv = new TextView(WindowNature.Main_context);
			tv.setText(str[i]);
			tv.setTextSize(m_SelectBlockTextHeight);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams tvPar=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
																			, WindowNature.dip2px(WindowNature.Main_context, m_SelectBlockLinearHeight));
			tv.setLayoutParams(tvPar);
			tv.setPadding(WindowNature.dip2px(WindowNature.Main_context, 10), 0, 0, 0);
			
			m_selectLeftLinear.addView(tv);
		}
		
		
		TableLayout m_selectRightTable = new TableLayout(WindowNature.Main_context);
		m_selectRightTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		m_selectRightTable.setOrientation(LinearLayout.VERTICAL);
		// Shrinking and stretching all columns splits each row's width evenly, whether it has
		// three or four boxes.
		m_selectRightTable.setShrinkAllColumns(true);
		m_selectRightTable.setStretchAllColumns(true);
		m_selectLinear.addView(m_selectRightTable);
		
		
		String[] _oneRowStr = new String[]{"1星" , "2星" , "3星" , "4星"};
		String[] _twoRowStr = new String[]{"力量" , "敏捷" , "智力"};
		String[] _theRowStr = new String[]{"前排" , "中排" , "后排"};
		String[] _forRowStr = new String[]{"MT", "AOE" , "菜刀" , "打断"};
		String[] _fivRowStr = new String[]{"辅助" , "切后排" , "全屏控"};

		
		ArrayList<String[]> strMap = new ArrayList<String[]>();
		strMap.add(_oneRowStr);
		strMap.add(_twoRowStr);
		strMap.add(_theRowStr);
		strMap.add(_forRowStr);
		strMap.add(_fivRowStr);		
		
		
		for (int i = 0; i < strMap.size(); i++)
		{
			TableRow _row = new TableRow(WindowNature.Main_context);		
			_row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

			for (int j = 0; j < strMap.get(i).length; j++)
			{
    			UICheckBox checkBox = new UICheckBox(WindowNature.Main_context);
    			// Same dp height as each label, so table rows stay level with the left column.
    			checkBox.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, WindowNature.dip2px(WindowNature.Main_context, m_SelectBlockLinearHeight)));
    			checkBox.m_imageButton.setLayoutParams(new LinearLayout.LayoutParams (WindowNature.dip2px(WindowNature.Main_context, 15)
															   					    , WindowNature.dip2px(WindowNature.Main_context, 15)));
    			checkBox.checkedImgID = R.drawable.checkbox_nocheckd;
    			checkBox.nocheckedImgID = R.drawable.checkbox_checkd;
    			// Every box starts in state 0; changeData treats only state 1 as selected.
    			checkBox.setState(0);
    			// Tag is the row index, e.g. "2" for the 前排/中排/后排 row; all boxes in one row share
    			// it.
    			checkBox.setTag(String.format("%d" , i));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Raw pixels, unlike the dp-converted sizes around it.
				params.leftMargin = 8;
    			checkBox.m_textView.setLayoutParams(params);
    			checkBox.m_textView.setText(strMap.get(i)[j]);
    			checkBox.m_textView.setTextSize(13);
    			m_checkBoxList.add(checkBox);
				checkBox.setOnClickListener(m_checkBoxClickListener);
    			_row.addView(checkBox);
			}

			m_selectRightTable.addView(_row);
		}
		
		m_selfLayout.addView(m_selectLinear);
	}
	
	
	/**
	 * The adapter reads m_borderBtnList, so the grid is empty until getAllData fills that list and
	 * notifies the adapter.
	 */
	public void AddGridBlock()
	{
        m_gridView = new GridView(WindowNature.Main_context);
		m_gridView.setAdapter(new MyAdapter(WindowNature.Main_context));
        m_gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
        														, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_gridView.setPadding(WindowNature.dip2px(WindowNature.Main_context, 8)
        					, WindowNature.dip2px(WindowNature.Main_context, 8)
        					, WindowNature.dip2px(WindowNature.Main_context, 8)
        					, WindowNature.dip2px(WindowNature.Main_context, 8));
        m_gridView.setGravity(Gravity.CENTER);
        m_gridView.setVerticalSpacing(0);
        m_gridView.setHorizontalSpacing(0);
        m_gridView.setNumColumns(4);
        m_selfLayout.addView(m_gridView);
		m_gridView.setOnItemClickListener(m_childClickListener);
		
		getAllData();
	}
	
	
	
	/**
	 * Resetting every box to state 0 leaves changeData with no conditions to add.
	 */
	public void getAllData()
	{
		// 初始化CHECK
		for (int i = 0; i < m_checkBoxList.size(); i++)
		{
			m_checkBoxList.get(i).setState(0);
		}
		
		// 加载数据
		changeData();
	}
	
	
	
	/**
	 * Builds one condition per checked box. Rows 0 to 2 give exact matches on xingji, leixing and
	 * weizhi; rows 3 and 4 give substring matches on dingwei. Example: checking 2星 and 力量 gives
	 * xingji = '2星' and leixing = '力量', which PresonSQLforAnd receives with the base select.
	 */
	public void changeData()
	{	
		// SQL条件搜索集合
		ArrayList<String[]> ArgList = new ArrayList<String[]>();

		// 如果选中状态 = 1，则按TAG做SQL处理
		for (int i = 0; i < m_checkBoxList.size(); i++)
		{
			UICheckBox box = m_checkBoxList.get(i);
			if(box.getState() == 1)
			{
				// Tags are Strings made by String.format, so equals against literals compares them
				// by value.
				if("0".equals(box.getTag()))
				{
					ArgList.add(new String[]{"xingji = '" + box.m_textView.getText().toString() + "' "});
				}
				
				if("1".equals(box.getTag()))
				{
					ArgList.add(new String[]{"leixing = '" + box.m_textView.getText().toString() + "' "});
				}
				
				if("2".equals(box.getTag()))
				{
					ArgList.add(new String[]{"weizhi = '" + box.m_textView.getText().toString() + "' "});
				}
				
				// The % on both sides matches the text anywhere in dingwei, so a hero whose
				// dingwei holds several roles matches any one of them.
				if("3".equals(box.getTag()) || "4".equals(box.getTag()))
				{
					ArgList.add(new String[]{"dingwei like  '%" + box.m_textView.getText().toString() + "%' "});
				}
			}
		}
		
		String sql = DataBasePack.PresonSQLforAnd("select * from wan_dtcq_wj", ArgList);
		// The rebuild below must follow, so the button list stays the same length as the new data.
		m_dataList = WindowNature.dataBasePack.SelectForAll(sql, null);
		
		setGridViewChild();
	}
	
	
	
	/**
	 * Builds one button per row. Each button's image path is DataBasePack.IMG_PATH plus the last
	 * segment of the row's pic value. Example: pic "x/y/h.png" gives IMG_PATH + "h.png". An
	 * existing file is decoded right here; otherwise getChildImage fetches the full pic URL.
	 */
	public void setGridViewChild()
	{		
		try
		{
			// A new list is built on every query. The grid position, this list and m_dataList
			// share one index, with one button per row in the same order.
			m_borderBtnList = new ArrayList<UIImageBorderButton>();
			for (int i = 0; i < m_dataList.size(); i++)
			{
				Map<String, String> map = m_dataList.get(i);
				
				UIImageBorderButton imageTextBtn = new UIImageBorderButton(WindowNature.Main_context);
				// AbsListView.LayoutParams because the button is returned as a direct GridView
				// cell.
				imageTextBtn.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				
				imageTextBtn.m_imageView.setLayoutParams(new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 60)
																					, WindowNature.dip2px(WindowNature.Main_context, 60)
																					) );
				
				imageTextBtn.m_borderImage.setLayoutParams(new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 60)
																					, WindowNature.dip2px(WindowNature.Main_context, 60)
																					) );
																					
				imageTextBtn.m_textView.setText(map.get("name"));
				imageTextBtn.m_textView.setTextSize(12);
				imageTextBtn.m_textView.setGravity(Gravity.CENTER);
				
				
				
				String pic = map.get("pic");
				String[] spl = pic.split("/");
				String filename = DataBasePack.IMG_PATH + spl[spl.length - 1];
				File file = new File(filename);
				if(file.exists())
				{
					Bitmap bm = BitmapFactory.decodeFile(filename);
					imageTextBtn.m_imageView.setImageBitmap(bm);
				}else
				{
					// 异步下载图片
					getChildImage(pic , imageTextBtn);
				}
				
								
				imageTextBtn.m_borderImage.setImageResource(R.drawable.img_border_black);
				m_borderBtnList.add(imageTextBtn);
			}
			
			((BaseAdapter)m_gridView.getAdapter()).notifyDataSetChanged();
		}catch(Exception e) {}		
	}
	
	/**
	 * Runs on a new ThreadTools thread, which receives url and objBtn as m_str and m_obj.
	 * SaveImage stores the stream under the URL's last path segment and returns a bitmap or null.
	 * On success it posts what 110 with the button and the bitmap; otherwise it posts what 250
	 * with no payload.
	 */
	public void getChildImage(String url , final UIImageBorderButton objBtn)
	{
		ThreadTools th = new ThreadTools(url , objBtn)
		{
			@Override
			public void run()
			{
				try
				{
					InputStream is = UrlTools.getInputStream(m_str);
					
					String[] spl = m_str.split("/");
					String savename = spl[spl.length - 1];
					
					Bitmap bit = DataBasePack.SaveImage(savename, is);
					if(bit != null)
					{
						Message msg = new Message();
						// The handler reads index 0 as the button and index 1 as the bitmap, so
						// the add order below must match.
						msg.what = 110;
						
						ArrayList<Object> tmpList = new ArrayList<Object>();
						tmpList.add(m_obj);
						tmpList.add(bit);
						msg.obj = tmpList;
						
						m_handler.sendMessage(msg);
					}else
					{
						Message msg = new Message();
						// page4Header has no case for 250, so this message is dropped.
						msg.what = 250;						
						m_handler.sendMessage(msg);
					}
					
					is.close();
				}catch (Exception e){ e.printStackTrace();}
			}
		};
		th.start();
	}
	
	
	
	/**
	 * Lays out an image button beside a text label in one horizontal row, centered vertically.
	 */
	public class CheckBoxBtn extends LinearLayout
	{
		public ImageButton m_imageButton = null;
		public TextView m_textView = null;
		
		public CheckBoxBtn(Context context)
		{
			super(context);
			m_imageButton = new ImageButton(context);
			m_textView = new TextView(context);
			setGravity(Gravity.CENTER_VERTICAL);
			setOrientation(LinearLayout.HORIZONTAL);
			addView(m_imageButton);
			addView(m_textView);
		}
		
	}
	
	
	
	/**
	 * CheckBox的点击事件
	 * 
	 */
	private class CheckBoxClickListener implements View.OnClickListener
	{
		/**
		 * Rows 0 to 2 act as radio groups: all boxes with the clicked tag are reset before the
		 * clicked box is toggled. So at most one per row is checked, and clicking the checked box
		 * clears its row. Rows 3 and 4 skip the reset, so several roles can be checked at once.
		 * Example: with 1星 checked, clicking 3星 resets 1星 and sets 3星 to 1.
		 */
		@Override
		public void onClick(View v)
		{
			UICheckBox tmpView = (UICheckBox)v;
			String tmpTag = (String)tmpView.getTag();
			// Read before the group reset, which would zero it and make every click check the box.
			int tmpState = tmpView.getState();
			
			// 将同组的CHK还原
			if(tmpTag.equals("0") || tmpTag.equals("1") || tmpTag.equals("2"))
			{
				for (int i = 0; i < m_checkBoxList.size(); i++)
				{					
					UICheckBox box = m_checkBoxList.get(i);					
					if(tmpTag.equals(box.getTag()))
					{
						box.setState(0);
					}
				}
			}
			
			// 对点击后的值改变类型，再执行
			tmpView.setState(tmpState == 0 ? 1 : 0);
			// Every click reruns the query and rebuilds the grid.
			changeData();			
		}		
	}
	
	
	
	private class GridViewChildClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
        	Intent intent = new Intent(WindowNature.Main_context , AttrActivity.class);
        	// position indexes m_dataList, which lines up with the grid buttons. AttrActivity
        	// receives only the hero name.
        	intent.putExtra("name", m_dataList.get(position).get("name"));
        	WindowNature.Main_activity.startActivity(intent);
		}		
	}
	
	
	
	/**
	 * GridView的内部类，用于加载LineardLayout的子类
	 * 
	 */
	public class MyAdapter extends BaseAdapter
	{
		private Context context;
		private Integer[] imgs = {};
		
		MyAdapter(Context context)
		{
			super();
			this.context = context;
		}
		
		
		@Override
		public int getCount()
		{
			// The count follows the button list rather than m_dataList.
			return m_borderBtnList.size();
		}

		@Override
		public Object getItem(int item)
		{
			// Returns the position itself, not a row. Callers needing data use m_dataList.
			return item;
		}

		@Override
		public long getItemId(int id)
		{
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{			
			// Returns the prebuilt button for the position and ignores convertView, so each cell
			// keeps its own view and a late downloaded image lands on the right cell.
			return m_borderBtnList.get(position);
		}		
	}
	
	
	
	/**
	 * Handles only what 110; any other message falls through with no effect.
	 */
	private class page4Header extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 110:
					// 将图片赋给BUTTON									
					ArrayList<Object> tmpList = (ArrayList<Object>)msg.obj;
					UIImageBorderButton b = (UIImageBorderButton)tmpList.get(0);
					Bitmap bit = (Bitmap)tmpList.get(1);
					
					b.m_imageView.setImageBitmap(bit);
					break;
			}
		}
	}
}
