/*
 * A centered vertical control with a label under a frame. The frame stacks a border image over a
 * main image. urlStr is a public string carried with the control, and nothing in this class reads
 * it.
 */
package com.example.dota_smzdw.UIcontrols;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIImageBorderButton extends LinearLayout {
	
	public ImageView m_imageView = null;
	public TextView m_textView = null;
	public ImageView m_borderImage = null;
	public FrameLayout m_frame = null;
	public String urlStr = "";
	
	public UIImageBorderButton(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		
		m_imageView = new ImageView(context);
		m_textView = new TextView(context);
		m_borderImage = new ImageView(context);
		m_frame = new FrameLayout(context);
		m_frame.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		// The order matters here: FrameLayout draws later children on top, so the border image,
		// added second, covers the picture.
		m_frame.addView(m_imageView);
		m_frame.addView(m_borderImage);
		
		setGravity(Gravity.CENTER);
		addView(m_frame);
		addView(m_textView);
	}

}
