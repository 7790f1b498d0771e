// Stand-in for the ad framework (com.ixtavio.mobad.ad): what a splash ad tells its host.
package com.ixtavio.mobad.ad.splash;

import com.ixtavio.mobad.ad.AdListener;

public interface SplashAdListener extends AdListener {
}
