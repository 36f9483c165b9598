/*
 * Runs a one-network share composer: it reads the text, location, picture or video and follow
 * target from the launching Intent into a ShareData, then shows a ViewFlipper whose child 0 is the
 * status editor, child 1 the @-friend picker and child 2 a settings page. Picture and video bytes
 * may be loaded on background threads that report back through the Handler, whose messages land in
 * handleMessage. The friend list comes from an expiring SQLite cache and is refreshed with paged
 * mutual-friend requests that merge into one list. Posting chooses a video, picture or text
 * request, and a successful post finishes the activity one second later and reports to
 * Yodo1SnsUI.pendingShareListener.
 */
package com.drateno.sns.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.drateno.util.Codec;
import com.drateno.imageloader.LogSwitch;
import com.drateno.util.NetworkUtils;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.common.ui.ResponseErrorHandler;
import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.sdk.Build;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.myenum.Yodo1SNSType;
import com.drateno.sns.SnsAccessToken;
import com.drateno.sns.SnsInfo;
import com.drateno.sns.Yodo1SnsAuthListener;
import com.drateno.sns.Yodo1SnsHelper;
import com.drateno.sns.Yodo1SnsUser;
import com.drateno.sns.Yodo1SnsUsersPagination;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义SNS分享界面
 */
