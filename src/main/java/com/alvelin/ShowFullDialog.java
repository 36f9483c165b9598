/*
 * Builds full-screen dialogs in code: one shows an image ad with a countdown label and a close
 * button, the other shows a clicked image behind a progress spinner. Both fetch the image through
 * a new AsyncImageBitmapLoader. The ad dialog appears only once a bitmap is available, either from
 * the cache return value or from the callback. A Timer runs MyTimerTask once a second and posts
 * the remaining seconds to the handler, which updates the label and closes the dialog at zero. The
 * dialog and text fields are shared, so each show call replaces the previous dialog reference.
 */
package com.alvelin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alvelin.adapters.FractalAdapter;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class ShowFullDialog {
	Context context;
	Dialog dialog = null;
	TextView text;
	/**
	 * A cancelled Timer cannot take new tasks, so after a close or a finished countdown this
	 * instance cannot schedule another countdown.
	 */
	Timer timer = new Timer();

	public ShowFullDialog(Context context) {

		this.context = context;
	}

	public void showFullAdDialog(String imageUrl, String timeLong,
			final FractalAdapter fractalAdapter) {
		// timeLong must be a decimal integer string, or parseInt throws NumberFormatException
		// before any view is built.
		final int time = Integer.parseInt(timeLong);
		dialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout fl = new FrameLayout(context);
		final ImageView view = new ImageView(context);
		view.setScaleType(ScaleType.FIT_XY);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (fractalAdapter != null) {
					fractalAdapter.sendClick();
				}
			}
		});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER;
		fl.addView(view, params);
		text = new TextView(context);
		text.setPadding(8, 5, 8, 5);
		text.setBackgroundColor(Color.argb(127, 0, 0, 0));
		// The initial zero is overwritten by the first tick, which runs with no delay once the
		// dialog is shown.
		text.setText("广告剩余" + "0" + "秒");
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.topMargin = 20;
		params2.rightMargin = 10;
		params2.gravity = Gravity.RIGHT;
		fl.addView(text, params2);
		ImageButton closeBtn = new ImageButton(context);
		InputStream closeAdStream;

		if (AlveLinManager.pngSize == 3) {
			closeAdStream = getClass().getResourceAsStream(
					"/com/alvelin/assets/adsmogo_ad_close_h.png");
		} else {
			closeAdStream = getClass().getResourceAsStream(
					"/com/alvelin/assets/adsmogo_ad_close.png");
		}
		BitmapDrawable adCloseBtnBg = new BitmapDrawable(closeAdStream);
		closeBtn.setBackgroundDrawable(adCloseBtnBg);
		closeBtn.setPadding(8, 5, 8, 5);
		closeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling the timer stops further tick messages from reaching the handler after
				// a manual close.
				closeDialog();
				if (timer != null)
					timer.cancel();
			}
		});
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.LEFT;
		params3.topMargin = 15;
		params3.leftMargin = 15;

		fl.addView(closeBtn, params3);
		dialog.setContentView(fl);

		AsyncImageBitmapLoader asyncImageLoader = new AsyncImageBitmapLoader();
		// A cache hit returns the bitmap and queues no download, so the callback never runs; a
		// miss returns null, so the block below is skipped. At most one of the two paths shows the
		// dialog.
		Bitmap cacheImage = asyncImageLoader.loadBitmap(imageUrl,
				new AsyncImageBitmapLoader.ImageBitmapCallback() {

					@Override
					public void imageBitmapLoaded(Bitmap imageBitmap) {

						// A failed download delivers null, so the dialog is never shown and no
						// impression is sent.
						if (imageBitmap != null && view != null
								&& dialog != null) {
							view.setImageBitmap(imageBitmap);
							dialog.show();
						if (timer != null)
							timer.schedule(new MyTimerTask(time), 0, 1000);
						if (fractalAdapter != null) {
							fractalAdapter.sendImp();
						}
						}
					}
				});

		// This path mirrors the callback for a bitmap that was already in the loader's cache.
		if (cacheImage != null && view != null && dialog != null) {
			view.setImageBitmap(cacheImage);
			dialog.show();
			if (timer != null)
				timer.schedule(new MyTimerTask(time), 0, 1000);
			if (fractalAdapter != null) {
				fractalAdapter.sendImp();
			}
		}
	}
	
	public void showClickDialog(String imageUrl){
		
		dialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout fl = new FrameLayout(context);
		
		final ProgressBar pb = new ProgressBar(context);
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.CENTER;
		fl.addView(pb,params1);
		
		final ImageView view = new ImageView(context);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		fl.addView(view,params2);
		view.setVisibility(View.GONE);
		view.setScaleType(ScaleType.FIT_XY);
		AsyncImageBitmapLoader asyncImageLoader = new AsyncImageBitmapLoader();
		Bitmap cacheImage = asyncImageLoader.loadBitmap(imageUrl,
				new AsyncImageBitmapLoader.ImageBitmapCallback() {

					@Override
					public void imageBitmapLoaded(Bitmap imageBitmap) {

						// A null bitmap closes the spinner dialog and shows a failure toast
						// instead of leaving the spinner up.
						if(view == null || imageBitmap == null){
							closeDialog();
							Toast.makeText(context, "加载失败请稍后再试！", 100).show();
							return;
						}
						view.setImageBitmap(imageBitmap);
						view.setVisibility(View.VISIBLE);
						if(pb != null){
							pb.setVisibility(View.GONE);
						}
					}
				});

		if (cacheImage != null && view != null) {
			view.setImageBitmap(cacheImage);
			view.setVisibility(View.VISIBLE);
			if(pb != null){
				pb.setVisibility(View.GONE);
			}
		}
		
		// Unlike the ad dialog, this one is shown at once, with the spinner visible until an image
		// arrives.
		dialog.setContentView(fl);
		dialog.show();
		
	}

	public void closeDialog() {
		// Cancels only a showing dialog, so calling it before any show or after a close does
		// nothing.
		if (dialog != null && getDialogIsOpened()) {
			dialog.cancel();
		}
	}

	public boolean getDialogIsOpened() {
		if (dialog != null) {
			return dialog.isShowing();
		} else {
			return false;
		}
	}

	class MyTimerTask extends TimerTask {
		int timeLong;

		public MyTimerTask(int timeLong) {
			this.timeLong = timeLong;
		}

		@Override
		public void run() {
			// Each tick sends the current value before decrementing, so zero is sent exactly once
			// and the task then cancels the timer.
			Message msg = new Message();
			msg.arg1 = timeLong;
			handler.sendMessage(msg);
			if (timeLong > 0) {
				timeLong--;
			} else {
				timer.cancel();
			}
		}
	}

	/**
	 * Created with the owning object, so messages sent from the timer thread are handled on that
	 * object's creating thread, where the label and dialog can be changed.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any value at or below zero closes the dialog; a negative starting time closes it on
			// the first tick.
			if (msg.arg1 <= 0) {
				closeDialog();
			} else {
				if (text != null) {
					text.setText("广告剩余" + msg.arg1 + "秒");
				}
			}
		}
	};

}
