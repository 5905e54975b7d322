/*
 * Shows a site case's construction-drawing attachments in a two-column grid and opens each one in
 * a viewer chosen by its file type. initView reads the case id from the arguments written by
 * newInstance, sets up the grid and click handler, then calls onRefresh to request the
 * attachments. The reply comes back through onResult, which refills the attachments list and
 * redraws the grid. Tapping an item plays audio, opens a web preview, an image gallery, a video
 * player or an unknown-file dialog. A single MediaPlayer field is shared by every audio tap and
 * released in onDestroyView.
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
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.dialog.UnknownFileDialog;
import com.valvinor.moushi.glide.PreviewImageActivity;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.ConstructionSiteCaseDetailsActivity;
import com.valvinor.moushi.mvp.view.activity.PlayActivity;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_NoTop;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.SpaceItemDecoration;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailsFragment_ConstructionPictures extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Filled only by onResult, which clears it and adds the parsed attachments; click positions
     * index into this list.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private ConstructionPicturesAdapter adapter;
    /**
     * Empty until initView copies the "id" argument, so onRefresh must not run before initView.
     */
    private String caseId="";
    /**
     * Null when nothing is playing; each audio tap releases the old player before a new one is
     * made.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The only place the "id" argument is set, so the fragment should be created here; initView
     * calls getArguments() without a null check.
     */
    public static CaseDetailsFragment_ConstructionPictures newInstance(String caseId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", caseId);
        CaseDetailsFragment_ConstructionPictures fragment = new CaseDetailsFragment_ConstructionPictures();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedetails_constructionpictures;
    }


    @Override
    protected void initView() {
        // The key must match the one written in newInstance.
        caseId = getArguments().getString("id");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder decorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        decorationBuilder.setColorResource(R.color.transparent);
        decorationBuilder.setHorizontalSpan(R.dimen.dp_9);
        decorationBuilder.setVerticalSpan(R.dimen.dp_9);
        decorationBuilder.setShowLastLine(true);
        SpaceItemDecoration decoration = decorationBuilder.build();
        // The view can be rebuilt while the RecyclerView keeps its decorations, so this check
        // keeps the 9dp spacing from being added twice.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(decoration);
        }
        adapter = new ConstructionPicturesAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // Files still uploading show a short "uploading, please wait" toast and open
                // nothing.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // A MediaPlayer only accepts a new data source in its idle state, so the old
                    // one is stopped if needed and released, and nulling it makes playAudio build
                    // a fresh player.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                    // CAD files get their own viewer URL; office formats use buildXdocViewUrl
                    // below, and both open in the same WebViewActivity.
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL")
                        ||
                        CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PDF")
                        ||
                        CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PPT")
                        ||
                        CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("WORD")) {
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE")) {
                    // The gallery lists only finished uploads of image type. For example, with
                    // [image A done, PDF, image B uploading, image C done], a tap on C gives
                    // images [A, C] and c = 1.
                    ArrayList<String> images = new ArrayList<String>();
                    int c = 0;
                    for (int i = 0; i < attachments.size(); i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE")) {
                            if (attachments.get(i).isUploadCompleted()) {
                                // The tapped item is matched by its ordered value, not by
                                // position, because the gallery index differs from the adapter
                                // index; if two images share the same value, the later one wins.
                                if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                    c = images.size();
                                }
                                images.add(attachments.get(i).getAttachmentUrl());
                            }
                        }
                    }
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", c);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("TRANSITION", true);
                    // The attachment itself is cast to Serializable and sent whole, so
                    // PlayActivity reads it from the "item" extra.
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    //5.0动画切换
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 场景动画切换
                        Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                        // On Lollipop and later, the tapped cell is the shared element named
                        // "IMG_TRANSITION"; older versions use a plain fade instead.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                    // VR links are passed raw, without a viewer URL wrapper, to the web view that
                    // has no top bar.
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);
                } else {
                    // Any type not handled above, including one getFileType cannot classify, falls
                    // through to this dialog.
                    new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName()).show();
                }

            }
        });
        // Loading starts only after the adapter and click handler exist, so the reply always has
        // an adapter to update.
        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Responses are routed by the request URL passed back as url, so this string must
        // match the one given to getMapWithFlag in onRefresh exactly, or results are ignored.
        if (code.equals("OK") && url.equals("https://test.platform-host.example/api/platform/site-case/attachment/{id}")) {
            // A reply that is not OK, or is for another URL, returns before this line and leaves
            // the current list as it is.
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jb = JSON.parseObject(result);
                // The body is a JSON object keyed by attachment type; only the
                // CONSTRUCTION_DRAWINGS key requested in onRefresh is read, as an array of
                // AttachmentListModel.
                if (jb.containsKey("CONSTRUCTION_DRAWINGS")) {
                    if (!CommonUtils.isEmpty2(jb.getString("CONSTRUCTION_DRAWINGS"))) {
                        List<AttachmentListModel> typeList = JSON.parseArray(jb.getString("CONSTRUCTION_DRAWINGS"), AttachmentListModel.class);
                        attachments.addAll(typeList);
                    }
                }
            }
            adapter.u0(false);
            // Both branches call q0; an empty list also calls p0 and passes the no-data layout to
            // r0 in place of the refreshing layout set in initView.
            if (attachments.size() > 0) {
                adapter.q0();
            } else {
                adapter.q0();
                adapter.p0();
                adapter.r0(R.layout.not_has_data_myconstruction_details);
            }
            // The list was changed in place, so a full refresh is needed for the grid to show the
            // new contents.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here stops playback and frees the native player when the view goes away;
        // nulling lets a later audio tap start a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    private void playAudio(String audioUrl) {
        // After a release by the click handler or onDestroyView this is null, so each tap starts
        // from a new player in the idle state.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            //设置数据源，在网络音频地址的情况下，就是这个路径
            mediaPlayer.setDataSource(audioUrl);
            //异步准备
            mediaPlayer.prepareAsync();
            //准备完毕的监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once asynchronous preparation completes, so the UI
                    // thread is not blocked while the network source buffers.
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // A bad source only logs the stack trace; the user gets no message and the player is
            // left unprepared.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("typeList", "CONSTRUCTION_DRAWINGS");
        // The host activity is cast directly, so this fragment must live in
        // ConstructionSiteCaseDetailsActivity or this line throws ClassCastException.
        RequestPresenter mRequestPresenter = new RequestPresenter(this, (ConstructionSiteCaseDetailsActivity) getActivity());
        // The URL string here is the key onResult compares against, and caseId goes along with it
        // for the request.
        mRequestPresenter.getMapWithFlag(params, "https://test.platform-host.example/api/platform/site-case/attachment/{id}", caseId, false);
    }

}
