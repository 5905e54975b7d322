/*
 * Shows house types as a five-column grid: names from the house_type array are paired by index
 * with pad or phone drawables in DictionaryModel entries held by dictionaries. newInstance stores
 * the device flag. initView reads it to choose drawables and showType, rebuilds the list, adds
 * uniform dp_11 transparent spacing and binds a HouseTypeAdapter. Tapping a cell sends its model
 * under "item" to HouseTypeListActivity. Column count and spacing stay the same on pad and phone;
 * only the images and showType change.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.HouseTypeAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.mvp.model.DictionaryModel;
import com.valvinor.moushi.mvp.view.activity.HouseTypeListActivity;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConstructionSiteCaseFragment_HouseType extends BaseFragment implements ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindArray(R.array.house_type)
    String[] arrayText;

    private List<DictionaryModel> dictionaries = new ArrayList<>();
    /**
     * There are five drawables per device, matched to arrayText by index, so the house_type array
     * may hold at most five names or initView throws ArrayIndexOutOfBoundsException.
     */
    private int[] padResIds = {R.drawable.bg_housetype_0, R.drawable.bg_housetype_1, R.drawable.bg_housetype_2, R.drawable.bg_housetype_3, R.drawable.bg_housetype_4};
    private int[] phoneResIds = {R.drawable.bg_housetype_0_port, R.drawable.bg_housetype_1_port, R.drawable.bg_housetype_2_port, R.drawable.bg_housetype_3_port, R.drawable.bg_housetype_4_port};
    private HouseTypeAdapter adapter;
    private boolean isPad = true;

    public static ConstructionSiteCaseFragment_HouseType newInstance(List<DictionaryModel> list, boolean isPad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPad", isPad);
        bundle.putSerializable("list", (Serializable) list);
        ConstructionSiteCaseFragment_HouseType caseFragment = new ConstructionSiteCaseFragment_HouseType();
        caseFragment.setArguments(bundle);
        return caseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_constructionsitecase_housetype;
    }

    @Override
    protected void initView() {
        // Defaults to pad when the key is missing. With no arguments at all, as when the fragment
        // is not created through newInstance, this throws NullPointerException.
        isPad = getArguments().getBoolean("isPad", true);
        // Emptied before refilling so a repeated initView does not duplicate entries.
        dictionaries.clear();
        for (int i = 0, length = arrayText.length; i < length; i++) {
            DictionaryModel dictionaryModel = new DictionaryModel();
            dictionaryModel.setName(arrayText[i]);
            dictionaryModel.setResId(isPad ? padResIds[i] : phoneResIds[i]);
            // Orders start at 1: the third type, i = 2, gets order 3.
            dictionaryModel.setOrder(i + 1);
            dictionaryModel.setShowType(isPad ? 0 : 1);
            dictionaries.add(dictionaryModel);
        }
        // Five columns on every device: if the array holds five names, they fill exactly one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_11);
        builder.setVerticalSpan(R.dimen.dp_11);
        builder.setShowLastLine(true);
        SpaceItemDecoration itemDecoration = builder.build();
        // Only the first initView adds the spacing. Later calls on the same view reuse it instead
        // of widening the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HouseTypeAdapter(dictionaries);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing);
        mRecyclerView.setAdapter(adapter);
        // a tap opens the list for the chosen house type
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int i) {
                Bundle bundle = new Bundle();
                // The click position indexes dictionaries, the list given to the adapter. The
                // model must be Serializable for this cast to succeed.
                bundle.putSerializable("item", (Serializable) dictionaries.get(i));
                CommonUtils.startActivityWithBundle(getActivity(), HouseTypeListActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Throws NullPointerException if code is null.
        if (code.equals("OK")) {

        }
    }
}
