/*
 * Robolectric tests of the update prompts that appear after start. setUp starts the app and idles
 * until the database prompt shows; dialog(what) finds a showing AlertDialog by a substring of its
 * message. Each test presses buttons on the app and database prompts and checks the result: the
 * downloaded package handed to the installer, the database replaced with version 1.1 and its new
 * rows seen by Page_View_4, or nothing changed.
 */
package com.example.dota_smzdw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.dota_smzdw.WindowsUtile.WindowNature;
import com.example.dota_smzdw.view.page.Page_View_4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppHost.serverUp();
		main = AppHost.start();
		// Only the database prompt is waited for.
		AppHost.idleUntil(() -> dialog("数据库") != null);
	}

	/** The shown update dialog whose message names what. */
	static AlertDialog dialog(String what) {
		// Dismissed dialogs are skipped through isShowing, so a pressed prompt is no longer found;
		// with "" any showing AlertDialog with a message matches.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()) {
				CharSequence message = shadowOf((AlertDialog) d).getMessage();
				if (message != null && message.toString().contains(what)) {
					return (AlertDialog) d;
				}
			}
		}
		return null;
	}

	@Test
	public void appUpdateDownloadsTheFileAndHandsItToTheInstaller() throws Exception {
		dialog("软件").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] started = new Intent[1];
		// The one-cell array lets the lambda keep the polled intent, since getNextStartedActivity
		// consumes it.
		AppHost.idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		// Byte equality with the served file shows the whole package was downloaded to the path
		// the intent points at.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/dota_smzdw.apk").toPath()),
				Files.readAllBytes(new File(started[0].getData().getPath()).toPath()));
	}

	@Test
	public void databaseUpdatePutsTheNewDatabaseInPlace() {
		dialog("数据库").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idleUntil(() -> "1.1".equals(WindowNature.dataBasePack.ExamineDBversion()));
		// Reloads from the replaced database: 7 entries, and the two filter taps leave a single
		// hero.
		Page_View_4.m_self.getAllData();
		assertEquals(7, Page_View_4.m_self.m_borderBtnList.size());
		FindersTest.tap(Page_View_4.m_self.m_selfLayout, "4星");
		FindersTest.tap(Page_View_4.m_self.m_selfLayout, "智力");
		assertEquals(List.of("宙斯"), FindersTest.names(Page_View_4.m_self.m_borderBtnList));
	}

	@Test
	public void laterLeavesEverythingAsItWas() {
		dialog("软件").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		dialog("数据库").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Gives any late work 500 ms; then no prompt, no started activity and the bundled version
		// must remain.
		AppHost.idle(500);
		assertNull(dialog(""));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("1.0", WindowNature.dataBasePack.ExamineDBversion());
	}
}
