/*
 * A WebView that shows a Facebook like plugin by loading a plugin URL built from its fields. The
 * constructor reads the styleable attributes into those fields and loads the URL once. The setters
 * only change fields, so updateLikeButton must be called again for a change to appear.
 */
package com.hg.android.mg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import com.hg.android.mg.R;

import java.net.URLEncoder;

public class FacebookLikeButton extends WebView 
{
	public static String LAYOUT_STANDARD = "standard";
	public static String LAYOUT_BUTTON_COUNT = "button_count";
	public static String LAYOUT_BOX_COUNT = "box_count";
	
	public static String COLOR_SCHEME_LIGHT = "light";
	public static String COLOR_SCHEME_DARK = "dark";
	
	public static String FONT_ARIAL = "arial";
	
	private String what_we_like = "http://www.facebook.com/examplestudio";
	private String layout = LAYOUT_BUTTON_COUNT; 
	/**
	 * No setter or attribute changes the font.
	 */
	private String font = FONT_ARIAL;
	private String colorscheme = COLOR_SCHEME_LIGHT;
	private boolean show_faces = false;
	
	 public FacebookLikeButton(final Context context, final AttributeSet attrs) 
	 {
		 super(context, attrs);		 

		 this.getSettings().setJavaScriptEnabled(true);
		 // Colour 0 is fully transparent, so the parent shows around the plugin.
		 this.setBackgroundColor(0);		 
		 
		 final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FacebookLikeButton);
		 
		// read configuration:
		 for (int i = a.getIndexCount()-1; i >= 0; i--)
		 {			 
	         int attr = a.getIndex(i);
	         
	         // attr is the index within the FacebookLikeButton styleable
	         switch (attr)
	         {	        
	 			// Index 0 is the liked URL, 1 the layout, 2 show-faces and 3 the colour scheme;
	 			// any other index is ignored.
	 			case 0:
	 				setWhatWeLike(a.getString(attr));
	 				break;
	         	
	 			case 1:	 				
	 				setLayout(a.getString(attr));	 				
					break;
					
	 			case 2:
	 				setShowFaces(a.getBoolean(attr, false));
	 				break;
	 				
	 			case 3:
	 				setColorScheme(a.getString(attr));
	 				break;
	 				
	 			default:
	 				break;
	         }
		 }
		 
		 updateLikeButton();
	 }
	
	 public void setWhatWeLike(String like)
	 {
		 this.what_we_like = like;
	 }
	 
	 public void setLayout(String layout)
	 {
		 this.layout = layout;
	 }

	 public void setShowFaces(boolean faces)
	 {
		 this.show_faces = faces;
	 }
	
	 public void setColorScheme(String scheme)
	 {
		 this.colorscheme = scheme;
	 }

	 public void updateLikeButton()
	 {
		 // These defaults stay for a layout that matches none of the constants. For example,
		 // standard with faces becomes 225 by 80, and box_count becomes 55 by 65.
		 int w = 450;
		 int h = 21;
		 
		 if (LAYOUT_STANDARD.equals(layout))
		 {
			 if (show_faces)
			 {
				 h = 80;
			 }
			 else
			 {
				 h = 35;
			 }
			 w = 225;
		 }
		 
		 if (LAYOUT_BUTTON_COUNT.equals(layout))
		 {
			 w = 90;
			 h = 21;
		 }
		 
		 if (LAYOUT_BOX_COUNT.equals(layout))
		 {
			 w = 55;
			 h = 65;
		 }
		 
		 // Only the liked URL is encoded; layout, font and scheme are added as given, and the
		 // computed size is passed to the plugin.
		 final String like_url = "http://www.facebook.com/plugins/like.php?href=" + URLEncoder.encode(what_we_like) +
			 		"&action=like&layout=" + layout +
			 		"&show_faces=" + show_faces +
			 		"&font=" + font +				 		
			 		"&colorscheme=" + colorscheme +				 		
			 		"&width=" + w +
			 		"&height=" + h;
		 Log.i("HG.MoreGames", "facebook url: " + like_url);

		 this.loadUrl(like_url);
	 }
	 
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
