// Stand-in for the cocos2d-android engine's CCSprite: a region of an image from the app's assets,
// drawn with its colour, opacity and flips. A missing image draws nothing.
package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	// Decoded images by asset path; a missing one is kept as null. Cleared when a view is attached.
	static final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	Bitmap bitmap;
	CGRect rect;
	boolean flipX;

	CCSprite() {
		anchorPoint.x = 0.5f;
		anchorPoint.y = 0.5f;
	}

	public static CCSprite sprite(String path) {
		CCSprite s = new CCSprite();
		s.bitmap = bitmap(path);
		if (s.bitmap != null)
			s.setTextureRect(0, 0, s.bitmap.getWidth(), s.bitmap.getHeight());
		else
			s.setTextureRect(0, 0, 0, 0);
		return s;
	}

	public static CCSprite sprite(String path, CGRect rect) {
		CCSprite s = new CCSprite();
		s.bitmap = bitmap(path);
		s.setTextureRect(rect.origin.x, rect.origin.y, rect.size.width, rect.size.height);
		return s;
	}

	static Bitmap bitmap(String path) {
		if (bitmaps.containsKey(path))
			return bitmaps.get(path);
		Bitmap b = null;
		try {
			InputStream in = CCDirector.sharedDirector().context.getAssets().open(path);
			b = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			Log.w("cocos2d", "image not loaded: " + path + " (" + e + ")");
		}
		bitmaps.put(path, b);
		return b;
	}

	// The image region (x, y from the image's top-left) that this sprite shows; its size is the
	// sprite's content size.
	public void setTextureRect(float x, float y, float w, float h) {
		rect = CGRect.make(x, y, w, h);
		contentSize.width = w;
		contentSize.height = h;
	}

	public void setFlipX(boolean f) {
		flipX = f;
	}

	@Override
	protected void draw(Canvas canvas) {
		if (bitmap == null)
			return;
		float w = contentSize.width, h = contentSize.height;
		canvas.save();
		// upright: y down from the top of the content rect
		canvas.translate(0, h);
		canvas.scale(1, -1);
		if (flipX) {
			canvas.translate(w, 0);
			canvas.scale(-1, 1);
		}
		canvas.clipRect(0, 0, w, h);
		canvas.drawBitmap(bitmap, -rect.origin.x, -rect.origin.y, paint());
		canvas.restore();
	}

	// The colour multiplies the image's colour; the opacity is the alpha.
	Paint paint() {
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		p.setAlpha(opacity);
		if (color.r != 255 || color.g != 255 || color.b != 255)
			p.setColorFilter(new LightingColorFilter(android.graphics.Color.rgb(color.r, color.g, color.b), 0));
		return p;
	}
}
