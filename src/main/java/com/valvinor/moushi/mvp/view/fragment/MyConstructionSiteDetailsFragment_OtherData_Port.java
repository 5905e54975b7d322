/*
 * Shows the OTHER attachments of one construction-site record in a two-column grid, and opens each
 * one with a viewer chosen from its file type. The record id goes from newInstance into the
 * fragment arguments and then into recordId. onRefresh sends recordId to the request presenter,
 * and the reply comes back through onResult. onResult replaces the attachments list that the
 * adapter was built over and redraws it. addAttachment and updateAttachment let callers push
 * uploading files into the same list, and later updates find each one by its ordered value. A
 * single MediaPlayer serves audio taps and is released when the view is destroyed.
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
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the swipe-refresh listener, so a pull gesture reruns onRefresh, and as the
 * ResultCallback that receives the network reply for that request.
 */
public class MyConstructionSiteDetailsFragment_OtherData_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    private AttachmentListAdapter adapter;
    /**
     * Backing list shared with the adapter by reference. Every change below mutates it in place
     * and then calls notifyDataSetChanged instead of giving the adapter a new list. Positions
     * passed to the callback in initView index straight into it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    /**
     * Null until the first audio tap, then reused across taps. It is set back to null each time it
     * is released, so the null check in playAudio decides whether a fresh player must be created.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    /**
     * Filled from the "id" argument in initView and empty before that, so onRefresh sends an empty
     * id if it runs before initView.
     */
    private String recordId = "";

    /**
     * Stores the id under the "id" key that initView reads back. A fragment created any other way
     * has null arguments, and initView would throw when reading them.
     */
    public static MyConstructionSiteDetailsFragment_OtherData_Port newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_OtherData_Port myConstructionSiteDetailsFragment = new MyConstructionSiteDetailsFragment_OtherData_Port();
        myConstructionSiteDetailsFragment.setArguments(bundle);
        return myConstructionSiteDetailsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_my_construction_site_details_port;
    }

    @Override
    protected void initView() {
        this.mSwipeContainer.setOnRefreshListener(this);
        this.recordId = getArguments().getString("id");
        // Two cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder spaceItemDecorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        spaceItemDecorationBuilder.setColorResource(R.color.transparent);
        spaceItemDecorationBuilder.setHorizontalSpan(R.dimen.dp_14);
        spaceItemDecorationBuilder.setVerticalSpan(R.dimen.dp_14);
        spaceItemDecorationBuilder.setIncludeEdge(true);
        SpaceItemDecoration itemDecoration = spaceItemDecorationBuilder.build();
        // Adds the spacing only when the RecyclerView has no decoration yet, so the same view
        // never gets the gaps applied twice.
        if (this.mRecyclerView.getItemDecorationCount() == 0) {
            this.mRecyclerView.addItemDecoration(itemDecoration);
        }
        this.adapter = new AttachmentListAdapter(this.attachments);
        this.mRecyclerView.setAdapter(this.adapter);
        this.adapter.G(this.mRecyclerView);
        this.adapter.r0(R.layout.include_refreshing_port);
        // For the item at position i, picks a viewer from the category that
        // CommonUtils.getFileType maps its attachment type to. Categories are tested in order:
        // AUDIO, CAD, the office formats, IMAGE, VIDEO, VR. Anything else falls through to
        // UnknownFileDialog.
        this.adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseAdapter, View view, int i) {
                // An item whose upload has not finished is not opened, only announced with a
                // toast. updateAttachment sets isUploadCompleted once an update reports
                // completion, and taps work from then on.
                if (!((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                if (CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("AUDIO")) {
                    // A player that is currently playing is stopped and released, so the new clip
                    // starts on a fresh instance. A paused or finished player is kept, and
                    // playAudio resets and reuses it.
                    if (MyConstructionSiteDetailsFragment_OtherData_Port.this.mediaPlayer != null && MyConstructionSiteDetailsFragment_OtherData_Port.this.mediaPlayer.isPlaying()) {
                        MyConstructionSiteDetailsFragment_OtherData_Port.this.mediaPlayer.stop();
                        MyConstructionSiteDetailsFragment_OtherData_Port.this.mediaPlayer.release();
                        MyConstructionSiteDetailsFragment_OtherData_Port.this.mediaPlayer = null;
                    }
                    MyConstructionSiteDetailsFragment_OtherData_Port myConstructionSiteDetailsFragment = MyConstructionSiteDetailsFragment_OtherData_Port.this;
                    myConstructionSiteDetailsFragment.playAudio(((AttachmentListModel) myConstructionSiteDetailsFragment.attachments.get(i)).getAttachmentUrl());
                } else if (CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("CAD")) {
                    // CAD files open in WebViewActivity_Port at the address built by
                    // buildMcxadViewUrl, titled with the attachment name.
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentUrl()));
                    bundle.putString("title", ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentName());
                    CommonUtils.startActivityWithBundle(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), WebViewActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("EXCEL") || CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("PDF") || CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("PPT") || CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("WORD")) {
                    // Excel, PDF, PowerPoint and Word files share one path: the address comes from
                    // buildXdocViewUrl and opens in the same web view activity as CAD.
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentUrl()));
                    bundle.putString("title", ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentName());
                    CommonUtils.startActivityWithBundle(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), WebViewActivity_Port.class, bundle);
                } else {
                    boolean equals = CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("IMAGE");
                    if (equals) {
                        // Collect all uploaded images and find where the tapped one sits among them
                        ArrayList arrayList = new ArrayList();
                        // Only completed images enter the list, so selectedIndex counts positions
                        // within that filtered list, not within attachments. Example: with [image
                        // A, PDF, image B still uploading, image C] and C tapped, images becomes
                        // [A, C] and position is 1. The tapped item is found by its ordered value,
                        // and position stays 0 when nothing matches.
                        int size = MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.size();
                        int index = 0;
                        int selectedIndex = 0;
                        while (index < size) {
                            if (CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(index)).getAttachmentType()).equals("IMAGE") && ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(index)).isUploadCompleted()) {
                                if (((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getOrdered().equals(((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(index)).getOrdered())) {
                                    selectedIndex = arrayList.size();
                                }
                                arrayList.add(((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(index)).getAttachmentUrl());
                            }
                            index++;
                        }
                        bundle.putSerializable("images", arrayList);
                        bundle.putInt("position", selectedIndex);
                        CommonUtils.startActivityWithBundle(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), PreviewImageActivity_Port.class, bundle);
                    } else if (CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("VIDEO")) {
                        // The whole attachment model travels as the serializable "item" extra,
                        // together with TRANSITION set to true.
                        Intent intent = new Intent(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), PlayActivity_Port.class);
                        intent.putExtra("TRANSITION", true);
                        intent.putExtra("item", (Serializable) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i));
                        // On API 21 and later, the tapped cell view is paired with the name
                        // IMG_TRANSITION for a scene transition into the player screen. Older
                        // versions start it plainly with a fade in and fade out.
                        if (Build.VERSION.SDK_INT >= 21) {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), new Pair<View, String>(view, "IMG_TRANSITION"));
                            ContextCompat.startActivity(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), intent, options.toBundle());
                        } else {
                            MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity().startActivity(intent);
                            MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    } else if (CommonUtils.getFileType(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentType()).equals("VR")) {
                        // VR items pass their raw attachment URL, with no viewer address built
                        // around it, to WebViewActivity_NoTop_Port.
                        bundle.putString("url", ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentUrl());
                        bundle.putString("title", ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentName());
                        CommonUtils.startActivityWithBundle(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), WebViewActivity_NoTop_Port.class, bundle);
                    } else {
                        // Any category not matched above gets a dialog naming the file instead of
                        // a viewer.
                        new UnknownFileDialog(MyConstructionSiteDetailsFragment_OtherData_Port.this.getActivity(), false, ((AttachmentListModel) MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.get(i)).getAttachmentName()).show();
                    }
                }
            }
        });
        // Starts the first load as soon as the view is set up, without waiting for a pull gesture.
        onRefresh();
    }

    // Plays the given url asynchronously once the player is prepared
    private void playAudio(String url) {
        // A new player starts out idle. An existing one is reset, because MediaPlayer accepts
        // setDataSource only in the idle state.
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
        } else {
            this.mediaPlayer.reset();
        }
        try {
            this.mediaPlayer.setDataSource(url);
            // prepareAsync returns at once and the listener starts playback once preparation
            // completes, so loading the stream never blocks the UI thread.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    MyConstructionSiteDetailsFragment_OtherData_Port.this.mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores a model already present, as judged by AttachmentListModel.equals, so a repeated call
     * does not add it twice.
     */
    public void addAttachment(AttachmentListModel attachmentListModel) {
        if (this.attachments.contains(attachmentListModel)) {
            return;
        }
        // Numbers the item by its 1-based position at insertion; for example, it gets "4" when
        // three items are already present. updateAttachment and the image preview later find the
        // item by this string.
        attachmentListModel.setOrdered((this.attachments.size() + 1) + "");
        this.attachments.add(attachmentListModel);
        this.adapter.notifyDataSetChanged();
        // Scrolls so the item just appended at the end is visible.
        this.mRecyclerView.getLayoutManager().scrollToPosition(this.attachments.size() - 1);
    }

    /**
     * Copies progress, completion flag and URL from the given model onto the listed item with the
     * same ordered value. The given object itself is never stored.
     */
    public void updateAttachment(final AttachmentListModel attachmentListModel) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                Iterator<AttachmentListModel> it = MyConstructionSiteDetailsFragment_OtherData_Port.this.attachments.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    AttachmentListModel next = it.next();
                    // Only the first item with a matching ordered value is updated. With no match,
                    // nothing changes, but the adapter is still redrawn.
                    if (next.getOrdered().equals(attachmentListModel.getOrdered())) {
                        next.setProgress(attachmentListModel.getProgress());
                        next.setUploadCompleted(attachmentListModel.isUploadCompleted());
                        next.setAttachmentUrl(attachmentListModel.getAttachmentUrl());
                        break;
                    }
                }
                MyConstructionSiteDetailsFragment_OtherData_Port.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The refresh indicator stops for every reply, successful or not. The null check covers a
        // reply that arrives after the view binding's unbind has cleared mSwipeContainer.
        SwipeRefreshLayout swipeRefreshLayout = this.mSwipeContainer;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Handles only a successful reply whose URL equals the exact string onRefresh requests;
        // all other replies only stop the indicator.
        if (code.equals("OK") && url.equals("https://test.api-host.example/api/platform/site-case/attachment/{id}")) {
            // Clearing before parsing makes a refresh replace everything, including items added
            // through addAttachment. An empty body, or a missing or empty OTHER key, leaves the
            // list empty.
            this.attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject parseObject = JSON.parseObject(result);
                if (parseObject.containsKey("OTHER") && !CommonUtils.isEmpty2(parseObject.getString("OTHER"))) {
                    List parseArray = JSON.parseArray(parseObject.getString("OTHER"), AttachmentListModel.class);
                    // Every parsed item gets show type 1 before it reaches the adapter.
                    for (int i = 0; i < parseArray.size(); i++) {
                        ((AttachmentListModel) parseArray.get(i)).setShowType(1);
                    }
                    this.attachments.addAll(parseArray);
                }
            }
            this.adapter.u0(false);
            // The adapter call depends only on whether the parsed list has any items; the no-data
            // layout is passed only when it is empty.
            if (this.attachments.size() > 0) {
                this.adapter.q0();
            } else {
                this.adapter.r0(R.layout.not_has_data_myconstruction_details_port);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the player and nulling the field means the next audio tap builds a new player
        // rather than using a released one.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        // Requests only the OTHER attachment group, which is the key onResult reads from the
        // reply.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("typeList", "OTHER");
        // The host activity is cast to MyConstructionSiteDetailsActivity_Port, so this fragment
        // throws a ClassCastException inside any other activity. The URL string passed here is the
        // one onResult compares against, and recordId is sent alongside it.
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity_Port) getActivity()).getMapWithFlag(hashMap, "https://test.api-host.example/api/platform/site-case/attachment/{id}", this.recordId, false);
    }
}
