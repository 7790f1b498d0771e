// Stand-in for the heytap network statistics (com.heytap.nearx.taphttp.statitics): records the collector's app code.
package com.heytap.nearx.taphttp.statitics

import android.content.Context

object HttpStatHelper {
  const val APP_CODE = "20214"
}

object TrackException {
  var appCode: String? = null

  fun initExceptionProcess(context: Context, appCode: String) {
    this.appCode = appCode
  }
}
