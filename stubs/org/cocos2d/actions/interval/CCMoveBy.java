// Stand-in for the cocos2d-android engine's CCMoveBy: moves its node by a distance over its
// duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCAction {
	private final CGPoint delta;
	private CGPoint start;

	protected CCMoveBy(float d, CGPoint delta) {
		super(d);
		this.delta = CGPoint.ccp(delta.x, delta.y);
	}

	public static CCMoveBy action(float d, CGPoint delta) {
		return new CCMoveBy(d, delta);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		start = aTarget.getPosition();
	}

	@Override
	public void update(float t) {
		target.setPosition(start.x + delta.x * t, start.y + delta.y * t);
	}
}
