// Stand-in for the cocos2d-android engine's CCFadeTo: takes its node's opacity to a value over
// its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeTo extends CCAction {
	private final int end;
	private int start;

	protected CCFadeTo(float d, int opacity) {
		super(d);
		end = opacity;
	}

	public static CCFadeTo action(float d, int opacity) {
		return new CCFadeTo(d, opacity);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		start = aTarget.getOpacity();
	}

	@Override
	public void update(float t) {
		target.setOpacity((int) (start + (end - start) * t));
	}
}
