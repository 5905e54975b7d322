/*
 * Full-screen viewer that pages horizontally through image paths passed in the launching Intent,
 * snapping one image at a time. A counter shows the current page and the total. readIntent must
 * run before initViews because the list and the counter need images and startPosition. The scroll
 * listener and P both keep currentPosition and the counter in step. The back key, the back view
 * and a tap on an image all leave through finishWithResult.
 */
package com.valvinor.moushi.glide;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.huantansheng.easyphotos.ui.PreviewFragment;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;

import java.util.ArrayList;

/**
 * @ProjectName: MouShi
 * @ClassName: PreviewImageActivity
 * @PackageName: com.valvinor.moushi.glide
 * @Description: 图片预览
 */
public class PreviewImageActivity extends BaseActivity implements PreviewAdapter.OnPreviewListener, View.OnClickListener, PreviewFragment.a {

    /**
     * Zero-based index of the page on screen; the counter shows it plus one.
     */
    private int currentPosition = 0;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private RecyclerView photoList;
    private PreviewAdapter adapter;

    private ArrayList<String> images = new ArrayList<>();
    private TextView numberView;
    private int startPosition;

    /**
     * Nothing in this class changes it, so the result is always 0, the value of
     * Activity.RESULT_CANCELED.
     */
    private int resultCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    protected void initData() {

    }

    // 返回至宿主Act
    private void finishWithResult() {
        Intent resultData = new Intent();
        // 标记：未点击"完成"按钮
        resultData.putExtra("keyOfPreviewClickDone", false);
        setResult(resultCode, resultData);
        finish();
    }

    @Override
    public void onZoomChanged() {
        //缩放变化
    }

    @Override
    public void P(int pos) {
        //从底部缩略图点击切换过来
        String p = f.g.a.n.a.e(pos);
        // Finds the first path equal to the string obtained above and jumps to it. For example, a
        // match at index 2 of 5 gives the counter arguments 3 and 5. With no match, nothing
        // changes.
        int size = images.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(p, images.get(i))) {
                photoList.scrollToPosition(i);
                currentPosition = i;
                numberView.setText(getString(R.string.preview_current_number_easy_photos, currentPosition + 1, images.size()));
                return;
            }
        }
    }

    @Override
    public void onTap() {
        //图片单击
        onBackPressed();
    }

    @Override
    public void onResult(String savedDir, String filename, String savedUri) {
    }

    @Override
    protected void init() {
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The "images" extra is required; without it images becomes null and the later size calls
        // fail. The position extra defaults to 0, the first image.
        images = (ArrayList<String>) intent.getSerializableExtra("images");
        currentPosition = startPosition = intent.getIntExtra("position", 0);
    }

    private void setupPhotoList() {
        photoList = findViewById(R.id.rv_photos);
        adapter = new PreviewAdapter(this, images, this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        photoList.setLayoutManager(layoutManager);
        photoList.setAdapter(adapter);
        // scrollToPosition jumps to the start page without animation.
        photoList.scrollToPosition(startPosition);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(photoList);
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findSnapView returns the child the snap helper settles on, or null when there is
                // none, for example when no child is laid out.
                View v = snapHelper.findSnapView(layoutManager);
                if (null == v) return;
                int pos = layoutManager.getPosition(v);
                // The listener fires on every scroll state change, so the counter is rewritten
                // only when the settled page differs.
                if (currentPosition == pos) return;
                currentPosition = pos;
                numberView.setText(getString(R.string.preview_current_number_easy_photos, currentPosition + 1, images.size()));
            }
        });

        // The initial counter uses startPosition + 1; for example, opening at index 2 of 5 images
        // gives 3 and 5.
        numberView.setText(getString(R.string.preview_current_number_easy_photos, (startPosition + 1), images.size()));
    }


    private void initViews() {
        setClickListeners(R.id.mLayoutBack);
        RelativeLayout actionbar = findViewById(R.id.actionbar);
        numberView = findViewById(R.id.tv_number);
        setupPhotoList();
    }

    private void setClickListeners(int... clickableId) {
        for (int res : clickableId) {
            findViewById(res).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (R.id.mLayoutBack == vId) {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through finishWithResult too, so the back key, the back view
        // and a tap all set the same result.
        finishWithResult();
    }

}
