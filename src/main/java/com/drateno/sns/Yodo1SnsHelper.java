/*
 * Keeps one shared helper that holds an access token for each social platform and the list of
 * platforms the app supports, and sends the platform requests that use them. Tokens live in an
 * in-memory map and, when asked, are copied to a SQLite table. The platform list is cached in
 * shared preferences with a two-hour expiry, and the constructor reloads both stores. Most network
 * methods follow one pattern: pass checkSnsToken, build a parameter map, wrap it in a RequestInfo
 * with a request code and a SnsResponseParse, then send it. Picture and video posts send a
 * multipart body instead of plain form parameters.
 */
package com.drateno.sns;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.drateno.android.net.ParamEncoder;
import com.drateno.android.net.RequestInfo;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.ApiUrls;
import com.drateno.sdk.Build;
import com.drateno.sdk.RequestCallbacks;
import com.drateno.sdk.SDKKeys;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.Yodo1SDKFinalBase;
import com.drateno.sdk.auth.AuthManager;
import com.drateno.sdk.auth.Manageable;
import com.drateno.sdk.request.SnsRequest;
import com.drateno.util.Codec;
import com.drateno.imageloader.LogSwitch;
import com.drateno.imageloader.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * buildParams, checkSnsToken and send are not defined in this class and come from its supertypes;
 * every network method below depends on them.
 */
