/*
 * Main screen and startup sequence. onCreate publishes this activity, its context and handler
 * through WindowNature statics, sets bInitUI, starts InitActivity as a splash, creates the local
 * database and configures StatService. The splash later sends message 0, which rebuilds the top,
 * center and bottom views, clears bInitUI and starts the version check. That check fetches JSON on
 * a background thread, decodes it with Gson and posts the result as message 2. Message 2 compares
 * the app and database versions and starts an UpdateManager for each one that differs. Pressing
 * back twice within two seconds exits the process.
 */
package com.example.dota_smzdw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.WindowsUtile.StreamTools;
import com.example.dota_smzdw.WindowsUtile.UpdateManager;
import com.example.dota_smzdw.WindowsUtile.UrlTools;
import com.example.dota_smzdw.WindowsUtile.WindowNature;
import com.example.dota_smzdw.view.BottomView;
import com.example.dota_smzdw.view.CenterView;
import com.example.dota_smzdw.view.TopView;
import com.google.gson.Gson;

import java.io.InputStream;

public class MainActivity extends Activity {
	public BottomView m_BottomView = null;
	public TopView m_TopView = null;
	public CenterView m_CenterView = null;

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (WindowNature.bInitUI) {
					BottomView.m_self = null;
					TopView.m_self = null;
					CenterView.m_self = null;
					m_TopView = TopView.Create();
					m_CenterView = CenterView.Create();
					m_BottomView = BottomView.Create();
					// Cleared so that a repeated message 0 neither rebuilds the views nor starts
					// another version check.
					WindowNature.bInitUI = false;
					ExamineUpdate();
				}
				break;
			case 2:
				UrlTools.Versions versions = (UrlTools.Versions) msg.obj;
				// Plain string inequality, so any mismatch, older or newer, starts the update.
				if (!versions.App_Versions.equals(WindowNature.App_Versions)) {
					UpdateManager appUpdateManager = new UpdateManager(WindowNature.Main_context, 1);
					appUpdateManager.apkUrl = versions.App_Address;
					appUpdateManager.checkUpdateInfo();
				}
				// The database check is independent of the app check, so one message can start
				// both updaters.
				String versionStr = WindowNature.dataBasePack
						.ExamineDBversion();
				if (!versions.DataBase_Versions.equals(versionStr)) {
					UpdateManager dbUpdateManager = new UpdateManager(WindowNature.Main_context, 2);
					dbUpdateManager.apkUrl = versions.DataBase_Address;
					dbUpdateManager.checkUpdateInfo();
				}
				break;
			}
		}
	};

	public void ExamineUpdate() {
		new Thread() {
			public void run() {
				try {
					InputStream is = UrlTools
							.getInputStream("http://updates.example/Home/Mobile/get_versions");
					String result = StreamTools.readInputStream(is);
					// An empty or null reply posts nothing, and the catch below swallows network
					// and JSON errors, so no message 2 is sent in those cases.
					if (result != null && !result.isEmpty()) {
						Gson gson = new Gson();
						UrlTools.Versions versions = gson.fromJson(result,
								UrlTools.Versions.class);
						Message msg2 = new Message();
						msg2.what = 2;
						msg2.obj = versions;
						handler.sendMessage(msg2);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These statics are set before the splash starts, because InitActivity's handler reads
		// bInitUI and sends to Main_Handler.
		WindowNature.Main_activity = this;
		WindowNature.Main_context = MainActivity.this;
		WindowNature.Main_Handler = handler;
		WindowNature.bInitUI = true;
		WindowNature.getVersionName();
		WindowNature.DeleteWindowTitle(this);
		WindowNature.GetScreenSize(this);
		// 启动
		Intent loadingIntent = new Intent(this, InitActivity.class);
		startActivity(loadingIntent);
		setContentView(R.layout.activity_main);

		// 数据库操作
		WindowNature.dataBasePack = new DataBasePack();
		WindowNature.dataBasePack.CreateDataBase();
		StatService.setAppKey("YOUR_BAIDU_APP_KEY");
		StatService.setSessionTimeOut(30);
		StatService.setOn(this, 1);
		StatService.setLogSenderDelayed(10);
		StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1,
				false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast. With a press at
			// time t, a second press at t+1500 ms exits; one at t+2500 ms shows the toast again
			// and resets the window.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				System.exit(0);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
