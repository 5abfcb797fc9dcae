/*
 * Builds a scrolling page for the record named by m_dataMap's "name" value. For each of twelve
 * tiers it lists item icons, and each tier has a description row that appears when an icon is
 * tapped. The constructor lays out empty containers, then AsyncAddChild runs collectData on a
 * worker thread, which reads the record's row from wan_dtcq_sx_zb, splits each tier column on
 * commas and looks each name up in wan_dtcq_zb. Message 1 then makes the handler call
 * AddLinearView, which adds a coloured title, a row of icon buttons tagged "i,j" and a hidden
 * description row for each tier. Icons use the same disk-or-download path, with message 110, as
 * the handler's bitmap case.
 */
package com.example.dota_smzdw.AttrPlane;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.dota_smzdw.AttrActivity;
import com.example.dota_smzdw.R;
import com.example.dota_smzdw.UIcontrols.UIImageBorderButton;
import com.example.dota_smzdw.WindowsUtile.DataBasePack;
import com.example.dota_smzdw.WindowsUtile.ThreadTools;
import com.example.dota_smzdw.WindowsUtile.UrlTools;
import com.example.dota_smzdw.WindowsUtile.WindowNature;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

public class AttrPage_2 {
    public static AttrPage_2 m_self = null;
    public AttrActivity m_Activity;
    public Context m_Context;
    public LinearLayout m_selfLayout = null;
    public ScrollView m_ScrollLayout = null;
    public AttrPage_2Header m_handler = new AttrPage_2Header();
    /**
     * The outer index is the tier in mJieWeiStr order, and each inner list holds the wan_dtcq_zb
     * rows found for that tier. The worker thread fills it, and the handler thread reads it only
     * after message 1.
     */
    public ArrayList<ArrayList<Map<String, String>>> m_jieWeiZbList = new ArrayList<>();
    /**
     * Holds one description row per tier, at the same index as m_jieWeiZbList.
     */
    public ArrayList<LinearLayout> m_attrShowLinearS = new ArrayList<>();
    /**
     * One listener is shared by every icon button; it tells them apart by their "i,j" tag.
     */
    public ZB_onClick m_ZB_onClick = new ZB_onClick();

