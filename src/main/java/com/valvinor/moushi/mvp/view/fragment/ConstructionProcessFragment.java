/*
 * Shows the attachments of one construction stage of a site case in a two-column grid, and opens a
 * fitting viewer when an item is tapped. The stage index from the arguments, 0 to 5, picks a type
 * key. onRefresh sends that key with the case id, and onResult reads the array stored under the
 * same key from the JSON reply, then refills the shared list and updates the adapter. Loading
 * waits for visibility: setUserVisibleHint requests data once the fragment is added, and initView
 * requests it if the hint arrived first. Audio plays inline through one reused MediaPlayer, which
 * onDestroyView releases.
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
import com.valvinor.moushi.adapter.ConstructionAttachmentsAdapter;
import com.valvinor.moushi.base.BaseFragment;
import com.valvinor.moushi.dialog.UnknownFileDialog;
import com.valvinor.moushi.glide.PreviewImageActivity;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.ConstructionSiteCaseDetailsActivity;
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
 * Acts as its own request callback: onRefresh passes this to RequestPresenter, and the reply
 * arrives at onResult.
 */
public class ConstructionProcessFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Handed to the adapter at creation and refilled in place by onResult rather than replaced;
     * the tap handler reads items from it by position.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    private ConstructionAttachmentsAdapter adapter;
    /**
     * Stage index from the arguments. It picks both the typeList value in onRefresh and the JSON
     * key read in onResult, so those two branch chains must stay in step. Any value outside 0 to 5
     * sends no type and adds nothing to the list.
     */
    private int status = 0;
    /**
     * Keeps the latest visibility hint so that initView can send the first request if the hint
     * came before the view existed.
     */
    private boolean visibleToUser=false;
    private String caseId = "";
    /**
     * One player shared by every audio tap, created lazily in playAudio and released in
     * onDestroyView.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stores the stage and case id in the arguments Bundle, where initView reads them back.
     */
    public static ConstructionProcessFragment newInstance(int status,String id) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("id", id);
        ConstructionProcessFragment fragment = new ConstructionProcessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_construction_process_item;
    }

    @Override
    protected void initView() {
        // Expects the fragment to come from newInstance, which sets both of these arguments.
        status = getArguments().getInt("status");
        caseId = getArguments().getString("id");

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder decorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        decorationBuilder.setColorResource(R.color.transparent);
        decorationBuilder.setHorizontalSpan(R.dimen.dp_9);
        decorationBuilder.setVerticalSpan(R.dimen.dp_9);
        decorationBuilder.setShowLastLine(true);
        SpaceItemDecoration spaceItemDecoration = decorationBuilder.build();
        // Adds the spacing only when the list has no decoration yet, so running the setup again
        // does not double the gaps between cells.
        if (mRecyclerView.getItemDecorationCount() == 0)
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        adapter = new ConstructionAttachmentsAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing);
        // The callback below gets a position into attachments and chooses a viewer from the
        // category that CommonUtils.getFileType returns for the item's attachment type.
        adapter.x0(new f.b.a.c.a.b.f_2() {
                    @Override
                    public void a(f.b.a.c.a.b quickAdapter, View view, int position) {
                        // An item still uploading only shows a wait toast and opens nothing.
                        if (!attachments.get(position).isUploadCompleted()) {
                            ToastUtils.showShortToast("文件上传中，请稍等...");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("AUDIO")) {
                            // Stops and frees a player that is still playing. Because the field is
                            // then null, playAudio builds a new player; an idle player is reset
                            // and reused instead.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            playAudio(attachments.get(position).getAttachmentUrl());
                        } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("CAD")) {
                            // CAD files open in WebViewActivity at a viewer URL built from the
                            // attachment address, with the attachment name as the title.
                            bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                            bundle.putString("title", attachments.get(position).getAttachmentName());

                            CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                        } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("EXCEL")
                                || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("PDF")
                                || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("PPT")
                                || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("WORD")) {
                            // Excel, PDF, PowerPoint and Word files share one path, using the
                            // other viewer URL builder.
                            bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                            bundle.putString("title", attachments.get(position).getAttachmentName());

                            CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity.class, bundle);
                        } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("IMAGE")) {
                            // Collects only completed image attachments, in list order, and works
                            // out where the tapped one falls among them. Example: for attachments
                            // [video, image A, image B] with B tapped, A is added while imageList
                            // is empty, then B matches when the size is 1, so imageList is [A, B]
                            // and pos is 1.
                            ArrayList<String> imageList = new ArrayList<>();
                            int pos = 0;
                            for (int i = 0, size = attachments.size(); i < size; i++) {
                                if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE") &&attachments.get(i).isUploadCompleted()) {
                                    // Matches by the ordered value rather than by index, because
                                    // indexes shift once other items are skipped. If several
                                    // images share an ordered value, the last one wins.
                                    if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered()))
                                        pos = imageList.size();
                                    imageList.add(attachments.get(i).getAttachmentUrl());
                                }
                            }
                            bundle.putSerializable("images", imageList);
                            bundle.putInt("position", pos);
                            CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity.class, bundle);
                        } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("VIDEO")) {
                            Intent intent = new Intent(getActivity(), PlayActivity.class);
                            intent.putExtra("TRANSITION", true);
                            // The whole attachment model travels as a Serializable extra, with
                            // TRANSITION set to true.
                            intent.putExtra("item", (Serializable) attachments.get(position));
                            // Scene transitions need API 21. The tapped cell is shared under the
                            // name IMG_TRANSITION, and older versions fall back to a plain fade.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Pair<View, String> pair = new Pair<View, String>(view, "IMG_TRANSITION");
                                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                                ContextCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());

                            } else {
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                            }
                        } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("VR")) {
                            // VR items load their raw attachment URL with no viewer wrapper, in
                            // the web view that has no top bar.
                            bundle.putString("url", attachments.get(position).getAttachmentUrl());
                            bundle.putString("title", attachments.get(position).getAttachmentName());
                            CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop.class, bundle);
                        }else {
                            // File type that cannot be previewed
                            new UnknownFileDialog(getActivity(), true, attachments.get(position).getAttachmentName()).show();
                        }
                    }
                });
        // If the page became visible before the view was built, the load was deferred to this
        // point.
        if (visibleToUser)
            onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Only successful replies from the attachment endpoint are handled. Any other code or URL
        // leaves the list and adapter untouched.
        if (code.equals("OK") && url.equals("https://test.example/api/platform/site-case/attachment/{id}")) {
            // Cleared before parsing, so an empty result or a missing key ends with an empty list
            // and the no-data layout.
            attachments.clear();
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObjectData = JSON.parseObject(result);
                // Each branch reads the array under the same key that onRefresh sent as typeList.
                // A missing or empty value adds nothing.
                if (status == 0) {
                    if (jsonObjectData.containsKey("CONSTRUCTION_PROCESS_REMOVE") &&
                            !CommonUtils.isEmpty2(jsonObjectData.getString("CONSTRUCTION_PROCESS_REMOVE"))) {
                        List<AttachmentListModel> list = JSON.parseArray(jsonObjectData.getString("CONSTRUCTION_PROCESS_REMOVE"), AttachmentListModel.class);
                        for (int i = 0, size = list.size(); i < size; i++) {
                            AttachmentListModel model = list.get(i);
                            // Marks only the first item of the stage as checked and sets every
                            // other item to unchecked.
                            model.setCheck(i == 0);
                        }
                        attachments.addAll(list);
                    }
                } else if (status == 1) {
                    if (jsonObjectData.containsKey("CONSTRUCTION_PROCESS_HYDROPOWER") &&
                            !CommonUtils.isEmpty2(jsonObjectData.getString("CONSTRUCTION_PROCESS_HYDROPOWER"))) {
                        List<AttachmentListModel> list = JSON.parseArray(jsonObjectData.getString("CONSTRUCTION_PROCESS_HYDROPOWER"), AttachmentListModel.class);
                        for (int i = 0, size = list.size(); i < size; i++) {
                            AttachmentListModel model = list.get(i);
                            model.setCheck(i == 0);
                        }
                        attachments.addAll(list);
                    }
                } else if (status == 2) {
                    if (jsonObjectData.containsKey("CONSTRUCTION_PROCESS_MASONRY") &&
                            !CommonUtils.isEmpty2(jsonObjectData.getString("CONSTRUCTION_PROCESS_MASONRY"))) {
                        List<AttachmentListModel> list = JSON.parseArray(jsonObjectData.getString("CONSTRUCTION_PROCESS_MASONRY"), AttachmentListModel.class);
                        for (int i = 0, size = list.size(); i < size; i++) {
                            AttachmentListModel model = list.get(i);
                            model.setCheck(i == 0);
                        }
                        attachments.addAll(list);
                    }
                } else if (status == 3) {
                    if (jsonObjectData.containsKey("CONSTRUCTION_PROCESS_CARPENTRY") &&
                            !CommonUtils.isEmpty2(jsonObjectData.getString("CONSTRUCTION_PROCESS_CARPENTRY"))) {
                        List<AttachmentListModel> list = JSON.parseArray(jsonObjectData.getString("CONSTRUCTION_PROCESS_CARPENTRY"), AttachmentListModel.class);
                        for (int i = 0, size = list.size(); i < size; i++) {
                            AttachmentListModel model = list.get(i);
                            model.setCheck(i == 0);
                        }
                        attachments.addAll(list);
                    }
                } else if (status == 4) {
                    if (jsonObjectData.containsKey("CONSTRUCTION_PROCESS_PAINT") &&
                            !CommonUtils.isEmpty2(jsonObjectData.getString("CONSTRUCTION_PROCESS_PAINT"))) {
                        List<AttachmentListModel> list = JSON.parseArray(jsonObjectData.getString("CONSTRUCTION_PROCESS_PAINT"), AttachmentListModel.class);
                        for (int i = 0, size = list.size(); i < size; i++) {
                            AttachmentListModel model = list.get(i);
                            model.setCheck(i == 0);
                        }
                        attachments.addAll(list);
                    }
                } else if (status == 5) {
                    if (jsonObjectData.containsKey("CONSTRUCTION_PROCESS_INSTALL") &&
                            !CommonUtils.isEmpty2(jsonObjectData.getString("CONSTRUCTION_PROCESS_INSTALL"))) {
                        List<AttachmentListModel> list = JSON.parseArray(jsonObjectData.getString("CONSTRUCTION_PROCESS_INSTALL"), AttachmentListModel.class);
                        for (int i = 0, size = list.size(); i < size; i++) {
                            AttachmentListModel model = list.get(i);
                            model.setCheck(i == 0);
                        }
                        attachments.addAll(list);
                    }
                }
            }
            adapter.u0(false);
            // A filled list and an empty one take different adapter calls. The empty case passes
            // the no-data layout to the same call that initView gave the refreshing layout.
            if (attachments.size() > 0)
                adapter.q0();
            else
                adapter.r0(R.layout.not_has_data_myconstruction_details);
            // Redraws every cell, since the whole list was rebuilt.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing here stops any clip when the view goes away; a later tap on a new view builds
        // a fresh player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Reset returns an existing player to the idle state so that a new data source can be set, and
     * a new player starts idle. Preparation runs asynchronously, so playback begins in the
     * prepared callback rather than here.
     */
    private void playAudio(String url) {
        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.reset();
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
            // An IOException from setDataSource is only printed, so nothing plays and the user
            // sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Also the refresh-listener entry point. The reply comes back through onResult, which matches
     * the same endpoint string.
     */
    @Override
    public void onRefresh() {
        // status selects the construction stage whose attachments are requested
        Map<String, Object> requestMap = new HashMap<>();
        if (status == 0) {
            requestMap.put("typeList", "CONSTRUCTION_PROCESS_REMOVE");
        } else if (status == 1) {
            requestMap.put("typeList", "CONSTRUCTION_PROCESS_HYDROPOWER");
        } else if (status == 2) {
            requestMap.put("typeList", "CONSTRUCTION_PROCESS_MASONRY");
        } else if (status == 3) {
            requestMap.put("typeList", "CONSTRUCTION_PROCESS_CARPENTRY");
        } else if (status == 4) {
            requestMap.put("typeList", "CONSTRUCTION_PROCESS_PAINT");
        } else if (status == 5) {
            requestMap.put("typeList", "CONSTRUCTION_PROCESS_INSTALL");
        }
        // Casts the host activity to ConstructionSiteCaseDetailsActivity, so this fragment has to
        // be hosted by that activity or the cast throws ClassCastException.
        RequestPresenter requestPresenter = new RequestPresenter(this, (ConstructionSiteCaseDetailsActivity) getActivity());
        // The endpoint string must equal the one onResult checks, or the reply is ignored. The
        // case id is passed alongside it.
        requestPresenter.getMapWithFlag(requestMap, "https://test.example/api/platform/site-case/attachment/{id}", caseId, false);
    }

    /**
     * The flag is always recorded. A request goes out only when the fragment is already added and
     * the hint is true, so it repeats each time the page becomes visible again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser=isVisibleToUser;
        if (!isAdded())
            return;
        if (isVisibleToUser)
            onRefresh();
        // Logs every hint change with the stage index, at error level.
        Log.e("dev-----","isVisibleToUser = " + isVisibleToUser + "-----status = " + status);
    }
}
