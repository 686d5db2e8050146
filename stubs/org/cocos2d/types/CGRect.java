// Stand-in for the cocos2d-android engine's CGRect: origin (bottom-left) and size.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public CGRect(float x, float y, float w, float h) {
		origin = new CGPoint(x, y);
		size = new CGSize(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}

	public void set(float x, float y, float w, float h) {
		origin.x = x;
		origin.y = y;
		size.width = w;
		size.height = h;
	}

	public static float minX(CGRect r) {
		return r.origin.x;
	}

	public static float maxX(CGRect r) {
		return r.origin.x + r.size.width;
	}

	public static float minY(CGRect r) {
		return r.origin.y;
	}

	public static float maxY(CGRect r) {
		return r.origin.y + r.size.height;
	}

	public static float width(CGRect r) {
		return r.size.width;
	}

	public static float height(CGRect r) {
		return r.size.height;
	}

	public static boolean containsPoint(CGRect r, CGPoint p) {
		return p.x >= minX(r) && p.x <= maxX(r) && p.y >= minY(r) && p.y <= maxY(r);
	}
}