    /**
     * Runs on the looper of the thread that constructed the page. Message 1 builds the views after
     * collectData, 110 sets a downloaded bitmap on its button, and 250 and all others are ignored.
     */
    private class AttrPage_2Header extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AddLinearView();
                    return;
                case 110:
                    ArrayList<Object> tmpList = (ArrayList) msg.obj;
                    UIImageBorderButton b = (UIImageBorderButton) tmpList.get(0);
                    Bitmap bit = (Bitmap) tmpList.get(1);
                    b.m_imageView.setImageBitmap(bit);
                    return;
                default:
                    return;
            }
        }
    }

    public AttrPage_2(Context context, AttrActivity activity) {
        this.m_Activity = activity;
        m_Context = context;
        m_ScrollLayout = new ScrollView(WindowNature.Main_context);
        FrameLayout.LayoutParams ScrollPar = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        m_ScrollLayout.setLayoutParams(ScrollPar);
        m_selfLayout = new LinearLayout(m_Context);
        m_selfLayout.setLayoutParams(ScrollPar);
        m_selfLayout.setOrientation(LinearLayout.VERTICAL);
        m_selfLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        int padding = WindowNature.dip2px(WindowNature.Main_context, 10);
        m_selfLayout.setPadding(padding, padding, padding, padding);
        m_ScrollLayout.addView(m_selfLayout);
        // Called last, so m_selfLayout exists when the handler later runs AddLinearView and adds
        // views to it.
        AsyncAddChild();
    }

    /**
     * Replaces the static m_self with the new page each time it is called.
     */
    public static AttrPage_2 Create(Context context, AttrActivity activity) {
        m_self = new AttrPage_2(context, activity);
        return m_self;
    }

    /**
     * Database reads run off the calling thread, and views are built only after the handler
     * receives message 1. If collectData throws, nothing is sent and the page stays empty.
     */
    public void AsyncAddChild() {
        new Thread() {
            @Override
            public void run() {
                try {
                    AttrPage_2.this.collectData();
                    // Message 1 is sent only after collectData has returned, so AddLinearView sees
                    // every tier list.
                    AttrPage_2.this.m_handler.sendEmptyMessage(1);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Appends, for each tier, a title, an icon row and a hidden description row. The description
     * row is added to m_attrShowLinearS in tier order, so get(i) returns tier i's row, which
     * ZB_onClick relies on.
     */
    public void AddLinearView() {
        int padding = WindowNature.dip2px(WindowNature.Main_context, 10);
        for (int i = 0; i < this.m_jieWeiZbList.size(); i++) {
            TextView tmpTitle = new TextView(this.m_Context);
            // mJieWeiStrCh and mLinearColors are indexed by tier. They must be at least as long as
            // m_jieWeiZbList, which collectData fills with one entry per mJieWeiStr.
            tmpTitle.setText(this.mJieWeiStrCh[i]);
            tmpTitle.setTextSize(16);
            tmpTitle.setTextColor(this.mLinearColors[i]);
            tmpTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, WindowNature.dip2px(WindowNature.Main_context, 40)));
            tmpTitle.setGravity(Gravity.CENTER_VERTICAL);
            this.m_selfLayout.addView(tmpTitle);
            LinearLayout linear = new LinearLayout(this.m_Context);
            linear.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            linear.setOrientation(LinearLayout.HORIZONTAL);
            linear.setGravity(Gravity.CENTER);
            // A tier whose lookups found nothing still gets its title and an empty, centred icon
            // row.
            for (int j = 0; j < this.m_jieWeiZbList.get(i).size(); j++) {
                AddImageBtn(linear, i, j);
            }
            this.m_selfLayout.addView(linear);
            LinearLayout linearAttr = new LinearLayout(this.m_Context);
            linearAttr.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            linearAttr.setOrientation(LinearLayout.HORIZONTAL);
            TextView textView = new TextView(this.m_Context);
            textView.setLayoutParams(new LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 40), LayoutParams.WRAP_CONTENT));
            textView.setText("描述：");
            textView.setTextSize(12);
            linearAttr.addView(textView);
            TextView AttrtextView = new TextView(this.m_Context);
            // The text width is Real_Width minus 65dp, twice the 10dp padding and the 40dp label.
            // If those convert to 130, 20 and 80 px, a 1080 px screen leaves 1080 − 130 − 40 − 80
            // = 830 px.
            AttrtextView.setLayoutParams(new LayoutParams(((WindowNature.Real_Width - WindowNature.dip2px(WindowNature.Main_context, 65)) - (padding * 2)) - WindowNature.dip2px(WindowNature.Main_context, 40), LayoutParams.WRAP_CONTENT));
            linearAttr.addView(AttrtextView);
            ImageView imgbtn = new ImageView(this.m_Context);
            imgbtn.setImageResource(R.drawable.shangla);
            imgbtn.setScaleType(ScaleType.CENTER);
            imgbtn.setLayoutParams(new LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 40), WindowNature.dip2px(WindowNature.Main_context, 40)));
            // The close icon hides its own parent, which is this tier's description row, until
            // another icon is tapped.
            imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ((LinearLayout) arg0.getParent()).setVisibility(View.GONE);
                }
            });
            linearAttr.addView(imgbtn);
            linearAttr.setVisibility(View.GONE);
            linearAttr.setPadding(padding, padding, padding, padding);
            this.m_attrShowLinearS.add(linearAttr);
            this.m_selfLayout.addView(linearAttr);
        }
    }

    /**
     * Builds one 50dp-wide icon button for item j of tier i and appends it to the given row.
     */
    public void AddImageBtn(LinearLayout layout, int i, int j) {
        UIImageBorderButton imageTextBtn = new UIImageBorderButton(WindowNature.Main_context);
        int width = WindowNature.dip2px(WindowNature.Main_context, 50);
        LayoutParams btnPar = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        btnPar.leftMargin = WindowNature.dip2px(WindowNature.Main_context, 2);
        imageTextBtn.setLayoutParams(btnPar);
        imageTextBtn.m_borderImage.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageTextBtn.m_imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The tag encodes the position as "i,j", for example "3,0" for the first item of tier
        // index 3, and ZB_onClick parses it back.
        imageTextBtn.setTag(String.valueOf(i) + "," + j);
        LinearLayout.LayoutParams framPar = new LinearLayout.LayoutParams(width, width);
        imageTextBtn.m_frame.setLayoutParams(framPar);
        // The label height is 70% of the icon width, truncated to an int: 100 px gives 70.
        imageTextBtn.m_textView.setLayoutParams(new LayoutParams(width, (int) (width * 0.7d)));
        imageTextBtn.m_textView.setText(this.m_jieWeiZbList.get(i).get(j).get("name"));
        imageTextBtn.m_textView.setTextSize(11);
        imageTextBtn.m_textView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(imageTextBtn);
        imageTextBtn.setOnClickListener(this.m_ZB_onClick);
        String pic = this.m_jieWeiZbList.get(i).get(j).get("pic");
        // Uses the same cache naming as the other pages: the last "/" segment of the URL under
        // IMG_PATH.
        String[] spl = pic.split("/");
        String filename = DataBasePack.IMG_PATH + spl[spl.length - 1];
        File file = new File(filename);
        if (file.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(filename);
            imageTextBtn.m_imageView.setImageBitmap(bm);
        } else {
            getChildImage(pic, imageTextBtn);
        }
        imageTextBtn.m_borderImage.setImageResource(R.drawable.img_border_black);
    }

    private class ZB_onClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            UIImageBorderButton imageTextBtn = (UIImageBorderButton) v;
            String tag = (String) imageTextBtn.getTag();
            Log.e("pos", tag);
            String[] tags = tag.split(",");
            // The indices come from the tag set in AddImageBtn, so they match the positions in
            // m_jieWeiZbList and m_attrShowLinearS.
            int i = Integer.parseInt(tags[0]);
            int j = Integer.parseInt(tags[1]);
            LinearLayout linear = AttrPage_2.this.m_attrShowLinearS.get(i);
            linear.setVisibility(View.VISIBLE);
            String zbAttrStr = AttrPage_2.this.m_jieWeiZbList.get(i).get(j).get("shuxing").replaceAll("\r|\n", "");
            String zbName = AttrPage_2.this.m_jieWeiZbList.get(i).get(j).get("name");
            // Shows the name, then each "、"-separated part of shuxing on its own line, so name "A"
            // with "x、y" becomes "A\r\nx\r\ny". getChildAt(1) is the text view added after the
            // label in AddLinearView.
            zbAttrStr = zbName.replaceAll("\r|\n", "") + "\r\n" + zbAttrStr.replaceAll("、","\r\n");
            ((TextView) linear.getChildAt(1)).setText(zbAttrStr);
        }
    }

    /**
     * Only the first row of the query is used. An empty result makes get(0) throw, and
     * AsyncAddChild's catch then leaves the page blank.
     */
    public void collectData() {
        String yxName = this.m_Activity.m_dataMap.get("name");
        String zbNamesql = String.format("select * from wan_dtcq_sx_zb where name = '%s'", sqlEscape(yxName));
        ArrayList<Map<String, String>> zbNameList = WindowNature.dataBasePack.SelectForAll(zbNamesql, null);
        for (int j = 0; j < this.mJieWeiStr.length; j++) {
            // Every tier column must be present and non-null. Its value has line breaks removed
            // and outer spaces trimmed, and is then split on ",", so "a,b" gives two names, but
            // "a, b" looks up " b" with its space.
            String[] zbStr = zbNameList.get(0).get(this.mJieWeiStr[j]).replaceAll("\r|\n", "").trim().split(",");
            ArrayList<Map<String, String>> dataList = new ArrayList<>();
            for (int i = 0; i < zbStr.length; i++) {
                // Lookups that return null or an empty map are skipped, so a tier can hold fewer
                // items than names, and later indices refer to positions in dataList.
                Map<String, String> map = WindowNature.dataBasePack.SelectForOne(String.format("select * from wan_dtcq_zb where name = '%s'", sqlEscape(zbStr[i])), null);
                if (map != null && map.size() > 0) {
                    dataList.add(map);
                }
            }
            // One list is added per tier even when it is empty, which keeps tier indices aligned
            // with mJieWeiStrCh and mLinearColors.
            this.m_jieWeiZbList.add(dataList);
        }
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String sqlEscape(String value) {
        // A null value passes through unchanged, and String.format then writes "null" into the
        // query; "a'b" becomes "a''b".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The tier columns read from wan_dtcq_sx_zb, in display order. This array, mJieWeiStrCh and
     * mLinearColors are parallel, with twelve entries each.
     */
    public String[] mJieWeiStr = {"bai", "lv", "lv1", "lan", "lan1", "lan2", "zi", "zi1", "zi2", "zi3", "zi4", "cheng"};
    public String[] mJieWeiStrCh = {"白色", "绿色", "绿色+1", "蓝色", "蓝色+1", "蓝色+2", "紫色", "紫色+1", "紫色+2", "紫色+3", "紫色+4", "橙色"};
    /**
     * Entries in the same group share a colour: one grey, two green, three blue, five purple and
     * one orange.
     */
    public int[] mLinearColors = {Color.rgb(93, 93, 93), Color.rgb(5, 180, 99), Color.rgb(5, 180, 99), Color.rgb(10, 142, 239), Color.rgb(10, 142, 239), Color.rgb(10, 142, 239), Color.rgb(133, 1, 225), Color.rgb(133, 1, 225), Color.rgb(133, 1, 225), Color.rgb(133, 1, 225), Color.rgb(133, 1, 225), Color.rgb(251, 163, 11)};

    /**
     * Downloads a missing icon on its own thread. A failure is only printed, and a null bitmap
     * sends 250, which the handler ignores, so the button keeps no image.
     */
    public void getChildImage(String url, UIImageBorderButton objBtn) {
        ThreadTools th = new ThreadTools(url, objBtn) {
            @Override
            public void run() {
                try {
                    InputStream is = UrlTools.getInputStream(this.m_str);
                    String[] spl = this.m_str.split("/");
                    String savename = spl[spl.length - 1];
                    Bitmap bit = DataBasePack.SaveImage(savename, is);
                    if(bit != null){
                        Message msg = new Message();
                        msg.what = 110;
                        ArrayList<Object> tmpList = new ArrayList<Object>();
                        tmpList.add(this.m_obj);
                        tmpList.add(bit);
                        msg.obj = tmpList;
                        AttrPage_2.this.m_handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 250;
                        AttrPage_2.this.m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }
}
