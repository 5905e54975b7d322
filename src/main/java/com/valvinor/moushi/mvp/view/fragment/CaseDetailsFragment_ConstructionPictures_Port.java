/*
 * Lists a site case's construction-drawing attachments in a two-column grid and opens a chosen one
 * in a viewer that fits its file type. initView reads the case id that newInstance stored, sets up
 * the grid and adapter, and then calls onRefresh. onRefresh requests the CONSTRUCTION_DRAWINGS
 * attachments for that id. onResult refills the shared attachments list from the reply and
 * refreshes the adapter. The callback given to the adapter reads that same list by position, and a
 * single MediaPlayer field is shared between audio playback and onDestroyView.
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
import com.valvinor.moushi.adapter.ConstructionPicturesAdapter;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：项目详情--施工图纸模块 ：竖屏
 */

public class CaseDetailsFragment_ConstructionPictures_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    /**
     * Filled in by the generated ViewBinding constructor and set back to null by its unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The list is built once and never reassigned. onResult clears and refills it in place, so it
     * stays the same reference that was handed to the adapter's constructor and that the item
     * callback indexes by position.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private ConstructionPicturesAdapter adapter;
    /**
     * Read from the "id" argument in initView and sent with every request in onRefresh.
     */
    private String siteCaseId = "";
    /**
     * Created lazily by playAudio. The item callback releases it and sets it to null before each
     * new audio file, and onDestroyView releases it as well.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Only this factory sets the "id" argument. A fragment built with the plain constructor has
     * null getArguments(), so initView would throw.
     */
    public static CaseDetailsFragment_ConstructionPictures_Port newInstance(String siteCaseId) {
        CaseDetailsFragment_ConstructionPictures_Port fragment = new CaseDetailsFragment_ConstructionPictures_Port();
        Bundle args = new Bundle();
        args.putString("id", siteCaseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedetails_constructionpictures_port;
    }

    /**
     * 播放音频
     */
    private void playAudio(String url) {
        // The item callback always nulls the player before calling this, so on that path every
        // clip gets a new MediaPlayer.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // Preparation runs asynchronously, so start() is called from the prepared listener and
            // not here.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // A data source that can't be set is only logged; nothing plays and the user gets no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        siteCaseId = getArguments().getString("id");
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_11);
        builder.setVerticalSpan(R.dimen.dp_11);
        builder.setShowLastLine(true);
        SpaceItemDecoration decoration = builder.build();
        // This guard stops a repeated initView on the same RecyclerView from adding the 11dp
        // spacing a second time.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(decoration);
        adapter = new ConstructionPicturesAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b quickAdapter, View view, int i) {
                // An item that is still uploading does not open; a short toast asks the user to
                // wait instead.
                if (!attachments.get(i).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                // The string from CommonUtils.getFileType picks the branch. AUDIO, CAD, office
                // documents, IMAGE, VIDEO and VR each get their own viewer, and any other type
                // falls through to UnknownFileDialog.
                if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("AUDIO")) {
                    // Stops and releases any clip that is already playing, so two taps never play
                    // sounds over each other.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(i).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("CAD")) {
                    // CAD files are wrapped by buildMcxadViewUrl and shown in
                    // WebViewActivity_Port, with the attachment name as the title.
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(i).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(i).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("EXCEL")
                        || CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("PDF")
                        || CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("PPT")
                        || CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("WORD")) {

                    // Excel, PDF, PPT and Word files are wrapped by buildXdocViewUrl and open in
                    // the same WebView screen as CAD files.
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(i).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(i).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE")) {
                    // Builds the gallery from uploaded images only, in list order, and finds where
                    // the tapped image lands by comparing getOrdered(). For example, with [image
                    // A, PDF, image B still uploading, image C] and a tap on C at i=3, images
                    // becomes [A, C] and position is 1. If several images share the ordered value,
                    // the last match wins. If none matches, position stays 0.
                    int j = 0;
                    ArrayList<String> images = new ArrayList<>();
                    int position = 0;
                    for (j = 0; j < attachments.size(); j++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(j).getAttachmentType()).equals("IMAGE") && attachments.get(j).isUploadCompleted()) {
                            if (attachments.get(i).getOrdered().equals(attachments.get(j).getOrdered()))
                                position = images.size();
                            images.add(attachments.get(j).getAttachmentUrl());
                        }
                    }
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("VIDEO")) {
                    // The attachment itself is sent as the "item" extra, together with
                    // TRANSITION=true.
                    Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", attachments.get(i));
                    // On Lollipop and later, the tapped view animates into the player as a shared
                    // element named IMG_TRANSITION. Older versions start the player normally with
                    // a fade.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair<View, String> pair = new Pair<View, String>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("VR")) {
                    // VR links are opened exactly as stored, with no viewer URL wrapper, in the
                    // WebView screen that has no top bar.
                    bundle.putString("url", attachments.get(i).getAttachmentUrl());
                    bundle.putString("title", attachments.get(i).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop_Port.class, bundle);
                } else {
                    new UnknownFileDialog(getActivity(), false, attachments.get(i).getAttachmentName()).show();
                }
            }
        });
        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Only an "OK" reply for the attachment endpoint string is handled. Any other code or URL
        // leaves the list and the adapter untouched.
        if (code.equals("OK") && url.equals("https://test.example/api/platform/site-case/attachment/{id}")) {
            // The list is cleared first, so an empty result or a reply without a
            // CONSTRUCTION_DRAWINGS key leaves an empty list rather than stale items.
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject obj = JSON.parseObject(result);
                if (obj.containsKey("CONSTRUCTION_DRAWINGS") && !CommonUtils.isEmpty2(obj.getString("CONSTRUCTION_DRAWINGS"))) {
                    List<AttachmentListModel> list = JSON.parseArray(obj.getString("CONSTRUCTION_DRAWINGS"), AttachmentListModel.class);
                    for (int i = 0, size = list.size(); i < size; i++) {
                        // Every parsed drawing is given show type 1 before it is added to the
                        // list.
                        list.get(i).setShowType(1);
                    }
                    attachments.addAll(list);
                }
            }
            adapter.u0(false);
            // A non-empty list calls q0. An empty list passes the no-data layout to r0, the same
            // call initView made with the refreshing layout.
            if (attachments.size() > 0) {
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
        // The field is set to null after release, so a later playAudio creates a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        // Asks only for the CONSTRUCTION_DRAWINGS type, which is the key onResult reads back.
        params.put("typeList", "CONSTRUCTION_DRAWINGS");
        // The host must be ConstructionSiteCaseDetailsActivity_Port, or this cast throws
        // ClassCastException. This fragment is passed as the ResultCallback, and siteCaseId is
        // sent with the endpoint string.
        new RequestPresenter(this, (ConstructionSiteCaseDetailsActivity_Port) getActivity()).getMapWithFlag(params, "https://test.example/api/platform/site-case/attachment/{id}",
                siteCaseId, false);
    }
}
