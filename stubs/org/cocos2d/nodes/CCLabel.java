// Stand-in for the cocos2d-android engine's CCLabel: one line of text in the font that it names
// (an asset NAME.ttf, else the default font); its content size is the text's measured size.
package org.cocos2d.nodes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class CCLabel extends CCSprite {
	static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	String string;
	final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	CCLabel(String fontName, float fontSize) {
		textPaint.setTypeface(font(fontName));
		textPaint.setTextSize(fontSize);
	}

	public static CCLabel makeLabel(String string, String fontName, float fontSize) {
		CCLabel l = new CCLabel(fontName, fontSize);
		l.setString(string);
		return l;
	}

	static Typeface font(String name) {
		if (fonts.containsKey(name))
			return fonts.get(name);
		Typeface t = Typeface.DEFAULT;
		try {
			t = Typeface.createFromAsset(CCDirector.sharedDirector().context.getAssets(), name + ".ttf");
		} catch (Exception e) {
			Log.w("cocos2d", "font not loaded: " + name + " (" + e + ")");
		}
		fonts.put(name, t);
		return t;
	}

	public void setString(String s) {
		string = s;
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		contentSize.width = (float) Math.ceil(textPaint.measureText(s));
		contentSize.height = (float) Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * Draws the text straight onto an Android Canvas each frame, where the engine's CCLabel
	 * renders it once into a texture drawn with OpenGL.
	 */
	@Override
	protected void draw(Canvas canvas) {
		textPaint.setARGB(opacity, color.r, color.g, color.b);
		canvas.save();
		canvas.translate(0, contentSize.height);
		canvas.scale(1, -1);
		canvas.drawText(string, 0, -textPaint.getFontMetrics().ascent, textPaint);
		canvas.restore();
	}
}
