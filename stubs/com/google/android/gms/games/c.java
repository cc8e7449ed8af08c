// Stand-in for Google Play Games' entry point (the name Activity_Home uses): the API and scope
// tokens, the leaderboards (c.j) and the achievements (c.g). The leaderboards keep the best score
// submitted to each; both hand out the intents of their screens, which Play Games would show.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.k;

import java.util.HashMap;
import java.util.Map;

public final class c {

	public static final Object c = "games.api";
	public static final Object b = "games.scope";

	public static final Leaderboards j = new Leaderboards();
	public static final Achievements g = new Achievements();

	public static void signOut(k client) {
		client.c();
	}

	public static final class Leaderboards {

		private final Map<String, Integer> scores = new HashMap<String, Integer>();

		/** Submits a score; the board keeps the best one. */
		public void a(k client, String leaderboardId, int score) {
			if (client.d() && (!scores.containsKey(leaderboardId) || scores.get(leaderboardId) < score)) {
				scores.put(leaderboardId, score);
			}
		}

		/** The leaderboard screen. */
		public Intent a(k client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
		}

		public Integer getScore(String leaderboardId) {
			return scores.get(leaderboardId);
		}
	}

	public static final class Achievements {

		/** The achievements screen. */
		public Intent a(k client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
