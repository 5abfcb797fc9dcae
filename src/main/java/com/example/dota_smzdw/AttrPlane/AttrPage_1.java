/*
 * Builds a scrolling, read-only detail page from AttrActivity.m_dataMap: three headed text
 * sections, a fourth heading, and four rows that each pair an icon with a line of text. Every map
 * value has its carriage returns and line feeds removed. An icon is loaded from
 * DataBasePack.IMG_PATH when a file named after the last path segment of its URL exists. Otherwise
 * getChildImage downloads it on a ThreadTools thread, and DataBasePack.SaveImage turns the stream
 * into a bitmap. The bitmap is posted to m_handler as message 110, and the handler sets it on the
 * row's image view on the handler's thread.
 */
package com.example.dota_smzdw.AttrPlane;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.FrameLayout;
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

public class AttrPage_1 {
    /**
     * Holds the instance most recently built through Create; calling the constructor directly does
     * not set it.
     */
    public static AttrPage_1 m_self = null;
    public AttrActivity m_Activity;
    /**
     * Created during field initialization with the no-argument Handler constructor, so it binds to
     * the constructing thread's looper, and that thread must have a looper.
     */
    public AttrPage_1Header m_handler = new AttrPage_1Header();
    public Context m_Context;
    public LinearLayout m_selfLayout = null;
    public ScrollView m_ScrollLayout = null;

    public AttrPage_1(Context context, AttrActivity activity) {
        this.m_Activity = activity;
        m_Context = context;
        m_ScrollLayout = new ScrollView(WindowNature.Main_context);
        FrameLayout.LayoutParams ScrollPar = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        m_ScrollLayout.setLayoutParams(ScrollPar);
        m_selfLayout = new LinearLayout(m_Context);
        m_selfLayout.setLayoutParams(ScrollPar);
        m_selfLayout.setOrientation(LinearLayout.VERTICAL);
        m_selfLayout.setBackgroundColor(Color.rgb(245, 245, 245));
        int padding = WindowNature.dip2px(WindowNature.Main_context, 10);
        m_selfLayout.setPadding(padding, padding, padding, padding);
        m_ScrollLayout.addView(m_selfLayout);
        // Every key read here must map to a non-null value, or replaceAll throws and construction
        // fails. Entries alternate heading, body; the last heading has no body and introduces the
        // icon rows.
        String[] arStr = {
                "竞技场：",
                "  " + this.m_Activity.m_dataMap.get("jjc").replaceAll("\r|\n", ""),
                "远征：",
                "  " + this.m_Activity.m_dataMap.get("yuanzheng").replaceAll("\r|\n", ""),
                "灵魂石掉落：",
                "  " + this.m_Activity.m_dataMap.get("lhscc").replaceAll("\r|\n", ""),
                "技能配置：",
        };
        for (int i = 0; i < arStr.length; i++) {
            TextView tmpTitle = new TextView(m_Context);
            tmpTitle.setText(arStr[i]);
            m_selfLayout.addView(tmpTitle);
            // With seven entries, indices 0, 2, 4 and 6 are headings (16sp, orange, 40dp tall) and
            // 1, 3 and 5 are bodies (14sp, black, default height).
            if (i % 2 == 0) {
                tmpTitle.setTextSize(16);
                tmpTitle.setTextColor(Color.rgb(255, 181, 0));
                tmpTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, WindowNature.dip2px(WindowNature.Main_context, 40)));
                tmpTitle.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                tmpTitle.setTextSize(14);
                tmpTitle.setTextColor(Color.rgb(0, 0, 0));
            }
        }
        // jnStr[k] and pics[k] belong to the same row. Each row's text joins the jinengN value and
        // the jnNxg value with a full-width colon.
        String[] jnStr = {
                this.m_Activity.m_dataMap.get("jineng1").replaceAll("\r|\n", "") + "：" + this.m_Activity.m_dataMap.get("jn1xg").replaceAll("\r|\n", ""),
                this.m_Activity.m_dataMap.get("jineng2").replaceAll("\r|\n", "") + "：" + this.m_Activity.m_dataMap.get("jn2xg").replaceAll("\r|\n", ""),
                this.m_Activity.m_dataMap.get("jineng3").replaceAll("\r|\n", "") + "：" + this.m_Activity.m_dataMap.get("jn3xg").replaceAll("\r|\n", ""),
                this.m_Activity.m_dataMap.get("jineng4").replaceAll("\r|\n", "") + "：" + this.m_Activity.m_dataMap.get("jn4xg").replaceAll("\r|\n", "")
        };
        String[] pics = {
                this.m_Activity.m_dataMap.get("jn1tp").replaceAll("\r|\n", ""),
                this.m_Activity.m_dataMap.get("jn2tp").replaceAll("\r|\n", ""),
                this.m_Activity.m_dataMap.get("jn3tp").replaceAll("\r|\n", ""),
                this.m_Activity.m_dataMap.get("jn4tp").replaceAll("\r|\n", ""),
        };
        for (int i = 0; i < jnStr.length; i++) {
            UIImageBorderButton jnbtn = new UIImageBorderButton(m_Context);
            jnbtn.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, WindowNature.dip2px(WindowNature.Main_context, 60)));
            jnbtn.setOrientation(LinearLayout.HORIZONTAL);
            jnbtn.m_borderImage.setImageResource(R.drawable.img_border_black);
            // The icon frame is a fixed 50dp square, with a right margin equal to the 10dp page
            // padding that separates it from the text.
            LinearLayout.LayoutParams imgpar = new LayoutParams(WindowNature.dip2px(WindowNature.Main_context, 50), WindowNature.dip2px(WindowNature.Main_context, 50));
            imgpar.rightMargin = padding;
            jnbtn.m_frame.setLayoutParams(imgpar);
            String pic = pics[i];
            // The cache file name is the URL's last "/" segment, so "x/y/a.png" gives IMG_PATH +
            // "a.png". A URL with no slash is used whole. getChildImage passes the same segment to
            // SaveImage.
            String[] spl = pic.split("/");
            String filename = DataBasePack.IMG_PATH + spl[spl.length - 1];
            File file = new File(filename);
            if (file.exists()) {
                Bitmap bm = BitmapFactory.decodeFile(filename);
                jnbtn.m_imageView.setImageBitmap(bm);
            } else {
                // The row is added straight away with no image; the download thread fills it in
                // later through the handler.
                getChildImage(pic, jnbtn);
            }
            jnbtn.m_textView.setText(jnStr[i]);
            jnbtn.m_textView.setTextSize(12);
            m_selfLayout.addView(jnbtn);
        }
    }

    public static AttrPage_1 Create(Context context, AttrActivity activity) {
        m_self = new AttrPage_1(context, activity);
        return m_self;
    }

    private class AttrPage_1Header extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only 110 changes a view. 250, sent when SaveImage returns null, and any other code
            // are dropped, and the icon stays blank.
            switch (msg.what) {
                case 110:
                    // msg.obj is a two-element list, [button, bitmap], in the order getChildImage
                    // builds it.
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

    /**
     * Starts one thread per missing icon. run() reads the URL and target button back as m_str and
     * m_obj, and any exception from opening the stream or saving is printed and swallowed, so no
     * message is sent.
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
                        // The view update is handed to the handler because Android views must be
                        // changed on the thread that owns them, not on this worker thread.
                        AttrPage_1.this.m_handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 250;
                        AttrPage_1.this.m_handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        th.start();
    }
}
