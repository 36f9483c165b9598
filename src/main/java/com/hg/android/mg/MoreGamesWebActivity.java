/*
 * Shows an intro screen, made of an image button above a web view, and hands over to a game
 * activity when the button is pressed or when there is no intro or cached page to show. onCreate
 * fixes the orientation and may create a listener class named in a string resource. The listener
 * can fill the web view itself; otherwise a configured URL is loaded directly or, when it ends in
 * .zip, served from an unpacked copy in the app cache. A low-priority MoreGamesCacheUpdater thread
 * compares a remote .md5 file with the cached one, and on a mismatch it downloads and verifies the
 * zip, rebuilds the cache directory and writes the new hash last. The mgListener field is shared
 * by onCreate, onWebviewButton and onDestroy, which disposes it.
 */
package com.hg.android.mg;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hg.android.Configuration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Displays a web view that informs about new games. If the user clicks on the
 * intro button the actual game is started.
 */
public class MoreGamesWebActivity extends Activity
{

    /** Show log messages of more games system. */
    public static final String TAG = "MoreGames";

    /** Name of more games cache sub-directory */
    public static final String CACHE_SUBDIR = "moregames";

    /** If you want to generate your own web view logic you may create a ClassName assigned to this configuration value
     *  and implement the MoreGamesActivityListener interface.
     */
    private MoreGamesActivityListener mgListener;
    
