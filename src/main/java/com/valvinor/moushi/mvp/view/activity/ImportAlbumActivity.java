/*
 * Lists the device's photo albums in a four-column grid, lets the user tick albums one at a time
 * or all together, and on confirm posts the name of each ticked album to a server. init() builds
 * the grid, then asks AlbumModel to query the albums; its callback turns each AlbumItem into an
 * ImgFolderModel on the UI thread and refreshes the adapter. Ticks live on the ImgFolderModel
 * entries in folderList, and selectedCount mirrors how many are ticked. refreshSelectedCount()
 * recounts after a single toggle, while the select-all branch sets the count directly. The confirm
 * button sends one request per ticked album, and an authentication error sends the user to the
 * login screen.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ImportAlbumAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.http.api.ApiClient;
import com.valvinor.moushi.http.exception.ApiException;
import com.valvinor.moushi.http.observer.BaseObserver;
import com.valvinor.moushi.http.observer.RxHelper;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.ImgFolderModel;
import com.valvinor.moushi.mvp.model.ImgFolderModel_Item;
import com.valvinor.moushi.mvp.model.Net_ImportAlbumModel;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImportAlbumActivity extends BaseActivity {
    //相册列表
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    //标题栏
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    //是否全选标志
    @BindView(R.id.ivCheck)
    ImageView ivCheck;

    //已选标记
    @BindView(R.id.tvSelectNum)
    TextView tvSelectNum;

    /**
     * Shared by the grid and the click handlers; it is changed in place and each change is
     * followed by an adapter notify call.
     */
    private List<ImgFolderModel> folderList=new ArrayList<>();
    private ImportAlbumAdapter folderAdapter;
    /**
     * Set by refreshSelectedCount() and select-all. The confirm button reads it to refuse an empty
     * selection.
     */
    int selectedCount =0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_album;
    }

    /**
     * Recounts the ticked entries from scratch rather than adjusting by one, so selectedCount, the
     * select-all icon and the label always agree with folderList; e.g. 3 of 5 ticked gives "已选 3
     * 项" with the icon unselected.
     */
    private void refreshSelectedCount(){
        selectedCount =0;
        int size = folderList.size();
        for (int i = 0; i < size; i++) {
            if(folderList.get(i).isCheck()){
                selectedCount++;
            }
        }
        // The select-all icon turns on only when every album is ticked, so unticking one album
        // after select-all switches it back off.
        ivCheck.setSelected(selectedCount==size?true:false);
        tvSelectNum.setText("已选 " + selectedCount + " 项");
    }

    @Override
    protected void init() {
        // Four columns, with 9dp transparent gaps between items and along the edges.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder spaceItemDecorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        spaceItemDecorationBuilder.setColorResource(R.color.transparent);
        spaceItemDecorationBuilder.setHorizontalSpan(R.dimen.dp_9);
        spaceItemDecorationBuilder.setVerticalSpan(R.dimen.dp_9);
        spaceItemDecorationBuilder.setIncludeEdge(true);
        SpaceItemDecoration decoration = spaceItemDecorationBuilder.build();
        // Adds the spacing only if the list has none yet, so running init() again does not stack
        // the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(decoration);
        }
        folderAdapter = new ImportAlbumAdapter(folderList);
        mRecyclerView.setAdapter(folderAdapter);
        folderAdapter.G(mRecyclerView);
        folderAdapter.r0(R.layout.include_refreshing);

        // The album data arrives through this callback rather than as a return value, so
        // folderList stays empty and the grid shows nothing from it until the callback has run.
        AlbumModel.getInstance().query(this, new AlbumModel.CallBack() {
            @Override
            public void onAlbumWorkedCallBack() {
                // folderList and the adapter are also used by click handlers, so the conversion
                // and the refresh are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<AlbumItem> albumList = AlbumModel.getInstance().getAlbumItems();
                        int imageSize = albumList.size();
                        for (int i = 0; i < imageSize; i++) {
                            // Each album maps to one entry holding its photo count, folder path,
                            // name and cover image path; e.g. an album of 12 photos gets count 12.
                            ImgFolderModel imgFolderMode = new ImgFolderModel();
                            imgFolderMode.setCount(albumList.get(i).photos.size());
                            imgFolderMode.setDir(albumList.get(i).folderPath);
                            imgFolderMode.setName(albumList.get(i).name);
                            imgFolderMode.setFistImgPath(albumList.get(i).coverImagePath);

                            List<ImgFolderModel_Item> list = new ArrayList<>();
                            int mianSize = albumList.get(i).photos.size();
                            for (int j = 0; j < mianSize; j++) {
                                ImgFolderModel_Item imgFolderModel_itemItem = new ImgFolderModel_Item();
                                imgFolderModel_itemItem.setName(albumList.get(i).photos.get(j).name);
                                imgFolderModel_itemItem.setPath(albumList.get(i).photos.get(j).path);
                                imgFolderModel_itemItem.setType(albumList.get(i).photos.get(j).type);
                                imgFolderModel_itemItem.setSize(albumList.get(i).photos.get(j).size);
                                imgFolderModel_itemItem.setTime(albumList.get(i).photos.get(j).time);
                                imgFolderModel_itemItem.setDuration(albumList.get(i).photos.get(j).duration);
                                imgFolderModel_itemItem.setWidth(albumList.get(i).photos.get(j).width);
                                imgFolderModel_itemItem.setHeight(albumList.get(i).photos.get(j).height);
                                imgFolderModel_itemItem.setOrientation(albumList.get(i).photos.get(j).orientation);
                                imgFolderModel_itemItem.setSelected(false);
                                imgFolderModel_itemItem.setSelectedOriginal(false);
                                list.add(imgFolderModel_itemItem);
                            }
                            // Entries are appended without clearing folderList first, so a second
                            // callback would add the albums again.
                            imgFolderMode.setShowType(0);
                            folderList.add(imgFolderMode);
                        }

                        // A full refresh, because any number of entries may have been appended
                        // above.
                        folderAdapter.notifyDataSetChanged();
                    }
                });
            }
        });


        folderAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // Flips the tick of only the entry at the given position and redraws just that
                // cell, then recounts the total.
                int size = folderList.size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        folderList.get(i).setCheck(!folderList.get(i).isCheck());
                        folderAdapter.notifyItemChanged(i);
                        break;
                    }
                }
                refreshSelectedCount();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResult(String code, String result, String url) {

    }

    @OnClick({R.id.rlCancel, R.id.ivBack, R.id.mLayoutAllSelect,R.id.btnConfirmImport})
    public void onClick(View view) {
        // Clicks for which CommonUtils.isDoubleClick() is true are dropped before any branch runs,
        // including cancel and back.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        // Cancel and back share the finish() branch, and the select-all branch sets selectedCount
        // directly instead of calling refreshSelectedCount().
        switch (view.getId()) {
            case R.id.rlCancel:
            case R.id.ivBack:
                finish();
                break;
            case R.id.mLayoutAllSelect:
                //已选状态
                ivCheck.setSelected(!ivCheck.isSelected());
                // The icon's new state decides the branch: selected ticks every entry and sets the
                // count to folderList.size(), unselected clears them and sets it to 0.
                if(ivCheck.isSelected()) {
                    //选中所有list
                    for (ImgFolderModel imgFolderModel : folderList) {
                        imgFolderModel.setCheck(true);
                    }
                    //已选标题
                    tvSelectNum.setText("已选 "+(selectedCount = folderList.size())+" 项");
                }else{
                    //所有list选择取消
                    for (ImgFolderModel imgFolderModel : folderList) {
                        imgFolderModel.setCheck(false);
                    }
                    //已选标题
                    tvSelectNum.setText("已选 "+(selectedCount = 0)+" 项");
                }
                // Every entry may have changed, so the whole grid is redrawn.
                folderAdapter.notifyDataSetChanged();
                break;
            case R.id.btnConfirmImport:
                //确认导入本地相册

                if(selectedCount==0){
                    // selectedCount is the only guard; with 0 the user gets a toast and no request
                    // is made.
                    ToastUtils.showShortToast("请选择需要导入的本地相册");
                    return;
                }

                // Each ticked album gets its own request, so ticking 3 albums starts 3 independent
                // requests whose results arrive in any order.
                int size = folderList.size();
                for (int i = 0; i < size; i++) {
                    if(folderList.get(i).isCheck()){

                        //http 导入相册service
                        Net_ImportAlbumModel net_importAlbumModel=new Net_ImportAlbumModel();
                        // Names longer than 15 characters are cut to their first 15; e.g. a
                        // 20-character name sends characters 0 to 14, while a name of 15 or fewer
                        // goes unchanged.
                        net_importAlbumModel.setName(folderList.get(i).getName().length()>15
                                ?folderList.get(i).getName().substring(0,15)
                                :folderList.get(i).getName());
                        //请求body
                        LogUtils.logDebug("p3DesJsonPara = " + JSON.toJSONString(net_importAlbumModel));
                        // The request carries the stored token and is passed to
                        // RxHelper.bindLifecycle together with this activity and
                        // ActivityEvent.PAUSE; the same address is given again as the tag that
                        // BaseObserver hands back as mTag.
                        RxHelper.bindLifecycle(ApiClient.getService()
                                .postSiteCase(AppConfigManager.getInitedAppConfig().getToken(),
                                        "https://test.example/api/platform/site-case/save",
                                        "true",
                                        net_importAlbumModel),
                                this,
                                com.trello.rxlifecycle2.android.ActivityEvent.PAUSE,
                                "https://test.example/api/platform/site-case/save")
                                .subscribe(new BaseObserver() {
                                    @Override
                                    protected void onStart(io.reactivex.disposables.Disposable d) {
                                    }

                                    @Override
                                    protected void onSuccess(Object data, String mTag) {
                                        // On success the response is only logged; no confirmation
                                        // is shown and the screen stays open.
                                        LogUtils.logWarn("onSuccess response:" + data.toString());
                                        CommonUtils.isEmpty2(data.toString());
                                    }

                                    @Override
                                    protected void onFailure(ApiException e, String mTag) {
                                        LogUtils.logWarn("onError code:" + e.getCode() + " data:" + e.getData() + " msg:" + e.getMessage() + " mTag:" + mTag);
                                        // Only these two codes take the logout path; any other
                                        // failure just shows the server's message.
                                        if (e.getCode().equals("AUTHENTICATION_FAIL")
                                                || e.getCode().equals("BE_REPLACE_TOKEN")) {

                                            // The "to_login" preference gates the logout path;
                                            // setting it to "true" just below stops the other
                                            // ticked albums' failed requests from repeating it.
                                            if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {
                                                if (!CommonUtils.isEmpty2(e.getMessage())) {
                                                    ToastUtils.showShortToast(e.getMessage());
                                                }
                                                // The flag is written before clearPref() runs, and a
                                                // failing clearPref() is only printed, so the move
                                                // to the login screen still happens.
                                                ConfigPrefs.putConfig("to_login", "true");
                                                try {
                                                    AppConfigManager.getInitedAppConfig().clearPref();
                                                } catch (Exception e1) {
                                                    e1.printStackTrace();
                                                }
                                                // After 100 ms the login screen is opened and this
                                                // activity finished, which gives the toast above
                                                // time to appear.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        CommonUtils.startActivity2(ImportAlbumActivity.this, LoginOrRegisterActivity.class);
                                                        ImportAlbumActivity.this.finish();
                                                    }
                                                }, 100);
                                            }
                                        } else {
                                            ToastUtils.showShortToast(e.getMessage());
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

}
