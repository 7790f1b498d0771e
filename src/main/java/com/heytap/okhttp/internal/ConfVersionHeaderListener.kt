/*
 * Reads the config version a server sends back and tells the cloud config about it, but only when
 * it names this product.
 */
package com.heytap.okhttp.internal

import com.heytap.common.interfaces.ResponseHeaderListener
import com.heytap.common.util.digits
import com.heytap.nearx.cloudconfig.CloudConfig
import com.heytap.nearx.taphttp.core.HeyCenter

class ConfVersionHeaderListener internal constructor(
  private val cloudConfig: CloudConfig,
  private val center: HeyCenter,
  private val productId: String
) : ResponseHeaderListener {
  override fun onHeaders(url: String, headerGet: (String) -> String?) {
    // Only the first two parts are used; for "p1:12" with productId "p1", notifyVersion gets 12
    // passed through digits(), while "p1" alone is ignored.
    val confVersion = headerGet("TAP-APP-CONF-VER")?.split(":")
    if (confVersion != null && confVersion.size >= 2) {
      val service = confVersion.first()
      // A non-numeric code reaches digits() as null.
      val code = confVersion[1].toIntOrNull().digits()

      if (service == productId) {
        cloudConfig.notifyVersion(code)
      }
    }
  }
}
