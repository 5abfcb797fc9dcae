package com.example.dota_smzdw;

import android.app.Dialog;
import android.widget.TextView;

import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.view.BottomView;
import com.example.dota_smzdw.view.CenterView;
import com.example.dota_smzdw.view.TopView;
import com.example.dota_smzdw.view.page.Page_View_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (see README): runs MainActivity under Robolectric as Android would, with the server
 * stand-in (-Dstub.server=down: with nothing listening), and prints what the screen shows. It
 * asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		if ("down".equals(System.getProperty("stub.server"))) {
			AppHost.serverDown();
		} else {
			AppHost.serverUp();
		}
		AppHost.start();
		AppHost.idle(3000);
		// -Dstart.tab=N (1-4) taps that bottom tab first, as a user would.
		int tab = Integer.parseInt(System.getProperty("start.tab", "1"));
		BottomView.m_self.m_btnList.get(tab - 1).performClick();
		System.out.println("== title: " + TopView.m_self.m_titleText.getText());
		int page = CenterView.m_self.m_pageView.getCurrentItem();
		System.out.println("== page " + page + ":");
		for (String text : AppHost.texts(CenterView.m_self.m_pageList.get(page))) {
			if (text.length() > 0) {
				System.out.println("  " + text);
			}
		}
		if (page == 1) {
			int pictures = 0;
			for (android.view.View hero : Page_View_1.m_self.m_NewHeroBlock_list) {
				pictures += ((UIImageBorderButton) hero).m_imageView.getDrawable() != null ? 1 : 0;
			}
			System.out.println("== new hero pictures: " + pictures + ", subject picture: "
					+ (Page_View_1.m_self.m_subjectImg.getDrawable() != null));
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				TextView message = dialog.findViewById(android.R.id.message);
				System.out.println("== dialog: " + (message == null ? "" : message.getText()));
			}
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
