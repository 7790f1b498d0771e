// Stand-in for the heytap trace library (com.heytap.trace): its config code and the tracer type.
package com.heytap.trace

class TraceConfig(private val code: String = "trace") {
  fun configCode() = code
}

class Tracer
