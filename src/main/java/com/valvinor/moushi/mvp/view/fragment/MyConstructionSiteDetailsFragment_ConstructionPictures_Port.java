/*
 * Shows a construction site's drawing attachments in a two-column list and opens each one
 * according to its type when tapped. initView reads the site id from the arguments and sets up the
 * grid, the adapter over the shared attachments list and the tap handler. It then calls onRefresh,
 * which requests the attachments; onResult replaces the list with the CONSTRUCTION_DRAWINGS array
 * from the reply. The host can add local items with addAttachment and report their upload progress
 * with updateAttachment, which finds each item by its ordered value. Audio plays in place through
 * a single MediaPlayer field, which is released before each new clip and when the view is
 * destroyed.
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
import com.valvinor.moushi.glide.PreviewImageActivity_Port;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.view.activity.MyConstructionSiteDetailsActivity_Port;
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

public class MyConstructionSiteDetailsFragment_ConstructionPictures_Port extends
                                                                          BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ResultCallback
{
    
    /**
     * Holds the one player for in-place audio; it is null until the first audio tap and again
     * after each release, so the tap handler and onDestroyView test it before use.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created in initView, so addAttachment and updateAttachment must not run before initView.
     */
    private AttachmentListAdapter adapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    /**
     * The adapter is given this same list instance, so the list is only cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<AttachmentListModel> attachments = new ArrayList<>();
    /**
     * Filled from the 'id' argument in initView and sent with every attachment request.
     */
    private String constructionId = "";
    
    @Override
    protected int getLayoutId()
    {
        // The layout must contain mRecyclerView and mSwipeContainer; the generated binding looks
        // both up by id and fails if either is missing.
        return R.layout.include_recyclerview_my_construction_site_details_port;
    }
    
    /**
     * The fragment must be created this way, because initView reads the 'id' argument from
     * getArguments() with no null check.
     */
    public static MyConstructionSiteDetailsFragment_ConstructionPictures_Port newInstance(String id)
    {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        MyConstructionSiteDetailsFragment_ConstructionPictures_Port constructionPicturesFragment = new MyConstructionSiteDetailsFragment_ConstructionPictures_Port();
        constructionPicturesFragment.setArguments(bundle);
        return constructionPicturesFragment;
    }
    
    /**
     * Loads the clip at the URL and starts it once asynchronous preparation finishes.
     * setDataSource is valid only on a player that has no source yet; the tap handler releases and
     * clears the old player first, so a fresh player is made here. An IOException is only printed:
     * nothing plays and the user sees no message.
     */
    private void prepareAudio(String url)
    {
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
        }
        try
        {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
            { //装载完毕回调
                @Override
                public void onPrepared(MediaPlayer mediaPlayer)
                {
                    MyConstructionSiteDetailsFragment_ConstructionPictures_Port.this.mediaPlayer.start();
                }
            });
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void initView()
    {
        mSwipeContainer.setOnRefreshListener(this);
        constructionId = getArguments().getString("id");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        
        SpaceItemDecoration.SpaceItemDecorationBuilder spaceItemDecorationBuilder = new SpaceItemDecoration.SpaceItemDecorationBuilder(
                getActivity());
        spaceItemDecorationBuilder.setColorResource(R.color.transparent);
        spaceItemDecorationBuilder.setHorizontalSpan(R.dimen.dp_14);
        spaceItemDecorationBuilder.setVerticalSpan(R.dimen.dp_14);
        spaceItemDecorationBuilder.setIncludeEdge(true);
        SpaceItemDecoration spaceItemDecoration = spaceItemDecorationBuilder.build();
        
        // Keeps a second spacing decoration from stacking when initView runs again on a
        // RecyclerView that already has one.
        if (mRecyclerView.getItemDecorationCount() == 0)
        {
            mRecyclerView.addItemDecoration(spaceItemDecoration);
        }
        
        // The adapter and the fragment share attachments, so each later change to the list is
        // followed by notifyDataSetChanged.
        adapter = new AttachmentListAdapter(attachments);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        adapter.r0(R.layout.include_refreshing_port);
        adapter.x0(new f.b.a.c.a.b.f_2()
        {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, int position)
            {
                // position is used directly as an index into attachments. An item still uploading
                // only shows a wait toast until updateAttachment marks it completed.
                if (!attachments.get(position).isUploadCompleted())
                {
                    ToastUtils.showShortToast("文件上传中，请稍等...");
                    return;
                }
                Bundle bundle = new Bundle();
                
                // CommonUtils.getFileType maps the type string to a category, which is tested in
                // this order: AUDIO, CAD, the four office categories, IMAGE, VIDEO, VR. Anything
                // else falls through to UnknownFileDialog.
                if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("AUDIO"))
                {
                    //audio
                    if (mediaPlayer != null)
                    {
                        // A clip that is already loaded is stopped if playing and then released.
                        // Tapping a second audio item therefore cuts off the first, and tapping
                        // the same item restarts it from the beginning.
                        if (mediaPlayer.isPlaying())
                        {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    prepareAudio(attachments.get(position).getAttachmentUrl());
                }
                else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("CAD"))
                {
                    //cad
                    bundle.putString("url", CommonUtils.buildMcxadViewUrl(attachments.get(position).getAttachmentUrl()));
                    // A CAD file's URL is not opened as is: it is first wrapped by
                    // buildMcxadViewUrl and shown in the web view, titled with the attachment
                    // name.
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                }
                else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("EXCEL") ||
                        CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("PDF") ||
                        CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("PPT") ||
                        CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType())
                                .equals("WORD"))
                {
                    //office
                    bundle.putString("url", CommonUtils.buildXdocViewUrl(attachments.get(position).getAttachmentUrl()));
                    // The EXCEL, PDF, PPT and WORD categories share one path, with the URL wrapped
                    // by buildXdocViewUrl instead.
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_Port.class, bundle);
                }
                else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("IMAGE"))
                {
                    //image
                    ArrayList<String> images = new ArrayList<>();
                    // The gallery holds only uploaded images, so the tapped item's index is
                    // recomputed within that filtered list. Example: for [image A, pdf, image B]
                    // with B tapped at position 2, images is [A, B] and curPosition is 1.
                    int curPosition = 0;
                    for (int i = 0, len = attachments.size(); i < len; i++)
                    {
                        if (CommonUtils.getFileType(getActivity(), attachments.get(i).getAttachmentType())
                                .equals("IMAGE") && attachments.get(i).isUploadCompleted())
                        {
                            if (attachments.get(position).getOrdered()
                                    .equals(attachments.get(i).getOrdered()))
                            {
                                // This runs on every match, so if two images shared an ordered
                                // value, the later one's index would win.
                                curPosition = images.size();
                            }
                            images.add(attachments.get(i).getAttachmentUrl());
                        }
                    }
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", curPosition);
                    CommonUtils.startActivityWithBundle(getActivity(), PreviewImageActivity_Port.class, bundle);
                }
                else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VIDEO"))
                {
                    //video
                    Intent intent = new Intent(getActivity(), PlayActivity_Port.class);
                    intent.putExtra("TRANSITION", true);
                    // The whole model goes to the player screen under the key "item".
                    intent.putExtra("item", (Serializable) attachments.get(position));
                    // TRANSITION
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        // The tapped view is the shared element; the player screen has to give its
                        // view the same "IMG_TRANSITION" name for the animation to connect.
                        Pair<View, String> pair = new Pair<>(view, "IMG_TRANSITION");
                        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(), pair);
                        ContextCompat.startActivity(getActivity(), intent, transitionActivityOptions.toBundle());
                    }
                    else
                    {
                        // Scene transitions are not available below Lollipop, so the activity
                        // starts normally with a fade.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                }
                else if (CommonUtils.getFileType(getActivity(), attachments.get(position).getAttachmentType()).equals("VR"))
                {
                    // Unlike CAD and office files, VR links are passed to the web view unchanged.
                    bundle.putString("url", attachments.get(position).getAttachmentUrl());
                    bundle.putString("title", attachments.get(position).getAttachmentName());
                    CommonUtils.startActivityWithBundle(getActivity(), WebViewActivity_NoTop_Port.class, bundle);
                }
                else
                {
                    //other
                    new UnknownFileDialog(getActivity(), false,
                            attachments.get(position).getAttachmentName()).show();
                }
            }
        });
        onRefresh();
    }
    
    /**
     * Appends a local item unless an equal one is already listed, and numbers it with the next
     * ordered value: with three items listed, the new one gets "4". updateAttachment later finds
     * the item by this value. Unlike updateAttachment, this method touches the adapter directly,
     * so it must be called on the UI thread.
     */
    public void addAttachment(AttachmentListModel attachmentListModel)
    {
        if (!attachments.contains(attachmentListModel))
        {
            attachmentListModel.setOrdered(attachments.size() + 1 + "");
            attachments.add(attachmentListModel);
            adapter.notifyDataSetChanged();
            // Scrolls to the new last row so the added item is visible.
            mRecyclerView.getLayoutManager().scrollToPosition(attachments.size() - 1);
        }
    }
    
    /**
     * Copies progress, completion and URL onto the first item whose ordered value matches. If none
     * matches, nothing changes, but the list still refreshes. Both are posted to the UI thread
     * because callers may run on another thread.
     */
    public void updateAttachment(final AttachmentListModel attachmentListModel)
    {
        // Update and redraw are posted to the UI thread, so this may be called from an upload
        // callback on another thread.
        runOnUiThreadWhileAttached(new Runnable()
        {
            @Override
            public void run()
            {
                for (AttachmentListModel attachment : attachments)
                {
                    // The match compares string values. Ordered values read from the server and
                    // those assigned by addAttachment share one key space, so they need to stay
                    // distinct.
                    if (attachment.getOrdered().equals(attachmentListModel.getOrdered()))
                    {
                        attachment.setProgress(attachmentListModel.getProgress());
                        // Setting completion here is what lets the tap handler open the item.
                        attachment.setUploadCompleted(attachmentListModel.isUploadCompleted());
                        attachment.setAttachmentUrl(attachmentListModel.getAttachmentUrl());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * Handles the reply to the request made in onRefresh. The refresh spinner is stopped first,
     * whatever the code; the null check covers a reply that arrives after unbind has cleared the
     * view fields. Only an OK reply for the attachment endpoint changes the list, and the endpoint
     * is matched by the same template string that onRefresh sends.
     */
    @Override
    public void onResult(String code, String result, String url)
    {
        if (mSwipeContainer != null)
        {
            mSwipeContainer.setRefreshing(false);
        }
        if (code.equals("OK"))
        {
            if (url.equals("https://test.site-api.example/api/platform/site-case/attachment/{id}"))
            {
                // The list is emptied before parsing, so an empty reply or one without the key
                // leaves nothing shown. Clearing also drops any items added through addAttachment
                // that the reply does not include.
                attachments.clear();
                if (!CommonUtils.isEmpty2(result))
                {
                    JSONObject jsonObject = JSON.parseObject(result);
                    if (jsonObject.containsKey("CONSTRUCTION_DRAWINGS") && !CommonUtils.isEmpty2(
                            jsonObject.getString("CONSTRUCTION_DRAWINGS")))
                    {
                        List<AttachmentListModel> models = JSON.parseArray(
                                jsonObject.getString("CONSTRUCTION_DRAWINGS"),
                                AttachmentListModel.class);
                        for (AttachmentListModel model : models)
                        {
                            // Each loaded item gets show type 1; items added through addAttachment
                            // keep the show type they came with.
                            model.setShowType(1);
                        }
                        attachments.addAll(models);
                    }
                }
                
                adapter.u0(false);
                // The no-data layout is passed only when parsing left the list empty.
                if (attachments.size() > 0)
                {
                    adapter.q0();
                }
                else
                {
                    adapter.r0(R.layout.not_has_data_myconstruction_details_port);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void onRefresh()
    {
        // The typeList filter names the same CONSTRUCTION_DRAWINGS key that onResult reads back.
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", "CONSTRUCTION_DRAWINGS");
        // The host activity is cast to MyConstructionSiteDetailsActivity_Port, so this fragment
        // only works inside that activity. The site id is passed alongside the template URL.
        new RequestPresenter(this, (MyConstructionSiteDetailsActivity_Port) getActivity()).getMapWithFlag(map,
                "https://test.site-api.example/api/platform/site-case/attachment/{id}", constructionId, false);
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The player is released and the field cleared, so a later tap on an audio item creates
        // a new player.
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
