/*
 * Builds a 40dp grey horizontal strip of three equal-width UICheckBox tabs, adds it to the parent
 * layout, and passes tab taps back to the AttrActivity. The constructor stores the context, parent
 * and activity, then calls Create, which records the tabs in m_checkboxList from left to right. A
 * tap sets the activity's m_pageindex to the tab's list position and calls pageAction.
 * ChangeBottomState marks one tab as selected by hiding every tab's underline bar and then showing
 * that tab's bar.
 */
package com.example.dota_smzdw.AttrPlane;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.UIcontrols.UICheckBox;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.util.ArrayList;

public class AttrCheckLinear {
    public AttrActivity m_Activity;
    public Context m_Context;
    public LinearLayout m_ParentLayout;
    public LinearLayout m_selfLayout;
    public onCheckBoxChange m_boxChange = new onCheckBoxChange();
    /**
     * A tab's position in this list is the page index it reports: 0, 1 or 2, in titleStr order.
     */
    public ArrayList<UICheckBox> m_checkboxList = new ArrayList<>();

    public AttrCheckLinear(Context context, LinearLayout parent, AttrActivity activity) { 
        this.m_Context = context;
        this.m_ParentLayout = parent;
        this.m_Activity = activity;
        // Create reads m_Context and m_ParentLayout, so they must be assigned before this call.
        Create();
    }

    public void Create() {
        this.m_selfLayout = new LinearLayout(this.m_Context);
        this.m_selfLayout.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.Real_Width, WindowNature.dip2px(WindowNature.Main_context, 40.0f)));
        this.m_selfLayout.setBackgroundColor(Color.rgb(225, 225, 225));
        this.m_selfLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.m_selfLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.m_ParentLayout.addView(this.m_selfLayout);
        String[] titleStr = {"技能加点", "装备一览", "英雄攻略"};
        for(int i = 0; i < 3; ++i) {
            UICheckBox checkBox = new UICheckBox(this.m_Context);
            // Each tab gets Real_Width / 3 pixels, and integer division drops the remainder: 1080
            // gives 360 each, while 1081 leaves one pixel unused.
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(WindowNature.Real_Width / 3, WindowNature.dip2px(WindowNature.Main_context, 40.0f)));
            checkBox.setOrientation(LinearLayout.VERTICAL);
            checkBox.m_textView.setText(titleStr[i]);
            checkBox.m_textView.setTextSize(14.0f);
            // The label takes 38dp of the 40dp tab, which leaves 2dp for the underline bar added
            // below.
            checkBox.m_textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowNature.dip2px(WindowNature.Main_context, 38.0f)));
            checkBox.m_textView.setGravity(Gravity.CENTER);
            // The checkbox's own m_imageButton is swapped for a plain ImageView appended after the
            // label, so in this vertical layout it sits under the text as a 2dp black bar.
            checkBox.removeView(checkBox.m_imageButton);
            checkBox.m_imageButton = new ImageView(this.m_Context);
            checkBox.addView(checkBox.m_imageButton);
            checkBox.m_imageButton.setBackgroundColor(Color.rgb(0, 0, 0));
            LinearLayout.LayoutParams imgPar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, WindowNature.dip2px(WindowNature.Main_context, 2.0f));
            checkBox.m_imageButton.setLayoutParams(imgPar);
            checkBox.m_imageButton.setVisibility(View.GONE);
            // All three tabs share one listener instance and are told apart by their list
            // position.
            checkBox.setOnClickListener(this.m_boxChange);
            this.m_selfLayout.addView(checkBox);
            this.m_checkboxList.add(checkBox);
        }
    }

    /**
     * The cast throws if v is not a UICheckBox. The method returns v's index in m_checkboxList, or
     * -1 when v is not one of these tabs; v is still set to state 1 with its bar shown.
     */
    public int ChangeBottomState(View v) {
        UICheckBox checkBox = (UICheckBox) v;
        int index = this.m_checkboxList.indexOf(checkBox);
        // Every tab is reset first, so afterwards only the given checkbox is in state 1 with a
        // visible bar.
        for(int i = 0; i < this.m_checkboxList.size(); i++) {
            this.m_checkboxList.get(i).m_imageButton.setVisibility(View.GONE);
            this.m_checkboxList.get(i).setState(0);
        }
        checkBox.setState(1);
        checkBox.m_imageButton.setVisibility(View.VISIBLE);
        return index;
    }

    public class onCheckBoxChange implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            UICheckBox checkBox = (UICheckBox)v;
            // pageAction runs after the index is stored, so it sees the tapped tab's index.
            AttrCheckLinear.this.m_Activity.m_pageindex = AttrCheckLinear.this.m_checkboxList.indexOf(checkBox);
            AttrCheckLinear.this.m_Activity.pageAction();

        }
    }
}
