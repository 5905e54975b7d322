/*
 * Shows the attachments of one construction site in a two-column grid with pull-to-refresh.
 * initView sets up the grid and click handling, then calls onRefresh, which requests the site's
 * attachments with siteId; the reply comes back to onResult, which rebuilds the shared attachments
 * list and chooses between content and the empty layout. A click picks a viewer by the type
 * CommonUtils.getFileType returns: audio plays in the fragment's MediaPlayer, CAD, office and VR
 * files open in web views, images open a previewer, video opens a player, and other types show a
 * dialog. addAttachment and updateAttachment let callers add items and report upload progress,
 * matched by the ordered value.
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

/**
 * Passes itself to the SwipeRefreshLayout as its refresh listener and to RequestPresenter as its
 * result callback, so pulls and responses both come back here.
 */
public class MyConstructionSiteDetailsFragment_EffectImage_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;//RecyclerView控件
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;//下拉刷新控件
    private AttachmentListAdapter adapter;//列表适配器
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged redraws the grid; click positions index straight into it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    /**
     * Created on first play and null when there is none; onDestroyView releases it.
     */
    private MediaPlayer mediaPlayer;
    private String siteId = "";

    /**
     * initView reads the id back under the key "id"; a fragment built without these arguments gets
     * null from getArguments and initView throws.
     */
    public static MyConstructionSiteDetailsFragment_EffectImage_Port newInstance(String siteId) {

        Bundle args = new Bundle();

        args.putString("id", siteId);

        MyConstructionSiteDetailsFragment_EffectImage_Port fragment = new MyConstructionSiteDetailsFragment_EffectImage_Port();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Playback starts only once the asynchronous prepare completes in onPrepared; if setDataSource
     * throws IOException, the trace is printed and nothing plays.
     */
    private void playAudio(String audioUrl) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // a reused player has to be back in the idle state before a new data source
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(audioUrl);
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

    @Override
    protected int getLayoutId() {

        return R.layout.include_recyclerview_my_construction_site_details_port;
    }

    @Override
    protected void initView() {

        mSwipeContainer.setOnRefreshListener(this);
        // Must be read before the onRefresh call at the end of initView, which sends it with the
        // request.
        siteId = getArguments().getString("id");

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder spaceItemDecorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        spaceItemDecorationBuilder.setColorResource(R.color.transparent);//颜色
        spaceItemDecorationBuilder.setHorizontalSpan(R.dimen.dp_14);
        spaceItemDecorationBuilder.setVerticalSpan(R.dimen.dp_14);
        spaceItemDecorationBuilder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration = spaceItemDecorationBuilder.build();
        // Prevents a second spacing decoration from stacking on the same RecyclerView if initView
        // runs again.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        adapter = new AttachmentListAdapter(attachments);  //初始化适配器
        mRecyclerView.setAdapter(adapter);  //给控件设置适配器
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // Items still uploading can't be opened; the user only gets a toast asking them to
                // wait.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                // Types are checked in this order: AUDIO, CAD, EXCEL/PDF/PPT/WORD, IMAGE, VIDEO,
                // VR, and anything else falls through to the unknown-file dialog.
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // A playing player is stopped, released and recreated; one that is paused or
                    // finished is reset inside playAudio instead.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                    // CAD files go through buildMcxadViewUrl, while office formats use
                    // buildXdocViewUrl; both open in the same web view activity.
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
                    // Collects only uploaded images, in list order, and records where the clicked
                    // one lands; with items [image A, PDF, image B uploading, image C], clicking C
                    // gives images [A, C] and position 1.
                    List<String> imageList = new ArrayList<>();
                    int index = 0;
                    for (int i = 0, length = attachments.size(); i < length; i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE")) {
                            if (attachments.get(i).isUploadCompleted()) {
                                // Matched by ordered rather than by index; if two items share an
                                // ordered value, the later one sets the index.
                                if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                    index = imageList.size();
                                }
                                imageList.add(attachments.get(i).getAttachmentUrl());
                            }
                        }
                    }
                    bundle.putSerializable("images", (Serializable) imageList);
                    bundle.putInt("position", index);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    // From Lollipop on, the clicked view is shared with the player under the name
                    // "IMG_TRANSITION"; older versions fall back to a fade.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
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
        // Loads the first page of data as soon as the view is ready.
        onRefresh();
    }

    /**
     * contains relies on the model's equals, so an equal item is ignored; a new item gets its
     * 1-based position as ordered, e.g. the third item gets "3", which updateAttachment and the
     * image index later match on. Unlike updateAttachment, this touches the adapter and views on
     * the calling thread.
     */
    public void addAttachment(AttachmentListModel attachment) {
        if (!attachments.contains(attachment)) {
            attachment.setOrdered("" + (attachments.size() + 1));
            attachments.add(attachment);
            adapter.notifyDataSetChanged();
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    /**
     * Matches by ordered rather than identity; if no item matches, only the redraw happens. The
     * update and the redraw are posted to the UI thread because callers may report upload
     * progress from another thread.
     */
    public void updateAttachment(final AttachmentListModel attachment) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                for (AttachmentListModel item : attachments) {
                    if (item.getOrdered().equals(attachment.getOrdered())) {
                        // Only progress, completion state and URL are copied; the stored item
                        // keeps its other fields.
                        item.setProgress(attachment.getProgress());
                        item.setUploadCompleted(attachment.isUploadCompleted());
                        item.setAttachmentUrl(attachment.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The spinner stops for every response, but only an OK reply for the attachment request
     * changes the list; other codes leave the current items on screen.
     */
    @Override
    public void onResult(String code, String result, String url) {
        // The bound views are nulled on unbind, so a response arriving after the view is gone must
        // not touch them.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        if (code.equals("OK") && url.equals("https://test.sitecase.example/api/platform/site-case/attachment/{id}")) {
            // Clearing first makes a refresh replace the list rather than append to it; an empty
            // result leaves it empty and shows the no-data layout.
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Only the RENDERINGS entry is read, and each parsed item is tagged with show type
                // 1 before it is added.
                if (jsonObject.containsKey("RENDERINGS") && !CommonUtils.isEmpty2(jsonObject.getString("RENDERINGS"))) {
                    List<AttachmentListModel> cads = JSON.parseArray(jsonObject.getString("RENDERINGS"), AttachmentListModel.class);
                    for (AttachmentListModel cad : cads) {
                        cad.setShowType(1);
                    }
                    attachments.addAll(cads);
                }
            }
            adapter.u0(false);
            // An empty list passes the no-data layout to the adapter instead of the content call.
            if (attachments.size() > 0) {
                adapter.q0();
            } else {
                adapter.r0(R.layout.not_has_data_myconstruction_details_port);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Releasing here ends playback with the view; nulling the field lets playAudio create a fresh
     * player later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", "RENDERINGS");
        // The host must be MyConstructionSiteDetailsActivity_Port or the cast throws
        // ClassCastException; the reply arrives in onResult because this fragment is passed as the
        // callback.
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity_Port) getActivity()).getMapWithFlag(map, "https://test.sitecase.example/api/platform/site-case/attachment/{id}", siteId, false);
    }
}
