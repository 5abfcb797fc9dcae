/*
 * Syncs the title, the paged content and the bottom button state to the shared pageIndex; the
 * pager item is offset by one, so pageIndex 0 shows item 1.
 */
package com.example.dota_smzdw.WindowsUtile;

import com.example.dota_smzdw.view.BottomView;
import com.example.dota_smzdw.view.CenterView;
import com.example.dota_smzdw.view.TopView;

public class CommonAction {
	
	public static int pageIndex = 0;
	public static void pageAction(){
		// 显示顶部title
		TopView.m_self.SetTitle();
		// 显示内容区域
		CenterView.m_self.m_pageView.setCurrentItem(pageIndex+1);
		// 更新底部标记
		BottomView.m_self.ChangeBottomState(
				BottomView.m_self.m_btnList.get(pageIndex));
	}
}
