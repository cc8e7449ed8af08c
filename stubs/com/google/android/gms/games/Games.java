// Stand-in for Google Play Games' entry point: the API and scope tokens, the leaderboards and the
// achievements. The leaderboards keep the best score submitted to each; both hand out the intents
// of their screens, which Play Games would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	/**
	 * These are plain strings here, where Play services declares Api and Scope objects.
	 */
	public static final Object API = "games.api";
	public static final Object SCOPE_GAMES = "games.scope";

	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();

	public static void signOut(GoogleApiClient client) {
		client.disconnect();
	}

	public static final class Leaderboards {

		private final Map<String, Integer> scores = new HashMap<String, Integer>();

		/** The board keeps the best score. */
		public void submitScore(GoogleApiClient client, String leaderboardId, int score) {
			if (client.isConnected() && (!scores.containsKey(leaderboardId) || scores.get(leaderboardId) < score)) {
				scores.put(leaderboardId, score);
			}
		}

		public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		/**
		 * Has no Play Games counterpart; tests read the kept best score through it.
		 */
		public Integer getScore(String leaderboardId) {
			return scores.get(leaderboardId);
		}
	}

	public static final class Achievements {

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
