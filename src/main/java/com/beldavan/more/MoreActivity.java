package com.beldavan.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.fishcollection.Analytics;
import com.beldavan.fishcollection.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * The More page: the game server's more.html in a WebView. Back just closes it, so the screen
 * that opened it shows again with its scene unchanged.
 */
public class MoreActivity extends Activity {

	/**
	 * server() has no trailing slash, so this path keeps its leading one.
	 */
	public static final String MORE_PAGE = "/FishCollectionWeb/more.html";

	Analytics tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.more);

		WebView webView = (WebView) findViewById(R.id.webView_more);
		// Built from server() directly, so the fixed address is never loaded here.
		webView.loadUrl(RestWebServiceClient.server() + MORE_PAGE);

		tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);
		tracker.trackPageView("More");
	}
}
