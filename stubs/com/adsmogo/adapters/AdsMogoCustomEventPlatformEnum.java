// Stand-in for the ad SDK's list of custom ad platforms; the game names none of them.
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
