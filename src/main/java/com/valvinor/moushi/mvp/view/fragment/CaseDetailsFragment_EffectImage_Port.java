/*
 * Lists the rendering attachments of one case in a two-column grid and opens each tapped item in a
 * viewer that matches its file type. initView reads the target id, sets up the grid and the click
 * handler, then calls onRefresh to request the attachments. onResult refills the shared list and
 * gives each item the host activity's cover URL. A tap on an item whose upload has not finished
 * only shows a toast. Audio plays in place through a MediaPlayer the fragment owns and releases in
 * onDestroyView; other types open web, image preview, video or VR screens, with an unknown-file
 * dialog as the fallback.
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
import com.valvinor.moushi.adapter.EffectImageAdapter;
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

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseDetailsFragment_EffectImage_Port extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private EffectImageAdapter adapter;
    private List<AttachmentListModel> attachments = new ArrayList<>();
    /**
     * Created lazily by playAudio. It is released and nulled both before a new clip starts and
     * when the view is destroyed.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Stays empty until initView reads the id passed to newInstance.
     */
    private String targetId = "";

    public static CaseDetailsFragment_EffectImage_Port newInstance(String targetId) {
        Bundle args = new Bundle();
        // initView reads the id back under this same "id" key.
        args.putString("id", targetId);
        CaseDetailsFragment_EffectImage_Port fragment = new CaseDetailsFragment_EffectImage_Port();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 播放音频
     *
     * @param audioUrl
     */
    private void playAudio(String audioUrl) {
        // Because the click path releases any earlier player first, this normally creates a fresh
        // player for each clip.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.setDataSource(audioUrl);
            // prepareAsync returns at once, and playback starts only when the listener below
            // reports that the player is ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            // If setDataSource fails, the error is only printed and nothing plays.
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        targetId = getArguments().getString("id");

        // Lays out the items in two columns.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        SpaceItemDecoration.SpaceItemDecorationBuilder builder = new SpaceItemDecoration.SpaceItemDecorationBuilder(getActivity());
        builder.setColorResource(R.color.transparent);
        builder.setHorizontalSpan(R.dimen.dp_14);
        builder.setVerticalSpan(R.dimen.dp_14);
        // Adds 14dp of transparent spacing between items in both directions and along the outer
        // edges.
        builder.setIncludeEdge(true);
        SpaceItemDecoration itemDecoration = builder.build();

        // The guard stops repeated initView runs on the same RecyclerView from stacking extra
        // spacing.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        adapter = new EffectImageAdapter(attachments);
        adapter.G(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position) {
                // An item whose upload is unfinished only shows a waiting toast, whatever its
                // type.
                if (!attachments.get(position).isUploadCompleted()) {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                } else {
                    Bundle bundle = new Bundle();

                    // The branches test the mapped file type in a fixed order, and the first match
                    // wins.
                    if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO")) {
                        // Any earlier player is released so the new clip starts on a fresh one;
                        // it is stopped first only while it is playing.
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        playAudio(attachments.get(position).getAttachmentUrl());

                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD")) {
                        // CAD files open in the web view through a URL built by
                        // CommonUtils.buildMcxadViewUrl, with the file name as the title.
                        bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);

                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL")
                            || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PDF")
                            || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("PPT")
                            || CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("WORD")) {
                        // Excel, PDF, PPT and Word files share a single web view path, using a URL
                        // from buildXdocViewUrl.
                        bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);

                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE")) {
                        ArrayList<String> list = new ArrayList<>();
                        int currentIndex = 0;//显示当前预览图片的起始索引
                        // The preview holds only images whose upload has finished, in list order.
                        // The start index is the tapped image's place in that filtered list,
                        // matched by its ordered value. For example, [image A, video, tapped image
                        // B, uploading image C] gives the list [A, B] and index 1.
                        for (int i = 0; i < attachments.size(); i++) {
                            if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType()).equals("IMAGE")
                                    && attachments.get(i).isUploadCompleted()) {
                                if (attachments.get(position).getOrdered().equals(attachments.get(i).getOrdered())) {
                                    currentIndex = list.size();//在添加当前,计数包括在内,所以需放在判断后
                                }
                                list.add(attachments.get(i).getAttachmentUrl());
                            }
                        }
                        bundle.putSerializable("images", list);
                        bundle.putInt("position", currentIndex);
                        CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);

                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO")) {
                        Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                        intent.putExtra("TRANSITION", true);
                        // The tapped item is passed whole, and the cast requires the model to be
                        // Serializable.
                        intent.putExtra("item", (Serializable) attachments.get(position));
                        // On Lollipop and later, the tapped view is shared with the player screen
                        // as "IMG_TRANSITION". Older versions fall back to a plain fade.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // 这里指定了共享的视图元素
                            Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                            ActivityOptionsCompat options =
                                    ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair);
                            ContextCompat.startActivity(getActivity(), intent, options.toBundle());

                        } else {
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }

                    } else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR")) {
                        // VR items open their raw URL, with no viewer wrapper, in the web view
                        // that has no top bar.
                        bundle.putString("url", attachments.get(position).getAttachmentUrl());
                        bundle.putString("title", attachments.get(position).getAttachmentName());
                        CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop_Port.class, bundle);

                    } else {
                        // Any type not matched above opens the unknown-file dialog with the
                        // attachment's name.
                        new UnknownFileDialog(getActivity(), false, attachments.get(position).getAttachmentName()).show();
                    }
                }
            }
        });

        onRefresh();
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Handles the same response filter as the landscape fragment: only an "OK" code for the
        // attachment URL.
        if (code.equals("OK")) {
            if (url.equals("https://backend.example/api/platform/site-case/attachment/{id}")) {
                attachments.clear();
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.containsKey("RENDERINGS")) {
                        if (!CommonUtils.isEmpty2(jsonObject.getString("RENDERINGS"))) {
                            List<AttachmentListModel> list = JSON.parseArray(jsonObject.getString("RENDERINGS"), AttachmentListModel.class);
                            for (AttachmentListModel item : list) {
                                // Each item gets show type 1 and the cover URL from the host's
                                // houseTypeModel. This requires the host to be a
                                // ConstructionSiteCaseDetailsActivity_Port.
                                item.setShowType(1);
                                item.setCoverUrl(((ConstructionSiteCaseDetailsActivity_Port) getActivity()).houseTypeModel.getCoverUrl());
                                attachments.add(item);
                            }
                        }
                    }

                }
                adapter.u0(false);
                // An empty result makes the adapter show the portrait empty-state layout instead
                // of items.
                if (attachments.size() > 0) {
                    adapter.q0();
                } else {
                    adapter.r0(R.layout.not_has_data_myconstruction_details_port);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player with the view so that audio does not outlive the screen. Nulling it
        // makes the next playAudio create a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onRefresh() {
        Map<String, Object> params = new HashMap<>();
        params.put("typeList", "RENDERINGS");
        // Requests the RENDERINGS attachments for targetId, and the reply arrives in onResult. The
        // host must be a ConstructionSiteCaseDetailsActivity_Port, or the cast throws.
        new RequestPresenter(this, (ConstructionSiteCaseDetailsActivity_Port) getActivity()).getMapWithFlag(params, "https://backend.example/api/platform/site-case/attachment/{id}", targetId, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_casedetails_effectimage_port;
    }

}
