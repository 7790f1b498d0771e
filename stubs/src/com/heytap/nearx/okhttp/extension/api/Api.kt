// Stand-in for the heytap OkHttp extension's module settings (com.heytap.nearx.okhttp.extension.api).
package com.heytap.nearx.okhttp.extension.api

class IPv6Config(val useIpv6Switcher: Boolean, val ipv6ConfigCode: String)

class AppTraceConfig(private val enabled: Boolean) {
  fun isEnabled() = enabled
}
