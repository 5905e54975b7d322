/*
 * Shows a fixed four-column grid of house styles built from a string array and two drawable
 * tables, and opens a style list screen for the tapped entry. newInstance stores an isPad flag and
 * a list as arguments. initView reads the flag, pairs each label with a drawable of the same
 * index, wraps them in DictionaryModel items and hands those to the adapter, whose click handler
 * sends the chosen item on.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindArray;
import butterknife.BindView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.HouseStyleAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.mvp.model.DictionaryModel;
import com.valvinor.moushi.mvp.view.activity.HouseStyleListActivity;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConstructionSiteCaseFragment_HouseStyle extends BaseFragment implements ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private boolean isPad = true;
    private HouseStyleAdapter adapter;
    private List<DictionaryModel> items = new ArrayList<>();

    public static ConstructionSiteCaseFragment_HouseStyle newInstance(List<DictionaryModel> list, boolean isPad) {

        Bundle args = new Bundle();
        args.putBoolean("isPad", isPad);
        args.putSerializable("list", (Serializable) list);

        ConstructionSiteCaseFragment_HouseStyle fragment = new ConstructionSiteCaseFragment_HouseStyle();
        fragment.setArguments(args);
        return fragment;
    }

    private int[] resIds = {R.drawable.bg_housestyle_0, R.drawable.bg_housestyle_1, R.drawable.bg_housestyle_2,
            R.drawable.bg_housestyle_3, R.drawable.bg_housestyle_4, R.drawable.bg_housestyle_5,
            R.drawable.bg_housestyle_6, R.drawable.bg_housestyle_7, R.drawable.bg_housestyle_8,
            R.drawable.bg_housestyle_9, R.drawable.bg_housestyle_10, R.drawable.bg_housestyle_11};

    private int[] padResIds = {R.drawable.bg_housestyle_0_port, R.drawable.bg_housestyle_1_port, R.drawable.bg_housestyle_2_port,
            R.drawable.bg_housestyle_3_port, R.drawable.bg_housestyle_4_port, R.drawable.bg_housestyle_5_port,
            R.drawable.bg_housestyle_6_port, R.drawable.bg_housestyle_7_port, R.drawable.bg_housestyle_8_port,
            R.drawable.bg_housestyle_9_port, R.drawable.bg_housestyle_10_port, R.drawable.bg_housestyle_11_port};

    // 房屋风格文案
    @BindArray(R.array.house_style)
    String[] arrayText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_constructionsitecase_housestyle;
    }

    @Override
    protected void initView() {
        // Defaults to true when the argument is absent.
        isPad = getArguments().getBoolean("isPad", true);

        // Cleared first so that running initView again does not duplicate the styles.
        items.clear();
        // 将房屋风格文案文字和图片信息绑定到DictionaryModel，后续展示使用
        for (int i = 0, length = arrayText.length; i < length; i++) {
            DictionaryModel item = new DictionaryModel();
            item.setName(arrayText[i]);
            // When isPad is true, the item uses resIds and showType 0. When false, it uses
            // padResIds and showType 1.
            item.setResId(isPad ? resIds[i] : padResIds[i]);
            // The order is 1-based, so the label at index 0 gets order 1.
            item.setOrder(i + 1);
            item.setShowType(isPad ? 0 : 1);
            items.add(item);
        }
        // Four columns, separated by the dp_9 spacing on both axes, including the outer edges.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setIncludeEdge(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();
        // Adds the decoration only when none exists, so spacing is not doubled if initView runs
        // again.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
        adapter = new HouseStyleAdapter(items);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing);
        mRecyclerView.setAdapter(adapter);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseAdapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped DictionaryModel is passed whole as a Serializable under "item".
                // position indexes items directly.
                bundle.putSerializable("item", (Serializable) items.get(position));
                CommonUtils.startActivityWithBundle(getActivity(), HouseStyleListActivity.class, bundle);
            }
        });

    }

    @Override
    public void onResult(String code, String result, String url) {
        code.equals("OK");
    }

}
