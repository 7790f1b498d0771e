/*
 * Startup runnable that prefetches DNS when the global switch is on, then initializes the shared
 * Initializer with the app context and logger.
 */
package com.heytap.okhttp.internal

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.common.init.Initializer
import com.heytap.common.util.SwitchUtil
import com.heytap.httpdns.DnsCore
import com.heytap.httpdns.HttpDns
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.Tracer
import java.util.concurrent.ExecutorService

internal class StartupTask(
  private val dns: DnsCore,
  private val config: HeyConfig,
  private val center: HeyCenter,
  private val httpDns: HttpDns,
  private val preferences: SharedPreferences,
  private val tracer: Tracer,
  private val executor: ExecutorService,
  private val logger: Logger
) : Runnable {
  override fun run() {
    // The switch is read at run time, not at construction, so its state when the task runs decides
    // the prefetch; prefetch happens before Initializer.init.
    if (SwitchUtil.isOn()) dns.prefetch()
    Initializer.init(config.context, logger)
  }
}
