// Stand-in for the cocos2d-android engine's CCSequence: runs actions one after another; the time
// left over when one ends goes to the next.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int index;

	protected CCSequence(CCAction[] actions) {
		super(0);
		this.actions = actions;
		for (CCAction a : actions)
			duration += a.getDuration();
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		index = 0;
		actions[0].start(aTarget);
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
		while (index < actions.length) {
			CCAction a = actions[index];
			a.step(dt);
			if (!a.isDone())
				return;
			dt = a.getLeftover();
			index++;
			if (index < actions.length)
				actions[index].start(target);
		}
	}

	@Override
	public boolean isDone() {
		return index >= actions.length;
	}

	@Override
	public void update(float t) {
	}
}
