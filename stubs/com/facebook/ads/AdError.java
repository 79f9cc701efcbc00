/*
 * Stand-in for the Facebook Audience Network error type (no network is used, so no ad fails).
 */
package com.facebook.ads;

public class AdError {
}
