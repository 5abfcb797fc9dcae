// Stand-in for the Baidu statistics SDK, which no registry serves: it takes the settings that
// MainActivity makes and sends nothing anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setAppKey(String key) {
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int exceptionLog) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
			boolean onlyWifi) {
	}
}
