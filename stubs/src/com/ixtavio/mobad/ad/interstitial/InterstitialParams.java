// Stand-in for the ad framework (com.ixtavio.mobad.ad): interstitial options (the TT adapter ignores them).
package com.ixtavio.mobad.ad.interstitial;

public class InterstitialParams {
}
