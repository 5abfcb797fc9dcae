/*
 * Robolectric test of WebActivity opened from the first reference tile. It builds the activity
 * from the intent MainActivity queued, then checks that the start URL loads, followed links stay
 * in the same WebView, and the bottom bar's back and forward buttons move through history. It then
 * checks full-screen video: the bars hide and the video takes the WebView's place in frameLayout;
 * the first back restores the page, the second finishes; a fresh activity shows the title bar's
 * first child also finishes it.
 */
package com.example.dota_smzdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewerTest {

	@Test
	public void webViewerLoadsMovesThroughHistoryAndLeavesFullScreen() throws Exception {
		AppHost.serverUp();
		MainActivity main = AppHost.start();
		TableLayout tiles = (TableLayout) com.example.dota_smzdw.view.page.Page_View_2.m_self.m_selfLayout.getChildAt(0);
		((TableRow) tiles.getChildAt(0)).getChildAt(0).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// Robolectric queues the intent without starting it, so the activity is built and set up
		// from it here.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		String first = "http://www.gameguide.example/dtcq/1379.html";
		String second = "http://www.gameguide.example/dtcq/1380.html";
		assertEquals(first, shadowOf(web.webView).getLastLoadedUrl());
		// A followed link loads in the same view.
		assertTrue(shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, second));
		assertEquals(second, shadowOf(web.webView).getLastLoadedUrl());
		// The shadow keeps no history of its own: the two pages are entered as a browser would.
		shadowOf(web.webView).pushEntryToHistory(first);
		shadowOf(web.webView).pushEntryToHistory(second);
		web.m_webBottomBar.m_backBtn.performClick();
		assertEquals(first, web.webView.getUrl());
		web.m_webBottomBar.m_forwardBtn.performClick();
		assertEquals(second, web.webView.getUrl());

		View video = new View(web);
		boolean[] hidden = {false};
		// The callback only sets a flag, so the test can see when the activity leaves full screen.
		web.chromeClient.onShowCustomView(video, () -> hidden[0] = true);
		assertEquals(View.GONE, web.m_webTitleBar.m_selfLayout.getVisibility());
		assertEquals(View.GONE, web.m_webBottomBar.m_selfLayout.getVisibility());
		// Full screen swaps the WebView out of frameLayout for the video view.
		assertSame(web.frameLayout, video.getParent());
		assertNull(web.webView.getParent());
		// Back while in full screen leaves full screen instead of finishing: callback run, bars
		// shown, WebView put back.
		web.onBackPressed();
		assertTrue(hidden[0]);
		assertFalse(web.isFinishing());
		assertEquals(View.VISIBLE, web.m_webTitleBar.m_selfLayout.getVisibility());
		assertSame(web.frameLayout, web.webView.getParent());
		assertNull(video.getParent());
		web.onBackPressed();
		assertTrue(web.isFinishing());

		// A fresh activity, so the earlier finish cannot make this check pass by itself.
		WebActivity other = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		other.m_webTitleBar.m_selfLayout.getChildAt(0).performClick();
		assertTrue(other.isFinishing());
	}
}
