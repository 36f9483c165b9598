/*
 * Builds friendship and timeline endpoint addresses by appending paths to ApiUrls.serverUrl.
 */
package com.drateno.sns;

import com.drateno.sdk.ApiUrls;

/** The SNS addresses that ApiUrls lacks. */
public class SnsUrls {
	/**
	 * Paths are appended with no separator, so serverUrl must end in a slash; the values are fixed
	 * once when SnsUrls is initialized.
	 */
	public static final String friendsIdsUrl = ApiUrls.serverUrl + "friendships/friends/ids.json";
	public static final String followersIdsUrl = ApiUrls.serverUrl + "friendships/followers/ids.json";
	public static final String mutualFriendsUrl = ApiUrls.serverUrl + "friendships/friends/bilateral.json";
	public static final String mutualFriendsIdsUrl = ApiUrls.serverUrl + "friendships/friends/bilateral/ids.json";
	public static final String mutualFriendsByAppUrl = ApiUrls.serverUrl + "friendships/friends/in_app.json";
	public static final String userStatusesUrl = ApiUrls.serverUrl + "statuses/user_timeline.json";
}
