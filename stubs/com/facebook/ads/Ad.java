// Stand-in for the Audience Network SDK's ad type: a marker that listener callbacks receive.
package com.facebook.ads;

/**
 * Declares none of the SDK's Ad methods, such as loadAd and destroy.
 */
public interface Ad {
}
