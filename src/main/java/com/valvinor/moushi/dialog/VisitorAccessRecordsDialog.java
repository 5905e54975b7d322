/*
 * Opens a full-screen dialog for one visitor, with avatar, name, total view time and visit count,
 * above a paged list of that visitor's access records. The constructor builds the view and ends by
 * calling onRefresh, which requests page 1 and stores a fresh cutoff under endDate_detail.
 * Scrolling to the end triggers the load-more callback, which advances pageNum and reuses that
 * stored cutoff for pages of 10. Replies arrive in onResult, which reads pageNum to clear or
 * append, expands each server group into rows, and compares the row count with totalElements.
 * ShareAccessRecordsDialog writes the same cutoff key, so the two dialogs share it.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.AccessRecordsAdapter;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AccessRecordsDetailsModel;
import com.valvinor.moushi.mvp.model.AccessRecordsListModel;
import com.valvinor.moushi.mvp.model.VisitorRecordListModel;
import com.valvinor.moushi.mvp.view.activity.VisitorRecordListActivity;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own close taps, request replies and pull-to-refresh.
 */
public class VisitorAccessRecordsDialog extends Dialog implements View.OnClickListener, ResultCallback, SwipeRefreshLayout.OnRefreshListener {

    private RelativeLayout closeView;
    private ImageView avatarImage;
    private TextView nameText;
    /**
     * Unlike the share-record dialog, this one also fills the visit count.
     */
    private TextView accessNumText;
    private TextView accessTimeText;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Last page asked for. Refresh sets it to 1 and load-more adds one before sending. A failed
     * load-more subtracts one, so in onResult it names the page of the reply.
     */
    private int pageNum = 1;
    private Context context;
    private AccessRecordsAdapter adapter;
    /**
     * Rows handed to the adapter, already flattened from the server's groups. They are cleared
     * when page 1 arrives and extended for later pages.
     */
    private List<AccessRecordsListModel> recordList = new ArrayList<>();
    /**
     * Always overwritten by the constructor; the header texts and the openId sent with each
     * request are read from it.
     */
    private VisitorRecordListModel visitorRecord = new VisitorRecordListModel();

    /**
     * Requires a VisitorRecordListActivity as context, since every request casts to it. The first
     * request leaves during construction.
     */
    public VisitorAccessRecordsDialog(Context context, VisitorRecordListModel visitorRecord) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.visitorRecord = visitorRecord;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_access_records);

        closeView = (RelativeLayout) findViewById(R.id.ivClose);
        avatarImage = (ImageView) findViewById(R.id.mAvatar);
        nameText = (TextView) findViewById(R.id.tvName);
        accessNumText = (TextView) findViewById(R.id.tvAccessNum);
        accessTimeText = (TextView) findViewById(R.id.tvAccessTime);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeContainer);

        closeView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        GlideLoader.display(context, visitorRecord.getHeadImage(), avatarImage);
        nameText.setText(visitorRecord.getCreateName());
        // Header values are set once here and are not reloaded by a refresh.
        accessTimeText.setText("共计 " + DateUtils.formatDuration(visitorRecord.getViewTotalTime()));
        // For example, a count of 12 shows as "累计访问 12次".
        accessNumText.setText("累计访问 " + visitorRecord.getViewTotalCount() + "次");

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AccessRecordsAdapter(recordList);
        adapter.G(recyclerView);
        // The refreshing layout goes to r0 until page 1 answers. onResult swaps in the no-data
        // layout when nothing arrives.
        adapter.r0(R.layout.include_refreshing);
        recyclerView.setAdapter(adapter);
        adapter.w0(new LoadMoreView(true));
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // The increment comes first so the reply is handled as the next page. For example,
                // after page 2 this sends pageNum 3 for rows 21 to 30 at 10 per page.
                pageNum++;
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                params.put("pageSize", 10);
                params.put("onlyNotView", false);
                params.put("openId", visitorRecord.getOpenId());
                // The end date comes from the last refresh, or the current time when none is
                // stored. Every page then asks for data up to the same moment.
                params.put("endDate", ConfigPrefs.getConfig("endDate_detail", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));

                RequestPresenter requestPresenter = new RequestPresenter(VisitorAccessRecordsDialog.this, (VisitorRecordListActivity) context);
                requestPresenter.postMapWithLoading(params, "https://test.backend.example/api/platform/view/user-page/for-app", false);
            }
        }, recyclerView);

        // Called last, when the adapter and listeners are ready for the reply.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Starting from 1 makes the reply replace the list. Storing the cutoff before sending
        // gives every later page the same upper time bound.
        pageNum = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("onlyNotView", false);
        params.put("openId", visitorRecord.getOpenId());
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        ConfigPrefs.putConfig("endDate_detail", endDate);
        params.put("endDate", endDate);

        RequestPresenter requestPresenter = new RequestPresenter(VisitorAccessRecordsDialog.this, (VisitorRecordListActivity) context);
        requestPresenter.postMapWithLoading(params, "https://test.backend.example/api/platform/view/user-page/for-app", false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width and height both match the parent; setAttributes pushes the change to the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Any reply, successful or not, ends the refresh spinner.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);

        // Only a successful response to the visit-page request fills the list; a failed load-more
        // steps the page back so it can be asked for again.
        if (code.equals("OK") && url.equals("https://test.backend.example/api/platform/view/user-page/for-app")) {
            // An empty body leaves this 0, and that path passes false to u0.
            int totalRecords = 0;

            // A reply for page 1 wipes the old rows; any later page keeps them.
            if (pageNum == 1)
                recordList.clear();
            else
                adapter.i0();

            if (!CommonUtils.isEmpty2(result)) {
                JSONObject object = JSON.parseObject(result);
                totalRecords = object.getIntValue("totalElements");

                if (object.containsKey("content") && !CommonUtils.isEmpty2(object.getString("content"))) {
                    List<AccessRecordsDetailsModel> recordsDetailsList = JSON.parseArray(object.getString("content"), AccessRecordsDetailsModel.class);
                    int count = recordsDetailsList.size();
                    for (int i = 0; i < count; i++) {
                        // Every group holds a JSON string of rows. The first row becomes the head,
                        // and all rows take the group's time as leftTime, so one group header
                        // appears per time. For example, groups of 1 and 4 rows append 5 rows with
                        // heads at 0 and 1.
                        List<AccessRecordsListModel> recordsList = JSON.parseArray(recordsDetailsList.get(i).getContent(), AccessRecordsListModel.class);
                        int num = recordsList.size();
                        for (int j = 0; j < num; j++) {
                            if (j == 0)
                                recordsList.get(j).setHead(true);
                            else
                                recordsList.get(j).setHead(false);
                            recordsList.get(j).setLeftTime(recordsDetailsList.get(i).getTime());
                            recordsList.get(j).setShowType(0);
                        }
                        recordList.addAll(recordsList);
                    }
                }

                // While fewer rows are held than totalElements, true is passed. For example, 10 of
                // 30 gives true and 30 of 30 gives false.
                if (recordList.size() < totalRecords)
                    adapter.u0(true);
                else
                    adapter.u0(false);

            } else {
                adapter.u0(false);
            }

            // With rows present, q0 is called; with none, r0 gets the no-data layout. A full
            // redraw follows because the list may have been cleared and refilled.
            if (recordList.size() > 0)
                adapter.q0();
            else
                adapter.r0(R.layout.not_has_data);
            adapter.notifyDataSetChanged();
        } else if (pageNum > 1 && "https://test.backend.example/api/platform/view/user-page/for-app".equals(url)) {
            pageNum--;
            adapter.i0();
        }
    }
}
