/*
 * Shows the device's local albums in a grid so the user can check folders and send each checked
 * folder's name to the server. init sets up the grid with 4 columns on a pad and 2 otherwise, then
 * queries AlbumModel; its callback turns each AlbumItem into an ImgFolderModel and appends it to
 * folders on the UI thread. The folders list is shared by the adapter, the row-click handler,
 * select-all and confirm. selectedCount is kept in step either by updateSelectCount or directly by
 * select-all, and confirm reads it before sending. Confirm posts one request per checked folder,
 * and an authentication failure clears the stored config and switches to the login screen once.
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
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.ImgFolderModel;
import com.valvinor.moushi.mvp.model.ImgFolderModel_Item;
import com.valvinor.moushi.mvp.model.Net_ImportAlbumModel;
import com.valvinor.moushi.http.api.ApiClient;
import com.valvinor.moushi.http.exception.ApiException;
import com.valvinor.moushi.http.observer.BaseObserver;
import com.valvinor.moushi.http.observer.RxHelper;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入本地相册页面_手机版本
 */
public class ImportAlbumActivity_Port extends BaseActivity {

    /**
     * These view fields are filled in by ImportAlbumActivity_Port_ViewBinding and set back to null
     * by its unbind, so they are only usable between binding and unbinding.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvSelectNum)
    TextView tvSelectNum;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    @Override
    protected void initData() {

    }

    /**
     * Holds one entry per album, in the order AlbumModel returns them; the check flags toggled by
     * clicks and by select-all live on these entries.
     */
    private List<ImgFolderModel> folders = new ArrayList<>();
    private ImportAlbumAdapter adapter;
    /**
     * Number of checked folders as last computed; confirm trusts this value instead of rescanning,
     * so every change to a check flag must be followed by an update here.
     */
    int selectedCount = 0;

    /**
     * 统计选中的相册数量，并刷新全选状态
     */
    private void updateSelectCount() {
        // Recounts from zero on every call. For example, 3 folders with 2 checked give 2, so the
        // box is cleared and the label shows 2; an empty list gives 0 == 0, which marks the
        // select-all box as selected.
        int count = folders.size();
        selectedCount = 0;
        for (int i = 0; i < count; i++) {
            if (folders.get(i).isCheck()) {
                selectedCount++;
            }
        }
        ivCheck.setSelected(selectedCount == count);
        tvSelectNum.setText("已选 " + selectedCount + " 项");
    }

    @Override
    protected void init() {

        // 设置RecyclerView样式
        GridLayoutManager layoutManager;
        // On a pad the status bar is left as it is; on a phone the action bar is registered as the
        // title bar, so ImmersionBar pads it below a transparent status bar with dark icons.
        if (isPad()) {
            layoutManager = new GridLayoutManager(this, 4);
        } else {
            layoutManager = new GridLayoutManager(this, 2);

            //初始化状态栏
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.keyboardEnable(true);
            statusBar.fitsSystemWindows(false);
            statusBar.titleBar(actionbar);
            statusBar.statusBarColor(R.color.transparent);
            statusBar.navigationBarColor(R.color.white);
            statusBar.statusBarDarkFont(true);
            statusBar.flymeOSStatusBarFontColor(R.color.black);
            // init applies all the settings chained above, so it has to be the last call.
            statusBar.init();
        }
        mRecyclerView.setLayoutManager(layoutManager);

        // 设置列表间距
        SpaceItemDecoration.SpaceItemDecorationBuilder decorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(this);
        decorationBuilder.setColorResource(R.color.transparent);
        // The same dimension is used for both spans, so the gaps between columns equal the gaps
        // between rows, and setIncludeEdge adds them along the outer border as well.
        decorationBuilder.setHorizontalSpan(isPad() ? R.dimen.dp_14 : R.dimen.dp_11);
        decorationBuilder.setVerticalSpan(isPad() ? R.dimen.dp_14 : R.dimen.dp_11);
        decorationBuilder.setIncludeEdge(true);
        SpaceItemDecoration spaceItemDecoration = decorationBuilder.build();
        // Without this guard, running init again on the same RecyclerView would stack a second
        // decoration and double every gap.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }

        // The adapter starts with an empty list; rows appear only after the album callback fills
        // folders and calls notifyDataSetChanged.
        adapter = new ImportAlbumAdapter(folders);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_dark_port);

