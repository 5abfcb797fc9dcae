/*
 * Subclasses WebView so it can be built in code or inflated from a layout.
 */
package com.example.dota_smzdw.UIcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class UIWebView extends WebView {

	public UIWebView(Context context) {
		super(context);
	}

	/**
	 * Used when inflated from activity_web.
	 */
	public UIWebView(Context context, AttributeSet set) {
		super(context, set);
	}
}
