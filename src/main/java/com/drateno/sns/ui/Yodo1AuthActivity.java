/*
 * Shows a WebView that loads an SNS login URL and turns the redirect back into an auth result. The
 * launcher stores the listener through setAuthListener and passes the URL and title as intent
 * extras. onCreate builds the title bar, back button and WebView, then loads the URL. Each
 * navigation goes through shouldOverrideUrlLoading, which hands the URL to Yodo1SnsHelper; once
 * that reports the URL as handled, the activity finishes. The back button and the back key both
 * finish the activity and report code 1 instead.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.sdk.Build;
import com.drateno.sdk.UIUtils;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsHelper;
import com.drateno.widget.ResizeDetectableLinearLayout;

public class Yodo1AuthActivity extends Yodo1BaseActivity implements View.OnClickListener, ResizeDetectableLinearLayout.OnResizeListener {
    private static final String TAG = "Yodo1AuthActivity";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /**
     * Held statically because an Intent cannot carry the listener object. Every instance shares
     * it, and a later setAuthListener call replaces the listener that an open screen will report
     * to.
     */
    private static Yodo1SnsAuthListener authListener;

    private WebView webView;
    
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(UIUtils.getResLayout(Yodo1AuthActivity.this, "drateno_auth"));
        try{
	        // Starts a cookie sync and drops session cookies so each login begins without a
	        // leftover browser session. Any exception here is swallowed so the screen still opens.
	        CookieSyncManager.createInstance(Yodo1AuthActivity.this);   
	        CookieSyncManager.getInstance().startSync();  
	        CookieManager.getInstance().removeSessionCookie(); 
        }
        catch(Exception e){
        }
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        //optional title shown in the title bar.
        String title = intent.getStringExtra(EXTRA_TITLE);
        Log.v(TAG, "title=" + title);
        // Only a non-empty title makes the title view visible and sets its text.
        if(!TextUtils.isEmpty(title)){
            TextView titlebar = (TextView) findViewById(UIUtils.getResId(Yodo1AuthActivity.this, "drateno_title"));
            titlebar.setVisibility(View.VISIBLE);
            titlebar.setText(title);
        }
        // Despite the variable name, this is true in landscape orientation, so the resize listener
        // is registered only then.
        final boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (portrait) {
            final ResizeDetectableLinearLayout ll = (ResizeDetectableLinearLayout) findViewById(UIUtils.getResId(Yodo1AuthActivity.this, "drateno_auth"));
            ll.setOnResizeListener(Yodo1AuthActivity.this);
      	}
        

        ImageView backButton = (ImageView) findViewById(UIUtils.getResId(Yodo1AuthActivity.this, "drateno_title_back"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(Yodo1AuthActivity.this);
        // The field starts null on each new instance, so the clients and settings below are set up
        // whenever onCreate runs.
        if (webView == null) {
		       
	        webView = (WebView) findViewById(UIUtils.getResId(Yodo1AuthActivity.this, "drateno_webview"));
	        WebChromeClient client = new WebChromeClient(){
	            public void onCloseWindow(WebView window) {
	            	com.drateno.imageloader.LogSwitch.log(TAG, "close window: " + window);
	                super.onCloseWindow(window);
	                // Closing a window opened by script is handled like the back key, which
	                // finishes the activity and reports code 1.
	                onBackPressed();
	            }
	        };
	        webView.setWebChromeClient(client);
	        WebViewClient webclient = new WebViewClient() {
	            @Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
	            	com.drateno.imageloader.LogSwitch.log(TAG, "onPageStarted webview connect to: " + url);
	                // The loading dialog shown here is hidden when the page finishes, when an
	                // error is received, or when the auth URL is handled.
	                UIUtils.showLoadingDialog(Yodo1AuthActivity.this);
	            }
	            @Override
	            public void onPageFinished(WebView view, String url) {
	            	com.drateno.imageloader.LogSwitch.log(TAG, "onPageFinished url: " + url);
	                UIUtils.hideLoadingDialog();
	            }
	            @Override
	            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            	com.drateno.imageloader.LogSwitch.log(TAG, "onReceivedError errorCode: " + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
	                UIUtils.hideLoadingDialog();
	            }
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            	com.drateno.imageloader.LogSwitch.log(TAG, "shouldOverrideUrlLoading url: " + url);
	                super.shouldOverrideUrlLoading(view, url);
					Activity activity = Yodo1AuthActivity.this;
					// The helper decides from the URL whether an auth result is present and
					// delivers it to the shared listener. A handled URL stops loading and closes
					// the screen.
					final boolean handled = Yodo1SnsHelper.parseAuthResultFromUrl(url, authListener);
					if (handled) {
						view.stopLoading();
						UIUtils.hideLoadingDialog();
						activity.finish();
					}
					// consume the url once the auth result is parsed or the activity is finishing
					return handled || activity == null || activity.isFinishing();
	            }
	            @Override
	            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	            	com.drateno.imageloader.LogSwitch.log("onReceivedSslError:" + error);
	                // Any SSL error cancels the load instead of proceeding.
	                handler.cancel();
	            };
	        };
	        webView.setWebViewClient(webclient);
	        WebSettings webSettings = webView.getSettings();
	        webSettings.setSaveFormData(true);
	        webSettings.setJavaScriptEnabled(true);
	        webSettings.setSupportZoom(false);
	        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	        // Turning off the cache, together with the cleared session cookies, keeps pages from
	        // an earlier login from being reused. Passwords are not saved.
	        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  
	        webSettings.setSavePassword(false);
        }
        webView.loadUrl(url);
    }
    
    @Override
    public void onDestroy() {
        UIUtils.hideLoadingDialog();
        webView.stopLoading();
        webView = null;
        super.onDestroy();
    }
    
    public void onClick(View view) {
        // Only the title-bar back button is wired to this listener. It finishes the activity first
        // and then reports code 1, the same as onBackPressed.
        if (view.getId() == UIUtils.getResId(Yodo1AuthActivity.this, "drateno_title_back")) {
            finish();
            if (authListener != null) {
                authListener.onYodo1SnsAuthResult(1);
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        finish();
        if (authListener != null) {
            authListener.onYodo1SnsAuthResult(1);
        }
    }

    @Override
    public void onViewSizeChanged(View view,int w,int h,int oldw, int oldh){
        View titlebar = findViewById(UIUtils.getResId(Yodo1AuthActivity.this, "drateno_title_bar"));
        if(Build.isLogEnabled()){
            Log.v(TAG, "titlebar = " + titlebar);
            Log.v(TAG, "expand = " + (oldh < h));
        }
        
        
    }

    /**
     * Package-private, so the launcher in this package must call it before starting the activity.
     * The activity itself never sets it.
     */
    static void setAuthListener(Yodo1SnsAuthListener authListener){
        Yodo1AuthActivity.authListener = authListener;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final View frameLayout = findViewById(UIUtils.getResId(this, "drateno_auth_parentview"));
        if(frameLayout != null){
            ViewGroup.LayoutParams lps =  frameLayout.getLayoutParams(); 
            // Reapplies the window height from the dimension resource, which can resolve to a
            // different value under the new configuration, then redraws.
            lps.height = getResources().getDimensionPixelSize(UIUtils.getResDimension(this, "drateno_auth_window_height"));
            frameLayout.invalidate();
        }
        
    }

}
