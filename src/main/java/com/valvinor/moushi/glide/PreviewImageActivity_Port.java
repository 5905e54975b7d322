/*
 * Portrait image viewer that reads image paths and a start index from the Intent. It pages through
 * them in a horizontal RecyclerView with a PagerSnapHelper and keeps a counter of the current page
 * and the total. After the views are set up, ImmersionBar makes the status bar transparent with
 * dark font, hides the navigation bar and uses the action bar view as its title bar. The back key,
 * the back icon and a tap on an image all end through finishWithResult.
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

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * @ProjectName: MouShi
 * @ClassName: PreviewImageActivity_Port
 * @PackageName: com.valvinor.moushi.glide
 * @Description: 竖的图片预览
 */
public class PreviewImageActivity_Port extends BaseActivity implements PreviewAdapter.OnPreviewListener, View.OnClickListener, PreviewFragment.a {

    /**
     * Assigned in initViews and passed to ImmersionBar.titleBar in init, so it must be found
     * before the bar is configured.
     */
    private RelativeLayout actionBar2;
    private int currentPosition = 0;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private RecyclerView photoList;
    private PreviewAdapter adapter;

    private ArrayList<String> images = new ArrayList<>();
    private TextView numberView;
    private int startPosition;

    /**
     * Never changed here, so finishWithResult always returns 0, equal to Activity.RESULT_CANCELED,
     * along with keyOfPreviewClickDone set to false.
     */
    private int resultCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_image_port;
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
        // Linear search for the first path equal to the string obtained above. On a match it
        // scrolls there and updates currentPosition and the counter; otherwise the list stays
        // where it is.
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

    /**
     * A single tap on an image closes the viewer by the same path as the back key.
     */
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
        // Runs after initViews because titleBar needs actionBar2 to be non-null.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.keyboardEnable(true);
        bar.fitsSystemWindows(false);
        // fitsSystemWindows is false, so content draws under the transparent status bar. titleBar
        // lets ImmersionBar offset the action bar by the status bar height.
        bar.titleBar(actionBar2);
        bar.statusBarColor(R.color.transparent);
        bar.hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        bar.navigationBarColor(R.color.white);
        // Dark status bar font keeps the status icons readable over a light background.
        bar.statusBarDarkFont(true);
        bar.flymeOSStatusBarFontColor(R.color.black);
        // None of the settings above take effect until init() is called.
        bar.init();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The "images" extra must be present; otherwise images is null and the later size calls
        // fail. The position extra defaults to 0.
        images = (ArrayList<String>) intent.getSerializableExtra("images");
        currentPosition = startPosition = intent.getIntExtra("position", 0);
    }

    private void setupPhotoList() {
        photoList = findViewById(R.id.rv_photos);
        adapter = new PreviewAdapter(this, images, this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        photoList.setLayoutManager(layoutManager);
        photoList.setAdapter(adapter);
        photoList.scrollToPosition(startPosition);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(photoList);
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findSnapView gives the page the snap helper settles on, or null when none is
                // laid out.
                View v = snapHelper.findSnapView(layoutManager);
                if (null == v) return;
                int pos = layoutManager.getPosition(v);
                // Skips rewriting the counter when a scroll settles back on the same page, since
                // this runs on every scroll state change.
                if (currentPosition == pos) return;
                currentPosition = pos;
                numberView.setText(getString(R.string.preview_current_number_easy_photos, currentPosition + 1, images.size()));
            }
        });

        // The initial counter is startPosition + 1 over the total; for example, opening at index 0
        // of 4 images gives 1 and 4.
        numberView.setText(getString(R.string.preview_current_number_easy_photos, (startPosition + 1), images.size()));
    }


    private void initViews() {
        setClickListeners(R.id.ivBack);
        actionBar2 = findViewById(R.id.actionbar);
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
        if (R.id.ivBack == vId) {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key also ends through finishWithResult, so it returns the same result as
        // the back icon.
        finishWithResult();
    }

}
