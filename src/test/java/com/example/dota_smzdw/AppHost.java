package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dota_smzdw.WindowsUtile.CommonAction;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.view.BottomView;
import com.example.dota_smzdw.view.CenterView;
import com.example.dota_smzdw.view.TopView;
import com.example.dota_smzdw.view.page.Page_View_1;
import com.example.dota_smzdw.view.page.Page_View_2;
import com.example.dota_smzdw.view.page.Page_View_3;
import com.example.dota_smzdw.view.page.Page_View_4;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The host's part: starts the app under Robolectric as Android would, with the server stand-in. */
public final class AppHost {
	public static StubServer server;

	/** Starts the server stand-in once and points the app's requests at it. */
	public static void serverUp() throws IOException {
		if (server == null) {
			server = new StubServer();
		}
		StubServer.useProxy(server.port());
	}

	/** Points the app's requests at a port where nothing listens. */
	public static void serverDown() throws IOException {
		StubServer stopped = new StubServer();
		stopped.stop();
		StubServer.useProxy(stopped.port());
	}

	/** MainActivity, then the InitActivity it starts, until the main screen is built. */
	public static MainActivity start() {
		// One sandbox serves many tests: the app's statics would keep the last run's views.
		TopView.m_self = null;
		CenterView.m_self = null;
		BottomView.m_self = null;
		Page_View_1.m_self = null;
		Page_View_2.m_self = null;
		Page_View_3.m_self = null;
		Page_View_4.m_self = null;
		CommonAction.pageIndex = 0;
		// The device's /data/data/com.example.dota_smzdw/ is the Robolectric app's data folder.
		String data = RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/";
		new File(data).mkdirs();
		DataBasePack.DB_PATH = data + "databases/";
		DataBasePack.IMG_PATH = data + "images/";
		DataBasePack.IMG_CACHE_PATH = data + "cacheimages/";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent init = shadowOf(main).getNextStartedActivity();
		Robolectric.buildActivity(InitActivity.class, init).setup();
		idleUntil(() -> BottomView.m_self != null);
		return main;
	}

	/** The intent the activity started last, checked to be for the given activity. */
	public static Intent opened(Activity from, Class<?> activity) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Runs the main looper, letting the app's threads work, until cond holds (10 s at most). */
	public static void idleUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			idle(20);
		}
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts of the shown TextViews under v, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** The first view of type under root whose shown texts include text. */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && texts(root).contains(text)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
