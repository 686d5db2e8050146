// Stand-in for the cocos2d-android engine's SoundEngine: it plays nothing and opens no resource;
// it keeps what would be heard: the music (resource id, looping, paused), the effects started and
// not stopped, mute and the volumes.
package org.cocos2d.sound;

import android.content.Context;

import java.util.HashSet;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();

	private int sound = -1;
	private boolean soundLooping;
	private boolean soundPaused;
	private final HashSet<Integer> effects = new HashSet<Integer>();
	private boolean mute;
	private float soundVolume = 1;
	private float effectsVolume = 1;

	public static SoundEngine sharedEngine() {
		return shared;
	}

	public void preloadSound(Context ctx, int resId) {
	}

	public void preloadEffect(Context ctx, int resId) {
	}

	public void playSound(Context ctx, int resId, boolean loop) {
		sound = resId;
		soundLooping = loop;
		soundPaused = false;
	}

	public void pauseSound() {
		if (sound != -1)
			soundPaused = true;
	}

	public void resumeSound() {
		soundPaused = false;
	}

	public void playEffect(Context ctx, int resId) {
		effects.add(resId);
	}

	public void stopEffect(Context ctx, int resId) {
		effects.remove(resId);
	}

	public void mute() {
		mute = true;
	}

	public void unmute() {
		mute = false;
	}

	public void setSoundVolume(float v) {
		soundVolume = v;
	}

	public void setEffectsVolume(float v) {
		effectsVolume = v;
	}

	// The state above, read back.

	public boolean isSoundPaused() {
		return soundPaused;
	}

	public boolean isMute() {
		return mute;
	}

	public float getSoundsVolume() {
		return soundVolume;
	}

	public float getEffectsVolume() {
		return effectsVolume;
	}
}
