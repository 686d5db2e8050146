// Stand-in for the cocos2d-android engine's ccColor3B: an RGB colour, 0 to 255 a channel.
package org.cocos2d.types;

public class ccColor3B {
	public int r;
	public int g;
	public int b;

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}
}
