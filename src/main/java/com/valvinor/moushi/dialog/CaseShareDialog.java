/*
 * Builds a centered dialog that offers four share options in a two-column grid and reports which
 * ones were ticked. The constructor picks the landscape or portrait layout and fills shareOptions
 * with sort values 1 to 4. The callback toggles check flags in that list. The share text reads the
 * flags back by sort value and hands four booleans to the listener. shareOptions is the only state
 * that building, toggling and reporting share.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ShareDialogAdapter;
import com.valvinor.moushi.mvp.model.ShareDialogModelModel;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享选择界面
 */

public class CaseShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set through setListener before the share text is tapped, because onClick calls it
     * directly.
     */
    private ShareSelectListener listener;

    private RelativeLayout closeView;
    private RecyclerView recyclerView;
    private TextView shareWechatText;
    private ShareDialogAdapter adapter;

    /**
     * List index equals grid position. Each entry's sort value (1 to 4), not its index, is what
     * onClick turns into a flag.
     */
    private List<ShareDialogModelModel> shareOptions = new ArrayList<>();
    /**
     * Chooses the layout, each item's show type and the grid spacing. The constructor always
     * overwrites this initial value.
     */
    private boolean isLandscape = true;

    private Context context;

    /**
     * The whole view is built here, so options and adapter exist before show is called.
     */
    public CaseShareDialog(Context context, boolean isLandscape, boolean isEffectOption, boolean isBuildingOption, boolean isProcessOption, boolean isCompletedOption) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.isLandscape = isLandscape;
        initView();
    }

    private void initView() {
        if (isLandscape)
            setContentView(R.layout.dialog_case_share);
        else
            setContentView(R.layout.dialog_case_share_port);

        closeView = (RelativeLayout) findViewById(R.id.ivClose);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        shareWechatText = (TextView) findViewById(R.id.tvShareToWechat);

        // Show type is 1 in portrait and 0 in landscape. Because onClick matches on sort rather
        // than position, reordering these blocks keeps the flags right as long as each item keeps
        // its sort.
        ShareDialogModelModel item = new ShareDialogModelModel();
        item.setShowType(!isLandscape ? 1 : 0);
        item.setSort(1);
        item.setName("效果图");
        shareOptions.add(item);

        item = new ShareDialogModelModel();
        item.setShowType(!isLandscape ? 1 : 0);
        item.setSort(2);
        item.setName("施工图");
        shareOptions.add(item);

        item = new ShareDialogModelModel();
        item.setShowType(!isLandscape ? 1 : 0);
        item.setSort(3);
        item.setName("施工过程");
        shareOptions.add(item);

        item = new ShareDialogModelModel();
        item.setShowType(!isLandscape ? 1 : 0);
        item.setSort(4);
        item.setName("竣工实景");
        shareOptions.add(item);

        closeView.setOnClickListener(this);
        shareWechatText.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Transparent gaps, edges included: dp_10 on both axes in landscape, dp_4 in portrait.
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(context);
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(isLandscape ? R.dimen.dp_10 : R.dimen.dp_4);
        builder.setVerticalSpan(!isLandscape ? R.dimen.dp_4 : R.dimen.dp_10);
        builder.setIncludeEdge(true);
        SpaceItemDecoration itemDecoration = builder.build();
        // Adding only when none is attached keeps the spacing from doubling.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(itemDecoration);
        adapter = new ShareDialogAdapter(shareOptions);
        recyclerView.setAdapter(adapter);
        // The loop flips the check of the option whose index equals the given position. A second
        // hit on the same option unticks it, and a position outside 0 to 3 changes nothing.
        // notifyDataSetChanged then redraws every cell.
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                int count = shareOptions.size();
                for (int i = 0; i < count; i++) {
                    if (position == i) {
                        shareOptions.get(i).setCheck(!shareOptions.get(i).isCheck());
                        break;
                    }
                }
                CaseShareDialog.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void setListener(ShareSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Close dismisses without calling the listener. The share text always dismisses after
     * reporting.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();

        } else if (v.getId() == R.id.tvShareToWechat) {
            // For example, with sort 1 and 3 ticked the listener gets (true, false, true, false).
            // With nothing ticked, all four are false.
            boolean isEffectImage = false, isConstructionImage = false, isConstructionProcess = false, isCompletedScene = false;
            int count = shareOptions.size();
            for (int i = 0; i < count; i++) {
                if (shareOptions.get(i).isCheck()) {
                    if (shareOptions.get(i).getSort() == 1)
                        isEffectImage = true;
                    else if (shareOptions.get(i).getSort() == 2)
                        isConstructionImage = true;
                    else if (shareOptions.get(i).getSort() == 3)
                        isConstructionProcess = true;
                    else if (shareOptions.get(i).getSort() == 4)
                        isCompletedScene = true;
                }
            }

            listener.onShareSelected(isEffectImage, isConstructionImage, isConstructionProcess, isCompletedScene);
            dismiss();
        }
    }

    /**
     * Back and outside taps close the dialog. Clearing the two flags lets the centered window take
     * focus and work with the input method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Receives one flag per option, in sort order 1 to 4.
     */
    public interface ShareSelectListener {
        void onShareSelected(boolean isEffectImage, boolean isConstructionImage, boolean isConstructionProcess, boolean isCompletedScene);
    }
}
