// Stand-in for the heytap trace module's config class (com.heytap.nearx.okhttp.trace); type only.
package com.heytap.nearx.okhttp.trace

class TraceCloudConfig
