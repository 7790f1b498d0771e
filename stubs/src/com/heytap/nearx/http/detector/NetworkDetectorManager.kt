// Stand-in for the heytap network detector (com.heytap.nearx.http.detector); type and product id only.
package com.heytap.nearx.http.detector

open class NetworkDetectorManager(val productId: String)
