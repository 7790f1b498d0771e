// Stand-in for the Jysl host framework (com.obnetia.framework): the host's result callback for plug-in results.
package com.obnetia.framework.callback;

import org.json.JSONObject;

public interface DcResultCallback {
    void onResult(int code, JSONObject data);
}
