/*
 * Stand-in for the game community SDK's score entry (cn.telvebex.gamecommunity.resource.Score): the community's
 * ranking server can't be had, so scores come from GameCommunity's local board.
 */
package cn.telvebex.gamecommunity.resource;

import java.util.List;

public class Score {

	public interface SubmitScoreCallback {
		void onSuccess(String resultInfos, List<Score> topScores, Score user);

		void onFailure(String errorInfos);
	}

	private final String userId;
	private final String name;
	private final int score;

	public Score(String userId, String name, int score) {
		this.userId = userId;
		this.name = name;
		this.score = score;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}
}
