// Stand-in for the Jysl host framework (com.obnetia.framework): the pay plug-in the host calls.
package com.obnetia.framework.plugin;

import com.obnetia.framework.bean.DcPayParam;

public interface IPayPlugin {
    void pay(DcPayParam param);
}
