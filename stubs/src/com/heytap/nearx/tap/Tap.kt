// Stand-in for the heytap TAP modules (com.heytap.nearx.tap): each module attaches itself to the cloud config.
package com.heytap.nearx.tap

import com.heytap.common.Logger
import com.heytap.nearx.cloudconfig.CloudConfig
import com.heytap.nearx.taphttp.core.HeyCenter

object SdkVersion {
  fun value() = "1.0.0"
}

class AppTraceHandler(val productId: String, val logger: Logger) {
  companion object {
    fun create(productId: String, logger: Logger) = AppTraceHandler(productId, logger)
  }

  fun attach(cloudConfig: CloudConfig) {
    cloudConfig.modules += this
  }
}

open class HeyMicroService(val productId: String) {
  fun attach(cloudConfig: CloudConfig) {
    cloudConfig.modules += this
  }
}

object HeyMicroServiceFactory {
  fun create(productId: String) = HeyMicroService(productId)
}

class TapAdapter(val productId: String) {
  fun attach(cloudConfig: CloudConfig, center: HeyCenter) {
    cloudConfig.modules += this
    center.regComponent(TapAdapter::class.java, this)
  }
}

object TapAdapterFactory {
  fun create(productId: String) = TapAdapter(productId)
}

class TapServiceConfig

class TapExtraConfig
