package com.lansania;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
