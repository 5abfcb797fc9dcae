/*
 * Checks the home page (Page_View_1) against the stub server. home() starts the app and waits
 * until its four requests have filled the headlines, eight news rows, the subject picture and
 * every new-hero picture. The tests cover paging with the load button and pull-to-refresh, link
 * targets, and the toast shown when nothing is listening on the server port.
 */
package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.UIcontrols.UITitleLinear;
import com.example.dota_smzdw.WindowsUtile.WindowNature;
import com.example.dota_smzdw.view.page.Page_View_1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Starts the app with the stand-in up and waits for the home page's four replies. */
	static Page_View_1 home() throws Exception {
		AppHost.serverUp();
		AppHost.start();
		Page_View_1 home = Page_View_1.m_self;
		// Eight news rows is one full first page; the drawables fill in only after their images
		// download.
		AppHost.idleUntil(() -> home.m_NewslinesBlock_list.size() == 8 && home.m_subjectImg.getDrawable() != null
				&& home.m_NewHeroBlock_list.stream().allMatch(
						b -> ((UIImageBorderButton) b).m_imageView.getDrawable() != null));
		return home;
	}

	static List<String> newsTitles(Page_View_1 home) {
		List<String> titles = new ArrayList<String>();
		for (View row : home.m_NewslinesBlock_list) {
			titles.add(((UITitleLinear) row).textViewsList.get(0).getText().toString());
		}
		return titles;
	}

	@Test
	public void homeShowsHeadlinesNewHeroesSubjectAndFirstNews() throws Exception {
		Page_View_1 home = home();
		UITitleLinear first = (UITitleLinear) home.m_HeadlinesBlock_list.get(0);
		assertEquals("新版本更新公告：远征玩法调整", first.textViewsList.get(0).getText().toString());
		// Each headline's second text is the writer line, and row 3 repeats the same writer.
		assertEquals("by 神马 - 小编甲", first.textViewsList.get(1).getText().toString());
		assertEquals("by 神马 - 小编甲", ((UITitleLinear) home.m_HeadlinesBlock_list.get(3)).textViewsList.get(1).getText().toString());
		List<String> heroes = new ArrayList<String>();
		for (View b : home.m_NewHeroBlock_list) {
			heroes.add(((UIImageBorderButton) b).m_textView.getText().toString());
		}
		assertEquals(List.of("潮汐", "宙斯", "敌法师", "莉娜"), heroes);
		assertEquals("英雄养成第1期", newsTitles(home).get(0));
		assertEquals("英雄养成第8期", newsTitles(home).get(7));
	}

	@Test
	public void loadMoreAppendsFullPagesUntilAShortOneEndsThePaging() throws Exception {
		Page_View_1 home = home();
		home.m_LoadNewsBtn.performClick();
		// A second tap while the first page is on its way asks for nothing more.
		home.m_LoadNewsBtn.performClick();
		AppHost.idleUntil(() -> home.m_NewslinesBlock_list.size() >= 16);
		// An extra half second lets any stray second request finish, so the exact count of 16
		// proves none was sent.
		AppHost.idle(500);
		assertEquals(16, home.m_NewslinesBlock_list.size());
		assertEquals("装备合成第9期", newsTitles(home).get(8));
		// A full page of 8: the next tap asks for the next page, the button stays.
		assertEquals(2, home.m_newspage);
		assertEquals(View.VISIBLE, home.m_LoadNewsBtn.getVisibility());
		home.m_LoadNewsBtn.performClick();
		// The third page holds three items (16 + 3 = 19). A page shorter than eight shows the
		// toast, hides the button and sets m_bnewsAll.
		AppHost.idleUntil(() -> home.m_NewslinesBlock_list.size() == 19);
		assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, home.m_LoadNewsBtn.getVisibility());
		assertTrue(home.m_bnewsAll);
	}

	@Test
	public void pullingDownPastTheMarkReloadsAndRestartsThePaging() throws Exception {
		Page_View_1 home = home();
		home.m_LoadNewsBtn.performClick();
		AppHost.idleUntil(() -> home.m_NewslinesBlock_list.size() == 16);
		home.m_LoadNewsBtn.performClick();
		AppHost.idleUntil(() -> home.m_LoadNewsBtn.getVisibility() == View.GONE);
		// The header height is 90 dp in pixels, so pulling three header heights crosses the
		// refresh mark.
		int header = WindowNature.dip2px(WindowNature.Main_context, 90);
		pull(home, header * 3);
		AppHost.idleUntil(() -> home.m_selfLayout.lastUpdatedTextView.getText().length() > "最近更新:".length());
		// The last-updated label becomes a month-day hour:minute stamp once the refresh reply
		// arrives.
		assertTrue(home.m_selfLayout.lastUpdatedTextView.getText().toString().matches("最近更新:\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// A refresh replaces the list with the first page, in both the row list and the layout,
		// and resets the paging state.
		assertEquals(8, home.m_NewslinesBlock_list.size());
		assertEquals(8, home.m_newsLayout.getChildCount());
		assertEquals(1, home.m_newspage);
		assertFalse(home.m_bnewsAll);
		assertEquals(View.VISIBLE, home.m_LoadNewsBtn.getVisibility());
		// After the refresh, a pull from the top short of the mark snaps the header back on release.
		home.m_selfLayout.scrollTo(0, 0);
		pull(home, header);
		View head = home.m_selfLayout.m_selfLinearLayout.getChildAt(0);
		// A top margin of minus the header height means the header is hidden again after the short
		// pull.
		assertEquals(-header, ((LinearLayout.LayoutParams) head.getLayoutParams()).topMargin);
	}

	/**
	 * Sends the gesture straight to onTouchEvent: a down event, moves to half and then the full
	 * distance 50 ms apart, and an up event, all at x = 100.
	 */
	static void pull(Page_View_1 home, int distance) {
		long t = SystemClock.uptimeMillis();
		home.m_selfLayout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		home.m_selfLayout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100 + distance / 2, 0));
		home.m_selfLayout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100 + distance, 0));
		home.m_selfLayout.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
	}

	@Test
	public void homeLinksOpenTheirPageOrTheHeroScreen() throws Exception {
		Page_View_1 home = home();
		// WindowNature.Main_activity holds the MainActivity that AppHost.start built.
		MainActivity main = (MainActivity) WindowNature.Main_activity;
		home.m_HeadlinesBlock_list.get(1).performClick();
		assertEquals("http://www.app.example/news/top2.html", AppHost.opened(main, WebActivity.class).getStringExtra("url"));
		home.m_NewslinesBlock_list.get(2).performClick();
		assertEquals("http://www.app.example/news/102.html", AppHost.opened(main, WebActivity.class).getStringExtra("url"));
		// New-hero links differ: hero 1 opens a web page, while heroes 0 and 3 open the hero
		// screen by name.
		home.m_NewHeroBlock_list.get(1).performClick();
		assertEquals("http://www.gameguide.example/dtcq/zhousi.html", AppHost.opened(main, WebActivity.class).getStringExtra("url"));
		home.m_NewHeroBlock_list.get(0).performClick();
		assertEquals("潮汐", AppHost.opened(main, AttrActivity.class).getStringExtra("name"));
		home.m_NewHeroBlock_list.get(3).performClick();
		assertEquals("莉娜", AppHost.opened(main, AttrActivity.class).getStringExtra("name"));
		home.m_subjectImg.performClick();
		assertEquals("http://www.gameguide.example/dtcq/subject12.html", AppHost.opened(main, WebActivity.class).getStringExtra("url"));
	}

	@Test
	public void withTheServerDownTheHomeSaysSoAndTheAppKeepsRunning() throws Exception {
		AppHost.serverDown();
		MainActivity main = AppHost.start();
		// The failure toast is the signal that every home request has failed.
		AppHost.idleUntil(() -> "服务器链接失败,也许可能是没有网络!".equals(ShadowToast.getTextOfLatestToast()));
		AppHost.idle(500);
		// With no reply, the activity keeps running, no news rows exist, and headline 0 keeps
		// empty text.
		assertFalse(main.isFinishing());
		assertEquals(0, Page_View_1.m_self.m_NewslinesBlock_list.size());
		assertEquals("", ((UITitleLinear) Page_View_1.m_self.m_HeadlinesBlock_list.get(0)).textViewsList.get(0).getText().toString());
	}
}
