/*
 * Tells the cloud config which config code to use for each known config service class, taking it
 * from the IPv6 settings, the trace config or InitHelper.
 */
package com.heytap.okhttp.internal

import com.heytap.ipswitcher.config.IpSwitcherConfig
import com.heytap.nearx.cloudconfig.api.ConfigCodeProvider
import com.heytap.nearx.okhttp.extension.api.IPv6Config
import com.heytap.nearx.okhttp.trace.TraceCloudConfig
import com.heytap.nearx.tap.TapExtraConfig
import com.heytap.nearx.tap.TapServiceConfig
import com.heytap.trace.TraceConfig

class ServiceConfigCodeProvider internal constructor(
  private val ipv6Config: IPv6Config,
  private val traceConfig: TraceConfig
) : ConfigCodeProvider {
  /**
   * Every branch pairs its code with -1, so only the string differs by service.
   */
  override fun configCode(service: Class<*>) = when (service) {
    IpSwitcherConfig::class.java -> {
      ipv6Config.ipv6ConfigCode to -1
    }
    TraceCloudConfig::class.java -> traceConfig.configCode() to -1

    TapServiceConfig::class.java -> {
      InitHelper.tapServiceConfigCode() to -1
    }
    TapExtraConfig::class.java -> {
      InitHelper.tapExtraConfigCode() to -1
    }
    else -> "" to -1
  }
}
