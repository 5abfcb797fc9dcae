/*
 * A pull-to-refresh scroll view. A header sits above the content, hidden by a negative top margin
 * equal to its height, and a GestureDetector turns downward drags that start at the top into
 * margin changes that reveal it. The state moves to ALLOW_REFRESH once the header is half shown
 * and falls back to DONE when pulled back. Releasing in ALLOW_REFRESH with a listener set switches
 * to LOADING and calls the listener. While LOADING, touches go straight to ScrollView, and the
 * owner must call onRefreshComplete to stamp the time and hide the header.
 */
package com.example.dota_smzdw.UIcontrols;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.dota_smzdw.R;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UIScrollView extends ScrollView implements GestureDetector.OnGestureListener {

	private LinearLayout headView;
	private FrameLayout headContentView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private RotateAnimation animation;
	private RotateAnimation reverseAnimation;
	private TextView tipsTextview;
	public TextView lastUpdatedTextView;
	private boolean isRecorded;
	private boolean isRefreshable;
	private GestureDetector detector;
	private OnRefreshListener refreshListener;
	public LinearLayout m_selfLinearLayout = null;

	private static final int DONE = 0;
	private static final int ALLOW_REFRESH = 1;
	private static final int LOADING = 2;
	private static final int RATIO = 3;

	private int state = DONE;

	private boolean isBack = true;

	private int headContentHeight;
	int n = 0;
	private int headContentWidth;

	public UIScrollView(Context context) {
		super(context);
		headContentHeight = WindowNature.dip2px(context, 90);
		detector = new GestureDetector(context, this);

		m_selfLinearLayout = new LinearLayout(WindowNature.Main_context);
		m_selfLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		m_selfLinearLayout.setOrientation(LinearLayout.VERTICAL);
		// This must run before InitHeadView. The addView override forwards the header into
		// m_selfLinearLayout, so that layout has to exist and already be the ScrollView's child.
		this.addView(m_selfLinearLayout);
		InitHeadView(context);
		InitAnimation();
	}

	// Only the inner layout is added to the ScrollView itself; other children go into it.
	public void addView(View content) {
		// ScrollView takes a single direct child, so every other view passed here is placed in the
		// inner vertical layout.
		if (m_selfLinearLayout == content) {
			super.addView(content);
		} else {
			m_selfLinearLayout.addView(content);
		}
	}

	private void InitHeadView(Context context) {
		headView = new LinearLayout(context);
		headView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, headContentHeight);
		// A top margin of minus the header height pushes the whole header above the visible area,
		// for example -90 for a 90 px header.
		lls.topMargin = headContentHeight * (-1);

		headView.setLayoutParams(lls);
		headView.setGravity(Gravity.CENTER_HORIZONTAL);

		headContentView = new FrameLayout(context);
		LinearLayout.LayoutParams llContent = new LinearLayout.LayoutParams(
				WindowNature.dip2px(context, 200),
				WindowNature.dip2px(context, 45));
		// This pins the 45dp content row to the bottom of the 90dp header (90 - 45 = 45dp from its
		// top), so the row is the first part revealed by a pull.
		llContent.topMargin = headContentHeight
				- WindowNature.dip2px(context, 45);
		headContentView.setLayoutParams(llContent);
		headView.addView(headContentView);

		arrowImageView = new ImageView(context);
		arrowImageView
				.setLayoutParams(new FrameLayout.LayoutParams(WindowNature
						.dip2px(context, 45), WindowNature
						.dip2px(context, 45)));
		arrowImageView.setImageResource(R.drawable.arrow);
		headContentView.addView(arrowImageView);

		progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(new FrameLayout.LayoutParams(WindowNature
				.dip2px(context, 45), WindowNature.dip2px(context, 45)));
		headContentView.addView(progressBar);
		// The progress bar shares the arrow's 45dp spot and stays hidden until onRefresh swaps the
		// two.
		progressBar.setVisibility(View.GONE);

		tipsTextview = new TextView(context);
		FrameLayout.LayoutParams tipspar = new FrameLayout.LayoutParams(
				WindowNature.dip2px(context, 70), WindowNature.dip2px(context,
						25));
		tipspar.leftMargin = WindowNature.dip2px(context, 65);
		tipsTextview.setLayoutParams(tipspar);

		tipsTextview.setText("下拉刷新");
		tipsTextview.setGravity(Gravity.CENTER);
		headContentView.addView(tipsTextview);

		lastUpdatedTextView = new TextView(context);
		FrameLayout.LayoutParams lastpar = new FrameLayout.LayoutParams(
				WindowNature.dip2px(context, 160), WindowNature.dip2px(context,
						20));
		lastpar.leftMargin = WindowNature.dip2px(context, 45);
		lastpar.topMargin = WindowNature.dip2px(context, 25);
		lastUpdatedTextView.setLayoutParams(lastpar);
		lastUpdatedTextView.setTextSize(10);
		headContentView.addView(lastUpdatedTextView);
		// The override puts the header into the inner layout as its first child, above all content
		// added later.
		addView(headView);
	}

	private void InitAnimation()
	{
		// The arrow turns 180 degrees about its center in 250 ms when the pull crosses the
		// threshold. fillAfter keeps it turned, and the reverse animation turns it back in 200 ms.
		animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250);
		animation.setFillAfter(true);
		
		reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(200);
		reverseAnimation.setFillAfter(true);
	}
	
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean b;
		if(state == LOADING){
			b = super.onTouchEvent(event);
			return  b;
		}else{
			// This runs before the detector sees the event. onPlace clears isRecorded, so a
			// release in DONE also reaches ScrollView below. onRefresh leaves isRecorded set, so
			// that release is consumed.
			if (event.getAction() == MotionEvent.ACTION_UP && isRecorded) {
				switch (state) {
				case DONE:
					onPlace();
					break;
				case ALLOW_REFRESH:
					if (refreshListener != null) {
						onRefresh();
					} else {
						onPlace();
					}
					break;
				}
			}
			detector.onTouchEvent(event);
			// While a pull is recorded, ScrollView never gets the events, so the content does not
			// scroll while the header is dragged. onDown can set isRecorded during the detector
			// call just above, so even the ACTION_DOWN that starts a pull is consumed.
			if (!isRecorded) {
				b = super.onTouchEvent(event);
			} else {
				b = true;
			}
			return b;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (headView != null) {
			// A pull is recorded only when the press starts with the content scrolled to the very
			// top. The false return is harmless because onTouchEvent ignores the detector's
			// result.
			if ((getScrollY() == 0) && !isRecorded) {
				isRecorded = true;
			}
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (headView != null) {
			if (isRecorded) {
				// e1 is the original down event, so the direction comes from the whole gesture,
				// not the latest step.
				if ((e2.getY() - e1.getY()) > 0) {
					onPullDown(e1, e2);
				} else {
					onPullUp(e1, e2);
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void onPullDown(MotionEvent e1, MotionEvent e2) {
		LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) headView
				.getLayoutParams();
		// The header follows a third of the drag. With a 90 px header, a 135 px drag gives -90 +
		// 45 = -45. That equals the threshold of -90 / 2 = -45, so the state becomes
		// ALLOW_REFRESH.
		llparams.topMargin = headContentHeight * (-1)
				+ ((int) (e2.getY() - e1.getY()) / 3);
		// The margin is clamped at 0, so drags longer than three header heights do not move the
		// header past its natural position.
		if (llparams.topMargin >= 0) {
			llparams.topMargin = 0;
		}
		headView.setLayoutParams(llparams);
		if (llparams.topMargin >= headContentHeight * (-1) / 2) {
			// isBack makes the animation and state change fire once per threshold crossing, not on
			// every scroll event beyond it.
			if (isBack) {
				isBack = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(animation);
				tipsTextview.setText("松开刷新");
				state = ALLOW_REFRESH;
			}
		} else if(!isBack) {
			isBack = true;
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(reverseAnimation);
			tipsTextview.setText("下拉刷新");
			state = DONE;
		}
	}

	public void onPullUp(MotionEvent e1, MotionEvent e2) {
		// Any net upward drag abandons the pull. The header hides and recording ends, so the rest
		// of the gesture goes to ScrollView.
		onPlace();
	}

	/**
	 * This shared reset runs after a release, an upward drag and refresh completion. It hides the
	 * header, shows the arrow instead of the progress bar, and clears recording.
	 */
	public void onPlace()
	{
		if(headView != null){
			LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) headView.getLayoutParams();
			llparams.topMargin = headContentHeight * (-1);
			headView.setLayoutParams(llparams);
			
			isRecorded = false;
			// Back to DONE, so a later pull released short of the threshold snaps back too.
			state = DONE;
			isBack = true;
			arrowImageView.clearAnimation();
			progressBar.setVisibility(View.GONE);
		
			arrowImageView.setVisibility(View.VISIBLE);
			
		}
	}
	
	/**
	 * Without a listener, a release past the threshold only snaps the header back.
	 */
	public void setOnRefreshListener(OnRefreshListener refreshListener){
		this.refreshListener = refreshListener;
		isRefreshable = true;
	}
	
	/**
	 * The owner must call this when loading ends. Until then the state stays LOADING and pulls are
	 * ignored. The time uses the default locale and zone in month-day hour:minute form.
	 */
	public void onRefreshComplete(){
		SimpleDateFormat  sDateFormat = new SimpleDateFormat("MM-dd HH:mm");  
		String   date=sDateFormat.format(new Date());
		lastUpdatedTextView.setText("最近更新:"+date );
		onPlace();
	}
	
	private void onRefresh()
	{
		// The header keeps its pulled position while loading. The listener is called synchronously
		// on the thread delivering the touch event.
		if(refreshListener != null){
			state = LOADING; 
			tipsTextview.setText("正在刷新");
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			
			refreshListener.onRefresh();
		}
	}
	
	public interface OnRefreshListener {
    	public void onRefresh();
    }
}
