/*
 * Runs the deferred setup that hangs optional components on one cloud config instance, each gated
 * by a HeyConfig flag or a non-blank cloud product id. The components are IP switching, app
 * tracing, network detection, micro service and tap adapter, and exception collection. Each
 * enabled branch needs createCloudConfig to have returned non-null, since its !! throws otherwise.
 */
package com.heytap.okhttp.internal

import com.heytap.common.Logger
import com.heytap.common.interfaces.DetectListener
import com.heytap.ipswitcher.IpSwitcher
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.okhttp.extension.util.DetectorUtil
import com.heytap.nearx.tap.AppTraceHandler
import com.heytap.nearx.tap.HeyMicroService
import com.heytap.nearx.tap.HeyMicroServiceFactory
import com.heytap.nearx.tap.TapAdapterFactory
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException

internal class ComponentInitTask(
  private val config: HeyConfig,
  private val center: HeyCenter,
  private val ipSwitcher: IpSwitcher,
  private val logger: Logger
) : Runnable {
  override fun run() {
    val cloudConfig = InitHelper.createCloudConfig(center, config)
    // The IP switcher and trace handler steps are not guarded, so a throw here stops every later
    // step in run().
    if (config.iPv6Config.useIpv6Switcher) {
      ipSwitcher.attach(cloudConfig!!, center, config.cloudProductId)
    }
    if (config.appTraceConfig.isEnabled()) {
      val appTraceHandler = AppTraceHandler.create(config.cloudProductId, logger)
      appTraceHandler.attach(cloudConfig!!)
    }
    if (config.enableNetDetect) {
      // Only this block catches errors, so a failed detector or a null cloudConfig here still lets
      // the later steps run.
      try {
        center.regComponent(
          NetworkDetectorManager::class.java, DetectorUtil.createDetector(
            config.context,
            config.cloudProductId,
            cloudConfig!!
          )
        )
        // The listener is registered only after the detector registration succeeds.
        config.detectListener?.let {
          center.regComponent(DetectListener::class.java, it)
        }
      } catch (t: Throwable) {
        // failures while setting up network detection are ignored
      }
    }
    if (config.cloudProductId.isNotBlank()) {
      // The service is registered in the center before attach, so it can already be looked up
      // while attaching to the cloud config.
      val heyMicroService = HeyMicroServiceFactory.create(config.cloudProductId)
      center.regComponent(HeyMicroService::class.java, heyMicroService)
      heyMicroService.attach(cloudConfig!!)
    }
    if (config.cloudProductId.isNotBlank()) {
      val tapAdapter = TapAdapterFactory.create(config.cloudProductId)
      tapAdapter.attach(cloudConfig!!, center)
    }
    // Exception collection does not use the cloud config, so it runs even when every earlier step
    // was skipped.
    if (config.enableCollector) {
      TrackException.initExceptionProcess(
        config.context,
        HttpStatHelper.APP_CODE
      )
    }
  }
}
