/*
 * A centered image followed by a text label, laid out in LinearLayout's default horizontal
 * orientation. urlStr is carried along but not used inside the class.
 */
package com.example.dota_smzdw.UIcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIImageButton extends LinearLayout {
	
	public ImageView m_imageView = null;
	public TextView m_textView = null;
	public String urlStr = "";
	
	public UIImageButton(Context context) {
		super(context);
		m_imageView = new ImageView(context);
		m_textView = new TextView(context);
		
		setGravity(Gravity.CENTER);
		addView(m_imageView);
		addView(m_textView);
	}
	
	
	/**
	 * Builds the same two children as the single-argument constructor, so the control looks the
	 * same when inflated from layout attributes.
	 */
	public UIImageButton(Context context, AttributeSet set) {
		super(context, set);
		m_imageView = new ImageView(context);
		m_textView = new TextView(context);
		
		setGravity(Gravity.CENTER);
		addView(m_imageView);
		addView(m_textView);
	}

}
