// Stand-in for the heytap cloud-config network types (com.heytap.nearx.net).
package com.heytap.nearx.net

import java.io.IOException

open class NetRequest

open class NetResponse

interface NetworkClient {
  @Throws(IOException::class)
  fun execute(request: NetRequest): NetResponse
}

interface SwitchProvider {
  fun isOn(): Boolean
}
