/*
 * Robolectric tests of the main screen that AppHost.start brings up and returns as the
 * MainActivity. They read the shared views TopView.m_self, CenterView.m_self, BottomView.m_self
 * and Page_View_2.m_self directly and check that the title, the pager item and the bottom button
 * states move together from taps, swipes and reference tiles. They also check that the bundled
 * database and pictures land under DataBasePack's paths, and that back must be pressed twice
 * within two seconds to exit.
 */
package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.dota_smzdw.view.BottomView;
import com.example.dota_smzdw.view.TopView;
import com.example.dota_smzdw.view.CenterView;
import com.example.dota_smzdw.WindowsUtile.CommonAction;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.example.dota_smzdw.UIcontrols.UIImageButton;
import com.example.dota_smzdw.view.page.Page_View_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, ahead of each test's own AppHost.start.
		AppHost.serverUp();
	}

	@Test
	public void startShowsTheMainScreenAndCopiesTheBundledData() {
		AppHost.start();
		assertEquals("神马刀塔传奇", TopView.m_self.m_titleText.getText().toString());
		// Six pager pages for four buttons: as the snap-back checks below show, items 0 and 5 are
		// blank ends and the real pages are items 1 to 4.
		assertEquals(6, CenterView.m_self.m_pageList.size());
		assertEquals(1, CenterView.m_self.m_pageView.getCurrentItem());
		assertEquals(4, BottomView.m_self.m_btnList.size());
		// A nonzero length shows the database was copied with content, not just created.
		assertTrue(new File(DataBasePack.DB_PATH + DataBasePack.DB_NAME).length() > 0);
		assertTrue(new File(DataBasePack.IMG_PATH + "fuwang.png").exists());
		// The bundled version; UpdateTest expects 1.1 only after the update is accepted.
		assertEquals("1.0", WindowNature.dataBasePack.ExamineDBversion());
	}

	@Test
	public void tabsAndSwipesFollowEachOther() {
		AppHost.start();
		String[] titles = {"神马刀塔传奇", "神马资料库", "神马装备查询器", "神马英雄查询器"};
		// Button i maps to pager item i + 1 and to titles[i], e.g. button 2 gives item 3 and
		// titles[2].
		for (int i = 3; i >= 0; i--) {
			BottomView.m_self.m_btnList.get(i).performClick();
			assertEquals(titles[i], TopView.m_self.m_titleText.getText().toString());
			assertEquals(i + 1, CenterView.m_self.m_pageView.getCurrentItem());
			for (int j = 0; j < 4; j++) {
				// Only the clicked button has m_state 1; each of the other three has 0.
				assertEquals(i == j ? 1 : 0, ((BottomView.BottomBtn) BottomView.m_self.m_btnList.get(j)).m_state);
			}
		}
		// Driving the pager directly must update the title and the buttons the other way round:
		// item 3 selects button 2.
		CenterView.m_self.m_pageView.setCurrentItem(3);
		assertEquals("神马装备查询器", TopView.m_self.m_titleText.getText().toString());
		assertEquals(1, ((BottomView.BottomBtn) BottomView.m_self.m_btnList.get(2)).m_state);
		// The blank end pages snap back to the nearest real page.
		CenterView.m_self.m_pageView.setCurrentItem(5);
		// Item 5 snaps to 4, and CommonAction.pageIndex holds the zero-based real page, item minus
		// one, so 3.
		assertEquals(4, CenterView.m_self.m_pageView.getCurrentItem());
		assertEquals(3, CommonAction.pageIndex);
		CenterView.m_self.m_pageView.setCurrentItem(0);
		assertEquals(1, CenterView.m_self.m_pageView.getCurrentItem());
		assertEquals("神马刀塔传奇", TopView.m_self.m_titleText.getText().toString());
	}

	@Test
	public void referenceTilesOpenTheirPageOrSwitchToTheFinders() {
		MainActivity main = AppHost.start();
		List<UIImageButton> tiles = new ArrayList<UIImageButton>();
		// The tiles are the cells of the TableLayout that is the first child of the page layout;
		// reading row by row gives their order.
		TableLayout table = (TableLayout) Page_View_2.m_self.m_selfLayout.getChildAt(0);
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				tiles.add((UIImageButton) row.getChildAt(j));
			}
		}
		assertEquals(12, tiles.size());
		tiles.get(0).performClick();
		// Tile 0 opens a WebActivity and passes its page address in the "url" extra.
		Intent web = AppHost.opened(main, WebActivity.class);
		assertEquals("http://www.gameguide.example/dtcq/1379.html", web.getStringExtra("url"));
		tiles.get(2).performClick();
		// Tiles 2 and 3 start no activity; they switch the pager to a finder page, as a bottom
		// button would.
		assertEquals("神马装备查询器", TopView.m_self.m_titleText.getText().toString());
		assertEquals(3, CenterView.m_self.m_pageView.getCurrentItem());
		tiles.get(3).performClick();
		assertEquals("神马英雄查询器", TopView.m_self.m_titleText.getText().toString());
		// Nothing more is queued, so the finder tiles added no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity main = AppHost.start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed (true) and only shows the warning toast.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		SecurityManager old = System.getSecurityManager();
		// System.exit cannot be caught, so checkExit throws with the status in its message; the
		// empty checkPermission lets every other check pass, including putting the old manager
		// back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Later than 2 s it only warns again.
			AppHost.idle(2100);
			ShadowToast.reset();
			assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			// Reached only if the second press, now inside the window, did not call exit.
			fail("the second back did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored whatever happens so later tests run under the previous manager.
			System.setSecurityManager(old);
		}
	}
}
