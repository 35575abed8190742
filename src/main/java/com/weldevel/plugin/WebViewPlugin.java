/*
 * Embeds a web page panel over an Android activity, with a thin horizontal progress bar drawn
 * along its top edge. The constructor sets up JavaScript, text encoding and, optionally, a client
 * that routes links. init then saves the size, attaches the view to the activity's content and
 * installs the progress callback. Callers can move the panel with setWebLayoutParams and tear it
 * down with close, which reuses the size saved by init.
 */
package com.weldevel.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewPlugin extends WebView {

	private int width = 0;
	private int height = 0;
	private Context context = null;
	private ProgressBar progressbar = null;

	public WebViewPlugin(Context context, boolean useDefaultWebClient, int bgColor) {
		super(context);	
		this.context = context;
		// The bar is 5 pixels tall and as wide as the view, so it sits over the top edge of the
		// page.
		progressbar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);		
		addView(progressbar, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 5));
		getSettings().setJavaScriptEnabled(true);
		this.removeJavascriptInterface("searchBoxJavaBridge_");  
		this.removeJavascriptInterface("accessibilityTraversal");  
		this.removeJavascriptInterface("accessibility");  
		getSettings().setDefaultTextEncodingName("utf-8");
		setBackgroundColor(bgColor);
		// 如果页面中链接，如果希望点击链接继续在当前browser中响应  
		if (useDefaultWebClient) {
			setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// An empty URL returns false, so the WebView loads it itself. Any other URL
					// returns true after being handled here: non-http schemes such as tel:123 go
					// to toLoadInnerApp, and http or https load in this view.
					if (TextUtils.isEmpty(url)) {  
						return false;
					}
					if (!url.startsWith("http") && !url.startsWith("https")) {
						toLoadInnerApp(url);
					} else {
						view.loadUrl(url);  
					}
					return true;  
				}
			});
		}
	}
	
	public void init(Activity activity, int width, int height) {
		this.width = width;
		this.height = height;  
		// Shown over the game's content, sized as given.
		activity.addContentView(this, new FrameLayout.LayoutParams(width, height));
		// Show the progress bar while a page loads and hide it when done
		setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				
				// Any update re-shows a hidden bar, so each new load brings it back. After updates
				// of 40 and then 100, the bar is set full and then hidden.
				if (progressbar.getVisibility() == GONE)
					progressbar.setVisibility(VISIBLE);
				progressbar.setProgress(newProgress);
				if (newProgress == 100) {
					progressbar.setVisibility(GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});		
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Moves the bar to the scroll offset, for example y=300 after scrolling 300 down, so it
		// stays at the top of the visible area.
		LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	private void toLoadInnerApp(String url) {
		// 自定义外部app的协议如何处理
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	public void setWebLayoutParams(int l, int t, int r, int b, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL);
		// Replaces the CENTER_HORIZONTAL given above, so margins l and t place the view from the
		// top-left corner.
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		lp.setMargins(l, t, r, b);
		setLayoutParams(lp);
		LayoutParams plp = (LayoutParams) progressbar.getLayoutParams();
		plp.width = width;
		progressbar.setLayoutParams(plp);
	}
	
	public void close() {
		if (getVisibility() == View.VISIBLE) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(0, 0, Gravity.CENTER_HORIZONTAL);
			lp.gravity = Gravity.TOP | Gravity.LEFT;
			// Shrinks the view to 0x0, with right and bottom margins equal to the size saved by
			// init. The removeAllViews call below also drops the progress bar.
			lp.setMargins(0, 0, width, height);
			setLayoutParams(lp);
			clearCache(true);
			clearFormData();
			clearMatches();
			clearSslPreferences();
			clearDisappearingChildren();
			clearHistory();
			clearAnimation();
			
			loadUrl("about:blank");
			removeAllViews();
			setVisibility(View.GONE);
		}
	}
}
