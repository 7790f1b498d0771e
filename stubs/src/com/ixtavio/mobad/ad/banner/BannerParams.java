// Stand-in for the ad framework (com.ixtavio.mobad.ad): the banner size the host asks for.
package com.ixtavio.mobad.ad.banner;

public class BannerParams {

    public int width;
    public int height;
}
