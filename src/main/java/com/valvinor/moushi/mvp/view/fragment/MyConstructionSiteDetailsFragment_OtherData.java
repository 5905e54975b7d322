/*
 * Shows one construction site's "OTHER" attachments in a three-column grid and opens each one by
 * its file type when tapped. The same attachments list is handed to the adapter and is changed in
 * place by refresh results, local additions and upload progress updates, each followed by
 * notifyDataSetChanged. A refresh request goes out through RequestPresenter, and the reply arrives
 * in onResult because this fragment is the callback. Audio plays in-place through a single
 * MediaPlayer field. Other types start an activity: a web view, image preview or video player.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConstructionSiteDetailsFragment_OtherData extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    /**
     * Kept as the same instance for the fragment's life, because the adapter holds this reference
     * and the click handler looks items up by adapter position in it.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private AttachmentListAdapter adapter;
    /**
     * Stays empty until initView copies the "id" argument, so onRefresh must not run before
     * initView.
     */
    private String siteCaseId = "";
    /**
     * Null whenever nothing is loaded; the click handler and onDestroyView release it and set it
     * back to null.
     */
    private MediaPlayer player;


    /**
     * getArguments() in initView is only non-null when the fragment is built here, so this is the
     * expected way to create it.
     */
    public static MyConstructionSiteDetailsFragment_OtherData newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_OtherData fragment = new MyConstructionSiteDetailsFragment_OtherData();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recyclerview_my_construction_site_details;
    }

    /**
     * Reuses the field if set, but the click handler always releases and nulls it first, so each
     * call here starts from a fresh player. Playback begins only once asynchronous preparation
     * finishes; an IOException from setDataSource is only printed and nothing plays.
     */
    private void playAudio(String url) {
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        mSwipeContainer.setOnRefreshListener(this);
        siteCaseId = getArguments().getString("id");

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

        SpaceItemDecoration.SpaceItemDecorationBuilder builder
                = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_9);
        builder.setVerticalSpan(R.dimen.dp_9);
        builder.setIncludeEdge(true);
        SpaceItemDecoration itemDecoration = builder.build();
        // Guards against stacking a second spacing decoration when the view is rebuilt for the
        // same RecyclerView.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        adapter = new AttachmentListAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_dark);

        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // An attachment still uploading has no final URL yet, so no type-specific action
                // is taken.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // Stops and releases any earlier clip so only one audio track plays at a time,
                    // then plays the new one.
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.stop();
                        }
                        player.release();
                        player = null;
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

                    // Collect all uploaded images and find the index of the clicked one among them
                    ArrayList<String> images = new ArrayList();
                    int index = 0;
                    // The clicked item is matched by its ordered value, and index is read before
                    // the add, so it is that image's position in the list. Example: image "1"
                    // uploaded, audio "2", image "3" uploaded, tap on "3" gives images [url1,
                    // url3] and index 1. Images still uploading are skipped and do not count.
                    for (int i = 0, size = attachments.size(); i < size; i++) {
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
                    // The model is passed as an intent extra, so AttachmentListModel must be
                    // Serializable or Parcelable for this to compile.
                    Intent intent = new Intent(getActivity(), PlayActivity.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", attachments.get(position));

                    // On API 21 and later the tapped cell is shared with the player under the name
                    // "IMG_TRANSITION"; older versions fall back to a plain fade.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, options.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }

                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);

                } else {
                    new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName()).show();
                }
            }
        });

        // Loads the list the first time the view is built.
        onRefresh();
    }

    /**
     * Duplicates are skipped by the list's contains, so equality is whatever AttachmentListModel
     * defines. The new item's ordered value is the list size plus one as a string: with two items
     * it becomes "3". This is the key that updateAttachment and the image index search compare
     * against. The grid then scrolls to the last cell.
     */
    public void addAttachment(AttachmentListModel model) {
        if (!attachments.contains(model)) {
            model.setOrdered(attachments.size() + 1 + "");
            attachments.add(model);
            adapter.notifyDataSetChanged();
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }

    public void updateAttachment(final AttachmentListModel model) {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable() {
            @Override
            public void run() {
                // Only the first attachment with the same ordered value is updated; if none
                // matches, the list is still redrawn unchanged.
                for (AttachmentListModel attachment : attachments) {
                    if (attachment.getOrdered().equals(model.getOrdered())) {
                        attachment.setProgress(model.getProgress());
                        attachment.setUploadCompleted(model.isUploadCompleted());
                        attachment.setAttachmentUrl(model.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // The spinner stops for every reply, including failures, before the code and url are
        // checked.
        if (mSwipeContainer != null) mSwipeContainer.setRefreshing(false);
        if (code.equals("OK")) {
            // Only a successful reply for this endpoint is handled; other codes or URLs leave the
            // list untouched.
            if (url.equals("https://test.server.example/api/platform/site-case/attachment/{id}")) {
                // Cleared before parsing, so an empty result, a missing "OTHER" key or an empty
                // "OTHER" value all leave an empty list.
                attachments.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject object = JSON.parseObject(result);
                    if (object.containsKey("OTHER")) {
                        if (!CommonUtils.isEmpty2(object.getString("OTHER"))) {
                            List<AttachmentListModel> destList = JSON.parseArray(object.getString("OTHER"), AttachmentListModel.class);
                            attachments.addAll(destList);
                        }
                    }
                }
                adapter.u0(false);
                // A non-empty list goes one way and an empty one shows the no-data layout, so the
                // screen changes to match the new count.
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
        // The player is released when the view goes away and the field is nulled, so a later
        // click creates a new one.
        if (player != null) {
            // Released after super.onDestroyView so playback does not continue once the grid is
            // gone.
            player.release();
            player = null;
        }
    }

    @Override
    public void onRefresh() {
        // Asks only for the "OTHER" attachment group, which is the key onResult reads back.
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", "OTHER");
        // The host activity is cast to MyConstructionSiteDetailsActivity, so the fragment must be
        // attached to that activity or this throws ClassCastException.
        new RequestPresenter(this,
                (MyConstructionSiteDetailsActivity) getActivity()).getMapWithFlag(map,
                "https://test.server.example/api/platform/site-case/attachment/{id}", siteCaseId, false);
    }
}
