/*
 * Builds the headers sent with each request: the cloud config product version pair joined as
 * "first:second" and passed through digits(), plus the SDK version.
 */
package com.heytap.okhttp.internal

import com.heytap.common.interfaces.RequestHeaderProvider
import com.heytap.common.util.digits
import com.heytap.nearx.cloudconfig.CloudConfig
import com.heytap.nearx.tap.SdkVersion

class AppConfHeaderProvider internal constructor(private val cloudConfig: CloudConfig) : RequestHeaderProvider {
  /**
   * The url argument is ignored, so every request gets the same two headers.
   */
  override fun headers(url: String) = with(cloudConfig.productVersion()) {
    mapOf(
        "TAP-APP-CONF-VER" to "${first}:${second}".digits(),
        "GSLB-OKHTTP" to SdkVersion.value()
    )
  }
}
