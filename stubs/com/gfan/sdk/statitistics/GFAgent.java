// Stand-in for an analytics SDK's agent, in the package that the game imports (spelled as
// imported). It sends nothing.
package com.gfan.sdk.statitistics;

import android.content.Context;

public class GFAgent {

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
