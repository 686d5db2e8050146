package com.tapjoy;

/** Test helper: plays the offer wall's part when the player has earned points from an offer. */
public class EarnPoints {

	public static void earn(int amount) {
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		tapjoy.points += amount;
		tapjoy.earnedPointsNotifier.earnedTapPoints(amount);
	}
}
