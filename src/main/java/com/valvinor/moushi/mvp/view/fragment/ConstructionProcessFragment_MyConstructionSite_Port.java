/*
 * Shows the attachments of one construction stage of a site in a two-column grid. It fetches them
 * on swipe-refresh or when the page becomes visible, and opens each tapped file according to its
 * type. newInstance stores the stage number and site id as arguments, initView turns the stage
 * number into the JSON key processType and sets up the grid, and onRefresh sends the request whose
 * reply reaches onResult. onResult refills the shared attachments list that the adapter draws.
 * addAttachment and updateAttachment let the host add local uploads and report their progress,
 * matched by the ordered value.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ConstructionProcessAttachmentAdapter;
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

import androidx.core.util.Pair;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstructionProcessFragment_MyConstructionSite_Port extends BaseFragment implements SwipeRefreshLayout
        .OnRefreshListener, ResultCallback {

    /**
     * Only one player exists at a time; the click handler stops and releases any earlier one
     * before playAudio creates a new one.
     */
    private MediaPlayer mediaPlayer;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    private ConstructionProcessAttachmentAdapter adapter;
    /**
     * The adapter is given this same list, so every change here must be followed by
     * notifyDataSetChanged before the grid shows it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private int status = 0;//0-拆改,1-水电,2-泥工,3-木工,4-油漆,5-安装
    /**
     * Remembers the last visibility hint so that initView can fetch at once if the page was shown
     * before its views existed.
     */
    private boolean visibleToUser = false;
    /**
     * Used both as the typeList request value and as the key read from the reply JSON; it stays
     * empty when status falls outside 0 to 5.
     */
    private String processType = "";
    private String siteId = "";

    /**
     * initView reads these arguments back, so a fragment built with the plain constructor has none
     * and getArguments() there returns null.
     */
    public static ConstructionProcessFragment_MyConstructionSite_Port newInstance(int status, String id) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("id", id);
        ConstructionProcessFragment_MyConstructionSite_Port fragment = new ConstructionProcessFragment_MyConstructionSite_Port();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_my_construction_site_details_port;
    }

    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);
        status = getArguments().getInt("status");
        switch (status) {
            case 0:
                processType = "CONSTRUCTION_PROCESS_REMOVE";
                break;
            case 1:
                processType = "CONSTRUCTION_PROCESS_HYDROPOWER";
                break;
            case 2:
                processType = "CONSTRUCTION_PROCESS_MASONRY";
                break;
            case 3:
                processType = "CONSTRUCTION_PROCESS_CARPENTRY";
                break;
            case 4:
                processType = "CONSTRUCTION_PROCESS_PAINT";
                break;
            case 5:
                processType = "CONSTRUCTION_PROCESS_INSTALL";
                break;
        }
        siteId = getArguments().getString("id");
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(glm);

        SpaceItemDecoration.SpaceItemDecorationBuilder builder =
                new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_14);
        builder.setVerticalSpan(R.dimen.dp_14);
        builder.setIncludeEdge(true);
        SpaceItemDecoration sid = builder.build();
        // The spacing decoration is added only when the list has none, so running setup again on
        // the same RecyclerView never doubles the 14dp gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(sid);
        }

        // The adapter works on the attachments field itself rather than on a copy, so later
        // changes show up after a notify.
        adapter = new ConstructionProcessAttachmentAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_dark_port);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // A tap on an item whose upload has not finished only shows a wait toast;
                // updateAttachment sets the URL and the completed flag later.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals
                        ("AUDIO")) {
                    // Any clip that is still playing is stopped and released first, so playAudio
                    // always starts from a null player and builds a new one.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else {
                    if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals
                            ("CAD")) {
                        // CAD files get a viewer URL built by buildMcxadViewUrl, while office and
                        // PDF files below use buildXdocViewUrl; both open in the same web view
                        // activity.
                        bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position)
                                .getAttachmentUrl()));
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL")
                            || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PDF")
                            || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PPT")
                            || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("WORD")) {//这些全部用网页预览
                        bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position)
                                .getAttachmentUrl()));
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals
                            ("IMAGE")) {
                        // The image list holds only finished uploads, and index is where the
                        // tapped item lands in it. For example, with [image A done, PDF, image B
                        // done], a tap at position 2 gives images [A, B] and index 1.
                        ArrayList images = new ArrayList();
                        int index = 0;
                        for (int i = 0; i < attachments.size(); i++) {
                            if (!CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals
                                    ("IMAGE")) continue;
                            if (!attachments.get(i).isUploadCompleted()) continue;
                            // Items are matched by ordered rather than by position, because the
                            // filtered list skips non-image and unfinished entries; if two share
                            // an ordered value, the later one wins.
                            if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                index = images.size();
                            }
                            images.add(attachments.get(i).getAttachmentUrl());
                        }
                        bundle.putSerializable("images", images);
                        bundle.putInt("position", index);
                        CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals
                            ("VIDEO")) {
                        Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                        intent.putExtra("TRANSITION", true);
                        intent.putExtra("item", (Serializable) attachments.get(position));
                        // From API 21 the tapped cell is the shared element named IMG_TRANSITION;
                        // older versions fall back to a plain fade.
                        if (Build.VERSION.SDK_INT >= 21) {
                            Pair<View, String> pair1 = new Pair<>(view, "IMG_TRANSITION");
                            @SuppressWarnings("unchecked")
                            androidx.core.app.ActivityOptionsCompat optionsCompat =
                                    androidx.core.app.ActivityOptionsCompat
                                            .makeSceneTransitionAnimation(getActivity(), pair1);
                            androidx.core.content.ContextCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
                        } else {
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals
                            ("VR")) {
                        // VR links are opened as they are, without a viewer wrapper, in the web
                        // view variant that has no top bar.
                        bundle.putString("url", attachments.get(position).getAttachmentUrl());
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop_Port.class, bundle);
                    } else {
                        // Any type that none of the branches above matches ends up in this dialog,
                        // which shows only the file name.
                        new UnknownFileDialog(getActivity(), false, attachments.get(position).getAttachmentName
                                ()).show();
                    }
                }
            }
        });

        // This covers a visibility hint that arrived before the views were bound, when
        // setUserVisibleHint returned early.
        if (visibleToUser) {
            onRefresh();
        }
    }

    /**
     * Preparation is asynchronous, so this returns before sound starts, and playback begins in
     * onPrepared.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are decided by the model's equals. A new item is numbered after the current size,
     * so with 3 items it gets ordered "4", which updateAttachment later uses to find it.
     */
    public void addAttachment(AttachmentListModel model) {
        if (!attachments.contains(model)) {
            model.setOrdered(attachments.size() + 1 + "");
            attachments.add(model);
            adapter.notifyDataSetChanged();
            // Scrolls to the new last item so that the upload just added can be seen.
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    /**
     * Can be called from a non-UI thread, which is why the update and the refresh are posted to
     * the UI thread. If no item has a matching ordered, nothing changes except the redraw.
     */
    public void updateAttachment(final AttachmentListModel model) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                for (AttachmentListModel attachmentListModel : attachments) {
                    // Only the first item with the same ordered value is updated, and only its
                    // progress, completed flag and URL are copied over.
                    if (attachmentListModel.getOrdered().equals(model.getOrdered())) {
                        attachmentListModel.setProgress(model.getProgress());
                        attachmentListModel.setUploadCompleted(model.isUploadCompleted());
                        attachmentListModel.setAttachmentUrl(model.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner is stopped for every reply, including errors and replies to other requests.
        if (mSwipeContainer != null) mSwipeContainer.setRefreshing(false);
        // The reply is recognised by comparing it with the same endpoint string that onRefresh
        // requests, so the two must change together.
        if (code.equals("OK") && url.equals("https://test.sitecase.example/api/platform/site-case/attachment/{id}")) {
            // The list is cleared before parsing, so a successful refresh also drops items that
            // were added locally through addAttachment.
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.containsKey(processType)) {
                    if (!CommonUtils.isEmpty2(jsonObject.getString(processType))) {
                        List<AttachmentListModel> list = JSON.parseArray(jsonObject.getString(processType),
                                AttachmentListModel.class);
                        for (AttachmentListModel attachmentListModel : list) {
                            // Every server item gets showType 1 before it is shown.
                            attachmentListModel.setShowType(1);
                        }
                        attachments.addAll(list);
                    }
                }
            }

            adapter.u0(false);
            // An empty result, a missing key or an empty value for processType all lead here to
            // the no-data layout.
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
        // The player is released and the field cleared, so a later tap starts a fresh player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", processType);
        // The host activity must be MyConstructionSiteDetailsActivity_Port, or this cast throws;
        // siteId is sent along with the endpoint string.
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity_Port) getActivity()).getMapWithFlag(map,
                "https://test.sitecase.example/api/platform/site-case/attachment/{id}", siteId, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Hints can arrive before the fragment is attached; then only the flag is saved and
        // initView does the fetch.
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            onRefresh();
        }
        Log.e("tag-----", "isVisibleToUser = " + isVisibleToUser + "-----status = " + status);
    }
}
