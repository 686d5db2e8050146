// Stand-in for the cocos2d-android engine's CCTexture2D: only a type here (sprites hold their
// images themselves).
package org.cocos2d.opengl;

public class CCTexture2D {
}
