// Stand-in for the ad framework (com.ixtavio.mobad.ad): what a feed ad tells its host (the TT adapter makes no feed ad).
package com.ixtavio.mobad.ad.nativead;

public interface FeedAdListener {
}
