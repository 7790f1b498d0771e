// Stand-in for the ad framework (com.ixtavio.mobad.ad): template native ad options (the TT adapter makes no such ad).
package com.ixtavio.mobad.ad.nativead;

public class NativeTemplateParams {
}
