/*
 * Lists the completion-stage attachments of one site case in a grid and opens each one according
 * to its file type. initView reads the case id, sets up the list and adapter, registers the item
 * click handler and then calls onRefresh. onRefresh sends the request, and onResult refills the
 * shared attachments list that both the adapter and the click handler read. Audio plays in place
 * through one MediaPlayer kept in a field, which onDestroyView releases. The other types start a
 * web view, an image preview or a video activity, and unknown types open a dialog.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import f.b.a.c.a.b;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.AttachmentPortraitAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.dialog.UnknownFileDialog;
import com.valvinor.moushi.glide.PreviewImageActivity_Port;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.ConstructionSiteCaseDetailsActivity_Port;
import com.valvinor.moushi.mvp.view.activity.PlayActivity_Port;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_NoTop_Port;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import androidx.core.util.Pair;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment must be created through newInstance and hosted by
 * ConstructionSiteCaseDetailsActivity_Port, because initView reads the "id" argument and onRefresh
 * casts the host activity to that type.
 */
public class CaseDetailsFragment_CompletionScenery_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter is given this same list instance in initView, so onResult clears and refills it
     * in place instead of replacing it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private AttachmentPortraitAdapter adapter;
    /**
     * Empty until initView copies the id argument in; onRefresh sends it as the path id of the
     * request.
     */
    private String caseId = "";

    /**
     * Stores the case id under the "id" key that initView reads back; a fragment built any other
     * way has no arguments and fails there.
     */
    public static CaseDetailsFragment_CompletionScenery_Port newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id",id);
        CaseDetailsFragment_CompletionScenery_Port fragment = new CaseDetailsFragment_CompletionScenery_Port();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedetails_completion_scenery_port;
    }

    /**
     * Null until the first audio tap, and set back to null when the click handler stops a playing
     * clip or when the view is destroyed.
     */
    private MediaPlayer mediaPlayer;

    /**
     * A player that is not playing is reset and reused here. A playing one has already been
     * released and cleared by the click handler, so a new one is built.
     */
    private void playAudio(String Url) {
        if (mediaPlayer == null){
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(Url);
            // Preparation runs in the background and playback starts only from the prepared
            // callback, so this method returns before any sound plays.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }

            });
        } catch (IOException e) {
            // A bad data source is only logged; nothing plays and no message is shown.
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        caseId = (getArguments().getString("id"));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_14);
        builder.setVerticalSpan(R.dimen.dp_14);
        builder.setShowLastLine(true);
        SpaceItemDecoration SpaceItemDecoration = builder.build();
        // The guard keeps spacing from being added twice to the same RecyclerView, and onResult
        // relies on it too when it swaps in a one-column layout.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(SpaceItemDecoration);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建adapter
        adapter = new AttachmentPortraitAdapter(attachments);
        adapter.G(mRecyclerView);
        // 设置加载中界面
        adapter.r0(R.layout.include_refreshing_port);
        //给RecyclerView设置adapter
        mRecyclerView.setAdapter(adapter);
        //为列表项中的元素添加点击事件
        adapter.x0(new b.f_2() {
            // Every branch reads the tapped item from attachments by position, so that list must
            // match what the adapter shows.
            @Override
            public void a(b adapter, View view, int position) {
                // Items that are still uploading only show a toast, and no viewer opens.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                if (CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("AUDIO")){
                    // Only a player that is currently playing is released here; an idle one is
                    // reset inside playAudio instead.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                }else if (CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("CAD")) {
                    // CAD and office files are shown as web pages. A CommonUtils helper wraps the
                    // attachment URL before WebViewActivity_Port loads it, with one helper for CAD
                    // and another for office types.
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("EXCEL")
                        || CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("PDF")
                        || CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("PPT")
                        || CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("WORD")) {
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("IMAGE")) {
                    // The preview gets only completed images, and p is the tapped image's index in
                    // that filtered list, found by comparing getOrdered values. Example:
                    // attachments [image A, video, image B (tapped), image C still uploading] give
                    // images [A, B] and p = 1. If two images share an ordered value, the later one
                    // wins.
                    ArrayList<String> images = new ArrayList<>();
                    int p = 0;
                    for (int i = 0; i < attachments.size(); i++) {
                        if (CommonUtils.getFileType(getActivity(),(attachments.get(i).getAttachmentType())).equals("IMAGE") && attachments.get(i).isUploadCompleted()) {
                            if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                p = images.size();
                            }
                            images.add(attachments.get(i).getAttachmentUrl());
                        }
                    }
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", p);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    // From API 21 the tapped cell is shared with the player screen under the name
                    // "IMG_TRANSITION"; older versions fall back to a fade.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair IMG_TRANSITION = new Pair<>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), IMG_TRANSITION);
                        ContextCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(),attachments.get(position).getAttachmentType()).equals("VR")) {
                    // Unlike CAD and office files, VR links go unchanged to the web view without a
                    // top bar.
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop_Port.class, bundle);
                } else {
                    new UnknownFileDialog(getActivity(), false, attachments.get(position).getAttachmentName()).show();
                }
            }
        });

        // Starts the first load as soon as the view is set up; the list stays empty until onResult
        // runs.
        onRefresh();
    }

    @Override
    public void onResult(String code, String result,String url){
        // Any code other than "OK" returns at once, so the previous list and adapter state stay as
        // they were.
        if(!code.equals("OK"))
            return;
        // The case label must be the same string that onRefresh passes to getMapWithFlag, or the
        // response is ignored.
        switch (url){
            case "https://server.example/api/platform/site-case/attachment/{id}":
                // The list is cleared before parsing, so an OK reply with an empty body or no
                // COMPLETION entry leaves it empty and shows the no-data layout.
                attachments.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject resultJSONObject = JSON.parseObject(result);
                    if(resultJSONObject.containsKey("COMPLETION")&&!CommonUtils.isEmpty2(resultJSONObject.getString("COMPLETION"))) {
                        List<AttachmentListModel> resultCOMPLETIONList = JSON.parseArray(resultJSONObject.getString("COMPLETION"), AttachmentListModel.class);
                        for(AttachmentListModel item: resultCOMPLETIONList) {
                            // Every item gets show type 1 before it reaches the adapter.
                            item.setShowType(1);
                            attachments.add(item);
                        }
                    }
                }
                adapter.u0(false);
                if(attachments.size()>0){
                    adapter.q0();
                    // 少于两项时改为单列显示
                    if(attachments.size() < 2) {
                        // With exactly one item the grid switches to one column. The spacing is
                        // not added again because the decoration from initView already counts.
                        // Example: one attachment gives a single full-width cell, while two or
                        // more keep two columns.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                        mRecyclerView.setLayoutManager(gridLayoutManager);
                        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
                        builder.setColorResource(R.color.transparent);
                        builder.setHorizontalSpan(R.dimen.dp_14);
                        builder.setVerticalSpan(R.dimen.dp_14);
                        builder.setShowLastLine(true);
                        SpaceItemDecoration SpaceItemDecoration = builder.build();
                        if (mRecyclerView.getItemDecorationCount() == 0) {
                            mRecyclerView.addItemDecoration(SpaceItemDecoration);
                        }
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                }else{
                    // When there are no items, the adapter is given the no-data layout instead.
                    adapter.r0(R.layout.not_has_data_myconstruction_details_port);
                }
                // Runs on every OK reply, empty or not, so the grid redraws from the refilled
                // list.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Asks only for COMPLETION attachments of the case in caseId.
        Map<String,Object> contract = new HashMap<>();
        contract.put("typeList", "COMPLETION");
        // The host activity is cast to ConstructionSiteCaseDetailsActivity_Port, so any other host
        // throws ClassCastException. This fragment is passed as the ResultCallback, and its
        // onResult handles the reply.
        new RequestPresenter(this,(ConstructionSiteCaseDetailsActivity_Port) getActivity()).getMapWithFlag(contract, "https://server.example/api/platform/site-case/attachment/{id}",caseId, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released and the field cleared, so a new player is built on the next
        // audio tap.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
