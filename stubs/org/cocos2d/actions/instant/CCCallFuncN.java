// Stand-in for the cocos2d-android engine's CCCallFuncN: calls the public method NAME(Object
// sender) of an object at once, with the node that runs the action as the sender.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCAction {
	private final Object callee;
	private final String selector;

	protected CCCallFuncN(Object callee, String selector) {
		super(0);
		this.callee = callee;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object callee, String selector) {
		return new CCCallFuncN(callee, selector);
	}

	@Override
	public void update(float t) {
		CCNode.call(callee, selector, Object.class, target);
	}
}
