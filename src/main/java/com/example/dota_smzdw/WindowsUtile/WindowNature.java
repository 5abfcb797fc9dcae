/*
 * Holds app-wide static state that other classes set and read: the main activity, context and
 * handler, the screen size, the database pack and the version name. It also has helpers to hide
 * the title bar, read the version, measure the screen and convert dp to pixels. getVersionName
 * reads Main_context, so that must be set first.
 */
package com.example.dota_smzdw.WindowsUtile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;

//全局窗口属性与工具
public class WindowNature {

	public static Activity Main_activity = null;
	public static Context Main_context = null;
	public static Handler Main_Handler = null;
	public static boolean bInitUI = false;
	public static int Real_Width = 0;
	public static int Real_Height = 0;
	public static DataBasePack dataBasePack = null;
	public static String App_Versions = "";

	//去掉标题栏
	public static void DeleteWindowTitle(Activity activity) {
		// Must run before the activity sets its content view, or Android rejects the feature
		// request.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	//读取清单中的版本名
	public static void getVersionName() {
		try {
			// If Main_context is still null, the NullPointerException is caught, and App_Versions
			// keeps its previous value (initially empty).
			App_Versions = Main_context.getPackageManager()
					.getPackageInfo(Main_context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//屏幕尺寸
	public static void GetScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Real_Width = dm.widthPixels;
		Real_Height = dm.heightPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 90 dp at density
		// 1.5 gives 135.5, then 135.
		return (int) (dpValue * scale + 0.5f);
	}
}
