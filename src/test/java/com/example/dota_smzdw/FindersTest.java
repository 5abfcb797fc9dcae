/*
 * Drives the equipment finder (Page_View_3) and the hero finder (Page_View_4) on a fully started
 * app, as a user would. setUp starts the stub server and the app before each test. The helpers
 * find checkboxes and buttons by their visible label, read grid names and checked states, and then
 * compare the grid contents and started intents against the stub data.
 */
package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.example.dota_smzdw.UIcontrols.UICheckBox;
import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.view.page.Page_View_3;
import com.example.dota_smzdw.view.page.Page_View_4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindersTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppHost.serverUp();
		main = AppHost.start();
	}

	/** Taps the filter or button labelled label on the page root. */
	static void tap(View root, String label) {
		// A label is tried as a filter checkbox first, then as a Button. If neither exists, find
		// returns null and the call fails with a NullPointerException.
		UICheckBox box = AppHost.find(root, UICheckBox.class, label);
		if (box != null) {
			box.performClick();
		} else {
			AppHost.find(root, Button.class, label).performClick();
		}
	}

	static List<String> names(List<UIImageBorderButton> grid) {
		List<String> names = new ArrayList<String>();
		for (UIImageBorderButton b : grid) {
			names.add(b.m_textView.getText().toString());
		}
		return names;
	}

	static int checked(View root, String label) {
		// Tests treat state 1 as checked and 0 as unchecked.
		return AppHost.find(root, UICheckBox.class, label).getState();
	}

	@Test
	public void equipmentFinderShowsMatchingItemsWithPicturesAndOpensTheirPage() {
		Page_View_3 page = Page_View_3.m_self;
		// With no filter checked, the grid shows all ten stub items.
		assertEquals(10, page.m_borderBtnList.size());
		// A local picture comes from the copied sm-images.
		assertNotNull(page.m_borderBtnList.get(0).m_imageView.getDrawable());
		tap(page.m_selfLayout, "卷轴");
		// The type filter alone keeps the two scroll items, in grid order.
		assertEquals(List.of("护腕卷轴", "疯狂面具卷轴"), names(page.m_borderBtnList));
		tap(page.m_selfLayout, "紫色");
		// Filters from different groups combine: scroll plus purple leaves one item.
		assertEquals(List.of("疯狂面具卷轴"), names(page.m_borderBtnList));
		// Not in sm-images: downloaded and saved by its last URL segment.
		UIImageBorderButton item = page.m_borderBtnList.get(0);
		// The picture arrives from a background download, so the looper is run until the drawable
		// is set.
		AppHost.idleUntil(() -> item.m_imageView.getDrawable() != null);
		assertTrue(new File(DataBasePack.IMG_PATH + "fengkuang_jz.png").exists());
		// Position 0 selects the first grid entry, whose page URL must reach WebActivity under the
		// "url" extra.
		page.m_gridView.performItemClick(item, 0, 0);
		Intent web = AppHost.opened(main, WebActivity.class);
		assertEquals("http://m.gameguide.example/dtcq/108.html", web.getStringExtra("url"));
	}

	@Test
	public void equipmentFilterGroupsHoldOneChoiceAndReturnAllClearsThem() {
		Page_View_3 page = Page_View_3.m_self;
		tap(page.m_selfLayout, "零件");
		tap(page.m_selfLayout, "卷轴");
		// Part and scroll are in one group, so checking scroll unchecks part.
		assertEquals(0, checked(page.m_selfLayout, "零件"));
		assertEquals(1, checked(page.m_selfLayout, "卷轴"));
		tap(page.m_selfLayout, "橙色");
		// No stub item is both an orange item and a scroll, so the grid empties rather than
		// ignoring a filter.
		assertEquals(0, page.m_borderBtnList.size());
		// Quality spans two rows but is one group.
		tap(page.m_selfLayout, "白色");
		assertEquals(0, checked(page.m_selfLayout, "橙色"));
		tap(page.m_selfLayout, "卷轴");
		assertEquals(0, checked(page.m_selfLayout, "卷轴"));
		// Unchecking scroll leaves only white quality active, which matches two items.
		assertEquals(List.of("短棍", "铁意头盔"), names(page.m_borderBtnList));
		tap(page.m_selfLayout, "合成品");
		// Return-all clears every group at once and restores the unfiltered ten items.
		tap(page.m_selfLayout, "返回全部");
		assertEquals(0, checked(page.m_selfLayout, "合成品"));
		assertEquals(0, checked(page.m_selfLayout, "白色"));
		assertEquals(10, page.m_borderBtnList.size());
	}

	@Test
	public void heroFinderShowsMatchingHeroesAndOpensTheHeroScreen() {
		Page_View_4 page = Page_View_4.m_self;
		// The unfiltered hero grid keeps this stub order, and the later asserts rely on it.
		assertEquals(List.of("斧王", "小鹿", "剑圣", "莉娜", "潮汐", "幽鬼"), names(page.m_borderBtnList));
		assertNotNull(page.m_borderBtnList.get(0).m_imageView.getDrawable());
		tap(page.m_selfLayout, "智力");
		tap(page.m_selfLayout, "后排");
		// Intelligence and back row combine: two heroes match both.
		assertEquals(List.of("小鹿", "莉娜"), names(page.m_borderBtnList));
		tap(page.m_selfLayout, "1星");
		// Stars form a further filter; 1-star narrows the two to one, whose name goes to
		// AttrActivity under "name".
		assertEquals(List.of("莉娜"), names(page.m_borderBtnList));
		page.m_gridView.performItemClick(page.m_borderBtnList.get(0), 0, 0);
		Intent hero = AppHost.opened(main, AttrActivity.class);
		assertEquals("莉娜", hero.getStringExtra("name"));
	}

	@Test
	public void heroRolesMatchBySubstringAndCombine() {
		Page_View_4 page = Page_View_4.m_self;
		tap(page.m_selfLayout, "AOE");
		// A role box matches any hero whose role text contains it.
		assertEquals(List.of("斧王", "莉娜"), names(page.m_borderBtnList));
		// Roles are not one group: a second role narrows further.
		tap(page.m_selfLayout, "打断");
		assertEquals(1, checked(page.m_selfLayout, "AOE"));
		// A second role keeps AOE checked and demands both roles.
		assertEquals(List.of("莉娜"), names(page.m_borderBtnList));
		tap(page.m_selfLayout, "AOE");
		// Unchecking AOE leaves only the interrupt role, which two heroes have.
		assertEquals(List.of("小鹿", "莉娜"), names(page.m_borderBtnList));
		tap(page.m_selfLayout, "2星");
		tap(page.m_selfLayout, "4星");
		// Star boxes form one group, so 4-star replaces 2-star; no hero matches interrupt at 4
		// stars.
		assertEquals(0, checked(page.m_selfLayout, "2星"));
		assertEquals(0, page.m_borderBtnList.size());
		tap(page.m_selfLayout, "返回全部");
		assertEquals(0, checked(page.m_selfLayout, "打断"));
		assertEquals(0, checked(page.m_selfLayout, "4星"));
		assertEquals(6, page.m_borderBtnList.size());
	}
}
