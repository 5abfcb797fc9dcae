/*
 * Exercises the hero screen (AttrActivity) opened from the hero finder. Each test opens it on a
 * freshly started app with the stub server. The tests check the synopsis, star switching, tab and
 * pager syncing, and the closing behaviour. They also cover the skill, equipment and article
 * pages, including icon download and file reuse when the server is down.
 */
package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dota_smzdw.AttrPlane.AttrPage_1;
import com.example.dota_smzdw.AttrPlane.AttrPage_2;
import com.example.dota_smzdw.AttrPlane.AttrPage_3;
import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.view.page.Page_View_4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeroScreenTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		AppHost.serverUp();
		main = AppHost.start();
	}

	/** Opens a hero from the hero finder, as a tap on it does. */
	AttrActivity openHero(String name) {
		List<String> names = FindersTest.names(Page_View_4.m_self.m_borderBtnList);
		// The view argument is null and the position is the hero's index in the grid; the app is
		// expected to resolve the hero from the position alone.
		Page_View_4.m_self.m_gridView.performItemClick(null, names.indexOf(name), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		AttrActivity hero = Robolectric.buildActivity(AttrActivity.class, intent).setup().get();
		// The equipment page reads the database on its own thread; let it finish.
		AppHost.idleUntil(() -> AttrPage_2.m_self.m_attrShowLinearS.size() == 12);
		return hero;
	}

	/**
	 * Skill icons are the image views of the UIImageBorderButton children of the skill page, in
	 * layout order.
	 */
	static List<ImageView> skillIcons() {
		List<ImageView> icons = new ArrayList<ImageView>();
		LinearLayout page = AttrPage_1.m_self.m_selfLayout;
		for (int i = 0; i < page.getChildCount(); i++) {
			if (page.getChildAt(i) instanceof UIImageBorderButton) {
				icons.add(((UIImageBorderButton) page.getChildAt(i)).m_imageView);
			}
		}
		return icons;
	}

	@Test
	public void heroScreenShowsTheRowAndSwitchesStarsAndPages() {
		AttrActivity hero = openHero("斧王");
		assertEquals("斧王资料", hero.m_TitleBar.m_titleView.getText().toString());
		assertEquals("斧王", hero.m_Synopsis.m_NameView.getText().toString());
		assertEquals(" 前排 ", hero.m_Synopsis.m_DingweiView.getText().toString());
		assertNotNull(((ImageView) hero.m_Synopsis.m_selfLayout.getChildAt(0)).getDrawable());
		// The rating bar's progress is the star count minus one: progress 4 shows 5 stars, and
		// progress 0 shows the lowest attribute row.
		assertEquals("类型:力量   星级:3星", hero.m_Synopsis.m_leixingView.getText().toString());
		assertEquals("力量:28  智力:22  敏捷:22", hero.m_Synopsis.m_shuxingView.getText().toString());
		hero.m_Synopsis.m_Ratingbar.setProgress(4);
		assertEquals("类型:力量   星级:5星", hero.m_Synopsis.m_leixingView.getText().toString());
		assertEquals("力量:34  智力:30  敏捷:32", hero.m_Synopsis.m_shuxingView.getText().toString());
		hero.m_Synopsis.m_Ratingbar.setProgress(0);
		assertEquals("力量:22  智力:14  敏捷:12", hero.m_Synopsis.m_shuxingView.getText().toString());

		// Tabs 0 to 2 map to pager items 1 to 3, so tapping tab 2 shows item 3, and item 2 maps
		// back to page index 1.
		hero.m_CheckLinear.m_checkboxList.get(2).performClick();
		assertEquals(3, hero.m_AttrPiece.m_pageView.getCurrentItem());
		assertUnderlined(hero, 2);
		hero.m_AttrPiece.m_pageView.setCurrentItem(2);
		assertEquals(1, hero.m_pageindex);
		assertUnderlined(hero, 1);
		// The blank end page snaps back to the last real one.
		hero.m_AttrPiece.m_pageView.setCurrentItem(4);
		assertEquals(3, hero.m_AttrPiece.m_pageView.getCurrentItem());
		assertUnderlined(hero, 2);

		// The title bar's first child acts as the back control and finishes the activity.
		hero.m_TitleBar.m_selfLayout.getChildAt(0).performClick();
		assertTrue(hero.isFinishing());
	}

	/**
	 * Exactly one tab shows its underline (VISIBLE); the other two must be GONE.
	 */
	static void assertUnderlined(AttrActivity hero, int tab) {
		for (int i = 0; i < 3; i++) {
			assertEquals(i == tab ? View.VISIBLE : View.GONE,
					hero.m_CheckLinear.m_checkboxList.get(i).m_imageButton.getVisibility());
		}
	}

	@Test
	public void anUnknownHeroClosesTheScreen() {
		// A name with no matching row makes the activity finish during setup instead of showing an
		// empty screen.
		Intent intent = new Intent(main, AttrActivity.class).putExtra("name", "不存在's");
		AttrActivity hero = Robolectric.buildActivity(AttrActivity.class, intent).setup().get();
		assertTrue(hero.isFinishing());
	}

	@Test
	public void skillPageShowsTheTextsAndSkills() {
		openHero("斧王");
		List<String> texts = AppHost.texts(AttrPage_1.m_self.m_selfLayout);
		assertEquals(List.of("竞技场：", "  前排主坦，开场吸引火力", "远征：", "  远征前期的核心坦克", "灵魂石掉落：",
				"  精英关卡 3-5", "技能配置：", "狂战士之吼：嘲讽周围敌人", "反击螺旋：受击时对周围造成伤害",
				"战斗饥渴：持续伤害并减速", "淘汰之刃：斩杀低血量敌人"), texts);
	}

	@Test
	public void skillIconsAreDownloadedOnceThenReadFromTheirFile() throws Exception {
		openHero("潮汐");
		AppHost.idleUntil(() -> skillIcons().stream().allMatch(icon -> icon.getDrawable() != null));
		// A downloaded icon is kept under IMG_PATH by its file name, not in the cache folder.
		assertTrue(new File(DataBasePack.IMG_PATH + "chaoxi_1.png").exists());
		assertFalse(new File(DataBasePack.IMG_CACHE_PATH + "chaoxi_1.png").exists());
		// With the server gone the stored files still show.
		AppHost.serverDown();
		openHero("潮汐");
		for (ImageView icon : skillIcons()) {
			assertNotNull(icon.getDrawable());
		}
	}

	@Test
	public void equipmentPageShowsTiersAndItemDescriptions() {
		openHero("斧王");
		AttrPage_2 page = AttrPage_2.m_self;
		List<String> texts = AppHost.texts(page.m_selfLayout);
		// The page lists tiers as a heading followed by its items; only the first seven texts are
		// fixed, and orange must appear somewhere later.
		assertEquals(List.of("白色", "短棍", "铁意头盔", "绿色", "贵族圆环", "魔力法杖", "绿色+1"), texts.subList(0, 7));
		assertTrue(texts.contains("橙色"));
		// Child 4 is the green tier's item row; tapping its first item opens description 1 and
		// keeps description 0 hidden.
		LinearLayout tier = (LinearLayout) page.m_selfLayout.getChildAt(4);
		tier.getChildAt(0).performClick();
		LinearLayout description = page.m_attrShowLinearS.get(1);
		assertEquals(View.VISIBLE, description.getVisibility());
		assertEquals("贵族圆环\r\n力量+3\r\n敏捷+3\r\n智力+3", ((TextView) description.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, page.m_attrShowLinearS.get(0).getVisibility());
		// Child 2 of a description panel closes it again.
		description.getChildAt(2).performClick();
		assertEquals(View.GONE, description.getVisibility());
	}

	@Test
	public void articlePageListsTheHerosArticlesAndOpensThem() {
		openHero("斧王");
		// Articles load asynchronously; the looper runs until at least one row exists.
		AppHost.idleUntil(() -> AttrPage_3.m_self.m_NewslinesBlock_list.size() > 0);
		assertEquals(List.of("斧王技能加点推荐", "斧王出装思路"), AppHost.texts(AttrPage_3.m_self.m_selfLayout));
		AttrPage_3.m_self.m_NewslinesBlock_list.get(1).performClick();
		Intent web = AppHost.opened(main, WebActivity.class);
		assertEquals("http://www.dota-guide.example/article/2.html", web.getStringExtra("url"));
	}
}
