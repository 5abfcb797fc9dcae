/*
 * Hosts the page view between the 50dp title bar and the 50dp bottom bar, and manages full-screen
 * custom views requested by page content. Create sizes a LinearLayout to the screen height minus
 * 100dp with a 50dp top margin, then configures the UIWebView and attaches it. MyChromeClient
 * swaps the web view out for a custom view and back, with myView and myCallBack as the shared
 * state. onBackPressed reads the same state to decide whether a back press closes the custom view.
 */
package com.example.dota_smzdw.WebPlane;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.dota_smzdw.UIcontrols.UIWebView;
import com.example.dota_smzdw.WebActivity;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

public class WebViewPlane {
	
	public UIWebView m_webView = null;
	public Context m_Context = null;
	public FrameLayout m_ParentLayout = null;
	public LinearLayout m_selfLayout = null;
	public WebActivity m_Activity = null;
	private View myView = null;
	private WebChromeClient.CustomViewCallback myCallBack = null;
	
	private WebChromeClient chromeClient = null;
	
	public WebViewPlane(Context context,FrameLayout FATHER,WebActivity ACT){
		m_Context = context;
		m_ParentLayout = FATHER;
		m_Activity = ACT;
		
		Create();
	}
	
	public void Create(){
		m_selfLayout = new LinearLayout(m_Context);
		FrameLayout.LayoutParams selfpar = new FrameLayout.LayoutParams(
			WindowNature.Real_Width, 
			WindowNature.Real_Height - WindowNature.dip2px(WindowNature.Main_context, 100));
		selfpar.topMargin = WindowNature.dip2px(WindowNature.Main_context, 50.0F);
		m_selfLayout.setLayoutParams(selfpar);
		m_selfLayout.setBackgroundColor(Color.rgb(37, 37, 37));
		
		m_webView = new UIWebView(m_Context);
		m_webView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		//允许打开新url
		chromeClient = new MyChromeClient();
		m_webView.setWebChromeClient(chromeClient);
		m_webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this web view
				// instead of letting the system open another app.
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings setting = m_webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setBuiltInZoomControls(true); 
		setting.setSupportZoom(true);
		
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		// 支持通过JS打开新窗口
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setPluginState(WebSettings.PluginState.ON);
		// 允许使用File协议查找本地的图片文件
		setting.setAllowFileAccess(true);
		setting.setLoadWithOverviewMode(true);
		
		m_selfLayout.addView(m_webView);
		m_ParentLayout.addView(m_selfLayout);
	}
	
	//按返回键
	public Boolean onBackPressed() {
		
		// Returns true when no custom view is shown; otherwise it hides that view and returns
		// false, so false means the back press was spent leaving the custom view.
		if(myView == null) {
			return true;
		} else {
			chromeClient.onHideCustomView();
			return false;
		}
	}
	
	public class MyChromeClient extends WebChromeClient{
		 @Override
	     public void onShowCustomView(View view, CustomViewCallback callback){
			// Only one custom view is shown at a time, and a second request is refused by telling
			// its callback it is already hidden.
			if(myView != null) {
				  callback.onCustomViewHidden();
			}
			else {
				m_selfLayout.removeView(m_webView);
				m_ParentLayout.addView(view);
				myView = view;
				myCallBack = callback;
			}
	     }
		 @Override
		 public void onHideCustomView() {
			 // The page is restored before the callback is notified, and myCallBack is set
			 // whenever myView is non-null, since onShowCustomView assigns both together.
			 if(myView != null) {
				m_ParentLayout.removeView(myView);
				myView = null;
				m_selfLayout.addView(m_webView);
				myCallBack.onCustomViewHidden();
			 }
		 }
		 
		 @Override
		 public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		        Log.d("ZR", consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
		        return super.onConsoleMessage(consoleMessage);
		 }

	}
	
}
