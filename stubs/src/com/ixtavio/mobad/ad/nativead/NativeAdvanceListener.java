// Stand-in for the ad framework (com.ixtavio.mobad.ad): what a self-render native ad tells its host.
package com.ixtavio.mobad.ad.nativead;

import com.ixtavio.mobad.ad.AdListener;

public interface NativeAdvanceListener extends AdListener {
}
