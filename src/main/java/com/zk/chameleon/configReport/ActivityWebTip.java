/*
 * Shows a web page in a dialog that the user can only close through its close image; the URL given
 * to setUrl is loaded when the view is built, so setUrl must be called before the dialog is shown.
 */
package com.zk.chameleon.configReport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.galratro.core.notice.BaseWebView;
import com.galratro.core.res.UIManager;
import com.zk.chameleon.ui.dialog.BaseDialogFragment;

public class ActivityWebTip extends BaseDialogFragment {

    private BaseWebView zk_new_main_wv_protocol;
    private ImageView zk_new_main_iv_protocol_title;
    private String url;

    public void setUrl(String u) {
        url = u;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is stored as rootView as well as returned, and the layout and its two view IDs
        // are looked up by name at run time.
        View v = inflater.inflate(UIManager.getLayout(mContext, "zk_new_main_activity_web_layout"), null);
        rootView = v;
        zk_new_main_wv_protocol = v.findViewById(UIManager.getID(mContext, "zk_new_main_wv_protocol"));
        zk_new_main_iv_protocol_title = v.findViewById(UIManager.getID(mContext, "zk_new_main_iv_protocol_title"));
        initListener();
        return v;
    }

    private void initListener() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //dialog外点击不消失，返回键不消失
        setCancelable(false);
        zk_new_main_iv_protocol_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        zk_new_main_wv_protocol.loadUrl(url);
    }


}
