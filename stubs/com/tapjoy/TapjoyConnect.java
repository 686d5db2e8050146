// Stand-in for the offer wall SDK (an ad service that pays points for offers), in the package
// that the game imports. It shows no offers and sends nothing; it keeps a points balance and
// answers getTapPoints with it.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {

	private static TapjoyConnect instance;

	// The points balance that getTapPoints reports.
	int points;

	// Where earned points are reported; set by setEarnedPointsNotifier.
	TapjoyEarnedPointsNotifier earnedPointsNotifier;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedPointsNotifier = notifier;
	}

	// Answers at once, on the caller's thread.
	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", points);
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "showOffers: the stand-in has no offers");
	}

	public void enableDisplayAdAutoRefresh(boolean enable) {
	}

	public void sendShutDownEvent() {
	}
}
