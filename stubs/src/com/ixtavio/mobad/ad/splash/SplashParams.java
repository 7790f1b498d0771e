// Stand-in for the ad framework (com.ixtavio.mobad.ad): splash options.
package com.ixtavio.mobad.ad.splash;

public class SplashParams {

    public int timeout;
}
