// Stand-in for the Umeng verify SDK (com.umeng.umverify, not served by any registry): delegate of a custom
// login-page layout; onViewCreated gets the inflated layout and findViewById looks inside it.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {

    private View rootView;

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    void setRootView(View view) {
        rootView = view;
    }
}
