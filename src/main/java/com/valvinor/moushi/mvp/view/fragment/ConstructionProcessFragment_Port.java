/*
 * Shows the attachments of one construction stage of a site case in a two-column grid and opens
 * each one according to its file type. newInstance stores a stage number and a case id as
 * arguments, and initView reads them back, builds the grid and its click handler, and calls
 * loadData if the page is already visible. setUserVisibleHint does the same once the fragment is
 * added. onRefresh sends a request naming the stage's attachment type to the attachment endpoint
 * for the case, and onResult parses that stage's key from the response into the attachments list
 * the adapter draws from. A single MediaPlayer is shared across audio taps and is released in
 * onDestroyView.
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
import com.valvinor.moushi.adapter.ConstructionAttachmentsAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.dialog.UnknownFileDialog;
import com.valvinor.moushi.glide.PreviewImageActivity_Port;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.ConstructionSiteCaseDetailsActivity_Port;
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

/**
 * Implements ResultCallback so the RequestPresenter built in onRefresh can deliver responses back
 * to onResult.
 */
public class ConstructionProcessFragment_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ConstructionAttachmentsAdapter adapter;
    /**
     * This is the same list instance handed to the adapter in initView. It is only changed in
     * place with clear and addAll, so the adapter keeps seeing the current data.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private String caseId = "";
    /**
     * Selects the stage: 0 REMOVE, 1 HYDROPOWER, 2 MASONRY, 3 CARPENTRY, 4 PAINT, 5 INSTALL. Any
     * other value sends a request with no typeList and always leaves the list empty.
     */
    private int status = 0;

    /**
     * Created lazily on the first audio tap. It is set to null whenever it is released, so the
     * next tap builds a new one.
     */
    private MediaPlayer mediaPlayer;

    /**
     * The argument keys "status" and "id" must match the keys initView reads.
     */
    public static ConstructionProcessFragment_Port newInstance(int status, String id) {

        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("id", id);

        ConstructionProcessFragment_Port fragment = new ConstructionProcessFragment_Port();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reuses the existing player or creates one, then prepares it asynchronously and starts
     * playback only in onPrepared, so the UI thread does not wait while the stream buffers. An
     * IOException from setDataSource is printed and nothing plays.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        try {
            // return a reused player to the idle state before setting a new source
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
        return R.layout.fragment_construction_process_item;
    }

    @Override
    protected void initView() {
        // Requires the arguments set by newInstance. getArguments() returns null otherwise, and
        // this line would then throw a NullPointerException.
        status = getArguments().getInt("status");
        caseId = getArguments().getString("id");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_11);
        builder.setVerticalSpan(R.dimen.dp_11);
        builder.setIncludeEdge(true);
        SpaceItemDecoration spaceItemDecoration = builder.build();
        // Adds the spacing decoration only when none is present, so a repeated initView call does
        // not stack extra gaps.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        adapter = new ConstructionAttachmentsAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b baseAdapter, View view, int position) {
                // position indexes attachments directly. An item whose upload has not finished
                // shows a toast asking the user to wait and is not opened.
                if (!attachments.get(position).isUploadCompleted()){
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                // Each branch recomputes the type with getFileType. The types are tested in order:
                // AUDIO, CAD, the office formats, IMAGE, VIDEO, VR, and everything else falls
                // through to the dialog.
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                    // A player that is currently playing is stopped, released and cleared, so
                    // playAudio builds a fresh one. A paused or finished player is kept and reset
                    // inside playAudio.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    playAudio(attachments.get(position).getAttachmentUrl());
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                    // CAD files are opened through buildMcxadViewUrl and office files through
                    // buildXdocViewUrl. Both go to WebViewActivity_Port with the attachment name
                    // as the title.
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
                    // Builds a gallery of every finished image and finds the tapped image's index
                    // within it. Example: the items are [IMAGE done, AUDIO, IMAGE uploading, IMAGE
                    // done] and the user taps position 3. The list becomes [url0, url3], and
                    // position_new is 1 because list.size() is 1 just before url3 is added.
                    int position_new = 0;
                    List<String> list = new ArrayList<>();
                    for (int i = 0, len = attachments.size(); i < len; i++) {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE") && attachments.get(i).isUploadCompleted()) {
                            // Images are matched by getOrdered rather than by index, so if two
                            // images share an ordered value, the later one sets position_new. The
                            // tapped item's getOrdered() must not be null here.
                            if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                position_new = list.size();
                            }
                            list.add(attachments.get(i).getAttachmentUrl());
                        }
                    }
                    bundle.putSerializable("images", (Serializable) list);
                    bundle.putInt("position", position_new);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                    // Passes the whole attachment as a Serializable under "item", together with a
                    // TRANSITION flag.
                    Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                    intent.putExtra("TRANSITION", true);
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    // On API 21 and above, the tapped cell is shared with the player screen under
                    // the name IMG_TRANSITION. Older devices fall back to a fade.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair pair = new Pair<>(view, "IMG_TRANSITION");
                        androidx.core.app.ActivityOptionsCompat activityOptions = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                        androidx.core.content.ContextCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    } else {
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")){
                    // VR links are passed unchanged to the web view activity without a top bar.
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop_Port.class, bundle);
                } else {
                    // Types not matched above open UnknownFileDialog with the attachment's name.
                    UnknownFileDialog _dialog = new UnknownFileDialog(getActivity(), false, attachments.get(position).getAttachmentName());
                    _dialog.show();
                }
            }
        });

        // setUserVisibleHint may have stored true before the view existed. Checking the flag here
        // covers a page that was shown before it was added.
        if (visibleToUser) {
            loadData();
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Only "OK" responses for the attachment endpoint are handled. Anything else leaves the
        // list and the adapter untouched.
        if (code.equals("OK")) {
            if (url.equals("https://test.example/api/platform/site-case/attachment/{id}")) {
                // The list is cleared first, so each response replaces the previous one. An empty
                // result leaves it empty, and the no-data layout is then used.
                attachments.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject data = JSON.parseObject(result);
                    // Each stage reads only its own key, whose value must be a JSON array of
                    // AttachmentListModel. If the key is missing or empty, nothing is added.
                    if (status == 0) {
                        if (data.containsKey("CONSTRUCTION_PROCESS_REMOVE") && !CommonUtils.isEmpty2(data.getString("CONSTRUCTION_PROCESS_REMOVE"))) {
                            List<AttachmentListModel> list = JSON.parseArray(data.getString("CONSTRUCTION_PROCESS_REMOVE"), AttachmentListModel.class);
                            for (int i = 0, len = list.size(); i < len; i++) {
                                // Only the first item is checked, and every item gets showType 1.
                                // For example, three items end up with check values true, false,
                                // false.
                                list.get(i).setCheck(i == 0 ? true : false);
                                list.get(i).setShowType(1);
                            }
                            attachments.addAll(list);
                        }
                    } else if (status == 1) {
                        if (data.containsKey("CONSTRUCTION_PROCESS_HYDROPOWER") && !CommonUtils.isEmpty2(data.getString("CONSTRUCTION_PROCESS_HYDROPOWER"))) {
                            List<AttachmentListModel> list = JSON.parseArray(data.getString("CONSTRUCTION_PROCESS_HYDROPOWER"), AttachmentListModel.class);
                            for (int i = 0, len = list.size(); i < len; i++) {
                                list.get(i).setCheck(i == 0 ? true : false);
                                list.get(i).setShowType(1);
                            }
                            attachments.addAll(list);
                        }
                    } else if (status == 2) {
                        if (data.containsKey("CONSTRUCTION_PROCESS_MASONRY") && !CommonUtils.isEmpty2(data.getString("CONSTRUCTION_PROCESS_MASONRY"))) {
                            List<AttachmentListModel> list = JSON.parseArray(data.getString("CONSTRUCTION_PROCESS_MASONRY"), AttachmentListModel.class);
                            for (int i = 0, len = list.size(); i < len; i++) {
                                list.get(i).setCheck(i == 0 ? true : false);
                                list.get(i).setShowType(1);
                            }
                            attachments.addAll(list);
                        }
                    } else if (status == 3) {
                        if (data.containsKey("CONSTRUCTION_PROCESS_CARPENTRY") && !CommonUtils.isEmpty2(data.getString("CONSTRUCTION_PROCESS_CARPENTRY"))) {
                            List<AttachmentListModel> list = JSON.parseArray(data.getString("CONSTRUCTION_PROCESS_CARPENTRY"), AttachmentListModel.class);
                            for (int i = 0, len = list.size(); i < len; i++) {
                                list.get(i).setCheck(i == 0 ? true : false);
                                list.get(i).setShowType(1);
                            }
                            attachments.addAll(list);
                        }
                    } else if (status == 4) {
                        if (data.containsKey("CONSTRUCTION_PROCESS_PAINT") && !CommonUtils.isEmpty2(data.getString("CONSTRUCTION_PROCESS_PAINT"))) {
                            List<AttachmentListModel> list = JSON.parseArray(data.getString("CONSTRUCTION_PROCESS_PAINT"), AttachmentListModel.class);
                            for (int i = 0, len = list.size(); i < len; i++) {
                                list.get(i).setCheck(i == 0 ? true : false);
                                list.get(i).setShowType(1);
                            }
                            attachments.addAll(list);
                        }
                    } else if (status == 5) {
                        if (data.containsKey("CONSTRUCTION_PROCESS_INSTALL") && !CommonUtils.isEmpty2(data.getString("CONSTRUCTION_PROCESS_INSTALL"))) {
                            List<AttachmentListModel> list = JSON.parseArray(data.getString("CONSTRUCTION_PROCESS_INSTALL"), AttachmentListModel.class);
                            for (int i = 0, len = list.size(); i < len; i++) {
                                list.get(i).setCheck(i == 0 ? true : false);
                                list.get(i).setShowType(1);
                            }
                            attachments.addAll(list);
                        }
                    }
                }
                // After parsing, the adapter gets u0(false) and then either q0 when items exist,
                // or r0 with the no-data layout in place of the refreshing layout set in initView.
                adapter.u0(false);
                if (attachments.size() > 0) {
                    adapter.q0();
                } else {
                    adapter.r0(R.layout.not_has_data_myconstruction_details_port);
                }
                // A full refresh is used because the list contents were replaced all at once.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Frees the player together with the view and clears the field, so a recreated view starts
        // with a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        // The typeList value matches the key onResult reads for the same status. A status outside
        // 0–5 sends an empty map.
        Map<String, Object> map = new HashMap<>();
        if (status == 0) {
            map.put("typeList", "CONSTRUCTION_PROCESS_REMOVE");
        } else if (status == 1) {
            map.put("typeList", "CONSTRUCTION_PROCESS_HYDROPOWER");
        } else if (status == 2) {
            map.put("typeList", "CONSTRUCTION_PROCESS_MASONRY");
        } else if (status == 3) {
            map.put("typeList", "CONSTRUCTION_PROCESS_CARPENTRY");
        } else if (status == 4) {
            map.put("typeList", "CONSTRUCTION_PROCESS_PAINT");
        } else if (status == 5) {
            map.put("typeList", "CONSTRUCTION_PROCESS_INSTALL");
        }
        // The host activity must be ConstructionSiteCaseDetailsActivity_Port, or the cast throws a
        // ClassCastException. caseId is supplied with the URL, and the response comes back through
        // this fragment's onResult.
        new RequestPresenter(this, (ConstructionSiteCaseDetailsActivity_Port) getActivity()).getMapWithFlag(map, "https://test.example/api/platform/site-case/attachment/{id}", caseId, false);
    }

    /**
     * Holds the last visibility hint so initView can act on a hint that arrived before the view
     * was built.
     */
    private boolean visibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Before the fragment is added, only the flag is stored and initView picks it up later.
        if (!isAdded()) {
            return;
        }
        if (isVisibleToUser) {
            loadData();
        }

        Log.e("dev-----", "isVisibleToUser = " + isVisibleToUser+ "-----status = " + status);
    }

}
