/*
 * Shows the completion attachments of one construction site in a three-column grid and opens each
 * attachment by its file type. The site id comes in through newInstance and is read in initView,
 * which sets up the grid and then triggers the first load. onRefresh requests the list, and
 * onResult replaces the shared attachments list with the server's COMPLETION array. addAttachment
 * and updateAttachment let the host add local uploads and report their progress into the same
 * list. Audio plays inside the fragment through one MediaPlayer, which is released in
 * onDestroyView.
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

/**
 * Acts as its own pull-to-refresh listener and as the request callback, so each refresh ends in
 * onResult.
 */
public class MyConstructionSiteDetailsFragment_CompletionScenery extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private AttachmentListAdapter adapter;
    /**
     * Backing list given to the adapter in initView; every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    /**
     * Set from the "id" argument in initView and sent with every request.
     */
    private String siteId = "";
    /**
     * Created lazily by playAudio; null until the first audio tap and again after onDestroyView or
     * an audio switch.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stores the site id under "id", the key initView reads back.
     */
    public static MyConstructionSiteDetailsFragment_CompletionScenery newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_CompletionScenery f = new MyConstructionSiteDetailsFragment_CompletionScenery();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Reuses the current player or creates one, loads the url and starts it once asynchronous
     * preparation finishes. If setDataSource throws IOException, the trace is printed and nothing
     * plays.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            // back to the idle state so a used player can take a new data source
            mediaPlayer.reset();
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

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_my_construction_site_details;
    }

    /**
     * Runs only once the layout is bound; getArguments() must be non-null, so the fragment is
     * expected to come from newInstance.
     */
    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);
        siteId = getArguments().getString("id");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();

        // Adds the spacing only when the RecyclerView has none yet, so calling this again does not
        // stack a second gap.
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
                // Items still uploading have no usable url yet, so a tap only shows a short toast.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // A player that is still playing is released and cleared, so playAudio builds
                    // a fresh one for the new track.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                    // CAD files open in the web view through the url built by buildMcxadViewUrl.
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PDF")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PPT")
                        || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("WORD")) {
                    // Excel, PDF, PowerPoint and Word files share one path: the url from
                    // buildXdocViewUrl in the web view.
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE")) {
                    // Passes the previewer every finished image, not just the tapped one, and
                    // finds the start index by matching the ordered value. For example, with image
                    // "1" done, a PDF "2", image "3" done and image "4" still uploading, tapping
                    // "3" gives two urls and index 1.
                    ArrayList<String> images = new ArrayList<>();
                    int index = 0;
                    for (int i = 0; i < attachments.size(); i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE")
                                && attachments.get(i).isUploadCompleted()) {
                            if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                index = images.size();
                            }
                            images.add(attachments.get(i).getAttachmentUrl());
                        }
                    }
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", index);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    // The whole item goes to PlayActivity as a Serializable extra, so the model
                    // has to be Serializable or the cast fails.
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    // From API 21 the tapped view is shared under "IMG_TRANSITION" for the scene
                    // transition; older devices get a plain fade instead.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                    // VR links open as they are, with no viewer url built around them, in the web
                    // view without a top bar.
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);
                } else {
                    // Any type not matched above only shows a dialog with the file name.
                    new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName()).show();
                }
            }
        });
        // Loads the list as soon as the view is ready, with no pull needed.
        onRefresh();
    }

    /**
     * Items that are already in the list, by contains, are skipped. A new item gets an ordered
     * value of the list size plus one, for example "5" when four are shown, and updateAttachment
     * matches on that value. The grid then scrolls to show it.
     */
    public void addAttachment(AttachmentListModel attachmentListModel) {
        if (!attachments.contains(attachmentListModel)) {
            attachmentListModel.setOrdered("" + (attachments.size() + 1));
            attachments.add(attachmentListModel);
            adapter.notifyDataSetChanged();
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    /**
     * Copies progress, completion flag and url onto the first item whose ordered value matches. If
     * none matches, only a redraw happens.
     */
    public void updateAttachment(final AttachmentListModel attachmentListModel) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                for (AttachmentListModel model : attachments) {
                    if (model.getOrdered().equals(attachmentListModel.getOrdered())) {
                        model.setProgress(attachmentListModel.getProgress());
                        model.setUploadCompleted(attachmentListModel.isUploadCompleted());
                        model.setAttachmentUrl(attachmentListModel.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The spinner stops on every result, but the list changes only for an "OK" code on the
     * attachment url. That keeps replies to other requests from clearing the grid.
     */
    @Override
    public void onResult(String code, String result, String url) {
        if (mSwipeContainer != null)
            mSwipeContainer.setRefreshing(false);
        if (code.equals("OK") && url.equals("https://test.sitecase.example/api/platform/site-case/attachment/{id}")) {
            // Clears before parsing, so an empty body or a missing or blank COMPLETION key ends
            // with an empty list.
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject json = JSON.parseObject(result);
                if (json.containsKey("COMPLETION") && !CommonUtils.isEmpty2(json.getString("COMPLETION"))) {
                    List<AttachmentListModel> models = JSON.parseArray(json.getString("COMPLETION"), AttachmentListModel.class);
                    attachments.addAll(models);
                }
            }
            adapter.u0(false);
            // Picks the adapter's setup by whether anything loaded: an empty list sets the no-data
            // layout.
            if (attachments.size() > 0) {
                adapter.q0();
            } else {
                adapter.r0(R.layout.not_has_data_myconstruction_details);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases the player when the view goes, so audio does not outlive the screen.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Only the COMPLETION type is requested, and siteId goes along with the url. The host must be
     * a MyConstructionSiteDetailsActivity or the cast fails, and the reply comes back through
     * onResult.
     */
    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", "COMPLETION");
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity) getActivity()).getMapWithFlag(map, "https://test.sitecase.example/api/platform/site-case/attachment/{id}", siteId, false);
    }
}
