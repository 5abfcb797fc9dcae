/*
 * Hosts a UIWebView for the URL in the "url" extra, alongside title and bottom bar panels added to
 * the same FrameLayout. MyWebviewCient keeps link navigation inside this view. MyChromeClient
 * swaps the web view for a page-supplied full-screen view in landscape, restores it in portrait,
 * and logs console messages. Back either leaves full-screen or unloads the page and finishes.
 */
package com.example.dota_smzdw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.example.dota_smzdw.UIcontrols.UIWebView;
import com.example.dota_smzdw.WebPlane.WebBottomBar;
import com.example.dota_smzdw.WebPlane.WebTitleBar;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

public class WebActivity extends Activity {

	public FrameLayout frameLayout = null;
	public UIWebView webView = null;
	public WebChromeClient chromeClient = null;
	public WebBottomBar m_webBottomBar ;
	public WebTitleBar m_webTitleBar ;
	public View myView = null;
	public WebChromeClient.CustomViewCallback myCallBack = null;
	public Activity mSelfActivity = WebActivity.this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WindowNature.DeleteWindowTitle(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_web);
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		m_webTitleBar = new WebTitleBar(this,frameLayout,WebActivity.this);
		m_webBottomBar = new WebBottomBar(this,frameLayout,WebActivity.this);
		webView = (UIWebView) findViewById(R.id.webview);
		// The height loses 100 dp and the top margin is 50 dp, so if Real_Height matches the
		// frame, a 50 dp strip stays free above and below the page.
		FrameLayout.LayoutParams webpar = new FrameLayout.LayoutParams(WindowNature.Real_Width,
				WindowNature.Real_Height - WindowNature.dip2px(WindowNature.Main_context, 100.0F));
		webpar.topMargin = WindowNature.dip2px(WindowNature.Main_context, 50.0F);
		webView.setLayoutParams(webpar);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new MyWebviewCient());
		chromeClient = new MyChromeClient();
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		// Keeps the default user agent and appends the Rong/2.0 token to it.
		String USER_AGENT_STRING = webView.getSettings().getUserAgentString()
				+ " Rong/2.0";
		webView.getSettings().setUserAgentString(USER_AGENT_STRING);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		String url = this.getIntent().getStringExtra("url");
		webView.loadUrl(url);
		// On recreation, the state saved in onSaveInstanceState is applied after the initial
		// loadUrl call.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		// Forwarded so the web view pauses and resumes together with the activity.
		webView.onPause();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	public class MyWebviewCient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded in this same view, and returning true means the request is
			// handled here rather than passed on.
			view.loadUrl(url);
			return true;
		}
	}

	public class MyChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			// While a custom view is showing, a second request is declined at once through its own
			// callback.
			if (myView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mSelfActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			m_webTitleBar.m_selfLayout.setVisibility(View.GONE);
			m_webBottomBar.m_selfLayout.setVisibility(View.GONE);
			// The web view is taken out of the frame rather than hidden, and onHideCustomView adds
			// it back.
			frameLayout.removeView(webView);
			frameLayout.addView(view);
			myView = view;
			myCallBack = callback;
		}
		
		@Override
		public void onHideCustomView() {
			// Does nothing when no custom view is showing, so the bars and orientation are left
			// untouched.
			if (myView == null) {
				return;
			}
			m_webTitleBar.m_selfLayout.setVisibility(View.VISIBLE);
			m_webBottomBar.m_selfLayout.setVisibility(View.VISIBLE);
			mSelfActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			frameLayout.removeView(myView);
			myView = null;
			frameLayout.addView(webView);
			// The page is told the custom view is gone only after the web view is back in the
			// frame.
			myCallBack.onCustomViewHidden();
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			String TAG = "ZR";
			Log.d(TAG, consoleMessage.message() + " at "
					+ consoleMessage.sourceId() + ":"
					+ consoleMessage.lineNumber());
			return super.onConsoleMessage(consoleMessage);
		}
	}

	@Override
	public void onBackPressed() {
		// In full-screen, back only leaves full-screen; otherwise it clears the page and closes
		// the activity.
		if (myView == null) {
			webView.loadUrl("");
			super.onBackPressed();
			finish();
		} else
			chromeClient.onHideCustomView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Pairs with restoreState in onCreate.
		webView.saveState(outState);
	}

	/**
	 * Exposes obj to page scripts under objName; JavaScript is enabled in onCreate.
	 */
	public void addJavaScriptMap(Object obj, String objName) {
		webView.addJavascriptInterface(obj, objName);
	}
}
