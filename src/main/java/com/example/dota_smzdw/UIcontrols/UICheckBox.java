/*
 * A horizontal row with an icon followed by a label. The icon shows one of two image resources,
 * chosen by an integer state. Nothing sets the icon during construction, so it stays blank until
 * setState is first called.
 */
package com.example.dota_smzdw.UIcontrols;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UICheckBox extends LinearLayout {
	
	public ImageView m_imageButton = null;
	public TextView m_textView = null;
	public int checkedImgID, nocheckedImgID;
	public int m_state = 0;
	
	public UICheckBox(Context context) {
		super(context);
		
		m_imageButton = new ImageView(context);
		m_textView = new TextView(context);
		
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);
		
		addView(m_imageButton);
		addView(m_textView);
	}
	
	/**
	 * Zero means unchecked and any other value means checked. Set checkedImgID and nocheckedImgID
	 * before calling this, because it reads them at call time.
	 */
	public void setState(int state) {
		m_state = state;
		if (m_state == 0) {
			m_imageButton.setImageResource(nocheckedImgID);
		} else {
			m_imageButton.setImageResource(checkedImgID);
		}
	}
	
	public int getState() {
		return m_state;
	}

}
