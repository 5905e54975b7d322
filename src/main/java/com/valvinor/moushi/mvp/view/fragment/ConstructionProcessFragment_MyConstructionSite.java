/*
 * Shows the attachments of one construction-process stage of a site case in a three-column grid,
 * and opens each one with a viewer chosen by its file type. newInstance stores a stage index and a
 * case id; initView maps the index to a JSON key, and onRefresh requests the case's attachments,
 * of which onResult keeps only the array under that key. Loading starts when the fragment becomes
 * visible, from setUserVisibleHint or from initView if visibility came first. The host can append
 * local uploads with addAttachment and update their progress with updateAttachment; both match
 * entries by their ordered string.
 */
package com.valvinor.moushi.mvp.view.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstructionProcessFragment_MyConstructionSite extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private AttachmentListAdapter adapter;
    /**
     * Backing list handed directly to the adapter, so every change here must be followed by
     * notifyDataSetChanged to show.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Stage index from the arguments; 0 to 5 select a key in initView.
     */
    private int status = 0;
    /**
     * Remembers the last visibility hint, so initView can load if the fragment became visible
     * before its view existed.
     */
    private boolean userVisible = false;
    /**
     * Used both as the typeList request parameter and as the key read from the response; stays
     * empty when status is outside 0 to 5.
     */
    private String statusType = "";
    private String caseId ="";
    /**
     * The fragment must be created here, because initView reads both arguments and getArguments
     * would otherwise return null.
     */
    public static ConstructionProcessFragment_MyConstructionSite newInstance(int type,String id) {
        Bundle arguments = new Bundle();
        arguments.putInt("status", type);
        arguments.putString("id",id);
        ConstructionProcessFragment_MyConstructionSite fragment = new ConstructionProcessFragment_MyConstructionSite();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reuses one player: a new one is built only when none exists; otherwise reset returns it to
     * the idle state, where setDataSource is allowed again. Preparation is asynchronous, and
     * playback starts in the prepared callback. On IOException the trace is printed and nothing
     * plays.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }

        try {
            mediaPlayer.setDataSource(url);
            // 准备、开始
            mediaPlayer.prepareAsync();
            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
        return R.layout.include_recyclerview_my_construction_site_details;
    }

    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);
        status = getArguments().getInt("status");
        switch (status) {
            case 0:
                statusType = "CONSTRUCTION_PROCESS_REMOVE";
                break;
            case 1:
                statusType = "CONSTRUCTION_PROCESS_HYDROPOWER";
                break;
            case 2:
                statusType = "CONSTRUCTION_PROCESS_MASONRY";
                break;
            case 3:
                statusType = "CONSTRUCTION_PROCESS_CARPENTRY";
                break;
            case 4:
                statusType = "CONSTRUCTION_PROCESS_PAINT";
                break;
            case 5:
                statusType = "CONSTRUCTION_PROCESS_INSTALL";
                break;
        }
        caseId =getArguments().getString("id");
        // Three columns, with transparent 9dp gaps that include the outer edges.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setIncludeEdge(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();
        // Guard keeps the spacing from being added twice if initView runs again on the same
        // RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        adapter = new AttachmentListAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_dark);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter1, View view, int position) {
                // Items that are still uploading have no final URL yet, so taps on them only show
                // a toast.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                // The type string from CommonUtils.getFileType picks the viewer: audio plays in
                // place; CAD and office files open through viewer URLs in a web page; images,
                // video and VR open their own screens; any other type shows a dialog.
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {//音频
                    // A playing player is stopped and released, so playAudio builds a fresh one;
                    // an idle or finished player is instead reset inside playAudio.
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
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE")) {//图片
                    // Only completed images go to the previewer, and the tapped image's index is
                    // its index in that filtered list. For items ordered 1 IMAGE done, 2 AUDIO, 3
                    // IMAGE uploading and 4 IMAGE done, tapping 4 gives the list [1, 4] and
                    // realPosition 1.
                    ArrayList<String> arrayList = new ArrayList<>();
                    int realPosition = 0;//显示指定的图片
                    for (int i = 0, size = attachments.size(); i < size; i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE") && attachments.get(i).isUploadCompleted()) {
                            if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                realPosition = arrayList.size();//实际的位置就是过滤后集合的size，
                            }
                            arrayList.add(attachments.get(i).getAttachmentUrl());
                        }
                    }
                    bundle.putSerializable("images", arrayList);
                    bundle.putInt("position", realPosition);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {//视频
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    // On API 21 and up, the tapped view is shared with the player screen under the
                    // name IMG_TRANSITION; older versions use a plain fade.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair p1 = new Pair<View, String>(view,
                                "IMG_TRANSITION");
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                p1);
                        ContextCompat.startActivity(getActivity(), intent, optionsCompat
                                .toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {//VR全景
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);
                } else {
                    UnknownFileDialog dialog = new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName());
                    dialog.show();
                }
            }
        });
        // Covers the case where setUserVisibleHint(true) arrived before the view was bound and so
        // could not load.
        if (userVisible) {
            onRefresh();
        }
    }

    /**
     * 新增的附件则添加到集合中显示
     */
    public void addAttachment(AttachmentListModel info) {
        // Duplicates, as judged by contains, are ignored. The new item gets ordered = size + 1, so
        // with two items it becomes "3", the key that updateAttachment later matches on. The grid
        // then scrolls to show it.
        if (!attachments.contains(info)) {
            info.setOrdered((attachments.size() + 1) + "");
            attachments.add(info);
            adapter.notifyDataSetChanged();
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    /**
     * 更新附件的上传进度、上传状态和地址
     */
    public void updateAttachment(final AttachmentListModel info) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                // Only the first entry with the same ordered value is updated. If none matches,
                // the grid is just redrawn.
                for (int i = 0, size = attachments.size(); i < size; i++) {
                    if (attachments.get(i).getOrdered().equals(info.getOrdered())) {
                        attachments.get(i).setProgress(info.getProgress());
                        attachments.get(i).setUploadCompleted(info.isUploadCompleted());
                        attachments.get(i).setAttachmentUrl(info.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner stops for any response, but only while the view is still bound.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }

        // Only a successful reply from the attachment endpoint replaces the list. Clearing first
        // means an empty result, or a missing or empty stage key, leaves no stale items and shows
        // the empty layout.
        if (code.equals("OK") && url.equals("https://test.api-host.example/api/platform/site-case/attachment/{id}")) {
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject.containsKey(statusType) && !CommonUtils.isEmpty2(jsonObject.getString(statusType))){
                    List<AttachmentListModel> list = JSON.parseArray(jsonObject.getString(statusType), AttachmentListModel.class);
                    attachments.addAll(list);
                }
            }
            // With data, the adapter's normal item layout is shown; with none, the "no data"
            // layout replaces the loading one set in initView.
            adapter.u0(false);
            if (attachments.size() > 0) {
                adapter.q0();
            } else {
                adapter.r0(R.layout.not_has_data_myconstruction_details);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player's native resources with the view; playAudio will create a new player
        // if it is called again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", statusType);
        // The host activity must be MyConstructionSiteDetailsActivity, or this cast throws a
        // ClassCastException. caseId is passed with the URL template on every refresh.
        RequestPresenter requestPresenter = new RequestPresenter(this, (MyConstructionSiteDetailsActivity) getActivity());
        requestPresenter.getMapWithFlag(map, "https://test.api-host.example/api/platform/site-case/attachment/{id}", caseId, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Before the fragment is added, only the flag is recorded, and initView performs the load.
        // Once added, each change to visible reloads the list.
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            onRefresh();
        }
        Log.e("dev-----", "isVisibleToUser = " + isVisibleToUser + "-----status = " + status);
    }
}
