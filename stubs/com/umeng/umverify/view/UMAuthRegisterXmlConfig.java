// Stand-in for the Umeng verify SDK (com.umeng.umverify, not served by any registry): a custom layout shown on the
// login page; inflate() makes the view and hands it to the delegate.
package com.umeng.umverify.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UMAuthRegisterXmlConfig {

    private int layoutId;
    private UMAbstractPnsViewDelegate delegate;

    public View inflate(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (delegate != null) {
            delegate.setRootView(view);
            delegate.onViewCreated(view);
        }
        return view;
    }

    public static class Builder {
        private final UMAuthRegisterXmlConfig config = new UMAuthRegisterXmlConfig();

        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            config.layoutId = layoutId;
            config.delegate = delegate;
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return config;
        }
    }
}
