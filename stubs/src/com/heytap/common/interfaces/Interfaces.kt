// Stand-in for the heytap network libraries' component interfaces (com.heytap.common.interfaces).
package com.heytap.common.interfaces

import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import java.io.IOException

interface RequestHeaderProvider {
  fun headers(url: String): Map<String, String>
}

interface ResponseHeaderListener {
  fun onHeaders(url: String, headerGet: (String) -> String?)
}

interface ExceptionReporter {
  fun report(msg: String, throwable: Throwable)
}

interface DetectListener

interface HostChangeListener {
  fun onIpsChanged(host: String, ips: MutableList<String>)
  fun onHostsChanged(hosts: MutableList<String>)
}

interface NetworkExecutor {
  @Throws(IOException::class)
  fun doRequest(request: NetRequest): NetResponse
}
