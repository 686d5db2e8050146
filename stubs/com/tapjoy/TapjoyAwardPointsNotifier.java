// Stand-in for a listener interface of the offer wall SDK (an ad service), with the methods
// that the game implements.
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {
	void getAwardPointsResponse(String currencyName, int pointTotal);

	void getAwardPointsResponseFailed(String error);
}
