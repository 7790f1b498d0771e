// Stand-in for the heytap network libraries' logger type (com.heytap.common); type only.
package com.heytap.common

open class Logger
