// Stand-in for the ad framework (com.ixtavio.mobad.common.device): device info, only passed through by the TT adapter.
package com.ixtavio.mobad.common.device;

public class DeviceInfo {
}
