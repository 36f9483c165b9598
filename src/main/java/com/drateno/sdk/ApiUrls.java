/*
 * Gathers the server endpoint addresses in one place as constants, each built by appending a
 * relative JSON path to a single base address. Request classes read these constants and add their
 * own query strings or bodies, so changing the base moves every endpoint at once.
 */
package com.drateno.sdk;

/**
 * 所有的接口地址集中管理
 */
public class ApiUrls {
	/**
	 * Every constant below joins this base and its path with no separator, so the base must end
	 * with a slash for the paths to join correctly; the values are fixed once, when the class is
	 * initialized.
	 */
	public static final String serverUrl = Build.API_SERVER_URL;
	/**
	 * AppKeysRequest appends a question mark and the encoded parameters to this address.
	 */
	public static final String appKeysUrl = serverUrl + "app/thirdparty_appkeys.json";
	public static final String oauthAuthorizeUrl = serverUrl + "oauth2/authorize.json";

	public static final String snsListUrl = serverUrl + "sns/list.json";
	public static final String snsAuthorizeUrl = serverUrl + "sns/authorize.json";

	public static final String statusesUpdateUrl = serverUrl + "statuses/update.json";
	public static final String statusesPicUpdateUrl = serverUrl + "statuses/pic_update.json";
	public static final String statusesVideoUploadUrl = serverUrl + "statuses/video_upload.json";
	public static final String statusesPackUrl = serverUrl + "statuses/pack.json";
	public static final String statusesFormatSnsResponseUrl = serverUrl + "statuses/format_sns_response.json";

	public static final String usersShowUrl = serverUrl + "users/show.json";

	public static final String friendshipsFriendsUrl = serverUrl + "friendships/friends.json";
	public static final String friendshipsFollowersUrl = serverUrl + "friendships/followers.json";
	public static final String likeUrl = serverUrl + "like/like.json";
	public static final String likeCountsUrl = serverUrl + "like/counts.json";
	public static final String friendshipsCreateUrl = serverUrl + "friendships/create.json";
	public static final String snsOfficialAccountsUrl = serverUrl + "sns/official_accounts.json";
	public static final String friendshipsShowUrl = serverUrl + "friendships/show.json";
	public static final String snsYodo1AccountsUrl = serverUrl + "sns/drateno_accounts.json";

	public static final String gamesMoreGamesUrl = serverUrl + "games/moregames.json";

	/* 更新检查 */
	public static final String gamesCheckUpdatesUrl = serverUrl + "games/check_updates.json";
	public static final String configCheckUpdatesUrl = serverUrl + "config/check_updates.json";
	
	/* SNS keys map */
	public static final String snsKeysMapUrl = serverUrl + "sns/keys_map.json";
}