        // The callback's thread is not assumed to be the main thread, so all list and adapter work
        // is moved onto it with runOnUiThread.
        AlbumModel.getInstance().query(this, new AlbumModel.CallBack() {

            @Override
            public void onAlbumWorkedCallBack() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each album becomes one folder whose count is its photo total, with show
                        // type 1 and the album's cover as its first image.
                        List<AlbumItem> albumItems = AlbumModel.getInstance().getAlbumItems();
                        int albumCount = albumItems.size();
                        for (int i = 0; i < albumCount; i++) {
                            ImgFolderModel folderModel = new ImgFolderModel();
                            folderModel.setCount(albumItems.get(i).photos.size());
                            folderModel.setDir(albumItems.get(i).folderPath);
                            folderModel.setName(albumItems.get(i).name);
                            folderModel.setFistImgPath(albumItems.get(i).coverImagePath);

                            List<ImgFolderModel_Item> photos = new ArrayList<>();
                            // Every photo's fields are copied one by one into a new item, and both
                            // selection flags start cleared.
                            int n = albumItems.get(i).photos.size();
                            for (int k = 0; k < n; k++) {
                                ImgFolderModel_Item item = new ImgFolderModel_Item();
                                item.setName(albumItems.get(i).photos.get(k).name);
                                item.setPath(albumItems.get(i).photos.get(k).path);
                                item.setType(albumItems.get(i).photos.get(k).type);
                                item.setSize(albumItems.get(i).photos.get(k).size);
                                item.setTime(albumItems.get(i).photos.get(k).time);
                                item.setDuration(albumItems.get(i).photos.get(k).duration);
                                item.setWidth(albumItems.get(i).photos.get(k).width);
                                item.setHeight(albumItems.get(i).photos.get(k).height);
                                item.setOrientation(albumItems.get(i).photos.get(k).orientation);
                                item.setSelected(false);
                                item.setSelectedOriginal(false);
                                photos.add(item);
                            }
                            folderModel.setPhotos(photos);
                            folderModel.setShowType(1);

                            // Appends to whatever folders already holds; nothing clears the list
                            // before the loop.
                            folders.add(folderModel);
                        }

                        // A single full refresh is done after all albums have been added, instead
                        // of one per row.
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });

        // The callback scans for the row equal to position, flips only that folder's flag and
        // redraws only that row. A position outside 0..size-1 changes nothing, but the count is
        // still recomputed.
        adapter.x0(new f.b.a.c.a.b.f_2() {

            @Override
            public void a(f.b.a.c.a.b clickedAdapter, View view, int position) {
                int i = 0, n = folders.size();
                for (; i < n; i++) {
                    if (i == position) {
                        //变更当前的checkbox状态
                        folders.get(i).setCheck(!folders.get(i).isCheck());

                        //刷新列表这个item
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }

                // Recounting after every tap keeps the select-all box and the count label in step
                // with the individual flags.
                updateSelectCount();
            }
        });

    }

