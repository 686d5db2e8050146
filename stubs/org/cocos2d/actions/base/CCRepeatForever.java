// Stand-in for the cocos2d-android engine's CCRepeatForever: runs an action again and again.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCAction other;

	protected CCRepeatForever(CCAction other) {
		super(0);
		this.other = other;
	}

	public static CCRepeatForever action(CCAction other) {
		return new CCRepeatForever(other);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		other.start(aTarget);
	}

	@Override
	public void step(float dt) {
		other.step(dt);
		if (other.isDone()) {
			float left = other.getLeftover();
			other.start(target);
			if (other.getDuration() > 0 && left > 0)
				other.step(left);
		}
	}

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void update(float t) {
	}
}
