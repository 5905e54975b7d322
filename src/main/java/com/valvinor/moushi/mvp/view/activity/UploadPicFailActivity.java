/*
 * Shows a four-column grid of upload items and a dialog that asks whether to cancel the upload.
 * init builds twenty new items and sets up the grid, the spacing and the adapter. The back icon,
 * the system back key and the cancel button all show the same cancel dialog. That dialog is
 * created on first use and reused after that.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.UploadPicAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.dialog.CancelUploadPicDialog;
import com.valvinor.moushi.mvp.model.UploadPicModel;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import f.b.a.c.a.b;

import java.util.ArrayList;
import java.util.List;

public class UploadPicFailActivity extends BaseActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    private List<UploadPicModel> picList=new ArrayList<>();
    private UploadPicAdapter adapter;
    private CancelUploadPicDialog cancelDialog;

    @Override
    protected void init() {
        // Fills the list with twenty new models whose only set value is the show type: 0 on a pad
        // and 1 otherwise, so every cell follows the device kind.
        for (int i = 0; i < 20; i++) {
            UploadPicModel model=new UploadPicModel();
            model.setShowType(isPad()?0:1);
            picList.add(model);
        }

        GridLayoutManager manager = new GridLayoutManager(this,4);
        mRecyclerView.setLayoutManager(manager);

        SpaceItemDecoration.SpaceItemDecorationBuilder builder=new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setIncludeEdge(true);

        SpaceItemDecoration itemDecoration = builder.build();
        // Only the first init adds the spacing; without this check a repeated call would add a
        // second decoration and double the 9dp gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        //设置适配器
        adapter = new UploadPicAdapter(picList);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing);
        adapter.x0(new b.f_2() {
            @Override
            public void a(b baseQuickAdapter, View v, int position) {

            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResult(String code, String result, String url) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_pic;
    }


    @OnClick({R.id.ivBack,R.id.btnCancelUpload,R.id.btnReUpload})
    public void onClick(View view){
        // Taps that CommonUtils.isDoubleClick rejects are dropped before the switch, on top of the
        // debouncing done by the binding's listener.
        if (CommonUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnCancelUpload:
                // The dialog is built lazily and kept in cancelDialog, so this branch and
                // onBackPressed share one instance.
                if(cancelDialog==null){
                    cancelDialog=new CancelUploadPicDialog(this, isPad());
                }
                cancelDialog.show();
                break;
            case R.id.btnReUpload:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key never closes the screen directly here; it shows the cancel dialog instead,
        // using the same instance as the cancel button.
        if(cancelDialog==null){
            cancelDialog=new CancelUploadPicDialog(this, isPad());
        }
        cancelDialog.show();

    }

}
