/*
 * Drops pooled connections whose host was re-resolved, so later requests connect to the new
 * addresses.
 */
package com.heytap.okhttp.internal

import com.heytap.common.interfaces.HostChangeListener
import com.heytap.httpdns.HostChangeNotifier
import com.heytap.nearx.okhttp3.OkHttpClient

class ConnectionPoolEvictor(private val client: OkHttpClient) : HostChangeListener {

  init {
    // Each constructed instance registers itself, so creating several evicts the same hosts more
    // than once.
    HostChangeNotifier.register(this)
  }

  override fun onIpsChanged(host: String, ips: MutableList<String>) {
    client.connectionPool().evictByHost(host)
  }

  override fun onHostsChanged(hosts: MutableList<String>) {
    for (host in hosts) {
      client.connectionPool().evictByHost(host)
    }
  }

}
