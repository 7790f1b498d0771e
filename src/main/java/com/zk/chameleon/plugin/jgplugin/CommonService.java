/*
 * Empty subclass of JPush's JCommonService; all of its behaviour comes from the library class.
 */
package com.zk.chameleon.plugin.jgplugin;

import cn.jpush.android.service.JCommonService;

public class CommonService extends JCommonService {
}
