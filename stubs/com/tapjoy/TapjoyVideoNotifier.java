// Stand-in for a listener interface of the offer wall SDK (an ad service), with the methods
// that the game implements.
package com.tapjoy;

public interface TapjoyVideoNotifier {
	void videoStart();

	void videoComplete();

	void videoError(int statusCode);
}
