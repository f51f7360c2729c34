// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: an ad
// load error. The stand-in never fails, so nothing creates one.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