    /**
     * Created only in the intro branch of onCreate, so it stays null when there is no intro;
     * onKeyDown checks for that.
     */
    private WebView          webView;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        
        /********************** SELECT ORIENTATION **********************/
        String orientation = "portrait";;
        // The orientation is a fixed literal, so the portrait branch is taken, and isPortrait
        // later picks which screen side sizes the button.
        boolean isPortrait;
        if ("portrait".equals (orientation))
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
        } 
        else if ("landscape".equals (orientation))
        {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isPortrait = false;
        } 
        else
        {
            Log.w (TAG, "Unknown orientation: " + orientation);
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isPortrait = true;
        }
        
        /********************** CREATE LISTENER **********************/
        String listenerClassName = getString (R.string.moregames_webview_activity_listener);
        
        // The value "none" disables the listener. Any failure below leaves mgListener null, so the
        // default loading path runs instead.
        if (!"none".equals (listenerClassName))
        {
        	try 
            {
				// The cast of the Class object is unchecked, so a class that does not implement
				// the interface fails only when the new instance is assigned on the next line,
				// raising the ClassCastException caught below.
				Class<? extends MoreGamesActivityListener> cls = (Class<? extends MoreGamesActivityListener>) Class.forName (listenerClassName);
				this.mgListener = cls.newInstance();
			} 
            catch (ClassCastException e) 
            {
            	this.mgListener = null;
				Log.e (TAG, "The listener defined by moregames_webview_activity_listener must implement MoreGamesActivityListener or set to none", e);
			}
            catch (ClassNotFoundException e) 
            {
            	this.mgListener = null;
				Log.e (TAG, "Cannot find listener class: " + this.mgListener, e);
			}
            catch (IllegalAccessException e) 
            {
            	this.mgListener = null;
				Log.e (TAG, "Cannot access listener class: " + this.mgListener, e);
			}
            catch (InstantiationException e) 
            {
            	this.mgListener = null;
				Log.e (TAG, "Cannot create listener class instance (Classname: " + this.mgListener + ")", e);
			}
        }
        
        /* make sure the configuration is available */
        if (Configuration.getConfigutation() == null)
        	Configuration.init (this);
        
        // Without an intro, no layout is built and control goes straight to the game hand-over.
        if (!MoreGames.hasMoreGamesIntro())
        {
        	this.onWebviewButton (null);
        }
        else
        {
	        /********************** CREATE LAYOUT **********************/
	        LinearLayout contents = new LinearLayout (this);
	        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        contents.setLayoutParams (contentLP);
	        contents.setOrientation (LinearLayout.VERTICAL);
	        
	        // Display the intro image as a button.
	        ImageButton btn = new ImageButton (this);
	        DisplayMetrics dm = getResources().getDisplayMetrics();
	        int buttonWidth, buttonHeight;
	        if (isPortrait)
	        {
	        	// Portrait uses the shorter screen side and landscape the longer one, so the
	        	// button spans the screen width in either case.
	        	buttonWidth = Math.min (dm.widthPixels, dm.heightPixels);
	        	// Height keeps a 480:225 ratio; for example, a width of 1080 gives round(225 *
	        	// 1080 / 480) = round(506.25) = 506 pixels.
	        	buttonHeight = Math.round (225f * buttonWidth / 480);
	        }
	        else
	        {
	        	buttonWidth = Math.max (dm.widthPixels, dm.heightPixels);
	        	buttonHeight = Math.round (225f * buttonWidth / 480);
	        }
	        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams (buttonWidth, (int)buttonHeight);
	        btn.setLayoutParams (layout);
	        btn.setBackgroundColor (Color.WHITE);
	        // A click and the fallbacks in onCreate share onWebviewButton, so the listener hook
	        // and the game hand-over behave the same way from every path.
	        btn.setOnClickListener (new View.OnClickListener() 
	        {
	            public void onClick (View v) 
	            {
	            	onWebviewButton (v);
	            }
	        });
	        contents.addView (btn);
	        
	        webView = new WebView (this);
	        layout = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        webView.setLayoutParams(layout);
	        WebSettings settings = webView.getSettings();
	        settings.setJavaScriptEnabled(true);
	        webView.setVerticalScrollbarOverlay(true);
	        webView.setHorizontalScrollbarOverlay(true);
	        webView.setWebViewClient(new WebViewClient()
	        {
	            // Load errors are only reported as a short toast with the error description; the
	            // page is not replaced.
	            public void onReceivedError (WebView view, int errorCode, String description, String failingUrl) 
	            {
	                Toast.makeText (MoreGamesWebActivity.this, description, Toast.LENGTH_SHORT).show ();
	            }
	            
	            /**
	             * Called to check if the shown url should be loaded by the
	             * WebView or not.
	             * 
	             * @param view
	             *            The current view.
	             * @param url
	             *            The url to be loaded.
	             * @return true if the url was handled, false if the url was
	             *         not handled and needs to be loaded.
	             */
	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) 
	            {
	
	                // Every link is handed to an external activity; returning true stops the
	                // WebView from loading it, and returning false lets the WebView load it
	                // itself.
	                Intent intent = new Intent (Intent.ACTION_VIEW, Uri.parse (url));
	                intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
	                boolean success = true;
	                try
	                {
	                    startActivity (intent);
	                }
	                catch (android.content.ActivityNotFoundException e)
	                {
	                    // Do nothing - just use the default behavior for the url.
	                    success = false;
	                }
	                
	                if (!success)
	                {
	                    if (url != null && url.startsWith ("market://"))
	                    {
	                        success = true;
	                        url = url.replace ("market://", "http://");
	                        intent = new Intent (Intent.ACTION_VIEW, Uri.parse (url));
	                        intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
	                        try
	                        {
	                            startActivity (intent);
	                        }
	                        catch (android.content.ActivityNotFoundException e)
	                        {
	                            success = false;
	                        }
	                    }
	                }
	                
	                // We started an activity for that url, so we ignore the load of the url.
	                return success;
	            }
	        });

	        // Add the web view
	        contents.addView (webView);
	        
	        // Configure the content view
	        this.setContentView (contents);
	        
	        /********************** POPULATE WEB VIEW **********************/
	        boolean handled = false;
	        // The listener gets the first chance; returning true means it has populated webView.
	        // An exception is logged and treated as false, so the default content still loads.
	        if (this.mgListener != null)
	        {
	        	try
	        	{
	        		handled = this.mgListener.onCreate(this.webView);
	        	}
	        	catch (Exception e)
	        	{
	        		Log.e(TAG, "Error in MoreGamesActivityListener:onCreate(), continue normal processing", e);
	        		handled = false;
	        	}
	        }
	        
	        if (!handled)
	        {
	        	// default implementation
	        	String defaultUrl = "https://moregames.example/android.zip";
	        	String feature = "moregames.intro";
	        	// The configured value is used as a format pattern with the package name as its
	        	// argument; for example, a pattern ending in %s.zip with package com.x yields a
	        	// URL ending in com.x.zip. A null value keeps the built-in default.
	        	String url = Configuration.getFeatureConfigString(feature, "url");
	        	if (url != null)
	        		defaultUrl = String.format(Locale.US, url, this.getPackageName());
	        	
	        	boolean hasCache = false;
	        	// The extension check ignores case, so .ZIP is also served from the cache.
	        	if (defaultUrl.toLowerCase().endsWith (".zip"))
	        	{
	        		//try to load from cache
	        		hasCache = this.loadWebViewWithCache();
	        		
	            	// With no cache yet, control goes to the game at once, but the updater is
	            	// still started so a later launch can show the cached page.
	            	if (!hasCache)
	            	{
	            		this.onWebviewButton (null);
	            	}
	        		
	        		//update the cache in the background using MoreGamesCacheUpdater
	        		new MoreGamesCacheUpdater (defaultUrl).start();
	        		
	        	}
	        	else
	        	{
		            //load the url directly
	        		this.loadWebViewWithUrl (defaultUrl);
	            }
	        }
        }
    } // onCreate()
    
    /**
     * Always returns true; the load itself is asynchronous and its errors reach onReceivedError.
     */
    private boolean loadWebViewWithUrl (String url)
    {
    	this.webView.loadUrl(url);
    	return true;
    }
    
    private boolean loadWebViewWithCache()
    {
    	// Builds a page that immediately redirects to index.html with a source parameter, for
    	// example index.html?source=com.x. Because it is loaded with the cache directory as base
    	// URL, index.html and back.gif resolve to cached files. Returns false when the directory
    	// or index.html is missing.
    	String topage = "<html><head><meta http-equiv=\"refresh\" content=\"0 ; URL=";
    	String indexfile = "index.html";
    	File dir = this.getMoreGamesCacheDir();
    	if (dir.exists())
        {
        	File file = new File (dir, indexfile);
        	if (file.exists())
        	{
        		indexfile += "?source=" + this.getPackageName();
        		topage += indexfile + "\"></head><body style=\"background-image: url('back.gif');\"></body></html>";
        		this.webView.loadDataWithBaseURL("file://"+ this.getMoreGamesCacheDir() + "/", topage, "text/html", "UTF-8", null);
        		return true;
        	}
        }
    	return false;
    }
	
	/**
	 * v is unused, and the non-click paths pass null. The listener may take over; otherwise the
	 * orientation is set, the game activity is started and this activity finishes so Back does not
	 * return to it. If the class is not found, the error is logged and this activity stays open.
	 */
	private void onWebviewButton (View v)
    {
		boolean handled = false;
		if (this.mgListener != null)
        {
        	try
        	{
        		handled = this.mgListener.onWebviewButton(this);
        	}
        	catch (Exception e)
        	{
        		Log.e(TAG, "Error in MoreGamesActivityListener:onWebviewButton(), continue normal processing", e);
        		handled = false;
        	}
        }
		
		if (!handled)
		{
			String activityClazz = "none";
			try
	        {
				
				// A fixed literal, so the landscape branch is taken before the game activity
				// starts.
				String orientation = "landscape";
		        if ("portrait".equals (orientation))
		        {
		            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        } 
		        else if ("landscape".equals (orientation))
		        {
		            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		        } 
		        else
		        {
		            Log.w (TAG, "Unknown orientation: " + orientation);
		            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        }
		        
	            Class<?> clazz = Class.forName (activityClazz);
	            startActivity (new Intent (this, clazz));
	            this.finish();
	        }
	        catch (ClassNotFoundException e)
	        {
	            Log.e (TAG, "Cannot find game activity class: " + activityClazz, e);
	        }
		}
    }

	/**
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Disposed once and then cleared, so a later call does not repeat dispose().
		if (this.mgListener != null)
		{
			this.mgListener.dispose();
			this.mgListener = null;
		}
	}

	/**
     * If Back key is pressed and webview can navigate to previous page, navigates to previous page.
     */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        if (this.webView != null)
        {
			// Back first walks the web view history; other keys, an empty history or a null
			// webView fall through to the default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack())
			{
			    this.webView.goBack();
			    return true;
			}
        }
		
		return super.onKeyDown(keyCode, event);
	}
	
	private File getMoreGamesCacheDir()
    {
    	// The same path is used by the page loader, by getCachedHash and by the updater thread, so
    	// they all see one cache.
    	return new File (this.getCacheDir(), CACHE_SUBDIR);
    }
	
	/**
	 * Returns an empty string when the directory is missing or the read fails. The text is
	 * lowercased and trimmed so it compares equal to the downloaded hash despite case or a
	 * trailing newline.
	 */
	public String getCachedHash()
    {
    	File cachedir = this.getMoreGamesCacheDir();
		if (!cachedir.exists())
			return "";
		try
		{
        	FileInputStream in1 = new FileInputStream (new File (cachedir, "md5"));
	        byte[] data = this.readFromStream (in1);
	        in1.close();
	        return new String (data).toLowerCase().trim();
		}
		catch (IOException e)
		{
			Log.e (TAG, "get cached hash", e);
			return "";
		}
    }
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns 0 or -1. It does not close the
	 * input, so callers close it.
	 */
	private byte[] readFromStream (InputStream in) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream ();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) > 0) 
        {
            baos.write(buffer, 0, len);
        }
        byte[] data = baos.toByteArray();
        baos.close();
        return data;
	}
	
	/**
	 * Returns null on any IOException, including connection failures and HTTP error statuses that
	 * getInputStream reports as exceptions; the updater treats null as a failed step and stops.
	 */
	private byte[] download (String url)
	{
		try
        {
        	HttpURLConnection connection = (HttpURLConnection) new URL (url).openConnection();
            connection.setRequestMethod ("GET");
            connection.setDoOutput (false);
            connection.connect();
            InputStream in = connection.getInputStream();
            byte[] data = this.readFromStream (in);
            in.close();
            return data;
        }
		catch (IOException e)
		{
			Log.e (TAG, "MoreGames WebActivity: download " + url, e);
			return null;
		}
    }
	
	/**
	 * Produces lowercase hex with two digits per byte, 32 characters for MD5's 16 bytes. Negative
	 * bytes format as unsigned, so -1 becomes "ff" and 15 becomes "0f". Returns an empty string if
	 * MD5 is unavailable.
	 */
	private String computeMd5 (byte[] data)
    {
    	MessageDigest md;
    	try 
    	{
    		md = MessageDigest.getInstance ("MD5");
    	    md.update (data);
    	    StringBuilder sb = new StringBuilder ();
        	byte[] digest = md.digest();
        	for (byte b : digest)
        	{
        		sb.append (String.format ("%02x", b));
        	}
        	return sb.toString();
    	} 
    	catch (NoSuchAlgorithmException e) 
    	{
    		Log.e (TAG, "compute MD5 Hash", e);
    		return "";
    	}
    }
	
	/**
	 * Runs at minimum priority so downloading and unpacking compete little with the UI thread.
	 */
	private class MoreGamesCacheUpdater extends Thread
    {
    	private final String url;
    	public MoreGamesCacheUpdater (String url)
    	{
    		super();
    		
    		this.setPriority (Thread.MIN_PRIORITY);
    		this.url = url;
    	}
    	
    	@Override
    	public void run ()
    	{
    		Log.i (TAG, "start downloading " + this.url);
    		// The hash URL is the whole URL lowercased with .zip replaced by .md5; for example, a
    		// URL ending in android.zip fetches android.md5.
    		byte[] md5data = download (this.url.toLowerCase().replace (".zip", ".md5"));
            if (md5data == null)
    		{
    			Log.e (TAG, "failed to load moregames md5 hash.");
    			return;
    		}

    		String md5_expected = new String (md5data).toLowerCase().trim();
    		String md5_computed;
            // A remote hash equal to the cached one ends the run without downloading the zip.
            if (md5_expected.equals (getCachedHash()))
    		{
    			Log.i (TAG, "moregames hash is up to date.");
    			return;
    		}
    		
    		byte[] zipdata = download (this.url);
    		if (zipdata == null)
    		{
    			Log.e (TAG, "failed to load moregames cache.");
    			return;
    		}
    		md5_computed = computeMd5 (zipdata).toLowerCase().trim();
    		// The zip is rejected unless its computed hash matches the downloaded one, so the
    		// existing cache is left unchanged on a bad download.
    		if (!md5_expected.equals (md5_computed))
    		{
    			Log.e (TAG, "md5 hash failed. Has " + md5_computed + ", expected: " + md5_expected);
    			return;
    		}
    		
    		File cachedir = getMoreGamesCacheDir();
    		if (cachedir.exists())
    		{
    			// The cache is emptied and recreated before unpacking, so files from an older
    			// archive do not remain.
    			for (File file : cachedir.listFiles())
    				file.delete();
    			cachedir.delete();
    		}
    		cachedir.mkdirs();
    		
    		// store zip
    		try 
    		{
    			// Entries are read one after another from the in-memory zip. Directory entries are
    			// skipped, and an error on one entry is logged while the rest continue.
    			ZipInputStream zip = new ZipInputStream (new ByteArrayInputStream (zipdata));
    			FileOutputStream fos;
    			byte[] buffer = new byte[1024];
    			ZipEntry ze = null;
    			int len;
    			while (true)
    			{
    				ze = zip.getNextEntry();
    				if (ze == null)
    					break;
    				if (!ze.isDirectory())
    				{
						try 
						{
							File f = new File (cachedir, ze.getName());
							// skip entries that would be written outside the cache directory
							if (!f.getCanonicalPath().startsWith (cachedir.getCanonicalPath() + File.separator))
							{
								Log.e (TAG, "store moregames zip #" + ze.getName() + ": invalid entry path");
							}
							else
							{
								fos = new FileOutputStream (f);
								while ((len = zip.read (buffer)) > 0)
									fos.write (buffer, 0, len);
								fos.close();
							}
						} 
						catch (IllegalArgumentException e) 
						{
							Log.e (TAG, "store moregames zip #" + ze.getName(), e);
						}
						catch (IOException e) 
						{
							Log.e (TAG, "store moregames zip #" + ze.getName(), e);
						} 
    				}
    				// Closes the current entry so the next getNextEntry call starts cleanly.
    				zip.closeEntry();
    			}
    		}
    		catch (IOException e)
    		{
    			Log.e (TAG, "store moregames zip", e);
    			return;
    		}
    		
    		// store md5
    		try
    		{
    			// The hash is written only after unpacking has finished. If unpacking fails, no
    			// md5 file exists, getCachedHash returns empty, and the next run downloads again.
    			FileOutputStream fos = new FileOutputStream (new File (cachedir, "md5"));
            	fos.write (md5data);
            	fos.close();
    		} 
    		catch (IOException e)
    		{
    			Log.e (TAG, "store moregames md5", e);
    			return;
    		}
    		
    		// md5_computed is set at this point because every earlier return happens before or at
    		// the hash check.
    		Log.i (TAG, "stored moregames cache. hash=" + md5_computed + ", size=" + zipdata.length);
    	}    	
    }
}
