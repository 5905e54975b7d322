/*
 * Shows one case's completion-stage attachments in a staggered grid and opens each one according
 * to its file type. initView reads the case id from the arguments, sets up the list and calls
 * onRefresh, which asks RequestPresenter for the attachments. The reply arrives in onResult, which
 * refills the attachments list the adapter draws from. A tap branches on CommonUtils.getFileType:
 * audio plays in place through the one MediaPlayer field, other types start a viewer activity or
 * show a dialog, and onDestroyView releases the player.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.AttachmentLandscapeAdapter;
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

/**
 * onRefresh serves both the first load from initView and any later reload, and ResultCallback is
 * how the network reply gets back here.
 */
public class CaseDetailsFragment_CompletionScenery extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private AttachmentLandscapeAdapter attachmentAdapter;
    /**
     * The same list object is handed to the adapter in initView, and onResult clears and refills
     * it in place before notifying the adapter.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    /**
     * Empty until initView copies the "id" argument; onRefresh sends it with every request.
     */
    private String caseId = "";
    /**
     * Null whenever no audio is loaded; both the audio tap branch and onDestroyView release it and
     * set it back to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stores the case id under the key "id", which initView reads back, so the fragment should be
     * built through this factory.
     */
    public static CaseDetailsFragment_CompletionScenery newInstance(String caseId) {
        Bundle args = new Bundle();
        args.putString("id", caseId);
        CaseDetailsFragment_CompletionScenery fragment = new CaseDetailsFragment_CompletionScenery();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedetails_completion_scenery ;
    }

    @Override
    protected void initView() {
        // getArguments is non-null only when the fragment was created through newInstance.
        caseId = getArguments().getString("id");
        /*****列表 ***begin***/
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity())
                // 设置divider
                .setColorResource(R.color.transparent)
                .setHorizontalSpan(R.dimen.dp_9)
                .setShowLastLine(true)
                .build();
        // The decoration is added only when none exists, so running setup again does not stack
        // extra spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachmentAdapter = new AttachmentLandscapeAdapter(attachments);
        attachmentAdapter.G(mRecyclerView);
        attachmentAdapter.r0(R.layout.include_refreshing);
        mRecyclerView.setAdapter(attachmentAdapter);
        attachmentAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, final int position) {
                // Items still uploading only show a toast, and no viewer opens for them.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                // The type category from getFileType is matched against AUDIO, CAD,
                // EXCEL/PDF/PPT/WORD, IMAGE, VIDEO and VR in turn; any other value falls through
                // to the unknown-file dialog.
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // Any existing player is released (and stopped first if playing), so playAudio
                    // always starts from a fresh player.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                    // CAD files open in WebViewActivity through the URL from buildMcxadViewUrl,
                    // while the office formats below use buildXdocViewUrl.
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PDF")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PPT")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("WORD")) {
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE")) {
                    // Collects only uploaded image URLs, in list order, and finds the tapped
                    // item's place among them by matching getOrdered; e.g. [image A, audio, image
                    // B not uploaded, image C] with C tapped gives images [A, C] and index 1, and
                    // index stays 0 if nothing matches.
                    List<String> images = new ArrayList<>();
                    int index = 0;
                    for (int i = 0; i < attachments.size(); i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE")) {
                            if (attachments.get(i).isUploadCompleted()) {
                                if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                    index = images.size();
                                }
                                images.add(attachments.get(i).getAttachmentUrl());
                            }
                        }
                    }
                    bundle.putSerializable("images", (Serializable) images);
                    bundle.putInt("position", index);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    // The whole attachment model goes to PlayActivity as the "item" extra,
                    // together with the TRANSITION flag.
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", attachments.get(position));
                    // Pair设置需要过渡动画的view
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair p1 = new Pair<>(view,
                                "IMG_TRANSITION");
                        // 使用ActivityOptions创建一个动画
                        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(getActivity(), p1);
                        ContextCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());
                    } else {
                        // 低于android 5.0使用一个默认的 切换效果
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                    // VR attachments pass their raw URL straight through, with no viewer URL
                    // built.
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);
                } else {
                    // Any type not matched above only shows the attachment name in a dialog.
                    UnknownFileDialog dialog = new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName());
                    dialog.show();
                }
            }
        });
        /*****列表 ***end***/
        onRefresh();
    }

    /**
     * Creates a player when the field is null, sets the source and prepares asynchronously, and
     * playback starts only in the onPrepared callback; an IOException from setDataSource is just
     * printed, so nothing plays.
     */
    private void playAudio(String audioUrl) {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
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
    public void onResult(String code, String result, String url) {
        // Only successful replies for the attachment endpoint are handled; any other reply leaves
        // the list and adapter untouched.
        if (code.equals("OK")) {
            // Compared against the same endpoint string that onRefresh passes to the presenter.
            if (url.equals("https://test.casesite.example/api/platform/site-case/attachment/{id}")) {
                // Clearing first makes a refresh replace the list rather than append to it; an
                // empty result leaves it empty.
                attachments.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Only the COMPLETION key is read, matching the typeList value sent in
                    // onRefresh, and each parsed item is given show type 1 before it is added.
                    if (jsonObject.containsKey("COMPLETION") && !CommonUtils.isEmpty2(jsonObject.getString("COMPLETION"))) {
                        List<AttachmentListModel> attachmentListModels = JSON.parseArray(jsonObject.getString("COMPLETION"), AttachmentListModel.class);
                        for (AttachmentListModel a : attachmentListModels) {
                            a.setShowType(1);
                            attachments.add(a);
                        }
                    }
                }
                attachmentAdapter.u0(false);
                // A non-empty list takes one adapter path, while an empty one sets the no-data
                // layout instead.
                if (attachments.size() > 0) {
                    attachmentAdapter.q0();
                    //列表 >>begin
                    if (attachments.size() < 3) {
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        mRecyclerView.setLayoutManager(layoutManager);
                        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity())
                                // 设置divider
                                .setColorResource(R.color.transparent)
                                .setHorizontalSpan(R.dimen.dp_9)
                                .setVerticalSpan(R.dimen.dp_9)
                                .setShowLastLine(true)
                                .build();
                        if (mRecyclerView.getItemDecorationCount() == 0) {
                            mRecyclerView.addItemDecoration(spaceItemDecoration);
                        }
                        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                } else {
                    attachmentAdapter.r0(R.layout.not_has_data_myconstruction_details);
                }
                // One notify after all list and layout changes makes the adapter redraw from the
                // refilled list.
                attachmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here frees the player when the view goes away, and nulling the field lets a
        // later view create a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        // Each call builds a new RequestPresenter, and the host activity must be a
        // ConstructionSiteCaseDetailsActivity or the cast throws; the case id is passed separately
        // from the typeList parameter, and the reply comes back through onResult.
        Map<String, Object> params = new HashMap<>();
        params.put("typeList", "COMPLETION");
        RequestPresenter presenter = new RequestPresenter(this, (ConstructionSiteCaseDetailsActivity) getActivity());
        presenter.getMapWithFlag(params, "https://test.casesite.example/api/platform/site-case/attachment/{id}", caseId, false);
    }
}
