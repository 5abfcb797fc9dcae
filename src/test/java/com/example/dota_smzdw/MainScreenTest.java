package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.example.dota_smzdw.view.BottomView;
import com.example.dota_smzdw.view.TopView;
import com.example.dota_smzdw.view.CenterView;
import com.example.dota_smzdw.WindowsUtile.CommonAction;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		AppHost.serverUp();
	}

	@Test
	public void startShowsTheMainScreenAndCopiesTheBundledData() {
		AppHost.start();
		assertEquals("神马刀塔传奇", TopView.m_self.m_titleText.getText().toString());
		assertEquals(6, CenterView.m_self.m_pageList.size());
		assertEquals(1, CenterView.m_self.m_pageView.getCurrentItem());
		assertEquals(4, BottomView.m_self.m_btnList.size());
		assertTrue(new File(DataBasePack.DB_PATH + DataBasePack.DB_NAME).length() > 0);
		assertTrue(new File(DataBasePack.IMG_PATH + "fuwang.png").exists());
		assertEquals("1.0", WindowNature.dataBasePack.ExamineDBversion());
	}

	@Test
	public void tabsAndSwipesFollowEachOther() {
		AppHost.start();
		String[] titles = {"神马刀塔传奇", "神马资料库", "神马装备查询器", "神马英雄查询器"};
		for (int i = 3; i >= 0; i--) {
			BottomView.m_self.m_btnList.get(i).performClick();
			assertEquals(titles[i], TopView.m_self.m_titleText.getText().toString());
			assertEquals(i + 1, CenterView.m_self.m_pageView.getCurrentItem());
			for (int j = 0; j < 4; j++) {
				assertEquals(i == j ? 1 : 0, ((BottomView.BottomBtn) BottomView.m_self.m_btnList.get(j)).m_state);
			}
		}
		CenterView.m_self.m_pageView.setCurrentItem(3);
		assertEquals("神马装备查询器", TopView.m_self.m_titleText.getText().toString());
		assertEquals(1, ((BottomView.BottomBtn) BottomView.m_self.m_btnList.get(2)).m_state);
		// The blank end pages snap back to the nearest real page.
		CenterView.m_self.m_pageView.setCurrentItem(5);
		assertEquals(4, CenterView.m_self.m_pageView.getCurrentItem());
		assertEquals(3, CommonAction.pageIndex);
		CenterView.m_self.m_pageView.setCurrentItem(0);
		assertEquals(1, CenterView.m_self.m_pageView.getCurrentItem());
		assertEquals("神马刀塔传奇", TopView.m_self.m_titleText.getText().toString());
	}
}
