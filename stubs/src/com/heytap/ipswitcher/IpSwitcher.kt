// Stand-in for the heytap IPv4/IPv6 switcher (com.heytap.ipswitcher): attaches itself to the cloud config.
package com.heytap.ipswitcher

import com.heytap.nearx.cloudconfig.CloudConfig
import com.heytap.nearx.taphttp.core.HeyCenter

class IpSwitcher {
  var cloudConfig: CloudConfig? = null

  fun attach(cloudConfig: CloudConfig, center: HeyCenter, productId: String) {
    this.cloudConfig = cloudConfig
    cloudConfig.modules += this
  }
}
