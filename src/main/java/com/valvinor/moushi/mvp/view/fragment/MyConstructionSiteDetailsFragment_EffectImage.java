/*
 * Lists a site's rendering attachments in a three-column grid and opens a tapped file in a viewer
 * that matches its type. initView sets up the grid, spacing and adapter, then calls onRefresh; the
 * reply comes back through onResult, which refills the shared attachments list from the RENDERINGS
 * array. addAttachment and updateAttachment let outside code append a file while it uploads and
 * later patch its progress and URL, matching entries by their ordered value. One MediaPlayer is
 * reused for audio taps and released together with the view.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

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
import com.valvinor.moushi.glide.PreviewImageActivity;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteDetailsActivity;
import com.valvinor.moushi.mvp.view.activity.PlayActivity;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity;
import com.valvinor.moushi.mvp.view.activity.WebViewActivity_NoTop;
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
 * @desc: 我的工地-效果图的Fragment
 */
public class MyConstructionSiteDetailsFragment_EffectImage extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;

    /**
     * The adapter's backing list. It is cleared and refilled in place, never replaced, so the
     * adapter always sees the same list.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private AttachmentListAdapter adapter;
    private String siteId = "";
    /**
     * Created lazily in playAudio. It is released when a playing clip is interrupted by another
     * audio tap, or in onDestroyView.
     */
    private MediaPlayer mediaPlayer;

    public static MyConstructionSiteDetailsFragment_EffectImage newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_EffectImage fragment = new MyConstructionSiteDetailsFragment_EffectImage();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * reset returns the reused player to idle so a new source can be set. Preparation then runs in
     * the background and the listener starts playback once it is ready. If setDataSource throws
     * IOException, the trace is printed and nothing plays.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_my_construction_site_details;
    }

    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);
        siteId = getArguments().getString("id");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // 创建一个分隔线
        SpaceItemDecoration.SpaceItemDecorationBuilder spaceItemDecorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        spaceItemDecorationBuilder.setColorResource(R.color.transparent);
        spaceItemDecorationBuilder.setVerticalSpan(R.dimen.dp_9);
        spaceItemDecorationBuilder.setHorizontalSpan(R.dimen.dp_9);
        spaceItemDecorationBuilder.setIncludeEdge(true);
        SpaceItemDecoration spaceItemDecoration = spaceItemDecorationBuilder.build();
        // This keeps the spacing from stacking when a decoration is already attached, since each
        // added decoration adds its own gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }

        adapter = new AttachmentListAdapter(attachments);
        mRecyclerView.setAdapter(adapter);

        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_dark);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // Attachments still uploading are not opened; a toast asks the user to wait
                // instead.
                if (attachments.get(position).isUploadCompleted()) {
                    Bundle bundle = new Bundle();
                    // Each branch compares the category that CommonUtils.getFileType reports for
                    // the attachment type with a fixed label. Anything unmatched falls through to
                    // UnknownFileDialog.
                    if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                        // The player is stopped and released only while it is playing. A paused or
                        // finished player is kept and reused by playAudio, and a released one is
                        // recreated there.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        playAudio(attachments.get(position).getAttachmentUrl());
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                        bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL") ||
                            CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PDF") ||
                            CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PPT") ||
                            CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("WORD")) {
                        bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE")) {
                        // The preview receives only images that have finished uploading, in list
                        // order, and selectIndex is the tapped item's place among them. For
                        // example, with [image1, audio, image2 tapped] the list is [image1,
                        // image2] and selectIndex is 1. Matching is by ordered value, so if two
                        // entries share one, the later entry wins.
                        ArrayList<String> imageList = new ArrayList<>();
                        int selectIndex = 0;
                        for (int i = 0; i < attachments.size(); i++) {
                            if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE") && attachments.get(i).isUploadCompleted()) {
                                if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                    selectIndex = imageList.size();
                                }
                                imageList.add(attachments.get(i).getAttachmentUrl());
                            }
                        }
                        bundle.putSerializable("images", imageList);
                        bundle.putInt("position", selectIndex);
                        CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                        Intent intent = new Intent(getActivity(), PlayActivity.class);
                        intent.putExtra("TRANSITION", true);
                        // The attachment object itself is passed, so the cast throws
                        // ClassCastException at runtime unless AttachmentListModel is
                        // Serializable.
                        intent.putExtra("item", (Serializable) attachments.get(position));
                        // On Lollipop and later, the tapped grid cell is shared with the player
                        // screen under the name IMG_TRANSITION. Older versions use a plain fade
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Pair transition = new Pair<>(view, "IMG_TRANSITION");
                            androidx.core.app.ActivityOptionsCompat options =
                                    androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), transition);//创建options对象
                            androidx.core.content.ContextCompat.startActivity(getActivity(), intent, options.toBundle());//使用options来执行动画
                        } else {
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                        // VR items pass their raw URL unchanged to WebViewActivity_NoTop, without
                        // building a viewer URL.
                        bundle.putString("url", attachments.get(position).getAttachmentUrl());
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);
                    } else {
                        new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName()).show();
                    }
                } else {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                }
            }
        });

        onRefresh();
    }

    /**
     * An attachment that is already in the list (by equals) is ignored. A new one gets ordered =
     * size + 1 (a fourth item becomes "4"), which updateAttachment later uses to find it, and the
     * grid scrolls to it. Unlike updateAttachment, this runs on the caller's thread.
     */
    public void addAttachment(AttachmentListModel attachment) {
        if (attachments.contains(attachment) == false) {
            attachment.setOrdered((attachments.size() + 1) + "");
            attachments.add(attachment);
            adapter.notifyDataSetChanged();
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    public void updateAttachment(final AttachmentListModel attachment) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                // Only the first entry with a matching ordered value is patched. If none matches,
                // the list stays the same but the grid is still redrawn.
                for (int i = 0; i < attachments.size(); i++) {
                    if (attachments.get(i).getOrdered().equals(attachment.getOrdered())) {
                        attachments.get(i).setProgress(attachment.getProgress());
                        attachments.get(i).setUploadCompleted(attachment.isUploadCompleted());
                        attachments.get(i).setAttachmentUrl(attachment.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner stops before the code check, so a failed request also ends the refresh. The
        // null check covers a result that arrives while the view is not bound.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }

        if (code.equals("OK")) {
            // The request URL acts as the request's identifier, so this string must match the one
            // passed in onRefresh exactly.
            if (url.equals("https://server.example/api/platform/site-case/attachment/{id}")) {
                // The list is cleared even when the response is empty or has no RENDERINGS key, so
                // such a response leaves the grid empty.
                attachments.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject object = JSON.parseObject(result);
                    if (object.containsKey("RENDERINGS")) {
                        if (!CommonUtils.isEmpty2(object.getString("RENDERINGS"))) {
                            List<AttachmentListModel> list = JSON.parseArray(object.getString("RENDERINGS"), AttachmentListModel.class);
                            attachments.addAll(list);
                        }
                    }
                }
                adapter.u0(false);
                // r0 receives the refreshing layout in initView and the no-data layout here
                // whenever the list ends up empty.
                if (attachments.size() > 0) {
                    adapter.q0();
                } else {
                    adapter.r0(R.layout.not_has_data_myconstruction_details);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the player with the view stops any audio still playing. Nulling it lets
        // playAudio create a fresh player if the view is rebuilt.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        // Asks only for RENDERINGS attachments of siteId; the reply arrives in onResult, where the
        // spinner is also stopped. The host must be MyConstructionSiteDetailsActivity for the cast
        // to succeed.
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", "RENDERINGS");
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity) getActivity()).getMapWithFlag(map, "https://server.example/api/platform/site-case/attachment/{id}", siteId, false);
    }
}