public class Yodo1ShareActivity extends Yodo1BaseActivity implements
		Callback, OnClickListener
{
	public static final String TAG = "Yodo1ShareActivity";

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate to restore the shown
	 * page and the network-loaded flag.
	 */
	public static final String KEY_LAYER = "layerindex";
	public static final String KEY_ISNETLOADED = "isNetLoaded";
	public static final String EXTRA_SHARE_SUCCESS = "share_success";

	/**
	 * Request code that onActivityResult accepts; any other code is ignored.
	 */
	public static final int ACTIVITY_AUTH = 0;

	/**
	 * Intent extra keys read in readIntent; a follow name is shown only when both are present.
	 */
	public static final String KEY_FOLLOW_USERID = "follow_userid";
	public static final String KEY_FOLLOW_SCREENNAME = "follow_screenname";

	/**
	 * Child 0 is the status page, 1 the friends page and 2 the settings page, as handleBack and
	 * handleAuthResult switch on these indexes.
	 */
	private ViewFlipper viewFlipper;
	private BaseAdapter adapter;
	/**
	 * Set to null in releaseViews; background threads and listeners copy or check it first so
	 * their results are dropped once the activity is torn down.
	 */
	private Handler handler;
	private TextView titleText;
	private View titleBack;
	private View titleRightButton;
	/**
	 * Built lazily from friends by showFriendsPage and cleared after an account change so it is
	 * rebuilt from the fresh list.
	 */
	private AtUserSelector friendsView;
	/**
	 * Null means no usable list yet, which makes showFriendsPage start a network fetch instead of
	 * building the picker.
	 */
	private ArrayList<Yodo1SnsUser> friends;

	private CheckBox yodo1Checkbox;
	private TextView followNameText;

	private Dialog previewDialog;

	/**
	 * Holds everything the share needs; videoData and bitmap are written by the loader threads
	 * started in loadStatusPage and read later by postStatus and the preview code.
	 */
	class ShareData
	{
		float latitude;
		float longitude;
		String snsId;
		String videoKey; // video key if exist
		String status;
		Uri videoUri;
		String followUserId; // follow uid
		String followScreenName; // follow screenName
		String picKey; // pic key if exist
		Uri picUri; // pic uri if exist ,may not exsit
		byte[] videoData;
		Bitmap bitmap;

		/**
		 * The bitmap is recycled only when picUri is set; in every case the references are
		 * dropped.
		 */
		public void release()
		{
			videoData = null;
			videoUri = null;
			if (picUri != null && bitmap != null)
			{
				bitmap.recycle();
			}
			bitmap = null;
			picUri = null;
			status = null;
			snsId = null;
		}
	}

	private ShareData shareData;
	private Toast toast;
	/**
	 * Guards the one-time setup in loadStatusPage so returning from the friends page does not add
	 * another TextWatcher or restart the media loads.
	 */
	private boolean layoutReady;
	/**
	 * True while the friends page was requested but the list has not arrived; the friends listener
	 * then calls showFriendsPage itself.
	 */
	private boolean waitingForFriends;
	private Activity activity;

	/**
	 * Becomes true after any successful friends response and survives recreation; while false and
	 * a network is available, the @ button drops the cached list to force a fresh fetch.
	 */
	private boolean netLoaded;
	private Yodo1SnsHelper snsHelper;

	private Yodo1SnsUI snsUi;

	/**
	 * 0 for the status page, 1 for the friends page; onCreate uses the restored value to pick
	 * which page to open.
	 */
	private int layerIndex;

	/**
	 * Set when a post is attempted without authorization; handleAuthResult reposts once the token
	 * arrives and the status page is shown, then clears it.
	 */
	private boolean pendingPost;

	/**
	 * readIntent must run before showFollowName and the page loaders, which all read shareData;
	 * the handler is created before loadStatusPage starts threads that post to it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		Window wd = getWindow();
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		wd.setBackgroundDrawable(cd);
		wd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(UIUtils.getResLayout(this, "drateno_sns"));
		activity = this;
		readIntent();
		findViews();
		showFollowName();
		SDKUtils.sdkInit();

		handler = new Handler(this);
		snsHelper = Yodo1SnsHelper.getInstance();
		snsUi = Yodo1SnsUI.getInstance();

		bindClickListeners();

		// On recreation the friend list is reloaded from the cache so the friends page can show
		// without waiting for the network.
		if (savedInstanceState != null)
		{
			layerIndex = savedInstanceState.getInt(KEY_LAYER);
			netLoaded = savedInstanceState.getBoolean(KEY_ISNETLOADED);

			String snsId = shareData.snsId;
			if (snsHelper.isAuthorized(snsId))
			{
				SnsAccessToken token = snsHelper
						.getAccessToken(snsId);
				friends = loadFriendsCache(snsId, token.getToken(), 0);
			}
		}
		// layerIndex stays 0 on a fresh start, so the status page is the default.
		if (layerIndex == 1)
		{
			showFriendsPage();
		}
		else
		{
			loadStatusPage();
		}
	}

	/**
	 * Missing lat and lon default to 0, which postStatus treats as no location.
	 */
	private void readIntent()
	{
		final Intent intent = getIntent();

		ShareData data = new ShareData();
		data.snsId = intent.getStringExtra("sns_id");
		data.latitude = intent.getFloatExtra("lat", 0.0F);
		data.longitude = intent.getFloatExtra("lon", 0.0F);
		data.videoKey = intent.getStringExtra("video_key");
		// Video bytes are fetched from the saved store only when a key is given; otherwise
		// videoUri may be read later on a background thread.
		if (data.videoKey != null)
			data.videoData = SDKUtils.getSavedData(data.videoKey, true);
		data.videoUri = (Uri) intent.getParcelableExtra("video_uri");
		data.status = intent.getStringExtra("status");
		// An empty status keeps setSelection(length) and the length counting in loadStatusPage
		// from working on null.
		if (data.status == null)
			data.status = "";

		data.picKey = intent.getStringExtra("pic_key");
		data.picUri = (Uri) intent.getParcelableExtra("pic_uri");
		if (data.picKey != null)
			data.bitmap = SDKUtils.getSavedBitmap(data.picKey, true);

		data.followUserId = intent.getStringExtra(KEY_FOLLOW_USERID);
		data.followScreenName = intent.getStringExtra(KEY_FOLLOW_SCREENNAME);
		shareData = data;
	}

	private void findViews()
	{
		viewFlipper = (ViewFlipper) findViewById(UIUtils.getResId(this, "drateno_main_switcher"));
		titleText = (TextView) findViewById(UIUtils.getResId(this, "drateno_title"));
		titleBack = findViewById(UIUtils.getResId(this, "drateno_title_back"));
		titleRightButton = findViewById(UIUtils.getResId(this, "drateno_title_rightbutton"));
		yodo1Checkbox = (CheckBox) findViewById(UIUtils.getResId(this, "drateno_share_yodo1sns"));
		followNameText = (TextView) findViewById(UIUtils.getResId(this, "drateno_share_follow_screenname"));

	}

	/**
	 * Shows the follow target only when both the id and the screen name were supplied.
	 */
	private void showFollowName()
	{
		if (shareData.followUserId != null && shareData.followScreenName != null)
			followNameText.setText(shareData.followScreenName);
	}

	private void bindClickListeners()
	{
		titleBack.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);
		findViewById(UIUtils.getResId(this, "drateno_share_setting")).setOnClickListener(this);
		findViewById(UIUtils.getResId(this, "drateno_share_at")).setOnClickListener(this);
	}

	/**
	 * Can run twice, from finishWithResult and again from onDestroy; the friendsView check keeps
	 * the second pass from releasing it again. Nulling snsHelper makes pending friends responses
	 * return early.
	 */
	private void releaseViews()
	{
		UIUtils.hideLoadingDialog();

		yodo1Checkbox = null;
		handler = null;

		previewDialog = null;

		viewFlipper = null;
		adapter = null;
		snsHelper = null;

		titleText = null;
		titleBack = null;
		titleRightButton = null;

		if (friendsView != null)
		{
			friendsView.release();
			friendsView = null;
		}

		shareData.release();
	}

	@Override
	public void onDestroy()
	{
		releaseViews();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful result for ACTIVITY_AUTH that carries data is handled; its Uri holds
		// the token parameters.
		if (resultCode == RESULT_OK && requestCode == ACTIVITY_AUTH
				&& data != null)
		{
			Uri uri = data.getData();
			handleAuthResult(uri);
		}
	}

	/**
	 * Views are released before the listener is told, and the outcome is passed as 0 or 10103
	 * through ErrorCodeMapper.mapError.
	 */
	private void finishWithResult(boolean success)
	{
		releaseViews();

		if (null != Yodo1SnsUI.pendingShareListener)
		{
			int code = success ? 0 : 10103;
			int result = ErrorCodeMapper.mapError(code);
			Yodo1SnsUI.pendingShareListener.onYodo1ShareResult(result);

		}
		this.finish();
		if (Build.isLogEnabled())
			Log.v(TAG, "Yodo1ShareActivity.exit");
	}

	/**
	 * Authorization fails when both access_token and success are absent, or when success does not
	 * parse as true; parseBoolean gives false for null, so a Uri with only access_token also
	 * fails. For example "?success=true&access_token=abc" passes.
	 */
	private void handleAuthResult(Uri uri)
	{
		UIUtils.hideLoadingDialog();
		String token = uri.getQueryParameter("access_token");
		String success = uri.getQueryParameter("success");

		if (token == null && success == null)
		{
			Toast.makeText(this, UIUtils.getResString(this, "drateno_auth_failed"),
					Toast.LENGTH_LONG).show();

		}
		else if (!Boolean.parseBoolean(success))
		{
			Toast.makeText(this, UIUtils.getResString(this, "drateno_auth_failed"),
					Toast.LENGTH_LONG).show();

		}
		else
		{
			String snsId = shareData.snsId;
			SnsAccessToken oldAccessToken = snsHelper
					.getAccessToken(snsId);
			SnsAccessToken newAccessToken = SnsAccessToken
					.fromUri(uri);
			String uid = newAccessToken.getUid();
			if (Build.isLogEnabled())
				Log.v(TAG, "aquired token");
			snsHelper.setAccessToken(this, snsId, newAccessToken,
					true);

			// A different token means another account, so the cached friend list is dropped and
			// refetched on the next @ use.
			if (oldAccessToken != null
					&& !oldAccessToken.getToken().equals(newAccessToken.getToken()))
			{
				friends = null;
			}

			// The displayed child decides what to resume: the status page reposts a pending share,
			// and the settings page refreshes its adapter.
			switch (viewFlipper.getDisplayedChild())
			{
			case 0:
				if (pendingPost)
				{
					postStatus();
				}
				break;
			case 2:// settings page
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
			pendingPost = false;
		}
	}

	/**
	 * Each call resets the title and the flipper to page 0, but the block below runs only on the
	 * first call.
	 */
	private void loadStatusPage()
	{
		layerIndex = 0;
		String statusString = shareData.status;
		final String snsId = shareData.snsId;

		updateTitle(0);
		viewFlipper.setDisplayedChild(0);

		if (!layoutReady)
		{// 1. layout not ready,must relayout,then
			// 2. load friends cache, check wifi connection
			final SnsInfo snsInfo = snsHelper.getSNSInfo(snsId);
			if (snsHelper.isAuthorized(snsId))
			{
				SnsAccessToken token = snsHelper
						.getAccessToken(snsId);
				friends = loadFriendsCache(snsId, token.getToken(), 0);

				// The network refresh of the friend list starts only on an available Wi-Fi
				// connection; otherwise the cache loaded just above is all that is used.
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
				boolean isConnected = activeNetInfo != null
						&& activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
						&& activeNetInfo.isAvailable();
				if (Build.isLogEnabled())
					Log.v(TAG, "wifiConnected = " + isConnected);
				if (isConnected)
				{
					// Requests the first page of 200 mutual friends at cursor 0; later pages are
					// chained by the friends listener.
					snsHelper.netGetMutualFriends(snsId,
							token.getUid(), null, 200, 0,
							createFriendsListener(snsId));
				}
			}

			// Saved video bytes give an immediate play thumbnail; a video Uri is read on a
			// background thread and message 2 shows the thumbnail on the main thread.
			if (shareData.videoKey != null && shareData.videoData != null)
				showVideoThumbnail();
			// 如果不是从data中读取到的video 则在本地进行读取
			if (shareData.videoData == null && shareData.videoUri != null)
			{
				new Thread()
				{
					@Override
					public void run()
					{
						shareData.videoData = SDKUtils.loadVideoDataFromUri(
								activity, shareData.videoUri);
						Handler h = handler;
						if (h != null)
							h.sendEmptyMessage(2);
					}
				}.start();
			}

			// A video Uri counts even before its bytes load, so the image path is skipped for any
			// video share.
			boolean hasVideo = shareData.videoData != null || shareData.videoUri != null;

			if (!hasVideo)
			{
				if (Build.isLogEnabled())
					Log.v(TAG, "load image...");
				if (shareData.bitmap != null)
					showPicThumbnail();
				// 如果不是从data中读取到的image 则在本地进行读取
				if (shareData.bitmap == null)
				{
					if (Build.isLogEnabled())
						Log.v(TAG, "mImageUri = " + shareData.picUri);
					if (shareData.picUri != null)
					{
						// The picture is decoded off the main thread with bounds of 1600 by 1600
						// and message 1 shows the thumbnail when done.
						new Thread()
						{
							@Override
							public void run()
							{
								shareData.bitmap = SDKUtils.loadBitmapFromUri(
										activity, shareData.picUri,
										1600, 1600);
								Handler h = handler;
								if (h != null)
									h.sendEmptyMessage(1);
							}
						}.start();
					}
				}
			}

			EditText statusEdit = (EditText) findViewById(UIUtils.getResId(this, "drateno_share_status"));
			statusEdit.setText(statusString);
			statusEdit.setSelection(statusString.length());

			final TextView wordsLimit = (TextView) findViewById(UIUtils.getResId(this, "drateno_share_wordslimit"));
			// The counter shows words limit minus counted length and turns red below zero. The
			// toast fires only when the remaining count falls further below zero, e.g. 0 to -1 or
			// -1 to -2, not when it rises from -2 to -1; lastLength starts at 0.
			statusEdit.addTextChangedListener(new TextWatcher()
			{
				// 上次计算的剩余字数
				int lastLength;

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					int len = countStatusLength(s.toString());
					int diff = snsInfo.getWordsLimit() - len;
					wordsLimit.setTextColor(diff < 0 ? Color.RED : Color.DKGRAY);
					wordsLimit.setText(String.valueOf(diff));

					if (diff < 0 && diff < lastLength)
					{
						showToast(UIUtils.getResString(activity,
								"drateno_woards_out_of_limit"));
					}
					lastLength = diff;
				}
			});
			// Sets the counter for the initial text, since the watcher only fires on later edits.
			wordsLimit.setText(String.valueOf(snsInfo.getWordsLimit()
					- countStatusLength(statusString)));

			layoutReady = true;
		}
	}

	/**
	 * One Toast is reused and cancelled before showing again, so rapid messages replace each other
	 * instead of queueing.
	 */
	private void showToast(String message)
	{
		if (toast == null)
		{
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		}
		else
		{
			toast.cancel();
			toast.setText(message);
		}
		toast.show();
	}

	/**
	 * Characters below 0x7f count 0.5 and all others count 1, rounded up: "abc" gives 1.5 and so
	 * 2, "ab" plus one CJK character gives 0.5 + 0.5 + 1 = 2.
	 */
	private static final int countStatusLength(String stString)
	{
		// 微博标准长度，汉字=1,英文=0.5
		double len = 0.0;
		int length = stString.length();
		for (int i = 0; i < length; i++)
		{
			char ch = stString.charAt(i);
			len += ch >= 0x7f ? 1.0 : 0.5;
		}
		return (int) Math.ceil(len);
	}

	/**
	 * Pages 0 to 3 set the title and which title buttons show; only page 0 shows the right-hand
	 * send button.
	 */
	private void updateTitle(int page)
	{
		switch (page)
		{
		case 0:
			titleText.setText(getSnsTitle());
			titleText.setVisibility(View.VISIBLE);
			titleBack.setVisibility(View.VISIBLE);
			titleRightButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			String pattern = UIUtils.getResString(this, "drateno_sns_friends_pattern");
			titleText.setText(String.format(pattern, getSnsTitle()));
			titleBack.setVisibility(View.VISIBLE);
			titleRightButton.setVisibility(View.GONE);
			break;
		case 2:
			titleText.setText(UIUtils.getResString(this, "drateno_auth_setting"));
			titleBack.setVisibility(View.VISIBLE);
			titleRightButton.setVisibility(View.GONE);
			break;
		case 3:
			titleText.setText("");
			titleBack.setVisibility(View.VISIBLE);
			titleRightButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The two SNS types with their own string resources use those; a null or any other type falls
	 * back to getSnsName.
	 */
	private String getSnsTitle()
	{
		String snsId = shareData.snsId;
		SnsInfo info = snsHelper.getSNSInfo(snsId);
		String title = "";
		if (info.getSnsType() == null)
		{
			title = info.getSnsName();
		}
		else if (info.getSnsType().equals(Yodo1SNSType.SNSTYPE_SINA.getSnsType()))
		{
			title = context.getString(UIUtils.getResStringId(context,
					"drateno_string_sina_weibo"));
		}
		else if (info.getSnsType().equals(Yodo1SNSType.SNSTYPE_TENCENT.getSnsType()))
		{
			title = context.getString(UIUtils.getResStringId(context,
					"drateno_string_tencent_weibo"));
		}
		else
		{
			title = info.getSnsName();
		}
		return title;
	}

	/**
	 * If the picker exists it is shown; if there is no list yet a fetch starts and the method
	 * returns, to be called again by the friends listener; otherwise the picker is built from
	 * friends.
	 */
	private void showFriendsPage()
	{
		layerIndex = 1;
		String snsId = shareData.snsId;
		if (friendsView == null)
		{
			if (friends == null)
			{
				UIUtils.showLoadingDialog(this);

				waitingForFriends = true;
				// Without a token getAccessToken can yield null, and the resulting exception is
				// caught so the loading dialog is closed and nothing is shown.
				try
				{
					SnsAccessToken token = snsHelper
							.getAccessToken(snsId);
					snsHelper.netGetMutualFriends(snsId,
							token.getUid(), null, 200, 0,
							createFriendsListener(snsId));
				}
				catch (Exception e)
				{
					if (Build.isLogEnabled())
						Log.e(TAG, "", e);
					UIUtils.hideLoadingDialog();
					waitingForFriends = false;
					return;
				}

				waitingForFriends = true;
				return;
			}

			friendsView = new AtUserSelector(this, friends, handler);
		}
		waitingForFriends = false;
		updateTitle(1);
		friendsView.show();
		viewFlipper.setDisplayedChild(1);
	}

	/**
	 * When not authorized this only records pendingPost; the post is retried from handleAuthResult
	 * after authorization completes.
	 */
	private void postStatus()
	{
		String mSelectedSNS = shareData.snsId;
		float latitude = shareData.latitude;
		float longitude = shareData.longitude;
		final String snsId = mSelectedSNS;

		if (!snsHelper.isAuthorized(snsId))
		{
			pendingPost = true;
		}
		else
		{
			TextView contentEdit = (TextView) findViewById(UIUtils.getResId(this, "drateno_share_status"));
			String content = contentEdit.getText().toString();
			if (TextUtils.isEmpty(content))
			{
				showToast(getString(UIUtils.getResStringId(this, "drateno_share_content_empty")));
			}
			else
			{
				// The length check here uses a fixed 140, not the network's words limit shown by
				// the counter.
				if (countStatusLength(content) > 140)
				{
					String warning = UIUtils.getResString(activity,
							"drateno_woards_out_of_limit");
					showToast(warning);
				}
				else
				{
					UIUtils.showLoadingDialog(this);
					// A latitude of exactly 0 is taken as no location regardless of longitude.
					// Video wins over a picture, which wins over plain text.
					boolean hasLocation = latitude != 0.0;
					if (shareData.videoData != null)
					{
						if (hasLocation)
							snsHelper.netUpdateStatusWithVideo(snsId,
									content, latitude, longitude,
									shareData.videoData, createStatusListener(snsId));
						else
							snsHelper.netUpdateStatusWithVideo(snsId,
									content, shareData.videoData, createStatusListener(snsId));
					}
					else if (shareData.bitmap != null)
					{
						if (Build.isLogEnabled())
							Log.v(TAG, "update status with pic...");
						if (hasLocation)
							snsHelper.netUpdateStatusWithPic(snsId,
									content, latitude, longitude,
									shareData.bitmap, createStatusListener(snsId));
						else
							snsHelper.netUpdateStatusWithPic(snsId,
									content, shareData.bitmap, createStatusListener(snsId));
					}
					else
					{
						if (hasLocation)
							snsHelper.netUpdateStatus(snsId, content,
									latitude, longitude,
									createStatusListener(snsId));
						else
							snsHelper.netUpdateStatus(snsId, content,
									createStatusListener(snsId));
					}
				}

				// 如果yodo1Sns check，就进行对yodo1官方账号的关注操作
				if (yodo1Checkbox.isChecked())
				{
					Yodo1RequestListener listener = new Yodo1RequestListener()
					{
						@Override
						public void onYodo1RequestComplete(
								Yodo1SDKResponse responseObject)
						{
							LogSwitch.log("follow " + responseObject.isSuccess());
						}
					};
					if (shareData.followUserId != null)
					{ // follow user with user id
						snsHelper.netCreateFriendships(snsId,
								shareData.followUserId, null, listener);
					}
					else
					{ // follow drateno accunts
						snsHelper.netFollowYodo1Accounts(snsId, listener);
					}
				}
			}
		}
	}

	/**
	 * Shows a play icon whose click reaches the thumbnail branch of onClick.
	 */
	private void showVideoThumbnail()
	{
		ImageView picVideo = (ImageView) findViewById(UIUtils.getResId(this, "drateno_share_picvideo_thumbnail"));
		picVideo.setVisibility(View.VISIBLE);
		picVideo.setImageResource(UIUtils.getResDrawable(activity, "drateno_play"));
		picVideo.setOnClickListener(this);
	}

	private void showPicThumbnail()
	{
		ImageView picVideo = (ImageView) findViewById(UIUtils.getResId(this, "drateno_share_picvideo_thumbnail"));
		picVideo.setVisibility(View.VISIBLE);
		picVideo.setImageBitmap(shareData.bitmap);
		picVideo.setOnClickListener(this);
	}

	/**
	 * Builds a full-screen dialog with a half-transparent black background; requestFeature must
	 * come before setContentView, and tapping the image dismisses it.
	 */
	private void showImagePreview()
	{
		ImageView image = new ImageView(this);
		image.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setPadding(5, 5, 5, 5);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);// 等比缩放居中显示
		image.setImageBitmap(shareData.bitmap);
		previewDialog = new Dialog(this);

		Window window = previewDialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable(Color.argb(127, 0, 0, 0)));
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(UIUtils.getResStyle(this, "drateno_image_preview_anim"));
		previewDialog.setContentView(image);

		image.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewDialog.dismiss();
				previewDialog = null;
			}
		});
		previewDialog.show();
	}

	/**
	 * Resource ids are looked up at run time, so an if-chain is used instead of a switch.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == UIUtils.getResId(this, "drateno_share_post"))
		{
			postStatus();
		}
		else if (id == UIUtils.getResId(this, "drateno_title_back"))
		{ // 标题栏返回按钮
			handleBack();
		}
		else if (id == UIUtils.getResId(this, "drateno_title_rightbutton"))
		{// 标题栏发送按钮
			switch (viewFlipper.getDisplayedChild())
			{
			case 0:
				postStatus();
				break;
			default:
				break;
			}
		}
		else if (id == UIUtils.getResId(this, "drateno_share_picvideo_thumbnail"))
		{ // 视频预览，可选择外部播放器进行播放
			if (shareData.videoData != null)
			{ // video
				if (shareData.videoUri != null)
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(shareData.videoUri);
					startActivity(intent);
				}
				else
				{
					String state = Environment.getExternalStorageState();
					if (Environment.MEDIA_MOUNTED.equals(state))
					{
						String path = Environment.getExternalStorageDirectory()
								+ "/drateno/";
						File saveDir = new File(path);
						boolean mkdir = saveDir.exists() ? true : saveDir
								.mkdir();
						if (mkdir)
						{
							try
							{
								String videoPath = path + "video.mp4";
								OutputStream mOutputStream = new FileOutputStream(
										videoPath);
								mOutputStream.write(shareData.videoData);
								mOutputStream.flush();
								mOutputStream.close();
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.setDataAndType(
										Uri.fromFile(new File(videoPath)),
										"video/*");
								startActivity(intent);
							}
							catch (Exception e)
							{
								if (Build.isLogEnabled())
									Log.e(TAG, "", e);
							}

						}
						else
						{
							Toast.makeText(this, "video preview failed!",
									Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						Toast.makeText(
								this,
								UIUtils.getResString(this,
										"drateno_video_preview_failed"),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
			else
			{ // image
				showImagePreview();
			}
		}
		else if (id == UIUtils.getResId(this, "drateno_share_at"))
		{
			// Cached friends are discarded only until one network load has succeeded and only
			// while a network is available.
			if (!netLoaded && NetworkUtils.isNetworkAvailable(activity))
				friends = null;

			showFriendsPage();
		}
		else if (id == UIUtils.getResId(this, "drateno_share_setting"))
		{
			// A confirmation dialog precedes reauthorization; status 0 clears the picker and list
			// so they are rebuilt, status 2 shows a failure toast, and other codes are ignored.
			UIUtils.showDialog(
					this,
					getString(UIUtils.getResStringId(this,
							"drateno_change_sns_account_warning")),
					getString(UIUtils.getResStringId(this, "drateno_ok")),
					new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							snsUi.authorizeSnsWithChange(
									activity,
									shareData.snsId,
									true,
									new Yodo1SnsAuthListener()
									{
										@Override
										public void onYodo1SnsAuthResult(
												int statusCode)
										{
											if (statusCode == 0)
											{// 更换成功
												friendsView = null;// 刷新好友视图
												friends = null;
												int stringId = UIUtils
														.getResStringId(context,
																"drateno_sns_change_account_sucess");
												Toast.makeText(context,
														stringId,
														Toast.LENGTH_SHORT)
														.show();
											}
											else if (statusCode == 2)
											{// 更换失败
												int stringId = UIUtils
														.getResStringId(context,
																"drateno_sns_change_account_failed");
												Toast.makeText(context,
														stringId,
														Toast.LENGTH_SHORT)
														.show();
											}
										}
									});

						}
					}, getString(UIUtils.getResStringId(this, "drateno_cancel")),
					null);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// 删除时整体移除光标前的@用户名
		switch (event.getAction())
		{
		case KeyEvent.ACTION_DOWN:
			switch (event.getKeyCode())
			{
			case KeyEvent.KEYCODE_DEL:
				EditText statusEdit = (EditText) findViewById(UIUtils.getResId(this, "drateno_share_status"));
				int cursor = statusEdit.getSelectionEnd();
				String text = statusEdit.getText().toString();

				String preText = text.substring(0, cursor);
				String following = text.substring(cursor);

				// 删除空格
				if (preText.length() > 0 && preText.endsWith(" "))
				{
					// 查找最近的@
					int lastAt = preText.lastIndexOf('@');
					// 查找最近的空格
					int lastBlank = preText.substring(0, preText.length() - 1)
							.lastIndexOf(' ');

					// 如果最近的@在最近的空格后面
					if (lastAt != -1 && lastAt > lastBlank)
					{
						preText = preText.substring(0, lastAt + 1);

						statusEdit.setText(preText + following);
						statusEdit.setSelection(preText.length());
					}
				}

				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * When handleBack returns false the back case falls through to the default branch.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			if (handleBack())
				return result;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Back on the status page finishes with failure; on the friends or settings page it returns to
	 * the status page.
	 */
	private boolean handleBack()
	{
		boolean handled = true;
		switch (viewFlipper.getDisplayedChild())
		{
		case 0:
			finishWithResult(false);
			break;
		case 1:
			loadStatusPage();
			break;
		case 2:
			loadStatusPage();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// The message carries the picked user in obj. A space is added if the text does not end
		// with one, then "@name " is appended, e.g. "hello" becomes "hello @bob "; the sns id
		// "tencent_weibo" uses the uid instead of the screen name.
		case -16709631:// 自动加了@之后
			loadStatusPage();
			Yodo1SnsUser userAdded = (Yodo1SnsUser) msg.obj;
			EditText statusEdit = (EditText) findViewById(UIUtils.getResId(this, "drateno_share_status"));
			String plainText = statusEdit.getText().toString();

			boolean isTencent = "tencent_weibo".equals(shareData.snsId);

			if (plainText != null && plainText.length() > 0
					&& !plainText.endsWith(" "))
			{
				plainText += " ";
			}
			String uidString = isTencent ? userAdded.uid : userAdded.screenName;
			plainText += ("@" + uidString + " ");
			statusEdit.setText(plainText);
			statusEdit.setSelection(plainText.length());
			break;
		case 1:// 成功现在照片
			showPicThumbnail();
			break;
		case 2:// 成功现在视频
			showVideoThumbnail();
			break;
		// Sent with a one-second delay by the status listener after a successful post.
		case 3:
			finishWithResult(true);
			break;
		case 4:// 关注
			// obj is a two-element array of sns id then uid; message 5 instead follows a uid on
			// the current sns.
			String[] uids = (String[]) msg.obj;
			snsHelper.netCreateFriendships(uids[0], uids[1], null,
					createNoopListener());
			break;
		case 5:// 关注
			String uid = (String) msg.obj;
			snsHelper.netCreateFriendships(shareData.snsId, uid, null,
					createNoopListener());
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * type picks the table: 0 friends, 1 followers, 2 mutual_friends. Rows are keyed by sns id and
	 * the encoded token, so a new token misses the cache. Returns null when storage is unmounted,
	 * the file or row is missing, the record has expired or lacks friendarray, or parsing fails.
	 */
	private ArrayList<Yodo1SnsUser> loadFriendsCache(String snsId,
			String token, int type)
	{
		String state = Environment.getExternalStorageState();
		ArrayList<Yodo1SnsUser> userList = null;
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			String uri = "friends";
			if (type == 1)
				uri = "followers";
			else if (type == 2)
				uri = "mutual_friends";
			String userId = Codec.encode(token.getBytes());
			String dbPath = getFilesDir()
					+ "/drateno/db/fs.db";
			File dbFile = new File(dbPath);
			if (dbFile.exists())
			{
				FriendsDbHelper helper = new FriendsDbHelper(this, dbPath, null,
						1);
				SQLiteDatabase readable = helper.getWritableDatabase();
				Cursor cursor = readable.query(uri, new String[]
				{ "users" }, "sns_id=? AND uid=?", new String[]
				{ snsId, userId }, null, null, null);
				if (cursor != null && cursor.moveToFirst())
				{
					int columnIndex = cursor.getColumnIndex("users");
					String usersStr = cursor.getString(columnIndex);
					if (!TextUtils.isEmpty(usersStr))
					{
						try
						{
							byte[] decode = Codec.decode(usersStr);
							usersStr = new String(decode, "utf-8");
							if (Build.isLogEnabled())
								Log.v(TAG, "usersStr = " + usersStr);
							final JSONObject obj = new JSONObject(usersStr);
							long expired = obj.optLong("expirationData");
							long currentTimeMillis = System
									.currentTimeMillis();
							// expirationData is an absolute time in milliseconds written by
							// saveFriendsCache; a record past it is treated as absent.
							if (currentTimeMillis > expired)
								return userList;
							JSONArray array = obj.optJSONArray("friendarray");
							if (array == null)
								return userList;

							ArrayList<Yodo1SnsUser> cachedUsers = new ArrayList<Yodo1SnsUser>();
							int length = array.length();
							for (int i = 0; i < length; i++)
							{
								JSONObject json = array.getJSONObject(i);
								cachedUsers.add(Yodo1SnsUser.createFromJSON(json));
							}
							return cachedUsers;
						}
						catch (Exception e)
						{
							if (Build.isLogEnabled())
								Log.e(TAG, "", e);
						}
						finally
						{
							cursor.close();
							readable.close();
						}

					}
					cursor.close();
				}
				readable.close();
			}
		}
		return userList;
	}

	/**
	 * Returns true once the row is written; an unmounted storage state, a failed directory
	 * creation or any exception gives false.
	 */
	private boolean saveFriendsCache(String snsId, String token,
			ArrayList<Yodo1SnsUser> userList, int type)
	{
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
		{
			if (Build.isLogEnabled())
				Log.v(TAG, "save frieds failed,sd-card not ready!!!");
			return false;
		}
		try
		{
			String path = getFilesDir()
					+ "/drateno/db";
			File dbDir = new File(path);
			if (!dbDir.exists())
			{
				boolean mkdir = dbDir.mkdir();
				// If mkdir fails, mkdirs is tried and only its failure aborts; if mkdir succeeded,
				// the condition is false and saving continues.
				if (!mkdir ? !dbDir.mkdirs() : !mkdir)
				{
					if (Build.isLogEnabled())
						Log.v(TAG,
								"save friends failed,create db file failed!!!");
					return false;
				}
			}
			String dbPath = path + "/fs.db";
			String table = "friends";
			if (type == 1)
				table = "followers";
			else if (type == 2)
				table = "mutual_friends";
			String userId = Codec.encode(token.getBytes());
			JSONArray array = new JSONArray();
			for (Yodo1SnsUser user : userList)
			{
				array.put(user.toJSON());
			}

			JSONObject obj = new JSONObject();
			// Records expire 24 hours after saving, i.e. 86,400,000 ms ahead.
			long expireTime = System.currentTimeMillis()
					+ 24 * 60 * 60 * 1000L;
			obj.put("expirationData", expireTime);
			obj.put("friendarray", array);

			String usersStr = obj.toString();
			byte[] encodeBytes = usersStr.getBytes("utf-8");
			String encodeString = Codec.encode(encodeBytes);

			ContentValues values = new ContentValues();
			values.put("sns_id", snsId);
			values.put("uid", userId);
			values.put("users", encodeString);

			FriendsDbHelper friendsDbHelper = new FriendsDbHelper(this, dbPath,
					null, 1);
			SQLiteDatabase writeable = friendsDbHelper.getWritableDatabase();
			Cursor cursor = writeable.query(table, new String[]
			{ "users" }, "sns_id=? AND uid=?", new String[]
			{ snsId, userId }, null, null, null);
			// An existing row for this sns id and token is updated; otherwise a new one is
			// inserted, so each pair keeps a single row.
			boolean saved = cursor != null && cursor.moveToFirst();
			if (!saved)
			{
				writeable.insert(table, null, values);
			}
			else
			{
				writeable.update(table, values, "sns_id=? AND uid=?",
						new String[]
						{ snsId, userId });
			}
			cursor.close();
			writeable.close();
			return true;
		}
		catch (Exception e)
		{
			if (Build.isLogEnabled())
				Log.e(TAG, "", e);
		}
		return false;
	}

	/**
	 * Used for follow requests whose result is not needed.
	 */
	private Yodo1RequestListener createNoopListener()
	{
		return new Yodo1RequestListener()
		{
			@Override
			public void onYodo1RequestComplete(
					Yodo1SDKResponse responseObject)
			{
			}
		};
	}

	/**
	 * On success it picks the video text when getRequestType() is 10103, disables the send button
	 * so a second post cannot start, and queues message 3 to finish after 1000 ms. On failure
	 * ResponseErrorHandler gets the first chance; codes 40306 and 40307 reauthorize and repost
	 * only when the new authorization returns 0.
	 */
	private Yodo1RequestListener createStatusListener(final String snsId)
	{
		return new Yodo1RequestListener()
		{
			@Override
			public void onYodo1RequestComplete(
					Yodo1SDKResponse responseObject)
			{
				Context context = getApplicationContext();

				UIUtils.hideLoadingDialog();

				if (responseObject.isSuccess())
				{// 成功更新状态
					int resId = responseObject.getRequestType() == 10103 ? UIUtils.getResStringId(context, "drateno_update_video_success")
							: UIUtils.getResStringId(context, "drateno_update_status_success");
					Toast
							.makeText(context, getString(resId),
									Toast.LENGTH_LONG).show();
					View rightBtn = findViewById(UIUtils.getResId(
							activity, "drateno_title_rightbutton"));
					if (rightBtn != null)
					{
						rightBtn.setEnabled(false);
					}
					if (handler != null)
						handler.sendEmptyMessageDelayed(3, 1000);
				}
				else
				{
					if (!ResponseErrorHandler.handle(activity, responseObject))
					{
						int errorCode = responseObject.getErrorCode();
						switch (errorCode)
						{
						case 10003:// 图片大小不超过
							int width = 1600;
							int height = 1600;
							String format = UIUtils.getResString(context,
									"drateno_imagesize_out_of_limit");
							String msg = String.format(format, width, height);
							Toast.makeText(context, msg, Toast.LENGTH_SHORT)
									.show();
							break;
						case 40306:
						case 40307:
							// 重新授权后再次发送
							snsUi.authorizeSnsWithChange(activity, snsId,
									true, new Yodo1SnsAuthListener()
									{
										@Override
										public void onYodo1SnsAuthResult(
												int statusCode)
										{
											if (statusCode == 0)
											{
												postStatus();
											}
										}
									});
							break;
						case 40311:// 重复发送
							Toast.makeText(context,
									UIUtils.getResString(context, "drateno_already_post"),
									Toast.LENGTH_SHORT).show();
							break;
						default:
							String tip = UIUtils.getResString(context,
									"drateno_share_failed");
							Toast.makeText(context, tip, Toast.LENGTH_LONG)
									.show();
							break;
						}
					}
				}
			}
		};
	}

	/**
	 * Each received user replaces any entry with the same uid and is kept only if it has a screen
	 * name, so refreshed users move to the end. While more pages exist the next cursor is
	 * requested with a new listener; after the last page the merged list is saved to cache type 0.
	 */
	private Yodo1RequestListener createFriendsListener(
			final String mSelectedSNS)
	{
		return new Yodo1RequestListener()
		{
			@Override
			public void onYodo1RequestComplete(
					Yodo1SDKResponse responseObject)
			{
				UIUtils.hideLoadingDialog();

				// snsHelper is null after releaseViews, so responses arriving after teardown are
				// ignored.
				if (snsHelper == null)
					return;
				if (responseObject.isSuccess())
				{
					netLoaded = true;
					Object parseObj = responseObject.getParseObj();
					if (parseObj != null)
					{
						Yodo1SnsUsersPagination pagination = (Yodo1SnsUsersPagination) parseObj;
						ArrayList<Yodo1SnsUser> users = pagination.users;
						if (users != null)
						{
							if (friends == null)
							{
								friends = new ArrayList<Yodo1SnsUser>();
							}
							for (Yodo1SnsUser user2 : users)
							{
								for (Yodo1SnsUser user1 : friends)
								{
									if (user1.uid.equals(user2.uid))
									{
										friends.remove(user1);
										break;
									}
								}
								if (!TextUtils.isEmpty(user2.screenName))
								{
									friends.add(user2);
								}
							}
							// The picker is shown after the first page when the user is waiting on
							// it; later pages only extend the list.
							if (waitingForFriends)
								showFriendsPage();
						}

						SnsAccessToken token = snsHelper
								.getAccessToken(mSelectedSNS);
						if (pagination.hasMoreItems())
						{
							try
							{
								snsHelper.netGetMutualFriends(mSelectedSNS,
										token.getUid(), null, 200,
										pagination.nextCursor,
										createFriendsListener(mSelectedSNS));
							}
							catch (Exception e)
							{
								if (Build.isLogEnabled())
									Log.e(TAG, "", e);
							}
						}
						else
						{
							saveFriendsCache(mSelectedSNS, token.getToken(),
									friends, 0);
						}
					}
				}
			}
		};
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		outState.putInt(KEY_LAYER, layerIndex);
		outState.putBoolean(KEY_ISNETLOADED, netLoaded);
		super.onSaveInstanceState(outState);
	}

	/**
	 * All three tables share one schema of sns id, encoded token uid and the encoded JSON user
	 * record; version is 1 and onUpgrade does nothing.
	 */
	static class FriendsDbHelper extends SQLiteOpenHelper
	{

		public FriendsDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version)
		{
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			String sql = "CREATE TABLE IF NOT EXISTS friends (sns_id TEXT, uid TEXT, users TEXT);";
			db.execSQL(sql);
			sql = "CREATE TABLE IF NOT EXISTS followers (sns_id TEXT, uid TEXT, users TEXT);";
			db.execSQL(sql);
			sql = "CREATE TABLE IF NOT EXISTS mutual_friends (sns_id TEXT, uid TEXT, users TEXT);";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

	}

}
