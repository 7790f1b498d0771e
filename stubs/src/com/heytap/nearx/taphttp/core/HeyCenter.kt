// Stand-in for the heytap network center (com.heytap.nearx.taphttp.core): a registry of components by type.
package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger

class HeyCenter(val context: Context, val logger: Logger) {
  private val components = HashMap<Class<*>, Any?>()

  fun <T> regComponent(clazz: Class<T>, impl: T) {
    components[clazz] = impl
  }

  fun <T> getComponent(clazz: Class<T>): T? = clazz.cast(components[clazz])
}
