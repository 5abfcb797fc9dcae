/*
 * Splash screen that fills the window with the qidong drawable and polls once a second, starting
 * 100 ms after onCreate. A Timer task posts message 0 to a Handler on the UI thread. Once
 * WindowNature.bInitUI is set and the image is wider and taller than 100 px, its size is stored as
 * the real screen size. MainActivity's handler is then signalled to build its views, and the
 * splash finishes and stops polling.
 */
package com.example.dota_smzdw;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.util.Timer;
import java.util.TimerTask;

public class InitActivity extends Activity {

	LinearLayout layout = null;
	ImageView imageView = null;
	Timer mTimer = new Timer();
	TimerTask task = new TimerTask() {
		public void run() {
			// The timer thread only posts a message; the view sizes are read inside the handler.
			handler.sendEmptyMessage(0);
		}
	};
	int n = 0;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Sizes are 0 before layout, so this test keeps polling until the full-screen
				// image has been measured.
				if (WindowNature.bInitUI && (imageView.getHeight() > 100)
						&& (imageView.getWidth() > 100)) {
					WindowNature.Real_Height = imageView.getHeight();
					WindowNature.Real_Width = imageView.getWidth();
					WindowNature.Main_Handler.sendEmptyMessage(0);
					InitActivity.this.finish();
					task.cancel();
					mTimer.cancel();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WindowNature.DeleteWindowTitle(this);
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		this.setContentView(layout);

		imageView = new ImageView(InitActivity.this);
		imageView
				.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		imageView.setBackgroundResource(R.drawable.qidong);
		layout.addView(imageView);

		mTimer.schedule(task, 100, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also stops the timer if the splash is destroyed before the size test passes.
		mTimer.cancel();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
