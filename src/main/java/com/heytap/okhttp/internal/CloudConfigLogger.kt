/*
 * Forwards cloud config errors to the ExceptionReporter registered in the center; if no reporter
 * is registered, the error is silently dropped.
 */
package com.heytap.okhttp.internal

import com.heytap.common.interfaces.ExceptionReporter
import com.heytap.nearx.cloudconfig.api.ErrorHandler
import com.heytap.nearx.taphttp.core.HeyCenter

class CloudConfigLogger internal constructor(private val center: HeyCenter) : ErrorHandler {

  override fun onError(msg: String, throwable: Throwable) {
    center.getComponent(ExceptionReporter::class.java)?.report(msg, throwable)
  }

}
