/*
 * Runs a two-step update flow on the UI, with the download on a worker thread. checkUpdateInfo
 * shows a yes/no dialog; "yes" calls showDownloadDialog. That method builds the progress dialog,
 * chooses the target file and starts a worker thread. The worker streams apkUrl into the file and
 * reports back to mHandler with codes 1 (progress), 2 (done) and 3 (failed). mHandler then updates
 * or dismisses the dialog and finishes the install or database swap. apkUrl must be set before the
 * user confirms.
 */
package com.example.dota_smzdw.WindowsUtile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks whether to update, downloads apkUrl with a progress bar, then hands the file to the
 * installer (type 1, the app) or puts it in place of the bundled database (type 2).
 */
public class UpdateManager {

	public String apkUrl = "";

	private Context mContext;
	private int mType;
	private AlertDialog mDownloadDialog;
	private ProgressBar mProgress;
	private File mSaveFile;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the manager, so
	 * construct it on the UI thread. Messages from the worker then run there and may touch the
	 * dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mProgress.setProgress(msg.arg1);
				break;
			case 2:
				mDownloadDialog.dismiss();
				if (mType == 1) {
					installApk();
				} else {
					// The database arrives as a ".download" sibling file and is renamed over the
					// live file only after the whole body has been written.
					mSaveFile.renameTo(new File(DataBasePack.DB_PATH + DataBasePack.DB_NAME));
				}
				break;
			case 3:
				mDownloadDialog.dismiss();
				break;
			}
		}
	};

	public UpdateManager(Context context, int type) {
		mContext = context;
		mType = type;
	}

	//询问是否更新
	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext)
				.setTitle(mType == 1 ? "软件版本更新" : "数据库更新")
				.setMessage(mType == 1 ? "有新版本的软件，是否下载更新？" : "有新版本的数据库，是否下载更新？")
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void showDownloadDialog() {
		mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle("正在下载")
				.setView(mProgress).setCancelable(false).show();
		// Type 1 writes into the app cache directory; any other type writes next to the database,
		// so the rename in handleMessage stays within one folder.
		mSaveFile = (mType == 1) ? new File(mContext.getCacheDir(), "update.apk")
				: new File(DataBasePack.DB_PATH + DataBasePack.DB_NAME + ".download");
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					conn.setConnectTimeout(6000);
					int total = conn.getContentLength();
					InputStream is = conn.getInputStream();
					OutputStream os = new FileOutputStream(mSaveFile);
					byte[] buffer = new byte[1024];
					int count = 0;
					int length = 0;
					while ((length = is.read(buffer)) > 0) {
						os.write(buffer, 0, length);
						count += length;
						// When the server sends no length, getContentLength is -1, and no progress
						// is posted. Otherwise, for example, 1024 of 2048 bytes gives
						// 1024*100/2048 = 50.
						if (total > 0) {
							mHandler.obtainMessage(1, count * 100 / total, 0).sendToTarget();
						}
					}
					os.close();
					is.close();
					// Code 2 is sent only after both streams close, so the file is complete when
					// it is installed or renamed.
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	//交给系统安装
	private void installApk() {
		// Made world-readable because the installer runs as another app and reads the file through
		// a file URI.
		mSaveFile.setReadable(true, false);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mSaveFile), "application/vnd.android.package-archive");
		// Needed because mContext may be a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
