// Stand-in for the heytap cloud-config plug-in interfaces (com.heytap.nearx.cloudconfig.api).
package com.heytap.nearx.cloudconfig.api

interface ErrorHandler {
  fun onError(msg: String, throwable: Throwable)
}

interface ConfigCodeProvider {
  fun configCode(service: Class<*>): Pair<String, Int>
}
