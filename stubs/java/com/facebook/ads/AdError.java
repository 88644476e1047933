// Stand-in for the Facebook Audience Network SDK (not served by any registry): a plain placeholder, no real ads.
package com.facebook.ads;

public class AdError {
}
