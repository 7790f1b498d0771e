package com.heytap.okhttp.internal

import com.heytap.common.interfaces.NetworkExecutor
import com.heytap.common.interfaces.RequestHeaderProvider
import com.heytap.common.interfaces.ResponseHeaderListener
import com.heytap.nearx.cloudconfig.CloudConfig
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.TraceConfig

object InitHelper {
  fun createCloudConfig(center: HeyCenter, config: HeyConfig): CloudConfig? {
    val productId = config.cloudProductId
    if (productId.isBlank()) return null
    val cloudConfig = CloudConfig(
      productId,
      ServiceConfigCodeProvider(config.iPv6Config, center.getComponent(TraceConfig::class.java) ?: TraceConfig()),
      CloudConfigLogger(center),
      center.getComponent(NetworkExecutor::class.java)?.let { RequestForwarder(it) },
      SwitchChecker()
    )
    center.regComponent(RequestHeaderProvider::class.java, AppConfHeaderProvider(cloudConfig))
    center.regComponent(ResponseHeaderListener::class.java, ConfVersionHeaderListener(cloudConfig, center, productId))
    return cloudConfig
  }

  fun tapServiceConfigCode() = "tap_service"

  fun tapExtraConfigCode() = "tap_extra"
}
