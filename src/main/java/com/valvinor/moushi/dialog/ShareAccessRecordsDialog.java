/*
 * Shows one share record's viewer, with avatar, name and total browse time, above a paged list of
 * access records. Building the view ends with onRefresh, which requests page 1 and saves a new
 * cutoff time under the key endDate_detail. The load-more callback advances pageNum and asks for
 * the next 10 rows up to that saved cutoff. Both requests report to onResult. It uses pageNum to
 * choose between replacing and appending, flattens each returned group into rows, and compares the
 * row count with totalElements. VisitorAccessRecordsDialog writes the same key, so a refresh there
 * moves the cutoff read here.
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
import com.valvinor.moushi.mvp.model.ShareRecordsDetailsModel;
import com.valvinor.moushi.mvp.view.activity.ShareRecordsDetailsActivity;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.DateUtils;
import com.valvinor.moushi.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own close handler, request callback and pull-to-refresh listener.
 */
public class ShareAccessRecordsDialog extends Dialog implements View.OnClickListener, ResultCallback, SwipeRefreshLayout.OnRefreshListener {

    private RelativeLayout closeView;
    private ImageView avatarImage;
    private TextView nameText;
    private TextView accessTimeText;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The page last requested. onRefresh resets it to 1 and load-more raises it before sending. A
     * failed load-more lowers it again, so onResult can read it as the page the reply belongs to.
     */
    private int pageNum = 1;
    private Context context;
    private AccessRecordsAdapter adapter;
    /**
     * Backing list shared with the adapter. It holds flattened rows, not the server's groups; page
     * 1 clears it and later pages append.
     */
    private List<AccessRecordsListModel> recordList = new ArrayList<>();
    /**
     * Always replaced by the constructor argument. The header and the openId of every request come
     * from it.
     */
    private ShareRecordsDetailsModel shareRecord = new ShareRecordsDetailsModel();

    /**
     * The context must be a ShareRecordsDetailsActivity because each request casts it to that
     * type. Construction already sends the first request.
     */
    public ShareAccessRecordsDialog(Context context, ShareRecordsDetailsModel shareRecord) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;
        this.shareRecord = shareRecord;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_access_records);

        closeView = (RelativeLayout) findViewById(R.id.ivClose);
        avatarImage = (ImageView) findViewById(R.id.mAvatar);
        nameText = (TextView) findViewById(R.id.tvName);
        TextView accessNumText = (TextView) findViewById(R.id.tvAccessNum);
        accessTimeText = (TextView) findViewById(R.id.tvAccessTime);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeContainer);

        closeView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        // The header is filled once from shareRecord; refreshes do not change it.
        GlideLoader.display(context, shareRecord.getHeadImage(), avatarImage);
        nameText.setText(shareRecord.getCreateName());
        accessTimeText.setText("共计 " + DateUtils.formatDuration(shareRecord.getBrowseTime()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new AccessRecordsAdapter(recordList);
        adapter.G(recyclerView);
        // r0 gets the refreshing layout while page 1 loads. onResult later gives it the no-data
        // layout if the list stays empty.
        adapter.r0(R.layout.include_refreshing);
        recyclerView.setAdapter(adapter);
        adapter.w0(new LoadMoreView(true));
        adapter.y0(new f.b.a.c.a.b.h_2() {
            @Override
            public void a() {
                // pageNum rises before sending, so the reply is treated as the new page. For
                // example, after page 1 the next call sends pageNum 2 with pageSize 10.
                pageNum++;
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                params.put("pageSize", 10);
                params.put("onlyNotView", false);
                params.put("openId", shareRecord.getOpenId());
                // The end date stored by the last refresh is reused, which keeps later pages
                // tied to one cutoff. The current time is used when nothing is stored.
                params.put("endDate", ConfigPrefs.getConfig("endDate_detail", DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")));

                RequestPresenter requestPresenter = new RequestPresenter(ShareAccessRecordsDialog.this, (ShareRecordsDetailsActivity) context);
                requestPresenter.postMapWithLoading(params, "https://test.backend.example/api/platform/view/user-page/for-app", false);
            }
        }, recyclerView);

        // The first load runs last, once the adapter and listeners exist to receive the reply.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes onResult clear instead of append. The cutoff is saved before sending so
        // that later pages ask up to the same moment as this one.
        pageNum = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        params.put("onlyNotView", false);
        params.put("openId", shareRecord.getOpenId());
        String endDate = DateUtils.formatDateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        ConfigPrefs.putConfig("endDate_detail", endDate);
        params.put("endDate", endDate);

        RequestPresenter requestPresenter = new RequestPresenter(ShareAccessRecordsDialog.this, (ShareRecordsDetailsActivity) context);
        requestPresenter.postMapWithLoading(params, "https://test.backend.example/api/platform/view/user-page/for-app", false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    /**
     * Stretches the window to match the parent both ways; writing the attributes back applies the
     * change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Stops the refresh spinner for every reply, success or failure.
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);

        // Only a successful response to the visit-page request fills the list; a failed load-more
        // steps the page back so it can be asked for again.
        if (code.equals("OK") && url.equals("https://test.backend.example/api/platform/view/user-page/for-app")) {
            // Stays 0 when the body is empty, and that branch passes false to u0.
            int totalRecords = 0;

            // Page 1 replaces the rows; any higher page keeps them and appends.
            if (pageNum == 1)
                recordList.clear();
            else
                adapter.i0();

            if (!CommonUtils.isEmpty2(result)) {
                JSONObject object = JSON.parseObject(result);
                totalRecords = object.getIntValue("totalElements");

                if (object.containsKey("content") && !CommonUtils.isEmpty2(object.getString("content"))) {
                    // Each group carries its rows as a JSON string. Its first row is marked head,
                    // and every row gets the group's time as leftTime. For example, groups of 3
                    // and 2 rows add 5 rows, with heads at positions 0 and 3 of what was appended.
                    List<AccessRecordsDetailsModel> recordsDetailsList = JSON.parseArray(object.getString("content"), AccessRecordsDetailsModel.class);
                    int count = recordsDetailsList.size();
                    for (int i = 0; i < count; i++) {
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

                // More pages are signalled while the rows held are fewer than totalElements. For
                // example, 20 rows against 25 passes true, and 25 against 25 passes false.
                if (recordList.size() < totalRecords)
                    adapter.u0(true);
                else
                    adapter.u0(false);

            } else {
                adapter.u0(false);
            }

            // A non-empty list goes through q0, and an empty one gets the no-data layout. A full
            // notifyDataSetChanged follows because rows may have been both cleared and added.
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
