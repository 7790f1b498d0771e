// Stand-in for the ad framework (com.ixtavio.mobad.ad): what a banner tells its host.
package com.ixtavio.mobad.ad.banner;

import com.ixtavio.mobad.ad.AdListener;

public interface BannerAdListener extends AdListener {
}
