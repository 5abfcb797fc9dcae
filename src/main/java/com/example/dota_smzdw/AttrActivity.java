/*
 * Shows the detail screen for one hero whose name arrives as the "name" intent extra. It looks up
 * that hero's row in the wan_dtcq_wj table and closes itself at once if nothing comes back.
 * Otherwise it builds a full-screen vertical LinearLayout and passes it, with this activity, to
 * four panel objects created in order: title bar, synopsis, check row, then pager. pageAction
 * keeps the pager and the check row in step with m_pageindex.
 */
package com.example.dota_smzdw;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.dota_smzdw.AttrPlane.AttrCheckLinear;
import com.example.dota_smzdw.AttrPlane.AttrPiece;
import com.example.dota_smzdw.AttrPlane.AttrSynopsis;
import com.example.dota_smzdw.AttrPlane.AttrTitleBar;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.util.Map;

public class AttrActivity extends Activity {

	public LinearLayout m_selfLayout = null;
	public AttrTitleBar m_TitleBar = null;
	public AttrSynopsis m_Synopsis = null;
	public AttrCheckLinear m_CheckLinear = null;
	public AttrPiece m_AttrPiece = null;
	public String heroName = "";
	/**
	 * Row returned by SelectForOne for the escaped hero name.
	 */
	public Map<String, String> m_dataMap ;
	public int m_pageindex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		WindowNature.DeleteWindowTitle(this);
		super.onCreate(savedInstanceState);
		heroName = getIntent().getStringExtra("name");
		// 单引号转义，防止 SQL 注入
		String sql = "select * from wan_dtcq_wj where name = '"
				+ String.valueOf(heroName).replace("'", "''") + "'";
		m_dataMap = WindowNature.dataBasePack.SelectForOne(sql, null);
		// Both a null and an empty result end the activity before any view or panel is built.
		if ((m_dataMap == null) || (m_dataMap.size() < 1))
		{
			AttrActivity.this.finish();
			return;
		}
		// 生成框架
		{
			m_selfLayout = new LinearLayout(AttrActivity.this);
			m_selfLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			m_selfLayout.setOrientation(LinearLayout.VERTICAL);
			this.setContentView(m_selfLayout);
		}
		// 生成组件
		m_TitleBar = new AttrTitleBar(this, m_selfLayout, AttrActivity.this);
		m_Synopsis = new AttrSynopsis(this, m_selfLayout, AttrActivity.this);
		m_CheckLinear = new AttrCheckLinear(this, m_selfLayout, AttrActivity.this);
		m_AttrPiece = new AttrPiece(this, m_selfLayout, AttrActivity.this);
		m_pageindex = 0;
		pageAction();
	}
	// 滑动页上下
	public void pageAction()
	{
		// The pager item is offset by one from the page index while the checkbox list is not:
		// m_pageindex 0 shows pager item 1 and marks checkbox 0.
		m_AttrPiece.m_pageView.setCurrentItem(m_pageindex + 1);
		m_CheckLinear.ChangeBottomState(m_CheckLinear.m_checkboxList.get(m_pageindex));
	}

}
