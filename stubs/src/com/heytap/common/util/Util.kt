// Stand-in for the heytap network libraries' helpers (com.heytap.common.util): null defaults and the global switch.
package com.heytap.common.util

fun String?.digits(): String = this ?: ""

fun Int?.digits(): Int = this ?: 0

object SwitchUtil {
  var switchOn = true

  fun isOn() = switchOn
}
