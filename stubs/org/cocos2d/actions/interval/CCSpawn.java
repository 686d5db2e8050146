// Stand-in for the cocos2d-android engine's CCSpawn: runs actions together; it ends when all
// have ended.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
	private final CCAction[] actions;

	protected CCSpawn(CCAction[] actions) {
		super(0);
		this.actions = actions;
		for (CCAction a : actions)
			duration = Math.max(duration, a.getDuration());
	}

	public static CCSpawn actions(CCAction... actions) {
		return new CCSpawn(actions);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		for (CCAction a : actions)
			a.start(aTarget);
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		for (CCAction a : actions)
			if (!a.isDone())
				a.step(dt);
	}

	@Override
	public boolean isDone() {
		for (CCAction a : actions)
			if (!a.isDone())
				return false;
		return true;
	}

	/**
	 * Empty here; the engine's CCSpawn updates its actions from update, this stub from step.
	 */
	@Override
	public void update(float t) {
	}
}
