/*
 * Builds and feeds a pull-to-refresh news page: a scroll view holding a vertical column of four
 * headline rows, a strip of four hero buttons, a banner image, and a growing news list with a
 * load-more button. The constructor builds these views. LoadAllToHttp then starts four worker
 * threads; each POSTs to a server, parses the JSON reply with Gson and posts the result by message
 * code to the handler held in the static m_handler. That handler runs on the thread that built the
 * page, writes the data into the views kept in the instance's lists, and starts further image
 * downloads. Pulling to refresh clears the news list, resets paging and repeats the four loads,
 * while the load-more button fetches further news pages one at a time. Taps on rows, hero buttons
 * and the banner are routed by view tag to WebActivity or AttrActivity.
 */
package com.example.dota_smzdw.view.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.R;
import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.UIcontrols.UIListView;
import com.example.dota_smzdw.UIcontrols.UIScrollView;
import com.example.dota_smzdw.UIcontrols.UIScrollView.OnRefreshListener;
import com.example.dota_smzdw.UIcontrols.UITitleLinear;
import com.example.dota_smzdw.WebActivity;
import com.example.dota_smzdw.WindowsUtile.StreamTools;
import com.example.dota_smzdw.WindowsUtile.ThreadTools;
import com.example.dota_smzdw.WindowsUtile.UrlTools;
import com.example.dota_smzdw.WindowsUtile.WindowNature;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Page_View_1 {
	/**
	 * Outermost view of the page: the pull-to-refresh scroll view that holds m_selfLinearLayout.
	 */
	public UIScrollView m_selfLayout = null;
	public FrameLayout.LayoutParams m_selfLayoutParam = null;
	public LinearLayout m_selfLinearLayout = null;
	public FrameLayout.LayoutParams m_selfLayoutLinearParam = null;
	/**
	 * Container for news rows only. It sits above m_LoadNewsBtn in the column, so rows appended
	 * here always appear before the button.
	 */
	public LinearLayout m_newsLayout = null;
	public UIListView m_listView = null;// 一个list
	public BaseAdapter m_adapter = null;// 这个list的适配器
	public LinearLayout m_headLayout = null;
	/**
	 * Shared instance handed out by Create; the public constructor itself does not set it.
	 */
	public static Page_View_1 m_self = null;
	
	/**
	 * Row height in dp, converted through dip2px for each headline row, each news row and the
	 * load-more button.
	 */
	int HeadlinesHeight = 45;
	/**
	 * The four headline rows in screen order; message 100 fills them by index.
	 */
	public ArrayList<View> m_HeadlinesBlock_list = new ArrayList<View>();
	/**
	 * Every news row appended so far across pages; case 115 empties it together with m_newsLayout.
	 */
	public ArrayList<View> m_NewslinesBlock_list = new ArrayList<View>();
	/**
	 * The four hero buttons. The index of each is sent with its image download and comes back as
	 * arg1 of message 110, so the bitmap lands in the right button.
	 */
	public ArrayList<View> m_NewHeroBlock_list = new ArrayList<View>();
	public UITitleLinear m_LoadNewsBtn = null;
	
	public ImageView m_subjectImg = null;
	
	/**
	 * URL opened when the banner is tapped; it stays empty until message 103 arrives.
	 */
	public String m_subjectUrl = "";
	/**
	 * Next page LoadMoreNews asks for. It starts at 1 because the first load in LoadAllToHttp
	 * already fetched page 0, and case 115 sets it back to 1.
	 */
	public int m_newspage = 1;
	/**
	 * Becomes true once a LoadMoreNews page comes back with anything other than exactly eight
	 * items; case 101 then hides the load-more button, and case 115 clears it.
	 */
	public Boolean m_bnewsAll = false;
	// Set while a LoadMoreNews request is out; a tap meanwhile would ask for the same page again.
	private volatile boolean m_bnewsLoading = false;
	
	/**
	 * Static so the static LoadAllToHttp can post to it. Each constructor call replaces it with a
	 * handler bound to the constructing thread's Looper, so every message is handled on that
	 * thread.
	 */
	public static page1Header m_handler = null;
    
	int m_HeadlinesBlockHeight = 0;
	
	/**
	 * Returns the shared page, building it on the first call; that build also starts the four
	 * network loads.
	 */
	public static Page_View_1 Create(){
		if(m_self == null)
			m_self = new Page_View_1();
		return m_self;
	}
	
	public Page_View_1(){
		m_selfLayout = new UIScrollView(WindowNature.Main_context);
        
        m_selfLayout.lastUpdatedTextView.setText("最近更新:");
        
        m_selfLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);
        m_selfLayoutParam.leftMargin = 0;
        m_selfLayoutParam.topMargin = 0;
        
        m_selfLayout.setBackgroundColor(Color.rgb(245, 245, 245));
        
        m_selfLayout.setLayoutParams(m_selfLayoutParam);
        
        m_selfLinearLayout = new LinearLayout(WindowNature.Main_context);
        
        // The inner column reuses the same LayoutParams object as the scroll view rather than a
        // copy, so a change to one shows in both.
        m_selfLayoutLinearParam = m_selfLayoutParam;
        
        m_selfLinearLayout.setLayoutParams(m_selfLayoutLinearParam);
        m_selfLinearLayout.setPadding(0, 0, 0, 20);
        m_selfLinearLayout.setOrientation(LinearLayout.VERTICAL);
        m_selfLayout.addView(m_selfLinearLayout);
        
        //设置下拉更新
        m_onRefreshListener = new onRefreshListener();
        m_selfLayout.setOnRefreshListener(m_onRefreshListener);
        
        // The listener must exist before InitChildBlock, because each block passes m_clickListener
        // to setOnClickListener as it is built; the field initializer setting it to null has
        // already run by this point.
        m_clickListener = new ClickListener();
        
        // Must be set before LoadAllToHttp, whose worker threads post to the static m_handler.
        m_handler = new page1Header();
    	    	
     	// Views must exist before any reply is handled, since the handler writes into the block
     	// lists by index.
     	InitChildBlock();
     	
     	LoadAllToHttp();
	}

	/**
	 * The call order fixes the vertical order on screen: headlines, new heroes, banner, then news
	 * with its button at the bottom.
	 */
	public void InitChildBlock(){
		AddHeadlinesBlock();
		AddNewHerosBlock();
		AddSubjectBlock();
		AddNewsBlock();
	}
	
	/**
	 * Adds a section title, then the empty m_newsLayout that UpdateNewsBlock appends to, then the
	 * load-more button, in that order.
	 */
	public void AddNewsBlock(){
		TextView miniTitle = new TextView(WindowNature.Main_context);
		miniTitle.setText("最新动态");
		LinearLayout.LayoutParams miniTitlePar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				WindowNature.dip2px(WindowNature.Main_context, 35));
		miniTitlePar.leftMargin = WindowNature.dip2px(WindowNature.Main_context, 12);
		miniTitle.setGravity(Gravity.CENTER_VERTICAL);
		miniTitle.setLayoutParams(miniTitlePar);
		m_selfLinearLayout.addView(miniTitle);
		
		m_newsLayout = new LinearLayout(WindowNature.Main_context);
		m_newsLayout.setOrientation(LinearLayout.VERTICAL);
	    m_newsLayout.setLayoutParams(new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	    m_selfLinearLayout.addView(m_newsLayout);
	    
	    // Built with 1 and uses only its first text view, which fills the whole button and centers
	    // the label.
	    m_LoadNewsBtn = new UITitleLinear(WindowNature.Main_context,1);
	    LinearLayout.LayoutParams LoadNewsPar = new LinearLayout.LayoutParams(
				WindowNature.Real_Width, 
				WindowNature.dip2px(WindowNature.Main_context, HeadlinesHeight));
	    m_LoadNewsBtn.setLayoutParams(LoadNewsPar);
	    m_LoadNewsBtn.m_borderPaint.setColor(Color.rgb(200, 200, 200));
	    m_LoadNewsBtn.m_borderState = 2;
	    m_LoadNewsBtn.textViewsList.get(0).setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.FILL_PARENT));
	    m_LoadNewsBtn.textViewsList.get(0).setGravity(Gravity.CENTER);
	    m_LoadNewsBtn.textViewsList.get(0).setText("加载更多");
	    m_LoadNewsBtn.textViewsList.get(0).setTextSize(16);
	    m_LoadNewsBtn.setBgColor(Color.rgb(255, 255, 255));
	    m_LoadNewsBtn.setLightcolor(Color.rgb(245, 245, 245));
	    // Every tap goes to LoadMoreNews; repeated taps while a request is out are dropped there.
	    m_LoadNewsBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				LoadMoreNews();
			}
	    });
	    
	    m_selfLinearLayout.addView(m_LoadNewsBtn);
	}
	
	/**
	 * Fetches m_newspage of the bottom news on a new thread and hands the parsed list to case 101.
	 * Example: page 1 returns eight items, so m_newspage becomes 2 and the button stays. If page 2
	 * then returns five, m_bnewsAll is set, and case 101 shows the all-loaded toast, hides the
	 * button and still adds the five rows. A null parse result also counts as the end.
	 */
	public void LoadMoreNews(){
		// The check and the set both happen on the tapping thread, so a second tap before the
		// worker finishes returns here.
		if(m_bnewsLoading) return;
		m_bnewsLoading = true;
		new Thread() {
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    // The page number is sent as a decimal string form field.
                    map.put("page", String.format("%d", m_newspage));
                    Log.e("pos", String.format("%d", m_newspage));
                    String result = StreamTools
                            .readInputStream(UrlTools
                                    .postInputStream("http://www.app.example/Home/Mobile/bottom_news",
                                            map));
                    // Only an empty or null reply sends 250. An exception from the request or from
                    // Gson is caught below with no message, so no toast is shown and the page is
                    // left unchanged.
                    if (result != null && !result.isEmpty()) {
                        Gson gson = new Gson();
                        LinkedList<UrlTools.HeadLiner> headLiner = gson
                                .fromJson(
                                        result,
                                        new TypeToken<LinkedList<UrlTools.HeadLiner>>() {
                                        }.getType());
                        
                        if(headLiner != null && headLiner.size() == 8){
                        	m_newspage ++;
                        }else{
                        	m_bnewsAll = true;
                        }
                        
                        Message msg1 = new Message();
                        msg1.what = 101;
                        msg1.obj = headLiner;
                        // The message is sent after the paging state above is updated. The 101
                        // handler reads m_bnewsAll to decide whether to hide the load-more button.
                        m_handler.sendMessage(msg1);
                        
                        Log.e("pos", "size:"+String.format("%d", headLiner.size()));
                    }else {
                    	Message msg = new Message();
                        msg.what = 250;
                        m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                	
                } finally {
                	// Cleared in finally so a failed or empty request still lets the next tap
                	// through. This runs on the worker, possibly before the handler has added the
                	// rows.
                	m_bnewsLoading = false;
                }

            }
		}.start();
		
		
	}
	
	/**
	 * Appends one clickable row per item to m_newsLayout and m_NewslinesBlock_list on the
	 * handler's thread. Earlier rows are kept, so pages accumulate until a refresh clears them.
	 * Any exception, such as a null list, stops the loop silently and keeps the rows already
	 * added.
	 */
	public void UpdateNewsBlock(LinkedList<UrlTools.HeadLiner> newsLiner_list){
		 try{
           	 for(int i=0;i<newsLiner_list.size();i++){
                UrlTools.HeadLiner v=newsLiner_list.get(i);
                UITitleLinear newsLinear = new UITitleLinear(WindowNature.Main_context,1);
        	    LinearLayout.LayoutParams hdlpar = new LinearLayout.LayoutParams(
        				WindowNature.Real_Width, 
        				WindowNature.dip2px(WindowNature.Main_context, HeadlinesHeight));
        	    newsLinear.setLayoutParams(hdlpar);
        	    newsLinear.m_borderPaint.setColor(Color.rgb(200, 200, 200));
        	    newsLinear.setBgColor(Color.rgb(255, 255, 255));
        	    newsLinear.setLightcolor(Color.rgb(245, 245, 245));
        	    // Within one batch, rows 0 to 7 get border state 0 and any beyond get 2, the value
        	    // the load-more button and the last headline also use; a full page of eight gets
        	    // only 0.
        	    newsLinear.m_borderState = (i<8) ? 0 : 2;
        	    newsLinear.setGravity(Gravity.RIGHT);
        	    newsLinear.textViewsList.get(0).setLayoutParams(
        				new LinearLayout.LayoutParams(
        						WindowNature.Real_Width, 
        						LinearLayout.LayoutParams.FILL_PARENT));
        	    newsLinear.textViewsList.get(0).setGravity(Gravity.CENTER_VERTICAL);
        	    newsLinear.textViewsList.get(0).setPadding(WindowNature.dip2px(WindowNature.Main_context, 10), 0, 0, 0);
        	    newsLinear.textViewsList.get(0).setText(v.title);
        	    newsLinear.textViewsList.get(0).setTextSize(13);
        	    // ClickListener opens this URL; the shared tag below routes these rows through the
        	    // same branch as headline rows.
        	    newsLinear.urlStr = v.url;
        	    newsLinear.setOnClickListener(m_clickListener);
        	    newsLinear.setTag("UITitleLinear");
        	    m_NewslinesBlock_list.add(newsLinear);
        	    //添加到主界面
        	    m_newsLayout.addView(newsLinear);
           	 }
       }catch(Exception e){
       } 
	}
	
	/**
	 * Adds the banner title and a 120 dp full-width image view that stays blank until message 111
	 * supplies a bitmap; its tag sends taps to the subject branch of ClickListener.
	 */
	public void AddSubjectBlock(){
		TextView miniTitle = new TextView(WindowNature.Main_context);
		miniTitle.setText("本月签到英雄专题");
		LinearLayout.LayoutParams miniTitlePar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				WindowNature.dip2px(WindowNature.Main_context, 35));
		miniTitlePar.leftMargin = WindowNature.dip2px(WindowNature.Main_context, 12);
		miniTitle.setGravity(Gravity.CENTER_VERTICAL);
		miniTitle.setLayoutParams(miniTitlePar);
		m_selfLinearLayout.addView(miniTitle);
		
		m_subjectImg = new ImageView(WindowNature.Main_context);
		LinearLayout.LayoutParams subjectImgPar = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						WindowNature.dip2px(WindowNature.Main_context, 120));
		m_subjectImg.setLayoutParams(subjectImgPar);
		m_subjectImg.setTag("subject");
		m_subjectImg.setOnClickListener(m_clickListener);
		m_selfLinearLayout.addView(m_subjectImg);
	}
	
	/**
	 * Builds a 90 dp white row holding four buttons, each a quarter of the screen width with a 60
	 * dp square image and border. It records them in m_NewHeroBlock_list in left-to-right order;
	 * message 102 fills their text and URLs, and 110 their pictures.
	 */
	public void AddNewHerosBlock(){
		TextView miniTitle = new TextView(WindowNature.Main_context);
		miniTitle.setText("最新英雄");
		LinearLayout.LayoutParams miniTitlePar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 
				WindowNature.dip2px(WindowNature.Main_context, 35));
		miniTitlePar.leftMargin = WindowNature.dip2px(WindowNature.Main_context, 12);
		miniTitle.setGravity(Gravity.CENTER_VERTICAL);
		miniTitle.setLayoutParams(miniTitlePar);
		m_selfLinearLayout.addView(miniTitle);
		
		// No orientation is set, so the LinearLayout default of horizontal places the four buttons
		// side by side.
		LinearLayout heroLinear = new LinearLayout(WindowNature.Main_context);
		LinearLayout.LayoutParams heroLinearPar = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						WindowNature.dip2px(WindowNature.Main_context, 90));
		heroLinear.setGravity(Gravity.CENTER_VERTICAL);
		heroLinear.setBackgroundColor(Color.WHITE);
		heroLinear.setLayoutParams(heroLinearPar);
		
		m_selfLinearLayout.addView(heroLinear);
		
		for(int i=0;i<4;i++){
			UIImageBorderButton imageTextBtn = new UIImageBorderButton(WindowNature.Main_context);
			imageTextBtn.setLayoutParams(new AbsListView.LayoutParams(WindowNature.Real_Width/4, AbsListView.LayoutParams.WRAP_CONTENT));
			imageTextBtn.m_imageView.setLayoutParams(new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context,60), WindowNature.dip2px(WindowNature.Main_context,60)));
			imageTextBtn.m_borderImage.setLayoutParams(new FrameLayout.LayoutParams(WindowNature.dip2px(WindowNature.Main_context,60), WindowNature.dip2px(WindowNature.Main_context,60)));
			imageTextBtn.m_textView.setTextSize(12);
			imageTextBtn.m_textView.setGravity(Gravity.CENTER);
			imageTextBtn.setTag("NewHero");
			imageTextBtn.setOnClickListener(m_clickListener);
			heroLinear.addView(imageTextBtn);
			
			m_NewHeroBlock_list.add(imageTextBtn);
		}
	}
	
	/**
	 * Builds four two-line rows: the first text view holds the title and the second a small grey
	 * byline, both filled by message 100. Only the fourth row gets border state 2; the first three
	 * get 0.
	 */
	public void AddHeadlinesBlock(){
		for(int i=0;i<4;i++){
			UITitleLinear headLinear = new UITitleLinear(WindowNature.Main_context,2);
			LinearLayout.LayoutParams hdlpar = new LinearLayout.LayoutParams(
					WindowNature.Real_Width, 
					WindowNature.dip2px(WindowNature.Main_context, HeadlinesHeight));
			headLinear.setLayoutParams(hdlpar);
			headLinear.m_borderPaint.setColor(Color.rgb(200, 200, 200));
			headLinear.setBgColor(Color.rgb(255, 255, 255));
			headLinear.setLightcolor(Color.rgb(245, 245, 245));
			headLinear.m_borderState = (i<3) ? 0 : 2;
			headLinear.setGravity(Gravity.RIGHT);
			headLinear.textViewsList.get(0).setLayoutParams(
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 
							WindowNature.dip2px(WindowNature.Main_context, 25)));
			headLinear.textViewsList.get(1).setLayoutParams(
					new LinearLayout.LayoutParams(
							WindowNature.dip2px(WindowNature.Main_context,100), 
							WindowNature.dip2px(WindowNature.Main_context, 15)));
			headLinear.textViewsList.get(0).setGravity(Gravity.BOTTOM);
			headLinear.textViewsList.get(0).setPadding(WindowNature.dip2px(WindowNature.Main_context, 10), 0, 0, 0);
			headLinear.setTag("UITitleLinear");
			headLinear.textViewsList.get(0).setTextSize(13);
			headLinear.textViewsList.get(1).setTextSize(10);
			headLinear.textViewsList.get(1).setTextColor(Color.rgb(89, 89, 89));
			headLinear.setOnClickListener(m_clickListener);
			
			m_HeadlinesBlock_list.add(headLinear);
			
			m_selfLinearLayout.addView(headLinear);
		}
	}
	
	/**
	 * Starts four independent threads, each posting page "0" to one endpoint: top news to case
	 * 100, bottom news to 101, new heroes to 102 and the subject to 103. Replies can arrive in any
	 * order, since each case writes to its own views. Each empty reply posts its own 250, so a
	 * lost connection can show up to four toasts. The method is static but depends on the
	 * constructor having set m_handler.
	 */
	public static void LoadAllToHttp(){
		new Thread() {
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("page", "0");
                    String result = StreamTools
                            .readInputStream(UrlTools
                                    .postInputStream("http://www.app.example/Home/Mobile/top_news",
                                            map));
                    if (result != null && !result.isEmpty()) {
                        Gson gson = new Gson();
                        LinkedList<UrlTools.HeadLiner> headLiner = gson
                                .fromJson(
                                        result,
                                        new TypeToken<LinkedList<UrlTools.HeadLiner>>() {
                                        }.getType());
                        
                        Message msg1 = new Message();
                        msg1.what = 100;
                        msg1.obj = headLiner;
                        m_handler.sendMessage(msg1);
                    }else {
                    	Message msg = new Message();
                        msg.what = 250;
                        m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                	
                }

            }
		}.start();
		
		new Thread() {
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("page", "0");
                    String result = StreamTools
                            .readInputStream(UrlTools
                                    .postInputStream("http://www.app.example/Home/Mobile/bottom_news",
                                            map));
                    if (result != null && !result.isEmpty()) {
                    	// Only this reply is logged in full.
                    	Log.e("pos", result);
                        Gson gson = new Gson();
                        LinkedList<UrlTools.HeadLiner> headLiner = gson
                                .fromJson(
                                        result,
                                        new TypeToken<LinkedList<UrlTools.HeadLiner>>() {
                                        }.getType());
                        
                        Message msg1 = new Message();
                        msg1.what = 101;
                        msg1.obj = headLiner;
                        m_handler.sendMessage(msg1);
                    }else {
                    	Message msg = new Message();
                        msg.what = 250;
                        m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                	
                }

            }
		}.start();
		
		new Thread() {
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("page", "0");
                    String result = StreamTools
                            .readInputStream(UrlTools
                                    .postInputStream("http://www.app.example/Home/Mobile/new_hero",
                                            map));
                    if (result != null && !result.isEmpty()) {
                    	Gson gson = new Gson();
                    	// Hero and subject replies both parse into UrlTools.NewHero; the handler
                    	// reads name, url and pic from these items.
                    	LinkedList<UrlTools.NewHero> newHeros = gson.fromJson(result, 
                        		new TypeToken<LinkedList<UrlTools.NewHero>>(){}.getType());
                    	
                    	Message msg = new Message();
                        msg.what = 102;
                        msg.obj = newHeros;
                        m_handler.sendMessage(msg);
                    }else {
                    	Message msg = new Message();
                        msg.what = 250;
                        m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                	
                }

            }
		}.start();
		
		new Thread() {
            public void run() {
                try {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("page", "0");
                    String result = StreamTools
                            .readInputStream(UrlTools
                                    .postInputStream("http://www.app.example/Home/Mobile/subject",
                                            map));
                    if (result != null && !result.isEmpty()) {
                    	Gson gson = new Gson();
                    	// The subject endpoint reuses the hero item type; case 103 uses only the
                    	// first element's pic and url.
                    	LinkedList<UrlTools.NewHero> newHeros = gson.fromJson(result, 
                        		new TypeToken<LinkedList<UrlTools.NewHero>>(){}.getType());
                    	
                    	Message msg = new Message();
                        msg.what = 103;
                        msg.obj = newHeros;
                        m_handler.sendMessage(msg);
                    }else {
                    	Message msg = new Message();
                        msg.what = 250;
                        m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                	
                }

            }
		}.start();
	}
	
	/**
	 * Downloads one hero picture off the UI thread. The worker reads the URL as m_str and the
	 * position as m_num, then sends the bitmap as message 110 with m_num in arg1, which case 110
	 * uses to pick the button. A null bitmap sends 250 instead.
	 */
	public void getHeroImage(String url,int position){
		ThreadTools th = new ThreadTools(url,position){
			@Override 
			public void run(){
				Bitmap bit = UrlTools.getHttpBitmap(m_str);
				if(bit != null){
					Message msg = new Message();
	                msg.what = 110;
	                msg.arg1 = m_num;
	                msg.obj = bit;
	                m_handler.sendMessage(msg);
				}else {
                	Message msg = new Message();
                    msg.what = 250;
                    m_handler.sendMessage(msg);
                }
			}
		};
		th.start();
	}
	
	/**
	 * Same as getHeroImage but for the single banner: the position is fixed at 0 and unused, and a
	 * bitmap arrives as message 111.
	 */
	public void getSubjectImage(String url){
		ThreadTools th = new ThreadTools(url,0){
			@Override 
			public void run(){
				Bitmap bit = UrlTools.getHttpBitmap(m_str);
				if(bit != null){
					Message msg = new Message();
	                msg.what = 111;
	                msg.obj = bit;
	                m_handler.sendMessage(msg);
				}else {
                	Message msg = new Message();
                    msg.what = 250;
                    m_handler.sendMessage(msg);
                }
			}
		};
		th.start();
	}

	
	private onRefreshListener m_onRefreshListener = null;

	/**
	 * 下拉刷新Listener
	 */
	private class onRefreshListener implements OnRefreshListener {

		/**
		 * The reload starts at once when case 115 runs on the handler thread. The two-second sleep
		 * only holds the refresh header open, and onRefreshComplete runs on the UI thread after
		 * it, whether or not the loads have finished.
		 */
		@Override
		public void onRefresh() {
			// 这里模拟延迟2秒
			new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					try {
						// Posting through m_handler rather than resetting here keeps the view
						// changes in case 115 on the handler's thread instead of the AsyncTask
						// worker.
						Message msg1 = new Message();
                        msg1.what = 115;
                        m_handler.sendMessage(msg1);
						Thread.sleep(2000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// 通知更新完毕
					m_selfLayout.onRefreshComplete();
				}

			}.execute();
		}

	}
    
	

	
	/**
	 * 设置数据显示到组件
	 */
	class page1Header extends Handler{
		/**
		 * Private, so only code in Page_View_1 builds it. The no-argument Handler constructor
		 * binds it to the Looper of the thread that runs the page's constructor.
		 */
		private page1Header(){
			
		}
		@Override
	    public void handleMessage(Message msg)
		{
		    // Codes: 100 headlines, 101 news rows, 102 hero data, 103 subject data, 110 hero
		    // picture, 111 banner picture, 115 refresh, 250 failure toast.
		    switch(msg.what){// 根据不同的消息做不同的处理
	            case 100:
	            	LinkedList<UrlTools.HeadLiner> headLiner_list = (LinkedList<UrlTools.HeadLiner>)msg.obj;
	            	
	            	// Bounded by both sizes, so a reply with more than four items fills only the
	            	// four rows, and a shorter one leaves the remaining rows unchanged.
	            	for(int i=0;i<headLiner_list.size() && i<m_HeadlinesBlock_list.size();i++){
	                   UrlTools.HeadLiner v= headLiner_list.get(i);
	                   UITitleLinear b = (UITitleLinear)m_HeadlinesBlock_list.get(i);
	                   b.textViewsList.get(0).setText(v.title);
	                   b.textViewsList.get(1).setText("by 神马 - "+v.writer);
	                   b.urlStr = v.url;
	                 }
	        	 break;
	        	 case 101:
	        		 // True only when a LoadMoreNews reply ended paging. The initial load and the
	        		 // load after a refresh reach this with it false, so the button stays visible.
	        		 if(m_bnewsAll){
	        			 Toast.makeText(WindowNature.Main_context,  "已加载全部", 1000).show();
	        			 m_LoadNewsBtn.setVisibility(View.GONE);
	        		 }
	            	LinkedList<UrlTools.HeadLiner> newsLiner_list = (LinkedList<UrlTools.HeadLiner>)msg.obj;
	            	
	            	UpdateNewsBlock(newsLiner_list);
	        	 break;
	        	 case 102:
	        		 LinkedList<UrlTools.NewHero> newHero_list = (LinkedList<UrlTools.NewHero>)msg.obj;
	        		 
		            	// Each of up to four buttons starts its own picture download; j travels
		            	// with the request so the right button gets the bitmap.
		            	for(int j=0;j<newHero_list.size() && j<m_NewHeroBlock_list.size();j++){
		                   UrlTools.NewHero v= newHero_list.get(j);
		                   UIImageBorderButton b = (UIImageBorderButton)m_NewHeroBlock_list.get(j);
		                   b.m_textView.setText(v.name);
		                   b.urlStr = v.url;
		                   
		                   getHeroImage(v.pic,j);
		                 }
	        	 break;
	        	 case 103:
	        		 LinkedList<UrlTools.NewHero> subject_list = (LinkedList<UrlTools.NewHero>)msg.obj;
	        		 
		            	// k<1 limits this to the first item; an empty list leaves the banner and
		            	// m_subjectUrl unchanged.
		            	for(int k=0;k<subject_list.size() && k<1;k++){
		                   UrlTools.NewHero v = subject_list.get(k);
		                   
		                   getSubjectImage(v.pic);
		                   
		                   m_subjectUrl = v.url;
		                 }
	        	 break;
	        	 case 110:
	        		 Bitmap bit = (Bitmap)msg.obj;
	        		 // arg1 is the index passed to getHeroImage in case 102, so it is within 0 to
	        		 // 3.
	        		 UIImageBorderButton b=(UIImageBorderButton)m_NewHeroBlock_list.get(msg.arg1);
		             b.m_imageView.setImageBitmap(bit);  
		             // The border image is set only once a picture arrives.
		             b.m_borderImage.setImageResource(R.drawable.img_border_black);
		        	 break;
	        	 case 111:
	        		 Bitmap Subbit = (Bitmap)msg.obj;
	        		 m_subjectImg.setImageBitmap(Subbit);  
	        		 // FIT_XY stretches the picture to fill the 120 dp banner regardless of its
	        		 // aspect ratio.
	        		 m_subjectImg.setScaleType(ScaleType.FIT_XY);
		        	 break; 
	        	 // Returns paging to the state the constructor leaves: rows gone, page 1, end flag
	        	 // cleared, button shown. All four sections then load again, so headline and hero
	        	 // rows are overwritten in place while news rows are rebuilt from page 0.
	        	 case 115:
	        		m_NewslinesBlock_list.clear();
	        		// removeAllViewsInLayout removes the children without itself requesting a new
	        		// layout pass.
	        		m_newsLayout.removeAllViewsInLayout();
	        		m_bnewsAll = false;
	        		m_newspage = 1;
	        		m_LoadNewsBtn.setVisibility(View.VISIBLE);
	            	LoadAllToHttp();
	        	 break;
	        	 case 250:
	        		 Toast.makeText(WindowNature.Main_context, "服务器链接失败,也许可能是没有网络!", 100).show();
	         }
		}
	};
	
	private ClickListener m_clickListener = null; 
	/** 
	 * 按钮监听事件 
	 */ 
	private class ClickListener implements OnClickListener { 
		@Override
		public void onClick(View v) {
			// Headline and news rows share this tag. The tag and this literal are the same
			// interned String constant, so the identity comparison matches for them.
			if(v.getTag() == "UITitleLinear"){
				// A row whose URL is empty opens nothing.
				if(!"".equals(((UITitleLinear)v).urlStr))
				{
					Intent intent = new Intent(WindowNature.Main_context,
							WebActivity.class);
					intent.putExtra("url", ((UITitleLinear)v).urlStr);
					WindowNature.Main_activity.startActivity(intent);
				}
			}
			else if(v.getTag().equals("NewHero")){
				if(((UIImageBorderButton)v).urlStr != null){
					// A real URL opens in WebActivity. An empty URL or "#" instead opens
					// AttrActivity with the hero's displayed name; a null URL does nothing.
					if(!((UIImageBorderButton)v).urlStr.equals("") && !((UIImageBorderButton)v).urlStr.equals("#")){
						Intent intent = new Intent(WindowNature.Main_context,
								WebActivity.class);
						intent.putExtra("url",((UIImageBorderButton)v).urlStr);
						WindowNature.Main_activity.startActivity(intent);
		            }else {
		            	Intent intent = new Intent(WindowNature.Main_context,
								AttrActivity.class);
						intent.putExtra("name", ((UIImageBorderButton)v).m_textView.getText());
						WindowNature.Main_activity.startActivity(intent);
		            }
				}
			}else if(v.getTag().equals("subject")){
				// Unlike the row branch, this one does not check the URL, so m_subjectUrl is
				// passed as is.
				Intent intent = new Intent(WindowNature.Main_context,
						WebActivity.class);
				intent.putExtra("url", m_subjectUrl);
				WindowNature.Main_activity.startActivity(intent);
			}

		} 
	} 
}
