// Stand-in for the ad framework (com.ixtavio.mobad.common): network helper, only passed through by the TT adapter.
package com.ixtavio.mobad.common;

public class NetworkHelper {
}
