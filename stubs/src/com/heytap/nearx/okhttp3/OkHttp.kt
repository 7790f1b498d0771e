// Stand-in for heytap's OkHttp build (com.heytap.nearx.okhttp3): a client whose connection pool evicts by host.
package com.heytap.nearx.okhttp3

class OkHttpClient(private val pool: ConnectionPool = ConnectionPool()) {
  fun connectionPool() = pool
}

class ConnectionPool {
  val evictedHosts = mutableListOf<String>()

  fun evictByHost(host: String) {
    evictedHosts += host
  }
}
