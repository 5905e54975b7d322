/*
 * Shows one construction site's drawing attachments in a three-column grid and opens each one in a
 * viewer chosen by its file type. initView wires the swipe-to-refresh container and the click
 * handler, then calls onRefresh to send the first request. The response comes back through
 * onResult, which replaces the shared attachments list. The host can add new uploads with
 * addAttachment and report their progress with updateAttachment. Both match entries by their
 * ordered value, and the adapter and the click handler read that same list.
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
 * As the refresh listener it gets onRefresh when the user pulls down, and as the result callback
 * it gets onResult when the request finishes.
 */
public class MyConstructionSiteDetailsFragment_ConstructionPictures extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private AttachmentListAdapter adapter;
    /**
     * The adapter is built on this same list instance, so changes here appear after
     * notifyDataSetChanged, and click positions index straight into it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();

    /**
     * Read from the fragment arguments in initView and sent with every request as the site id.
     */
    private String siteId = "";

    /**
     * Created on the first audio click, reused by later ones and released in onDestroyView.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stores the id under "id", the key initView reads back, so the fragment should be created
     * through this factory.
     */
    public static MyConstructionSiteDetailsFragment_ConstructionPictures newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        MyConstructionSiteDetailsFragment_ConstructionPictures fragment = new MyConstructionSiteDetailsFragment_ConstructionPictures();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_my_construction_site_details;
    }

    /**
     * The first call creates the player; later calls reset the existing one so that a new data
     * source can be set. Preparation runs asynchronously and playback starts in the prepared
     * callback. If setDataSource throws IOException, the error is only logged and nothing plays.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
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

    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);
        siteId = getArguments().getString("id");
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder1 = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder1.setColorResource(R.color.transparent);
        builder1.setHorizontalSpan(R.dimen.dp_9);
        builder1.setVerticalSpan(R.dimen.dp_9);
        builder1.setIncludeEdge(true);
        SpaceItemDecoration decoration = builder1.build();
        // The guard stops a second spacing decoration from being stacked on the same RecyclerView,
        // which would double the gaps.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(decoration);
        adapter = new AttachmentListAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_dark);
        // Items still uploading only show a toast. Every other click is dispatched on the type
        // that CommonUtils.getFileType returns for the item's attachment type.
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseAdapter, View view, int position) {
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // A clip that is playing is stopped and released, and the field is cleared, so
                    // playAudio builds a fresh player for the new clip.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                    // CAD files open in the web view through the URL from buildMcxadViewUrl.
                    // Excel, PDF, PPT and Word files below go through buildXdocViewUrl instead.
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
                    // Builds the gallery from every uploaded image in list order and sets index to
                    // the clicked item's place among them, matched by ordered. Example: the list
                    // is [image A done, PDF, image B uploading, image C done] and the user taps C.
                    // Then images is [A, C] and index is 1.
                    int index = 0;
                    ArrayList<String> images = new ArrayList<>();
                    for (int i = 0, needPreviewLoacalImage = attachments.size(); i < needPreviewLoacalImage; i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE")) {
                            if (attachments.get(i).isUploadCompleted()) {
                                if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                    index = images.size();
                                }
                                images.add(attachments.get(i).getAttachmentUrl());
                            }
                        }
                    }
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", index);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    // Passes the whole model as a Serializable extra. On API 21 and up, the
                    // clicked cell is shared with the player under the name "IMG_TRANSITION";
                    // older versions use a fade instead.
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat transActivity = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, transActivity.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                    // VR items pass their raw URL, with no viewer wrapping, to the web view
                    // without a top bar.
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);
                } else {
                    // Any type not matched above gets a dialog showing the file name.
                    new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName()).show();
                }
            }
        });
        // Sends the first load right away, so the grid fills without a pull.
        onRefresh();
    }

    /**
     * An item the list already contains, by equals, is ignored. A new item gets a one-based
     * ordered value equal to the list size after adding: with four items, it gets "5".
     * updateAttachment later matches on that value. The grid then scrolls to the new last cell.
     */
    public void addAttachment(AttachmentListModel data) {
        if (!attachments.contains(data)) {
            data.setOrdered("" + (attachments.size() + 1));
            attachments.add(data);
            adapter.notifyDataSetChanged();
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    public void updateAttachment(final AttachmentListModel data) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                // Only the first entry with the same ordered value is changed, and only its
                // progress, completion flag and URL are copied. If nothing matches, the grid is
                // still redrawn.
                for (AttachmentListModel entity : attachments) {
                    if (entity.getOrdered().equals(data.getOrdered())) {
                        entity.setProgress(data.getProgress());
                        entity.setUploadCompleted(data.isUploadCompleted());
                        entity.setAttachmentUrl(data.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner stops for every result, failures included. The null check covers a view that
        // is already gone.
        if (mSwipeContainer != null) {
            mSwipeContainer.setRefreshing(false);
        }
        // Only a successful reply to the attachment request changes the list; any other result
        // just ends the refresh.
        if (code.equals("OK") && url.equals("https://test.platform.example/api/platform/site-case/attachment/{id}")) {
            // Clearing first makes a refresh replace the list, so items added locally through
            // addAttachment are dropped as well.
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Reads the array under the same key that onRefresh sends as typeList. A missing
                // or empty key leaves the list empty.
                if (jsonObject.containsKey("CONSTRUCTION_DRAWINGS") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_DRAWINGS"))) {
                    List<AttachmentListModel> tbBlogPictures = JSON.parseArray(jsonObject.getString("CONSTRUCTION_DRAWINGS"), AttachmentListModel.class);
                    attachments.addAll(tbBlogPictures);
                }
            }
            adapter.u0(false);
            // A non-empty list and an empty one take different adapter branches; the empty branch
            // supplies the no-data layout.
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
        // Releasing here frees the player with the view, and nulling it makes the next playAudio
        // create a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        // Asks for the CONSTRUCTION_DRAWINGS attachments of siteId, and the reply arrives in
        // onResult. The cast means the host activity must be a MyConstructionSiteDetailsActivity,
        // or this throws ClassCastException.
        Map<String, Object> params = new HashMap<>();
        params.put("typeList", "CONSTRUCTION_DRAWINGS");
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity) getActivity()).getMapWithFlag(params, "https://test.platform.example/api/platform/site-case/attachment/{id}", siteId, false);
    }
}
