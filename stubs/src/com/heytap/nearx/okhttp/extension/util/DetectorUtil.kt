// Stand-in for the heytap OkHttp extension's detector factory (com.heytap.nearx.okhttp.extension.util).
package com.heytap.nearx.okhttp.extension.util

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfig
import com.heytap.nearx.http.detector.NetworkDetectorManager

object DetectorUtil {
  fun createDetector(context: Context, productId: String, cloudConfig: CloudConfig) =
    NetworkDetectorManager(productId)
}
