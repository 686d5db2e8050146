// Stand-in for the cocos2d-android engine's CCColorLayer: a layer filled with one colour.
package org.cocos2d.layers;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	protected CCColorLayer(ccColor4B c) {
		color = new ccColor3B(c.r, c.g, c.b);
		opacity = c.a;
	}

	public static CCColorLayer node(ccColor4B c) {
		return new CCColorLayer(c);
	}

	/**
	 * Canvas fill here; the engine's layer draws with OpenGL instead.
	 */
	@Override
	protected void draw(Canvas canvas) {
		Paint p = new Paint();
		p.setARGB(opacity, color.r, color.g, color.b);
		canvas.drawRect(0, 0, contentSize.width, contentSize.height, p);
	}
}
