/*
 * Adapts NetworkExecutor to the NetworkClient interface, passing every request through unchanged
 * and letting IOException propagate.
 */
package com.heytap.okhttp.internal

import com.heytap.common.interfaces.NetworkExecutor
import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import com.heytap.nearx.net.NetworkClient
import java.io.IOException

class RequestForwarder internal constructor(private val delegate: NetworkExecutor) : NetworkClient {
  @Throws(IOException::class)
  override fun execute(request: NetRequest): NetResponse = delegate.doRequest(request)
}
