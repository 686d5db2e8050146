// Stand-in for the cocos2d-android engine's CCDirector: runs the scenes on the main looper, one
// frame every animation interval (scheduled updates, actions, scene swap, redraw of the view).
package org.cocos2d.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector shared = new CCDirector();

	View view;
	Context context;
	private Handler handler;
	private float interval = 1 / 60f;
	private boolean ticking;
	private CCScene runningScene;
	private CCScene nextScene;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!ticking)
				return;
			mainLoop(interval);
			if (ticking)
				handler.postDelayed(this, (long) (interval * 1000));
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	// The view that frames redraw and whose context gives the assets and the display size.
	public void attachInView(View v) {
		stopTicking();
		view = v;
		context = v.getContext();
		handler = new Handler(Looper.getMainLooper());
		runningScene = null;
		nextScene = null;
		CCSprite.bitmaps.clear();
		CCLabel.fonts.clear();
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		interval = (float) seconds;
		startTicking();
	}

	private void startTicking() {
		if (handler == null)
			return;
		handler.removeCallbacks(frame);
		ticking = true;
		handler.postDelayed(frame, (long) (interval * 1000));
	}

	private void stopTicking() {
		ticking = false;
		if (handler != null)
			handler.removeCallbacks(frame);
	}

	public CGSize winSize() {
		if (context == null)
			return CGSize.make(0, 0);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return CGSize.make(dm.widthPixels, dm.heightPixels);
	}

	// From the view's coordinates (y down) to the scene's (y up).
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize().height - p.y);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		nextScene = null;
	}

	// The swap happens in the next frame, after its updates and actions, before the redraw.
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public void pause() {
		stopTicking();
	}

	public void resume() {
		if (!ticking)
			startTicking();
	}

	public void end() {
		stopTicking();
		runningScene = null;
		nextScene = null;
	}

	private void mainLoop(float dt) {
		CCNode scene = runningScene;
		if (scene != null) {
			ArrayList<CCNode> nodes = new ArrayList<CCNode>();
			scene.collect(nodes);
			for (CCNode n : nodes)
				if (scene == runningScene && n.isUnder(scene))
					n.runSchedules(dt);
			nodes.clear();
			scene.collect(nodes);
			for (CCNode n : nodes)
				if (scene == runningScene && n.isUnder(scene))
					n.stepActions(dt);
		}
		if (nextScene != null) {
			runningScene = nextScene;
			nextScene = null;
		}
		if (view != null)
			view.invalidate();
	}
}