public class Yodo1SnsHelper extends SnsRequest implements SDKKeys,
		Yodo1SDKFinalBase, Manageable,Yodo1RequestTypeSns {
	// 图片最大边长与对应JPEG压缩质量的对照表: {边长下限, 质量, ...}
	private static final int[] sizeQualityTable = new int[] { 1400, 70, 1200,
			80, 1000, 90, 800, 100 };
	/**
	 * Created lazily by getInstance and cleared by destroy, so a call after destroy builds a fresh
	 * helper and reloads from storage.
	 */
	private static Yodo1SnsHelper instance;
	public static final String TAG = "Yodo1SNSHelper";

	/**
	 * The two placeholders take the width and height limits; netUpdateStatusWithPic fills both
	 * with 1600.
	 */
	private static String imageSizeMessage = "Image size out out limit,max enable image size is %1$dx%2$d";

	/**
	 * Keyed by snsId. Hashtable rejects null values, which is why setAccessToken removes the entry
	 * instead of storing null.
	 */
	private Hashtable<String, SnsAccessToken> tokens = new Hashtable<String, SnsAccessToken>();

	/**
	 * Stays null until the cache or a network reply is parsed, and parseSnsInfos replaces it as a
	 * whole each time.
	 */
	private ArrayList<SnsInfo> snsInfos;

	/**
	 * Part of the preference key, so each app key gets its own cached platform list.
	 */
	private String appKey;

	/**
	 * Reads the context and app key from the SDK singleton, so that singleton needs both set
	 * before the first getInstance call. Tokens are restored before the platform list.
	 */
	private Yodo1SnsHelper() {
		Yodo1SDK instance = Yodo1SDK.getInstance();
		instance.addManage(this);
		Context context = instance.getContext();
		appKey = instance.getAppKey();
		restoreTokens(context);
		restoreSnsInfoCache(context);
	}

	/**
	 * The first call runs the constructor, so the database and preference reads happen on the
	 * calling thread.
	 */
	public static final Yodo1SnsHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1SnsHelper();
		}
		return instance;
	}

	private void restoreSnsInfoCache(Context context) {
		// saveSnsInfos builds this key with the same formula. If the two differ, a saved list is
		// never found again.
		String key = Codec.encode(("snsinfo_" + appKey).getBytes());
		if(Build.isLogEnabled()){
			Log.v(TAG, "key=" + key);
		}
		String enstr = Prefs.getString(context, "yodo1share", key, null);
		if (enstr != null) {
			try {
				String str = new String(Codec.decode(enstr));
				JSONObject obj = new JSONObject(str);
				if(Build.isLogEnabled()){
					Log.v(TAG, "obj=" + obj);
				}
				long expiration = obj.getLong("expiration");
				// Expired entries are ignored but stay in preferences until the next saveSnsInfos
				// overwrites them.
				if (System.currentTimeMillis() < expiration) {
					parseSnsInfos(obj.getJSONArray("sns"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Upserts one row per snsId when a token is given and deletes that row when the token is null.
	 * Each call opens and closes its own database handle.
	 */
	private void saveToken(Context c, String snsId, SnsAccessToken token) {
		TokenDatabaseHelper helper = new TokenDatabaseHelper(c, "tokens", null,
				1);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (token != null) {
			ContentValues values = token.toContentValues();
			// The table has no unique constraint on sns_id, so it is queried first to choose
			// between insert and update. This keeps at most one row per platform.
			Cursor cursor = db.query("tokens", null, "sns_id=?",
					new String[] { snsId }, null, null, null);
			boolean exists = false;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					exists = true;
				}
			}
			if (!exists) {
				db.insert("tokens", null, values);
			} else {
				db.update("tokens", values, "sns_id=?", new String[] { snsId });
			}
			cursor.close();
		} else {
			db.delete("tokens", "sns_id=?", new String[] { snsId });
		}
		db.close();
	}

	/**
	 * Loads every stored row into the in-memory map when the helper is constructed.
	 */
	private void restoreTokens(Context c) {
		TokenDatabaseHelper helper = new TokenDatabaseHelper(c, "tokens", null,
				1);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("tokens", null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					SnsAccessToken token = SnsAccessToken.fromCursor(cursor);
					// Passing false keeps setAccessToken from writing back the rows that were just
					// read.
					setAccessToken(c, token.getSnsId(), token, false);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		db.close();
	}

	/**
	 * 是否已经经过平台的统一认证
	 * 
	 * @see {@link #netGetMutualFriendsByApp(String snsId,Yodo1RequestListener listener)}
	 * @return true 如果已经获得了Access Token,证明用户认证经过
	 */
	public final boolean isAuthorizedByDrateno() {
		// Checks the SDK-level account token held by AuthManager, not any platform token in this
		// class's map.
		return AuthManager.getInstance().getAccessToken() != null;
	}

	/**
	 * 获取平台支持的sns信息列表.该列表可用于获取该应用支持的平台列表
	 * 
	 * @see {@link #netGetSNSInfos(Yodo1RequestListener listener)}
	 */
	public final ArrayList<SnsInfo> getSNSInfos() {
		// Returns the field itself rather than a copy, so callers see later replacements only if
		// they call again; it is null until a list is loaded.
		return snsInfos;
	}

	private void parseSnsInfos(JSONArray array) {
		LogSwitch.log("setSNSInfos()"
				+ (array == null ? "null" : String.valueOf(array.length())));
		try {
			// The list is replaced before the loop. If one element fails to parse, the earlier
			// entries are kept; a null array throws inside the try and leaves an empty list.
			snsInfos = new ArrayList<SnsInfo>();
			final int len = array.length();
			for (int i = 0; i < len; i++) {
				SnsInfo info = new SnsInfo();
				info.parse(array.getJSONObject(i));
				snsInfos.add(info);
			}
		} catch (Exception e) {
			if (Build.isLogEnabled())
				Log.e(TAG, "", e);
		}
	}

	public final SnsInfo getSNSInfo(int index) {
		// Returns null when no list is loaded yet; an index out of range throws from
		// ArrayList.get.
		return snsInfos != null ? snsInfos.get(index) : null;
	}

	public final SnsInfo getSNSInfo(String snsId) {
		if (snsInfos != null) {
			Iterator<SnsInfo> it = snsInfos.iterator();
			while (it.hasNext()) {
				SnsInfo info = it.next();
				// Linear scan comparing getSnsType with snsId; the first match wins.
				if (info.getSnsType().equals(snsId)) {
					return info;
				}
			}
		}
		return null;
	}

	public final String getUserId(String snsId) {
		SnsAccessToken token = getAccessToken(snsId);
		return token == null ? null : token.getUid();
	}

	/**
	 * 设置Access Token对象到内存借存储改用户信息
	 * 
	 * @param c
	 * @param snsId
	 *            平台ID
	 * @param token
	 *            认证成功得到的令牌对象
	 * @param shouldSaveToken
	 *            是否保存Token信息, Token信息包含用户隐私信息,请谨慎选择
	 */
	public final void setAccessToken(Context c, String snsId, SnsAccessToken token,
			boolean shouldSaveToken) {
		// A null token means sign out for that platform only; tokens for other platforms are
		// untouched.
		if (token == null) {
			tokens.remove(snsId);
		} else {
			tokens.put(snsId, token);
		}
		// When shouldSaveToken is false, only memory changes and the stored row stays as it was.
		if (shouldSaveToken) {
			saveToken(c, snsId, token);
		}
	}

	/**
	 * 判断用户是否通过指定的Sns平台认证
	 * 
	 * @param snsId
	 * @return 是否已经获得了Access Token
	 */
	public final boolean isAuthorized(String snsId) {
		return tokens.get(snsId) != null;
	}

	/**
	 * 清楚指定平台的用户认证信息,不影响其他平台的认证信息
	 * 
	 * @param snsId
	 */
	public final void clearAuthorization(String snsId) {
		Context c = Yodo1SDK.getInstance().getContext();
		// Passes true so the database row is deleted too, and the sign-out survives a restart.
		setAccessToken(c, snsId, null, true);
	}

	/**
	 * 获取用户指定平台的令牌,可用于用户相关请求
	 * 
	 * @param snsId
	 */
	public final SnsAccessToken getAccessToken(String snsId) {
		// Returns null for an unknown snsId.
		return tokens != null && tokens.containsKey(snsId) ? tokens.get(snsId)
				: null;
	}

	/**
	 * 获取平台支持的sns信息列表
	 * 
	 * @param listener
	 */
	public final void netGetSNSInfos(final Yodo1RequestListener listener) {
		String method = ApiUrls.snsListUrl;
		HashMap<String, Object> paramsMap = buildParams();
		String params = ParamEncoder.encode(paramsMap);
		// GET-style request with the encoded parameters appended to the URL after a question mark.
		RequestInfo ri = new RequestInfo(method + "?" + params);
		ri.setRequest(15, new SnsResponseParse(),
				new Yodo1RequestListener() {
					@Override
					public void onYodo1RequestComplete(
							Yodo1SDKResponse responseObject) {
						// The reply is cached before the caller's listener runs, so getSNSInfos
						// already returns the new list inside that callback. Failed replies leave
						// the old list in place.
						if (responseObject.isSuccess()) {
							saveSnsInfos(responseObject.getResponse());
						}
						RequestCallbacks.dispatchResult(responseObject,
								listener);
					}
				});
		send(ri);
	}

	/**
	 * 获取用户在指定平台的授权页面URL
	 * 
	 * @param snsId
	 * @param listener
	 */
	public final void netGetSNSAuthorizeUrl(String snsId,
			final Yodo1RequestListener listener) {
		HashMap<String, Object> paramsMap = buildParams();
		paramsMap.put("sns_id", snsId);
		// Unlike netGetSNSInfos, the encoded parameters are passed to RequestInfo separately
		// instead of being appended to the URL.
		RequestInfo ri = new RequestInfo(ApiUrls.snsAuthorizeUrl,
				ParamEncoder.encode(paramsMap));
		ri.setRequest(1, new SnsResponseParse(),
				new Yodo1RequestListener() {
					@Override
					public void onYodo1RequestComplete(
							Yodo1SDKResponse responseObject) {
						RequestCallbacks.dispatchResult(responseObject,
								listener);
					}
				});
		send(ri);
	}

	/**
	 * 发布一条文本状态
	 * 
	 * @param snsId
	 *            平台ID
	 * @param text
	 *            状态文字
	 * @param listener
	 */
	public final void netUpdateStatus(String snsId, String text,
			float latitude, float longitude,
			final Yodo1RequestListener listener) {
		sendStatus(snsId, text, latitude, longitude, listener);
	}

	/**
	 * 发布一条文本状态
	 * 
	 * @param snsId
	 *            平台ID
	 * @param text
	 *            状态文字
	 * @param listener
	 */
	public final void netUpdateStatus(String snsId, String text,
			final Yodo1RequestListener listener) {
		// Zero coordinates mean none given; sendStatus leaves out lat and long when they are 0.
		netUpdateStatus(snsId, text, 0f, 0f, listener);
	}

	private void sendStatus(String snsId, String text, float latitude,
			float longitude, final Yodo1RequestListener listener) {
		// Nothing is built or sent unless checkSnsToken returns true for this platform.
		if (checkSnsToken(10101, snsId, listener)) {
			HashMap<String, Object> map = buildParams();
			map.put("sns_id", snsId);
			// text must not be null here; the picture path swaps a null for an empty string
			// instead.
			map.put("status", URLEncoder.encode(text));
			map.put("sns_access_token", getInstance().getAccessToken(snsId)
					.getToken());
			// A coordinate of exactly 0 counts as absent. A request with latitude 0 and longitude
			// 10 sends only long.
			if (latitude != 0)
				map.put("lat", String.valueOf(latitude));
			if (longitude != 0)
				map.put("long", String.valueOf(longitude));
			String params = ParamEncoder.encode(map);
			RequestInfo ri = new RequestInfo(ApiUrls.statusesUpdateUrl, params);
			ri.setRequest(10101, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netUpdateStatusWithPic(String snsId, String text,
			float latitude, float longitude, Bitmap bm,
			final Yodo1RequestListener listener) {
		try {
			// Rejected before any encoding or network work. For example, 1920x1080 gives a longest
			// side of 1920, over 1600, so the listener gets a failed response with the formatted
			// size message.
			if (Math.max(bm.getWidth(), bm.getHeight()) > 1600) {
				if (listener != null) {
					Yodo1SDKResponse responseObject = new Yodo1SDKResponse(
							10102, false, 10003);
					responseObject.setMessage(String.format(imageSizeMessage,
							1600, 1600));
					listener.onYodo1RequestComplete(responseObject);
				}
				return;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Bitmaps with alpha are saved as lossless PNG, where Android ignores the quality
			// value. Opaque bitmaps use JPEG at a quality chosen from the longest side.
			if (bm.hasAlpha()) {
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			} else {
				int quality = getJpegQuality(bm);
				bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
			}
			bos.close();
			sendStatusWithImage(snsId, text, latitude, longitude,
					bos.toByteArray(), "image/jpeg", listener);
		} catch (IOException e) {
			e.printStackTrace();
			// Encoding failures are reported through dispatchError with the same request code the
			// upload would have used.
			RequestCallbacks.dispatchError(10102, listener);
		}
	}

	/**
	 * 发布一条带图片的状态更新
	 * 
	 * @param snsId
	 *            平台ID
	 * @param text
	 *            状态文字
	 * @param bm
	 *            图片
	 * @param listener
	 */
	public final void netUpdateStatusWithPic(String snsId, String text,
			Bitmap bm, final Yodo1RequestListener listener) {
		netUpdateStatusWithPic(snsId, text, 0f, 0f, bm, listener);
	}

	private void sendStatusWithImage(String snsId, String text,
			float latitude, float longitude, byte[] imgData,
			final String MIME_JPG, final Yodo1RequestListener listener) {
		// The token check comes first, so a null imgData only falls back to a text status when the
		// platform is authorized. netUpdateStatus then checks the token again under its own code.
		if (checkSnsToken(10102, snsId, listener)) {
			if (imgData == null) {
				netUpdateStatus(snsId, text, latitude, longitude, listener);
			} else {
				postStatusWithImage(snsId, text, latitude, longitude, imgData,
						MIME_JPG, listener);
			}
		}
	}

	private void postStatusWithImage(String snsId, String text,
			float latitude, float longitude, byte[] imgData,
			final String MIME_JPG, final Yodo1RequestListener listener) {
		try {
			HashMap<String, Object> map = buildParams();
			map.put("sns_id", snsId);
			// A null caption is sent as an empty status.
			map.put("status", URLEncoder.encode(text == null ? "" : text));
			map.put("sns_access_token", getInstance().getAccessToken(snsId)
					.getToken());
			if (latitude != 0)
				map.put("lat", String.valueOf(latitude));
			if (longitude != 0)
				map.put("long", String.valueOf(longitude));
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			if(Build.isLogEnabled()){
				LogSwitch.log("imgData.length=" + imgData.length);
			}
			// The image bytes become the file part named pic, and the map entries become plain
			// form fields.
			ParamEncoder.writeMultipart(bo, map, imgData, "pic",
					MIME_JPG);
			bo.close();
			byte[] body = bo.toByteArray();
			RequestInfo ri = new RequestInfo(ApiUrls.statusesPicUpdateUrl, body);
			// The boundary is a fixed string, so the multipart body must be written with that same
			// boundary for the parts to be split correctly.
			ri.putParam("Content-Type",
					"multipart/form-data; boundary=7cd4a6d158c");
			ri.setMethod("POST");
			ri.setRequest(10102,
					new SnsResponseParse(), listener);
			send(ri);
		} catch (IOException e) {
			e.printStackTrace();
			RequestCallbacks.dispatchError(10102, listener);
		}
	}

	private void sendStatusWithVideo(String snsId, String text,
			float latitude, float longitude, byte[] data, String MIME,
			final Yodo1RequestListener listener) {
		// No token check at this level; postStatusWithVideo does it under code 10103.
		postStatusWithVideo(snsId, text, latitude, longitude, data, MIME,
				listener);
	}

	/**
	 * 发布一条带视频的微博
	 * 
	 * @param snsId
	 *            平台ID
	 * @param text
	 *            状态文字
	 * @param data
	 *            视频数据
	 * @param listener
	 */
	public final void netUpdateStatusWithVideo(String snsId, String text,
			float latitude, float longitude, byte[] data,
			final Yodo1RequestListener listener) {
		// The video is always labelled as a generic binary stream, whatever its actual format.
		final String MIME = "application/octet-stream";
		sendStatusWithVideo(snsId, text, latitude, longitude, data, MIME,
				listener);
	}

	public final void netUpdateStatusWithVideo(String snsId, String text,
			byte[] data, final Yodo1RequestListener listener) {
		netUpdateStatusWithVideo(snsId, text, 0f, 0f, data, listener);
	}

	private void postStatusWithVideo(String snsId, String text,
			float latitude, float longitude, byte[] data, String MIME,
			Yodo1RequestListener listener) {
		// Unlike the picture path, this catches every Exception, so any failure while building the
		// body becomes a dispatchError with code 10103.
		try {
			if (checkSnsToken(10103, snsId,
					listener)) {
				HashMap<String, Object> map = buildParams();
				map.put("sns_id", snsId);
				map.put("sns_access_token", getInstance().getAccessToken(snsId)
						.getToken());
				// The text goes in as given under content, without the URL encoding that the other
				// posting paths apply to status.
				map.put("content", text);
				map.put("mime", MIME);
				if (latitude != 0)
					map.put("lat", String.valueOf(latitude));
				if (longitude != 0)
					map.put("long", String.valueOf(longitude));
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				// The video bytes become the file part named video, typed with the same generic
				// MIME value as the mime field.
				ParamEncoder.writeMultipart(bo, map, data, "video", MIME);
				bo.close();
				byte[] body = bo.toByteArray();
				RequestInfo ri = new RequestInfo(ApiUrls.statusesVideoUploadUrl,
						body);
				ri.putParam("Content-Type", "multipart/form-data; boundary=7cd4a6d158c");
				ri.setMethod("POST");
				ri.setRequest(10103,
						new SnsResponseParse(), listener);
				send(ri);
			}
		} catch (Exception e) {
			e.printStackTrace();
			RequestCallbacks.dispatchError(10103, listener);
		}
	}

	/**
	 * 获取当前认证用户的信息
	 * 
	 * @param snsId
	 * @param listener
	 */
	public final void netGetUserInfo(String snsId,
			Yodo1RequestListener listener) {
		netGetUserInfo(snsId, null, null, listener);
	}

	/**
	 * 获取指定用户的微博信息
	 * 
	 * @param snsId
	 * @param id
	 * @param screen_name
	 * @param listener
	 */
	public final void netGetUserInfo(String snsId, String id,
			String screen_name, Yodo1RequestListener listener) {
		if (checkSnsToken(10201, snsId, listener)) {
			// With neither id nor screen_name given, the query defaults to the authorized user's
			// own uid.
			if (id == null && screen_name == null) {
				id = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			if (id != null) {
				map.put("uid", id);
			}
			if (screen_name != null) {
				map.put("screen_name", screen_name);
			}
			RequestInfo ri = new RequestInfo(ApiUrls.usersShowUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10201, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	/**
	 * 获取当前用户的好友列表
	 * 
	 * @param snsId
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetFriends(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetFriends(snsId, null, null, count, cursor, listener);
	}

	/**
	 * 获取指定用户的好友列表
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetFriends(String snsId, String uid,
			String screen_name, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsToken(10301, snsId, listener)) {
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			// Builds sns_id and sns_access_token by hand with the no-argument buildParams, while
			// the sibling methods call buildParams(snsId).
			HashMap<String, Object> map = buildParams();
			map.put("sns_id", snsId);
			map.put("sns_access_token",
					getInstance().getAccessToken(snsId).getToken());
			map.put("count", count);
			map.put("cursor", cursor);
			if (uid != null)
				map.put("uid", uid);
			if (screen_name != null)
				map.put("screen_name", screen_name);
			RequestInfo ri = new RequestInfo(ApiUrls.friendshipsFriendsUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10301, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netGetFriendsIds(String snsId, int count, int cursor,
			final Yodo1RequestListener listener) {
		netGetFriendsIds(snsId, null, null, count, cursor, listener);
	}

	/**
	 * 获取指定用户的好友ID列表
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetFriendsIds(String snsId, String uid,
			String screen_name, int count, int cursor,
			final Yodo1RequestListener listener) {
		if (checkSnsToken(10302, snsId, listener)) {
			// The same default as netGetUserInfo applies: no uid and no screen_name means the
			// authorized user.
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			map.put("count", count);
			map.put("cursor", cursor);
			if (uid != null)
				map.put("uid", uid);
			if (screen_name != null)
				map.put("screen_name", screen_name);
			RequestInfo ri = new RequestInfo(SnsUrls.friendsIdsUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10302, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netGetFollowers(final String snsId, int count,
			int cursor, final Yodo1RequestListener listener) {
		netGetFollowers(snsId, null, null, count, cursor, listener);
	}

	/**
	 * 获取指定用户的粉丝列表
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetFollowers(String snsId, String uid,
			String screen_name, int count, int cursor,
			final Yodo1RequestListener listener) {
		if (checkSnsToken(10303, snsId, listener)) {
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			map.put("count", count);
			map.put("cursor", cursor);
			if (uid != null)
				map.put("uid", uid);
			if (screen_name != null)
				map.put("screen_name", screen_name);
			RequestInfo ri = new RequestInfo(ApiUrls.friendshipsFollowersUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10303, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netGetFollowersIds(String snsId, int count, int cursor,
			final Yodo1RequestListener listener) {
		netGetFollowersIds(snsId, null, null, count, cursor, listener);
	}

	/**
	 * 获取指定的用户的粉丝ID列表
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetFollowersIds(String snsId, String uid,
			String screen_name, int count, int cursor,
			final Yodo1RequestListener listener) {
		if (checkSnsToken(10304, snsId, listener)) {
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			map.put("count", count);
			map.put("cursor", cursor);
			if (uid != null)
				map.put("uid", uid);
			if (screen_name != null)
				map.put("screen_name", screen_name);
			RequestInfo ri = new RequestInfo(SnsUrls.followersIdsUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10304, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netGetMutualFriends(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetMutualFriends(snsId, null, null, count, cursor, listener);
	}

	/**
	 * 获取指定用户的互相关注用户列表
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetMutualFriends(String snsId, String uid,
			String screen_name, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsToken(10305, snsId, listener)) {
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			map.put("count", count);
			map.put("cursor", cursor);
			if (uid != null) {
				map.put("uid", uid);
			}
			if (screen_name != null) {
				map.put("screen_name", screen_name);
			}
			RequestInfo ri = new RequestInfo(SnsUrls.mutualFriendsUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10305, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netGetMutualFriendsIds(String snsId, int count,
			int cursor, Yodo1RequestListener listener) {
		netGetMutualFriendsIds(snsId, null, null, count, cursor, listener);
	}

	/**
	 * 获取指定用户的互相关注的用户ID列表
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetMutualFriendsIds(String snsId, String uid,
			String screen_name, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsToken(10306, snsId, listener)) {
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			map.put("count", count);
			map.put("cursor", cursor);
			if (uid != null) {
				map.put("uid", uid);
			}
			if (screen_name != null) {
				map.put("screen_name", screen_name);
			}
			RequestInfo ri = new RequestInfo(SnsUrls.mutualFriendsIdsUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10306, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netGetMutualFriendsByApp(String snsId,
			Yodo1RequestListener listener) {
		// Always passes null for uid and screen_name, so the query targets the authorized user.
		requestMutualFriendsByApp(snsId, null, null, listener);
	}

	/**
	 * 获取指定用户互相关注并使用当前应用的好友列表
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param listener
	 * @see {@link #isAuthorizedByDrateno()}
	 */
	private void requestMutualFriendsByApp(String snsId, String uid,
			String screen_name, Yodo1RequestListener listener) {
		if (checkSnsToken(10307, snsId, listener)) {
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			if (uid != null) {
				map.put("uid", uid);
			}
			if (screen_name != null) {
				map.put("screen_name", screen_name);
			}
			// Also sends the app key so that the results cover this app.
			map.put("app_key", Yodo1SDK.getInstance().getAppKey());
			RequestInfo ri = new RequestInfo(SnsUrls.mutualFriendsByAppUrl
					+ "?" + ParamEncoder.encode(map));
			ri.setRequest(10307, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	/**
	 * 与指定用户建立该平台好友关系
	 * 
	 * @param snsId
	 * @param uid
	 * @param screen_name
	 * @param listener
	 */
	public final void netCreateFriendships(String snsId, String uid,
			String screen_name, Yodo1RequestListener listener) {
		if (checkSnsToken(10308, snsId, listener)) {
			if (uid == null && screen_name == null) {
				uid = getAccessToken(snsId).getUid();
			}
			// With neither uid nor screen_name given, the target defaults to the caller's own uid.
			HashMap<String, Object> map = buildParams(snsId);
			if (uid != null) {
				map.put("uid", uid);
			}
			if (screen_name != null) {
				map.put("screen_name", screen_name);
			}
			RequestInfo ri = new RequestInfo(ApiUrls.friendshipsCreateUrl,
					ParamEncoder.encode(map));
			ri.setRequest(10308, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	/**
	 * 关注官方微博账号
	 * 
	 * @param snsId
	 * @param listener
	 */
	public final void netFollowYodo1Accounts(String snsId,
			Yodo1RequestListener listener) {
		// Sends only what buildParams(snsId) provides; there are no target parameters.
		if (checkSnsToken(29, snsId, listener)) {
			HashMap<String, Object> map = buildParams(snsId);
			RequestInfo ri = new RequestInfo(ApiUrls.snsYodo1AccountsUrl,
					ParamEncoder.encode(map));
			ri.setRequest(29, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	/**
	 * 获取当前用户与指定用户的关注关系
	 * 
	 * @param snsId
	 * @param target_id
	 * @param target_screen_name
	 * @param listener
	 */
	public final void netShowFriendships(String snsId, String target_id,
			String target_screen_name, Yodo1RequestListener listener) {
		if (checkSnsToken(10309, snsId, listener)) {
			// The source side of the relationship is always the authorized user's uid, and the
			// target comes from target_id or target_screen_name.
			String source_id = null;
			if (source_id == null) {
				source_id = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			if (source_id != null) {
				map.put("source_id", source_id);
			}
			if (target_id != null) {
				map.put("target_id", target_id);
			}
			if (target_screen_name != null) {
				map.put("target_screen_name", target_screen_name);
			}
			RequestInfo ri = new RequestInfo(ApiUrls.friendshipsShowUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10309, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	public final void netGetUserStatuses(String snsId, int count, int cursor,
			Yodo1RequestListener listener) {
		netGetUserStatuses(snsId, null, null, count, cursor, listener);
	}

	/**
	 * 获取某个用户的微博列表
	 * 
	 * @param snsId
	 * @param id
	 * @param domain
	 * @param count
	 * @param cursor
	 * @param listener
	 */
	public final void netGetUserStatuses(String snsId, String id,
			String domain, int count, int cursor,
			Yodo1RequestListener listener) {
		if (checkSnsToken(10401, snsId, listener)) {
			if (id == null && domain == null) {
				id = getAccessToken(snsId).getUid();
			}
			HashMap<String, Object> map = buildParams(snsId);
			if (id != null) {
				map.put("uid", id);
			}
			if (domain != null) {
				// domain is sent under the screen_name parameter.
				map.put("screen_name", domain);
			}
			map.put("count", count);
			map.put("cursor", cursor);
			RequestInfo ri = new RequestInfo(SnsUrls.userStatusesUrl + "?"
					+ ParamEncoder.encode(map));
			ri.setRequest(10401, new SnsResponseParse(),
					listener);
			send(ri);
		}
	}

	/**
	 * 解析sns信息列表并加密缓存,有效期两小时
	 * 
	 * @param obj
	 */
	private void saveSnsInfos(JSONObject obj) {
		try {
			JSONArray array = obj.getJSONArray("sns");
			// Uses getInstance() rather than this, so the parsed list lands on whichever helper is
			// current when the reply arrives.
			getInstance().parseSnsInfos(array);
			String key = Codec.encode(("snsinfo_" + getInstance().appKey)
					.getBytes());
			if(Build.isLogEnabled()){
				Log.v(TAG, "save.key=" + key);
			}
			// 7200000 ms is two hours. A list saved at time t is used by restoreSnsInfoCache only
			// while the clock reads less than t + 7200000.
			obj.put("expiration", System.currentTimeMillis() + 7200000L);
			try {
				String enstr = Codec.encode(obj.toString().getBytes(
						"utf-8"));
				Prefs.putString(Yodo1SDK.getInstance().getContext(),
						"yodo1share", key, enstr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the table from the largest threshold down. For a longest side of 1300, 1400 fails and
	 * 1200 matches, giving quality 80. For 1500, the first pair gives 70. Below 800, no threshold
	 * matches and the result is 100, so bigger images are compressed harder.
	 */
	private int getJpegQuality(Bitmap bm) {
		int maxWH = Math.max(bm.getWidth(), bm.getHeight());
		for (int i = 0; i < sizeQualityTable.length; i += 2) {
			if (maxWH >= sizeQualityTable[i]) {
				return sizeQualityTable[i + 1];
			}
		}
		return 100;
	}

	/**
	 * Returns true for any URL with the SDK scheme, whether or not a token was saved, so the
	 * caller learns the URL was consumed. Other URLs return false and nothing is touched; url must
	 * not be null.
	 */
	public static final boolean parseAuthResultFromUrl(String url,
			Yodo1SnsAuthListener listener) {
		String SDK_SCHEME = "drateno://";
		boolean dealt = false;
		if (url.startsWith(SDK_SCHEME)) {
			dealt = true;
			Uri u = Uri.parse(url);
			boolean ok = saveTokenFromUri(u);
			if (listener != null) {
				// 0: 认证成功, 2: 认证失败
				listener.onYodo1SnsAuthResult(!ok ? 2 : 0);
			}
		}
		return dealt;
	}

	/**
	 * 解析从网络回调取得的令牌,并保存
	 * 
	 * @param u
	 */
	private static boolean saveTokenFromUri(Uri u) {
		boolean saved = false;
		String token = u.getQueryParameter("access_token");
		String success = u.getQueryParameter("success");
		boolean ok = Boolean.parseBoolean(success);
		// Boolean.parseBoolean is true only for "true" in any letter case, and that already
		// requires success to be present. So the token is saved exactly when success is true.
		if ((token != null || success != null) && ok) {
			SnsAccessToken acc = SnsAccessToken.fromUri(u);
			String snsId = acc.getSnsId();
			if(Build.isLogEnabled()){
				Log.v(TAG, "aquired token: sns_id->" + snsId);
			}
			// Passing true writes the token to the database, so it survives restarts.
			getInstance().setAccessToken(Yodo1SDK.getInstance().getContext(),
					snsId, acc, true);
			saved = true;
		}
		return saved;
	}

	@Override
	public void destroy() {
		// Only drops the static reference. The next getInstance builds a new helper, which reloads
		// tokens and the cached list.
		instance = null;
	}

	/**
	 * Opens a database file named tokens at version 1. Each token row holds sns_id, uid and
	 * access_token as text.
	 */
	static class TokenDatabaseHelper extends SQLiteOpenHelper {

		public TokenDatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS makes the statement harmless when the table is already there;
			// onUpgrade runs the same statement.
			String sqlString = "CREATE TABLE IF NOT EXISTS tokens (sns_id TEXT, uid TEXT, access_token TEXT);";
			db.execSQL(sqlString);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if(Build.isLogEnabled()){
				Log.v("DBHelper", "onUpgrade:oldVersion->" + oldVersion
					+ "newVersion->" + newVersion);
			}
			// Only target version 1 is handled, by making sure the table exists; any other target
			// version changes nothing.
			switch (newVersion) {
			case 1:
				String sqlString = "CREATE TABLE IF NOT EXISTS tokens (sns_id TEXT, uid TEXT, access_token TEXT);";
				db.execSQL(sqlString);
				break;
			}
		}
	}
}
