// Stand-in for the heytap cloud config (com.heytap.nearx.cloudconfig): a product's config version and its modules.
package com.heytap.nearx.cloudconfig

import com.heytap.nearx.cloudconfig.api.ConfigCodeProvider
import com.heytap.nearx.cloudconfig.api.ErrorHandler
import com.heytap.nearx.net.NetworkClient
import com.heytap.nearx.net.SwitchProvider

class CloudConfig(
  val productId: String,
  val codeProvider: ConfigCodeProvider,
  val errorHandler: ErrorHandler,
  val networkClient: NetworkClient?,
  val switchProvider: SwitchProvider
) {
  private var version = 0
  val modules = mutableListOf<Any>()

  fun productVersion() = productId to version

  fun notifyVersion(version: Int) {
    this.version = version
  }
}
