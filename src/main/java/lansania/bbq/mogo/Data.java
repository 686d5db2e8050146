/*
 * Static shared settings: screen scale factors, frame rate, font settings, the image directory and
 * sprite and actor scales, plus a verbose log helper with a fixed tag. JCActor prefixes image
 * names with dir and multiplies sprite positions by actor_scale.
 */
package lansania.bbq.mogo;

import android.util.Log;

public class Data {
	
	public static float scaleW;
	public static float scaleH;
	public static int   screen;
	
	public static final String FONTTYPE = "DroidSans";
	public static final int FPS = 20;
	public static String dir;
	public static int fontsize;
	public static int lineHeight;
	
	public static float sprite_scale;
	public static float sprite_scaleX;
	public static float sprite_scaleY;
	public static float actor_scale;
	public static float actor_scaleX;
	public static float actor_scaleY;
	
	public static void print(String msg){
		Log.v("miro", msg);
	}
	
}
