// Stand-in for the cocos2d-android engine's CCRepeat: runs an action a number of times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCRepeat extends CCAction {
	private final CCAction other;
	private final int times;
	private int count;

	protected CCRepeat(CCAction other, int times) {
		super(other.getDuration() * times);
		this.other = other;
		this.times = times;
	}

	public static CCRepeat action(CCAction other, int times) {
		return new CCRepeat(other, times);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		count = 0;
		other.start(aTarget);
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		while (count < times) {
			other.step(dt);
			if (!other.isDone())
				return;
			dt = other.getLeftover();
			count++;
			if (count < times)
				other.start(target);
		}
	}

	@Override
	public boolean isDone() {
		return count >= times;
	}

	/**
	 * Empty here; the engine's CCRepeat drives its inner action from update, this stub from step.
	 */
	@Override
	public void update(float t) {
	}
}
