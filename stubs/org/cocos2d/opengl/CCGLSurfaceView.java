// Stand-in for the cocos2d-android engine's CCGLSurfaceView: a plain View on which the director's
// running scene is drawn with a Canvas, and which hands its touches to the scene's touch-enabled
// layers.
package org.cocos2d.opengl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCGLSurfaceView extends View {
	public CCGLSurfaceView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		CCDirector director = CCDirector.sharedDirector();
		CCScene scene = director.getRunningScene();
		if (scene == null)
			return;
		canvas.save();
		// the scene's y axis points up from the bottom of the screen
		canvas.translate(0, director.winSize().height);
		canvas.scale(1, -1);
		scene.visit(canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null)
			return true;
		ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
		findLayers(scene, layers);
		for (CCLayer layer : layers) {
			MotionEvent copy = MotionEvent.obtain(event);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				layer.ccTouchesBegan(copy);
				break;
			case MotionEvent.ACTION_MOVE:
				layer.ccTouchesMoved(copy);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				layer.ccTouchesEnded(copy);
				break;
			case MotionEvent.ACTION_CANCEL:
				layer.ccTouchesCancelled(copy);
				break;
			default:
				break;
			}
		}
		return true;
	}

	private static void findLayers(CCNode node, ArrayList<CCLayer> out) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			out.add((CCLayer) node);
		for (CCNode child : node.getChildren())
			findLayers(child, out);
	}
}
