/*
 * Stand-in for the game community SDK's entry points (cn.telvebex.gamecommunity.api.GameCommunity): the community
 * server can't be had. launchGameCommunity shows a local community screen (CommunityActivity) with the stand-in's
 * current user; launchGameRecommend has no recommendations to show; commitScoreWithRank keeps the current user's best
 * score per board on this device and answers with that board, on the main thread as the server's reply would come.
 */
package cn.telvebex.gamecommunity.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.telvebex.gamecommunity.resource.CurrentUser;
import cn.telvebex.gamecommunity.resource.Score;

public class GameCommunity {

	private static final Map<String, Integer> board = new HashMap<String, Integer>();

	public static void launchGameCommunity(Activity activity) {
		GameCommunityMain.getInstance().setAppKey(activity.getPackageName());
		activity.startActivity(new Intent(activity, CommunityActivity.class));
	}

	public static void launchGameRecommend(Activity activity) {
		Toast.makeText(activity, "No game recommendations: the community server is not available", Toast.LENGTH_SHORT).show();
	}

	public static void commitScoreWithRank(final String boardId, final int score, final Score.SubmitScoreCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				CurrentUser user = GameCommunityMain.getInstance().getCurrentUser();
				Integer best = board.get(boardId);
				if (best == null || score > best) {
					board.put(boardId, best = score);
				}
				Score mine = new Score(user.getUserId(), user.getName(), best);
				List<Score> top = new ArrayList<Score>();
				top.add(mine);
				callback.onSuccess("ok", top, mine);
			}
		});
	}
}
