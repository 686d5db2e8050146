// Stand-in for a listener interface of the offer wall SDK (an ad service), with the methods
// that the game implements.
package com.tapjoy;

import android.view.View;

public interface TapjoyDisplayAdNotifier {
	void getDisplayAdResponse(View view);

	void getDisplayAdResponseFailed(String error);
}
