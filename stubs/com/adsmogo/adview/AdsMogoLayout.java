// Stand-in for the ad SDK's banner view, in the package that the game imports: a plain, empty
// ViewGroup that shows no ads.
package com.adsmogo.adview;

import android.app.Activity;
import android.widget.FrameLayout;

import com.adsmogo.controller.listener.AdsMogoListener;

public class AdsMogoLayout extends FrameLayout {

	public AdsMogoLayout(Activity activity, String appKey, boolean expressMode) {
		super(activity);
	}

	public void setAdsMogoListener(AdsMogoListener listener) {
	}

	public void clearThread() {
	}

	public static void clear() {
	}
}
