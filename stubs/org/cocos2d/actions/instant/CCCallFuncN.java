// Stand-in for the cocos2d-android engine's CCCallFuncN: calls the public method NAME(Object
// sender) of an object at once, with the node that runs the action as the sender.
package org.cocos2d.actions.instant;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCAction;

public class CCCallFuncN extends CCAction {
	private final Object callee;
	private final String selector;

	protected CCCallFuncN(Object callee, String selector) {
		super(0);
		this.callee = callee;
		this.selector = selector;
	}

	public static CCCallFuncN action_2(Object callee, String selector) {
		return new CCCallFuncN(callee, selector);
	}

	@Override
	public void update(float t) {
		Method m;
		try {
			m = callee.getClass().getMethod(selector, Object.class);
		} catch (NoSuchMethodException e) {
			Log.w("cocos2d", "no method " + selector + "(Object) in " + callee.getClass().getName());
			return;
		}
		try {
			m.invoke(callee, target);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
