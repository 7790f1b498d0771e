// Stand-in for the ad framework (com.ixtavio.mobad.ad): feed image options (the TT adapter makes no feed ad).
package com.ixtavio.mobad.ad.nativead;

public class FeedImageParams {
}
