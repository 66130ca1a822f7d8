/*
 * Stand-in for the Audience Network SDK's banner sizes (the ad network is not rebuilt here).
 */
package com.facebook.ads;

public enum AdSize { BANNER_320_50 }
