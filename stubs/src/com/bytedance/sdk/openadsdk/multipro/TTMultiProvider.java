// Stand-in for Pangle (com.bytedance.sdk.openadsdk.multipro): the provider the SDK shares state through across the
// app's processes; holds nothing here, like the file provider stand-in it reuses.
package com.bytedance.sdk.openadsdk.multipro;

import com.bytedance.sdk.openadsdk.TTFileProvider;

public class TTMultiProvider extends TTFileProvider {
}
