// Stand-in for the cocos2d-android engine's CCNode: a node of the scene tree with children in z
// order, a transform, scheduled methods and running actions, drawn on an Android Canvas.
package org.cocos2d.nodes;

import android.graphics.Canvas;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
	CCNode parent;
	final ArrayList<CCNode> children = new ArrayList<CCNode>();
	int zOrder;
	int tag = -1;
	protected CGPoint position = CGPoint.ccp(0, 0);
	protected CGPoint anchorPoint = CGPoint.ccp(0, 0);
	protected CGSize contentSize = CGSize.make(0, 0);
	float scaleX = 1;
	float scaleY = 1;
	float rotation;
	boolean visible = true;
	protected int opacity = 255;
	protected ccColor3B color = new ccColor3B(255, 255, 255);
	final ArrayList<CCAction> actions = new ArrayList<CCAction>();
	final ArrayList<String> scheduled = new ArrayList<String>();
	boolean paused;

	public static CCNode node() {
		return new CCNode();
	}

	public void addChild(CCNode child) {
		addChild(child, child.zOrder, child.tag);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(CCNode child, int z, int tag) {
		child.tag = tag;
		insertChild(child, z);
		child.parent = this;
	}

	// Children stay sorted by z; among equal z, in the order they came.
	private void insertChild(CCNode child, int z) {
		child.zOrder = z;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z)
			i++;
		children.add(i, child);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void removeChild(int tag, boolean cleanup) {
		removeChild(getChild(tag), cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children))
			removeChild(child, cleanup);
	}

	public CCNode getChild(int tag) {
		for (CCNode child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public void reorderChild(CCNode child, int z) {
		if (children.remove(child))
			insertChild(child, z);
	}

	public ArrayList<CCNode> getChildren() {
		return children;
	}

	// Stops the actions and schedules of this node and of all below it.
	private void cleanup() {
		stopAllActions();
		scheduled.clear();
		for (CCNode child : children)
			child.cleanup();
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position.x, position.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = CGPoint.ccp(x, y);
	}

	public CGSize getContentSize() {
		return CGSize.make(contentSize.width, contentSize.height);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public float getScale() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setRotation(float r) {
		rotation = r;
	}

	public float getRotation() {
		return rotation;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = new ccColor3B(c.r, c.g, c.b);
	}

	public ccColor3B getColor() {
		return new ccColor3B(color.r, color.g, color.b);
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public int getZOrder() {
		return zOrder;
	}

	// The content rect (0, 0, w, h) taken through anchor, scale and rotation into the parent's
	// space, as the smallest upright rect around it.
	public CGRect getBoundingBox() {
		float w = contentSize.width, h = contentSize.height;
		float ax = anchorPoint.x * w, ay = anchorPoint.y * h;
		double rad = Math.toRadians(-rotation);
		float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
		float[] xs = { 0, w, 0, w };
		float[] ys = { 0, 0, h, h };
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			float x = (xs[i] - ax) * scaleX, y = (ys[i] - ay) * scaleY;
			float px = position.x + x * cos - y * sin;
			float py = position.y + x * sin + y * cos;
			minX = Math.min(minX, px);
			maxX = Math.max(maxX, px);
			minY = Math.min(minY, py);
			maxY = Math.max(maxY, py);
		}
		return CGRect.make(minX, minY, maxX - minX, maxY - minY);
	}

	public void runAction(CCAction action) {
		actions.add(action);
		action.start(this);
	}

	public void stopAllActions() {
		actions.clear();
	}

	public int numberOfRunningActions() {
		return actions.size();
	}

	// Calls the public method NAME(float dt) of this node once a frame.
	public void schedule(String selector) {
		if (!scheduled.contains(selector))
			scheduled.add(selector);
	}

	public void pauseSchedulerAndActions() {
		paused = true;
	}

	public void resumeSchedulerAndActions() {
		paused = false;
	}

	// One frame of this node's own schedules (the director calls it).
	void runSchedules(float dt) {
		if (paused)
			return;
		for (String selector : new ArrayList<String>(scheduled)) {
			if (!scheduled.contains(selector))
				continue;
			call(this, selector, float.class, dt);
		}
	}

	// Calls the public method NAME(type) of target, letting through what it throws.
	public static void call(Object target, String selector, Class<?> type, Object arg) {
		try {
			Method m = target.getClass().getMethod(selector, type);
			m.invoke(target, arg);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	// One frame of this node's own actions; finished ones are dropped.
	void stepActions(float dt) {
		if (paused)
			return;
		for (CCAction action : new ArrayList<CCAction>(actions)) {
			if (!actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone())
				actions.remove(action);
		}
	}

	// This node and all below it, parents first.
	void collect(List<CCNode> out) {
		out.add(this);
		for (CCNode child : children)
			child.collect(out);
	}

	// True when this node hangs (through its parents) from the given root.
	boolean isUnder(CCNode root) {
		CCNode n = this;
		while (n != null && n != root)
			n = n.parent;
		return n == root;
	}

	// Draws this node and its children on a canvas whose y axis points up: children of negative z
	// first, then this node, then the rest.
	public void visit(Canvas canvas) {
		if (!visible)
			return;
		canvas.save();
		canvas.translate(position.x, position.y);
		canvas.rotate(-rotation);
		canvas.scale(scaleX, scaleY);
		canvas.translate(-anchorPoint.x * contentSize.width, -anchorPoint.y * contentSize.height);
		ArrayList<CCNode> list = new ArrayList<CCNode>(children);
		int i = 0;
		while (i < list.size() && list.get(i).zOrder < 0)
			list.get(i++).visit(canvas);
		draw(canvas);
		while (i < list.size())
			list.get(i++).visit(canvas);
		canvas.restore();
	}

	// Draws this node's own content in (0, 0, w, h); a plain node has none.
	protected void draw(Canvas canvas) {
	}
}
