/*
 * Shows a construction site's completion attachments in a two-column grid, loads them from the
 * server when the view is set up and on pull-to-refresh, and opens each one by its file type when
 * tapped. initView sets up the grid and the click handler, then calls onRefresh. onRefresh sends
 * the request, and its answer arrives in onResult, which refills the shared attachments list and
 * picks the adapter layout for data or no data. addAttachment and updateAttachment let the host
 * add an uploading item and later pass its progress, with items matched by their ordered string.
 * One MediaPlayer is reused for audio and released in onDestroyView.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.AttachmentListAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.dialog.UnknownFileDialog;
import com.valvinor.moushi.glide.PreviewImageActivity_Port;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteDetailsActivity_Port;
import com.valvinor.moushi.mvp.view.activity.PlayActivity_Port;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_NoTop_Port;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConstructionSiteDetailsFragment_CompletionScenery_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    /**
     * The adapter holds this same list, so every change here must be followed by a notify call
     * before the grid shows it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private AttachmentListAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    private String siteId = "";

    /**
     * Created lazily by playAudio, reused across taps, and set to null whenever it is released so
     * the next playAudio call builds a fresh one.
     */
    private MediaPlayer mediaPlayer;

    public static MyConstructionSiteDetailsFragment_CompletionScenery_Port newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_CompletionScenery_Port fragment = new MyConstructionSiteDetailsFragment_CompletionScenery_Port();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * An IOException from setDataSource is only printed, so playback silently does not start.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            //重置后才能重新设置文件源
            mediaPlayer.reset();
        }
        try {
            //设置播放的文件源位置
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();//播放准备，异步
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);

        // The fragment must be created through newInstance, otherwise getArguments() is null and
        // this line throws.
        siteId = getArguments().getString("id");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setVerticalSpan(R.dimen.dp_14);
        builder.setHorizontalSpan(R.dimen.dp_14);
        builder.setIncludeEdge(true);
        SpaceItemDecoration itemDecoration = builder.build();

        // Keeps at most one spacing decoration if initView runs again on the same RecyclerView;
        // without this the gaps would add up.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);//加入分割线
        }
        adapter = new AttachmentListAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // Items that are still uploading may have no usable URL yet, so taps on them only
                // show a wait message.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                // The branch is chosen by the type string that CommonUtils.getFileType returns for
                // the attachment type. Anything that matches no branch falls through to the
                // unknown-file dialog.
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // A player that is playing is released so playAudio creates a new one. A
                    // stopped player is kept and reset inside playAudio instead.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PDF")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PPT")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("WORD")) {
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE")) {
                    // Only finished image uploads go to the viewer, and the start index is counted
                    // among those images. Example: the list is image "1", audio "2", image "3"
                    // still uploading, image "4". Tapping "4" collects "1" and then "4", so the
                    // viewer opens at index 1 of 2.
                    ArrayList<String> images = new ArrayList<>();
                    int size = attachments.size();
                    int currentIndex = 0;
                    for (int i = 0; i < size; i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE") && attachments.get(i).isUploadCompleted()) {
                            // The tapped item is found by its ordered value, not by list position,
                            // because skipped items shift the index.
                            if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                currentIndex = images.size();
                            }
                            images.add(attachments.get(i).getAttachmentUrl());
                        }
                    }
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", currentIndex);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    //转场动画
                    if (Build.VERSION.SDK_INT >= 21) {//android 5.0的处理
                        Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop_Port.class, bundle);
                } else {
                    new UnknownFileDialog(getActivity(), false, attachments.get(position).getAttachmentName()).show();
                }
            }
        });
        // Triggers the first load as soon as the grid is ready.
        onRefresh();
    }

    /**
     * Models that contains() already reports are ignored. A new model gets the next 1-based
     * ordered value, for example "4" when three items exist, and the grid scrolls to it.
     */
    public void addAttachment(AttachmentListModel model) {
        if (!attachments.contains(model)) {
            model.setOrdered("" + (attachments.size() + 1));
            attachments.add(model);
            adapter.notifyDataSetChanged();
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    /**
     * Upload progress can come in off the main thread, so the update and the adapter refresh are
     * posted to the UI thread. If no ordered value matches, nothing changes, but the list is still
     * redrawn.
     */
    public void updateAttachment(final AttachmentListModel model) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                for (AttachmentListModel attachment : attachments) {
                    // Only the first item with the same ordered value is updated, so ordered
                    // values must be unique for progress to reach the right item.
                    if (attachment.getOrdered().equals(model.getOrdered())) {
                        attachment.setProgress(model.getProgress());
                        attachment.setUploadCompleted(model.isUploadCompleted());
                        attachment.setAttachmentUrl(model.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner is stopped for every response, including failed or unrelated ones, before
        // the code and URL are checked.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        // Only a successful answer to the same attachment endpoint that onRefresh requests
        // replaces the list. Other results leave it unchanged.
        if (code.equals("OK") && url.equals("https://test.sitecloud.example/api/platform/site-case/attachment/{id}")) {
            attachments.clear();
            // An empty body, or a missing or empty COMPLETION entry, leaves the list cleared,
            // which leads to the no-data layout below.
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                List<AttachmentListModel> temp;
                if (jsonObject.containsKey("COMPLETION")&&!CommonUtils.isEmpty2(jsonObject.getString("COMPLETION"))){//竣工类型
                    temp= JSON.parseArray(jsonObject.getString("COMPLETION"),AttachmentListModel.class);
                    for (AttachmentListModel attachmentListModel:temp){
                        // Every loaded item is marked with show type 1 before it goes into the
                        // list.
                        attachmentListModel.setShowType(1);
                    }
                    attachments.addAll(temp);
                }
            }
            adapter.u0(false);
            // With at least one item q0 is called. Otherwise the no-data layout is passed to r0.
            if (attachments.size()>0) {//有数据
                adapter.q0();
            } else {
                adapter.r0(R.layout.not_has_data_myconstruction_details_port);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player when the view goes away, so audio does not keep playing after it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_my_construction_site_details_port;
    }

    @Override
    public void onRefresh() {
        Map<String,Object> map=new HashMap<>();
        map.put("typeList","COMPLETION");
        // The host activity must be MyConstructionSiteDetailsActivity_Port, or this cast throws.
        // The fragment passes itself as the callback, so the response arrives in onResult.
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity_Port) getActivity()).getMapWithFlag(map, "https://test.sitecloud.example/api/platform/site-case/attachment/{id}", siteId,false);
    }
}
