// Stand-in for the ad framework (com.ixtavio.mobad.ad): a feed ad (the TT adapter makes none).
package com.ixtavio.mobad.ad.nativead;

public interface FeedAd {
}
