// Stand-in for the heytap HTTP DNS library (com.heytap.httpdns): host-change listeners and the prefetching DNS core.
package com.heytap.httpdns

import com.heytap.common.interfaces.HostChangeListener
import java.util.concurrent.CopyOnWriteArrayList

object HostChangeNotifier {
  val listeners = CopyOnWriteArrayList<HostChangeListener>()

  fun register(listener: HostChangeListener) {
    listeners += listener
  }
}

class DnsCore {
  var prefetches = 0

  fun prefetch() {
    prefetches++
  }
}

class HttpDns
