// Stand-in for the cocos2d-android engine's actions' base: an action runs on one node for a
// duration (0 for instant ones), stepped by the frame time; update(t) sets the node at the
// fraction t (0 to 1) of the duration.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration;
	protected float elapsed;
	private boolean stepped;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void start(CCNode aTarget) {
		target = aTarget;
		elapsed = 0;
		stepped = false;
	}

	public void step(float dt) {
		stepped = true;
		elapsed += dt;
		update(duration > 0 ? Math.min(1, elapsed / duration) : 1);
	}

	public boolean isDone() {
		return stepped && elapsed >= duration;
	}

	public float getDuration() {
		return duration;
	}

	// The frame time given past the end of the action.
	public float getLeftover() {
		return elapsed - duration;
	}

	public abstract void update(float t);
}
