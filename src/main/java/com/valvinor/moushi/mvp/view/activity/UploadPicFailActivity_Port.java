/*
 * Shows the failed-upload grid with the _port layouts, using the same twenty items and
 * cancel-dialog flow as the other upload screen. It picks four grid columns on a pad and two on a
 * phone, uses wider spacing and passes a _port refreshing layout to the adapter. On phones init
 * also sets up ImmersionBar, so the content draws under a transparent status bar with dark text.
 * Back, the back icon and the cancel button all show one lazily made cancel dialog.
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
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class UploadPicFailActivity_Port extends BaseActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    private List<UploadPicModel> picList=new ArrayList<>();
    private UploadPicAdapter adapter;
    private CancelUploadPicDialog cancelDialog;

    @Override
    protected void init() {
        // Twenty new models, show type 0 on a pad and 1 on a phone.
        for (int i = 0; i < 20; i++) {
            UploadPicModel model=new UploadPicModel();
            model.setShowType(isPad()?0:1);
            picList.add(model);
        }

        GridLayoutManager manager;
        // A pad keeps four columns and a phone gets two, so the twenty items fill five rows on a
        // pad and ten on a phone.
        if(isPad()){
            manager = new GridLayoutManager(this,4);
        }else {
            manager = new GridLayoutManager(this,2);

            // Only on phones: the status bar is made transparent with dark text and the navigation
            // bar white. titleBar(actionbar) hands the action bar to ImmersionBar so it sits clear
            // of the status bar. The settings take effect through the init() call at the end, so
            // it must stay last.
            ImmersionBar immersionBar=ImmersionBar.with(this);
            immersionBar.keyboardEnable(true);
            immersionBar.fitsSystemWindows(false);
            immersionBar.titleBar(actionbar);
            immersionBar.statusBarColor(R.color.transparent);
            immersionBar.navigationBarColor(R.color.white);
            immersionBar.statusBarDarkFont(true);
            immersionBar.flymeOSStatusBarFontColor(R.color.black);
            immersionBar.init();
        }
        mRecyclerView.setLayoutManager(manager);

        SpaceItemDecoration.SpaceItemDecorationBuilder builder=new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        builder.setColorResource(R.color.transparent);
        // Gaps are dp_13 on a pad and dp_11 on a phone, in both directions and along the outer
        // edges as well.
        builder.setHorizontalSpan(isPad()?R.dimen.dp_13:R.dimen.dp_11);
        builder.setVerticalSpan(isPad()?R.dimen.dp_13:R.dimen.dp_11);
        builder.setIncludeEdge(true);

        SpaceItemDecoration itemDecoration = builder.build();
        // Adds the decoration only once, so a repeated init does not stack gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        //设置适配器
        adapter = new UploadPicAdapter(picList);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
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
        return R.layout.activity_upload_pic_port;
    }


    @OnClick({R.id.ivBack,R.id.btnCancelUpload,R.id.btnReUpload})
    public void onClick(View view){
        if (CommonUtils.isDoubleClick())
            return;
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnCancelUpload:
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
        // Back shows the shared cancel dialog rather than closing the screen.
        if(cancelDialog==null){
            cancelDialog=new CancelUploadPicDialog(this, isPad());
        }
        cancelDialog.show();

    }

}
