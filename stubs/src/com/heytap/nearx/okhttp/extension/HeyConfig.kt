// Stand-in for the heytap OkHttp extension's settings (com.heytap.nearx.okhttp.extension).
package com.heytap.nearx.okhttp.extension

import android.content.Context
import com.heytap.common.interfaces.DetectListener
import com.heytap.nearx.okhttp.extension.api.AppTraceConfig
import com.heytap.nearx.okhttp.extension.api.IPv6Config

class HeyConfig(
  val context: Context,
  val cloudProductId: String,
  val iPv6Config: IPv6Config,
  val appTraceConfig: AppTraceConfig,
  val enableNetDetect: Boolean,
  val detectListener: DetectListener?,
  val enableCollector: Boolean
)
