/*
 * Exposes SwitchUtil's global switch state through SwitchProvider.
 */
package com.heytap.okhttp.internal

import com.heytap.common.util.SwitchUtil
import com.heytap.nearx.net.SwitchProvider

class SwitchChecker internal constructor() : SwitchProvider {
  override fun isOn() = SwitchUtil.isOn()
}