    /**
     * All four bound views end up here. A second tap that CommonUtils.isDoubleClick reports as too
     * quick is dropped before any case runs.
     */
    @OnClick({R.id.ivBack, R.id.rlCancel, R.id.mLayoutAllSelect, R.id.btnConfirmImport})
    public void onClick(View view) {
        //防止双击
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
            case R.id.rlCancel:
                finish();
                break;
            case R.id.mLayoutAllSelect:
                // Select-all flips every folder to the new box state and sets the count and label
                // directly, without calling updateSelectCount.
                ivCheck.setSelected(!ivCheck.isSelected());
                // The box's new state decides the outcome. With 5 folders, checking it sets all 5
                // flags and the count to 5; unchecking it clears them all and sets the count to 0.
                if (ivCheck.isSelected()) {
                    for (ImgFolderModel imgFolderModel : folders) {
                        imgFolderModel.setCheck(true);
                    }
                    tvSelectNum.setText("已选 " + (selectedCount = folders.size()) + " 项");
                } else {
                    for (ImgFolderModel imgFolderModel : folders) {
                        imgFolderModel.setCheck(false);
                    }
                    tvSelectNum.setText("已选 " + (selectedCount = 0) + " 项");
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.btnConfirmImport:

                // The zero count only blocks sending. Which folders are sent is decided by each
                // folder's own flag in the loop below.
                if (selectedCount == 0) {
                    ToastUtils.showShortToast("请选择需要导入的本地相册");
                } else {
                    int i = 0, n = folders.size();
                    for (; i < n; i++) {
                        if (folders.get(i).isCheck()) {

                            //请求接口
                            Net_ImportAlbumModel net_importAlbumModel = new Net_ImportAlbumModel();
                            // Names longer than 15 characters are cut to their first 15, so a
                            // 20-character name sends only its first 15; shorter names are sent as
                            // they are.
                            net_importAlbumModel.setName(folders.get(i).getName().length() > 15 ? folders.get(i).getName().substring(0, 15) : folders.get(i).getName());
                            LogUtils.logError("p3DesJsonPara = " + JSON.toJSONString(net_importAlbumModel));
                            // Sends one request per checked folder with the stored token, so three
                            // checked folders make three separate calls, each handled by its own
                            // observer.
                            RxHelper.bindLifecycle(ApiClient.getService().postSiteCase(AppConfigManager.getInitedAppConfig().getToken(),
                                    "https://test.api-host.example/api/platform/site-case/save", "true", net_importAlbumModel), this, com.trello.rxlifecycle2.android.ActivityEvent.PAUSE, "https://test.api-host.example/api/platform/site-case/save")
                                    .subscribe(new BaseObserver() {
                                        @Override
                                        protected void onStart(io.reactivex.disposables.Disposable d) {

                                        }

                                        @Override
                                        protected void onFailure(ApiException e, String mTag) {
                                            LogUtils.logWarn("onError code:" + e.getCode() + " data:" + e.getData() + " msg:" + e.getMessage() + " mTag:" + mTag);
                                            // Only these two codes take the login path, and only
                                            // while the to_login preference is empty. Any other
                                            // code just shows the error message.
                                            if (e.getCode().equals("AUTHENTICATION_FAIL") || e.getCode().equals("BE_REPLACE_TOKEN")) {
                                                if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {

                                                    if (!CommonUtils.isEmpty2(e.getMessage())) {
                                                        ToastUtils.showShortToast(e.getMessage());
                                                    }

                                                    // The flag is set before the delayed navigation, so
                                                    // failures handled afterwards, such as those from
                                                    // other folders in the same batch, skip this branch
                                                    // and return silently.
                                                    ConfigPrefs.putConfig("to_login", "true");

                                                    // A failure to clear the config is only printed, so
                                                    // the switch to login still happens.
                                                    try {
                                                        AppConfigManager.getInitedAppConfig().clearPref();
                                                    } catch (Exception e1) {
                                                        e1.printStackTrace();
                                                    }

                                                    // Navigation waits 100 ms. The login screen is
                                                    // started before this screen is finished.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CommonUtils.startActivity2(ImportAlbumActivity_Port.this, OneKeyLoginActivity.class);
                                                            finish();
                                                        }
                                                    }, 100);
                                                }

                                                return;
                                            }

                                            ToastUtils.showShortToast(e.getMessage());
                                        }

                                        @Override
                                        protected void onSuccess(Object object, String mTag) {
                                            // A successful response is only logged; the screen
                                            // stays open and the check states are left unchanged.
                                            LogUtils.logWarn("onSuccess response:" + object.toString());
                                            CommonUtils.isEmpty2(object.toString());
                                        }
                                    });
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void onResult(String code, String result, String url) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_album_port;
    }


}
