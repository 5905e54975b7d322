/*
 * Builds a tappable grid of house styles: each name from the house_style string array is paired by
 * index with a pad or phone drawable and wrapped in a DictionaryModel. newInstance puts the device
 * flag into the arguments. initView reads the flag back, refills dictionaries, then sets up a 4-
 * or 2-column grid with transparent gaps and a HouseStyleAdapter over that list. A tapped cell's
 * model is sent under "item" to HouseStyleListActivity_Port. arrayText and mRecyclerView have to
 * be bound before initView runs.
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
import com.valvinor.moushi.adapter.HouseStyleAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.mvp.model.DictionaryModel;
import com.valvinor.moushi.mvp.view.activity.HouseStyleListActivity_Port;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConstructionSiteCaseFragment_HouseStyle_Port extends BaseFragment implements ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindArray(R.array.house_style)
    String[] arrayText;

    private List<DictionaryModel> dictionaries = new ArrayList<>();
    /**
     * Pad drawables are matched to arrayText by index. There are 12 entries here, so a string
     * array longer than 12 makes initView throw ArrayIndexOutOfBoundsException. phoneResIds
     * follows the same rule.
     */
    private int[] padResIds = {R.drawable.bg_housestyle_0, R.drawable.bg_housestyle_1, R.drawable.bg_housestyle_2, R.drawable.bg_housestyle_3, R.drawable.bg_housestyle_4, R.drawable.bg_housestyle_5, R.drawable.bg_housestyle_6, R.drawable.bg_housestyle_7, R.drawable.bg_housestyle_8, R.drawable.bg_housestyle_9, R.drawable.bg_housestyle_10, R.drawable.bg_housestyle_11};

    private int[] phoneResIds = {R.drawable.bg_housestyle_0_port, R.drawable.bg_housestyle_1_port, R.drawable.bg_housestyle_2_port, R.drawable.bg_housestyle_3_port, R.drawable.bg_housestyle_4_port, R.drawable.bg_housestyle_5_port, R.drawable.bg_housestyle_6_port, R.drawable.bg_housestyle_7_port, R.drawable.bg_housestyle_8_port, R.drawable.bg_housestyle_9_port, R.drawable.bg_housestyle_10_port, R.drawable.bg_housestyle_11_port};
    private HouseStyleAdapter adapter;
    private boolean isPad = true;

    /**
     * Arguments are kept across fragment re-creation. The list must itself be Serializable, for
     * example an ArrayList, or the cast throws ClassCastException.
     */
    public static ConstructionSiteCaseFragment_HouseStyle_Port newInstance(List<DictionaryModel> list, boolean isPad) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPad", isPad);
        bundle.putSerializable("list", (Serializable) list);
        ConstructionSiteCaseFragment_HouseStyle_Port caseFragment = new ConstructionSiteCaseFragment_HouseStyle_Port();
        caseFragment.setArguments(bundle);
        return caseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_constructionsitecase_housestyle_port;
    }

    @Override
    protected void initView() {
        // A missing key falls back to the pad layout. A fragment built without newInstance has
        // null arguments and throws NullPointerException here.
        isPad = getArguments().getBoolean("isPad", true);
        // Cleared first so a repeated initView does not append each style twice.
        dictionaries.clear();
        for (int i = 0, length = arrayText.length; i < length; i++) {
            DictionaryModel dictionaryModel = new DictionaryModel();
            dictionaryModel.setName(arrayText[i]);
            dictionaryModel.setResId(isPad ? padResIds[i] : phoneResIds[i]);
            // Order is 1-based: i = 0 gives order 1, i = 11 gives order 12.
            dictionaryModel.setOrder(i + 1);
            dictionaryModel.setShowType(isPad ? 0 : 1);
            dictionaries.add(dictionaryModel);
        }
        // If the array holds 12 names, a pad shows 3 rows of 4 and a phone shows 6 rows of 2.
        GridLayoutManager layoutManager = isPad ? new GridLayoutManager(getActivity(), 4) : new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(isPad ? R.dimen.dp_10 : R.dimen.dp_14);
        builder.setVerticalSpan(isPad ? R.dimen.dp_10 : R.dimen.dp_14);
        builder.setShowLastLine(true);
        SpaceItemDecoration itemDecoration = builder.build();
        // The decoration is added only once, so calling initView again on the same view does not
        // double the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HouseStyleAdapter(dictionaries);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        mRecyclerView.setAdapter(adapter);
        // a tap opens the list for the chosen style
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int i) {
                Bundle bundle = new Bundle();
                // Position i indexes dictionaries directly, so adapter positions have to follow
                // this list's order.
                bundle.putSerializable("item", (Serializable) dictionaries.get(i));
                CommonUtils.startActivityWithBundle(getActivity(), HouseStyleListActivity_Port.class, bundle);
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Throws NullPointerException if code is null; comparing from the literal would not.
        if (code.equals("OK")) {

        }
    }
}
