/*
 * A vertical stack of text views that can draw a top line, a bottom line or both, and switches to
 * a highlight color while pressed. The count constructor creates that many labels, none for zero
 * or negative counts, and the other constructor creates one. textViewsList keeps them in the order
 * added. The background and highlight colors come from setBgColor and setLightcolor, and both
 * start at 0.
 */
package com.example.dota_smzdw.UIcontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class UITitleLinear extends LinearLayout {
	
	public ArrayList<TextView> textViewsList = new ArrayList<TextView>();
	public String urlStr = "";
	public Paint m_borderPaint = new Paint();
	public int m_borderState = -1;
	int m_bgcolor = 0;
	int m_lightcolor = 0;
	
	public UITitleLinear(Context context) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		TextView textView = new TextView(context);
		textViewsList.add(textView);
		addView(textView);
	}
	
	public UITitleLinear(Context context, int num) {
		super(context);
		
		setOrientation(LinearLayout.VERTICAL);
		if (num <= 0)
			num = 0;
		
		for (int i = 0; i < num; ++i) {
			TextView textView = new TextView(context);
			textViewsList.add(textView);
			addView(textView);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 0 draws the top edge, 1 the bottom edge at height - 1 so it stays inside the view, and 2
		// both. Any other value, including the default -1, draws nothing. Line lengths come from
		// the layout params, so they depend on explicit pixel sizes being set there.
		switch (m_borderState) {
		case 0:
			canvas.drawLine(0, 0, getLayoutParams().width, 0, m_borderPaint);
			break;
		case 1:
			canvas.drawLine(0, getLayoutParams().height - 1,
					getLayoutParams().width,
					getLayoutParams().height - 1, m_borderPaint);
			break;
		case 2:
			canvas.drawLine(0, 0, getLayoutParams().width, 0, m_borderPaint);
			canvas.drawLine(0, getLayoutParams().height - 1,
					getLayoutParams().width,
					getLayoutParams().height - 1, m_borderPaint);
			break;
		default:
			break;
		}
	}
	
	@Override public boolean onTouchEvent(MotionEvent event) {
		// DOWN applies the highlight, and UP or CANCEL restore the base color. The return value
		// comes from LinearLayout, which by standard View behavior only keeps receiving the
		// gesture after DOWN when the view is clickable.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setBackgroundColor(m_lightcolor);
		}
		
		if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundColor(m_bgcolor);
		}
		
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(m_bgcolor);
		}
		
		return super.onTouchEvent(event);
	}
	
	public void setBgColor(int color) {
		m_bgcolor = color;
		setBackgroundColor(color);
	}
	
	public void setLightcolor(int lightcolor) {
		m_lightcolor = lightcolor;
	}
}
