// Stand-in for the heytap network libraries' initializer (com.heytap.common.init): keeps the context and logger.
package com.heytap.common.init

import android.content.Context
import com.heytap.common.Logger

object Initializer {
  var context: Context? = null
  var logger: Logger? = null

  fun init(context: Context, logger: Logger) {
    this.context = context
    this.logger = logger
  }
}
