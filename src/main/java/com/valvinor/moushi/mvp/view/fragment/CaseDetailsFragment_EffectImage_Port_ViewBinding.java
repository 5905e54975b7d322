/*
 * Binds the grid RecyclerView of CaseDetailsFragment_EffectImage_Port by id and throws if the view
 * is missing. unbind() clears that field, and because the first call nulls target, a second call
 * throws.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvinor.moushi.R;

public class CaseDetailsFragment_EffectImage_Port_ViewBinding implements Unbinder {
    private CaseDetailsFragment_EffectImage_Port target;

    public CaseDetailsFragment_EffectImage_Port_ViewBinding(CaseDetailsFragment_EffectImage_Port target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CaseDetailsFragment_EffectImage_Port target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
