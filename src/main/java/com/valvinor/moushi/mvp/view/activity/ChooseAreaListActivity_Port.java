/*
 * Lets the user pick several residential areas from a list handed in by the caller, search them by
 * name on the server, and return the picks. The full list and any earlier picks come from the
 * intent. Picks are kept in selectedList, and each row's check state is kept in areaList. Every
 * text change sends a request, and onResult rebuilds the rows from the reply. Each search brings
 * in new row objects, so picks are matched by id, not by instance. Confirm returns selectedList
 * under the same "selectList" key that initData reads.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ChooseAreaConstructionSiteAdapter;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.mvp.model.ChooseAreaModel;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.ClearableEditText;

import f.b.a.c.a.b;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseAreaListActivity_Port extends BaseActivity implements ResultCallback {

    @BindView(R.id.etSearch)
    ClearableEditText etSearch;//搜索框
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnReset)
    TextView btnReset;//重置
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;//确定选择
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    /**
     * The rows on screen; replaced from the intent in initData and rebuilt from each search reply
     * in onResult.
     */
    private List<ChooseAreaModel> areaList = new ArrayList<>();
    /**
     * Picks kept across searches; it may hold row objects from an earlier list, so lookups against
     * it go by getId.
     */
    private List<ChooseAreaModel> selectedList = new ArrayList<>();
    private ChooseAreaConstructionSiteAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_area_list_port;
    }

    @Override
    protected void init() {
        //状态栏与导航栏设置
        ImmersionBar systemBar = ImmersionBar.with(this);
        // Sets a transparent status bar with dark icons above the action bar and a white
        // navigation bar; init applies the settings, so it stays last.
        systemBar.keyboardEnable(true);
        systemBar.fitsSystemWindows(false);
        systemBar.titleBar(actionbar);
        systemBar.statusBarColor(R.color.transparent);
        systemBar.navigationBarColor(R.color.white);
        systemBar.statusBarDarkFont(true);
        systemBar.flymeOSStatusBarFontColor(R.color.black);
        systemBar.init();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseAreaConstructionSiteAdapter(areaList);
        mRecyclerView.setAdapter(adapter);
        adapter.G(mRecyclerView);
        // Tapping a row toggles it: an unchecked row is appended to selectedList, a checked row
        // has its same-id entry removed, and then the row's flag is flipped.
        adapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(b baseAdapter, View view, int position) {
                int size = areaList.size();
                for (int i = 0; i < size; i++) {
                    if (i == position) {
                        if (areaList.get(i).isCheck()) {
                            //删除选择项
                            int selectedSize = selectedList.size();
                            // Removal matches by id because the stored entry may come from an
                            // earlier search and not be areaList.get(i); only the first match
                            // found from the end is removed.
                            for (int k = selectedSize - 1; k >= 0; k--) {
                                if (selectedList.get(k).getId().equals(areaList.get(i).getId())) {
                                    selectedList.remove(k);
                                    break;
                                }
                            }
                        } else {
                            //添加选择项
                            selectedList.add(areaList.get(i));
                        }
                        areaList.get(i).setCheck(!areaList.get(i).isCheck());
                        break;
                    }
                }
                // The labels follow the pick count: two picks give 重置 and 确认选择(2), and none give
                // 取消 and 确认选择.
                adapter.notifyDataSetChanged();
                if (selectedList.size() > 0) {
                    btnReset.setText("重置");
                    btnConfirm.setText("确认选择(" + selectedList.size() + ")");
                } else {
                    btnReset.setText("取消");
                    btnConfirm.setText("确认选择");
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit, including clearing the box, posts the current text as name, with
                // isContainInitResidential as the string "true"; this activity, a ResultCallback,
                // is passed in.
                Map<String, Object> postMap = new HashMap<>();
                postMap.put("name", editable.toString());
                postMap.put("isContainInitResidential", "true");//是否包含初始化小区
                RequestPresenter requestPresenter = new RequestPresenter(ChooseAreaListActivity_Port.this, ChooseAreaListActivity_Port.this);
                requestPresenter.postMapWithLoading(postMap, "https://test.platform.example/api/platform/residential/name-initial-capital-map", false);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Search, Done or an Enter key-down only closes the keyboard and consumes the
                // event; the query has already been sent by the text watcher.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Any code other than "OK" leaves the rows untouched.
        if (code.equals("OK")) {
            areaList.clear();
            // Each key becomes the letter of its array of areas: {"B":[x,y],"A":[z]} ends as z
            // (head), x (head), y after the sort.
            if (!CommonUtils.isEmpty2(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                List<ChooseAreaModel> tempList = new ArrayList<>();
                Set<String> keys = jsonObject.keySet();
                for (String key : keys) {
                    Object value = jsonObject.get(key);
                    if (!CommonUtils.isEmpty2(value)) {
                        List<ChooseAreaModel> list = JSON.parseArray(value.toString(), ChooseAreaModel.class);
                        for (int i = 0, size = list.size(); i < size; i++) {
                            list.get(i).setLetter(key);
                            // Only the first area under each key is marked as head.
                            list.get(i).setHead(i == 0);
                            // Show type is 0 on a pad and 1 otherwise.
                            list.get(i).setShowType(isPad() ? 0 : 1);
                        }
                        tempList.addAll(list);
                    }
                    // value is also logged for empty groups, so a null value here is printed as
                    // "null".
                    Log.e("dev-------", "Key: " + key + ", Value: " + value);
                }
                // Empty letters sort last. Collections.sort is stable, so areas under one key keep
                // their order and each head stays first in its group.
                Collections.sort(tempList, new Comparator<ChooseAreaModel>() {
                    @Override
                    public int compare(ChooseAreaModel o1, ChooseAreaModel o2) {
                        if (CommonUtils.isEmpty2(o1.getLetter())) {
                            return 1;
                        } else if (CommonUtils.isEmpty2(o2.getLetter())) {
                            return -1;
                        } else {
                            return o1.getLetter().compareTo(o2.getLetter());
                        }
                    }
                });
                areaList.addAll(tempList);
            } else {
                // An empty reply leaves areaList cleared and passes the no-data search layout to
                // r0.
                adapter.r0(R.layout.not_has_data_search_port);
            }

            // Re-checks the new row objects whose ids are in selectedList, so picks survive a new
            // search.
            int areaSize = areaList.size();
            int selectedSize = selectedList.size();
            for (int i = 0; i < areaSize; i++) {
                for (int k = 0; k < selectedSize; k++) {
                    if (areaList.get(i).getId().equals(selectedList.get(k).getId())) {
                        areaList.get(i).setCheck(true);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // Replaces the field with the "list" extra. Each row whose id matches an entry of
        // "selectList" is checked, and that row object, not the incoming one, is added to
        // selectedList.
        areaList = (List<ChooseAreaModel>) getIntent().getSerializableExtra("list");
        List<ChooseAreaModel> mList = (List<ChooseAreaModel>) getIntent().getSerializableExtra("selectList");
        int areaSize = areaList.size();
        if (!CommonUtils.isEmpty2(mList)) {
            int selectedSize = mList.size();
            for (int i = 0; i < areaSize; i++) {
                for (int k = 0; k < selectedSize; k++) {
                    if (areaList.get(i).getId().equals(mList.get(k).getId())) {
                        areaList.get(i).setCheck(true);
                        selectedList.add(areaList.get(i));
                    }
                }
            }
        }
        if (selectedList.size() > 0) {
            btnReset.setText("重置");
            btnConfirm.setText("确认选择(" + selectedList.size() + ")");
        } else {
            btnReset.setText("取消");
            btnConfirm.setText("确认选择");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard();
    }

    @OnClick({R.id.btnConfirm, R.id.btnReset, R.id.ivBack})
    public void onClick(View view) {
        // A click that CommonUtils.isDoubleClick reports as a repeat is dropped.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnReset://重置、取消
                // With picks present the button resets: it empties selectedList, unchecks every
                // row and restores the empty-state labels. With no picks it acts as cancel and
                // goes back.
                if (selectedList.size() > 0) {//重置
                    selectedList.clear();
                    for (ChooseAreaModel bean : areaList) {
                        bean.setCheck(false);
                    }
                    adapter.notifyDataSetChanged();
                    btnReset.setText("取消");
                    btnConfirm.setText("确认选择");
                } else {//取消
                    onBackPressed();
                }
                break;
            case R.id.btnConfirm://确认选择
                Intent intent = new Intent();
                // Copied into an ArrayList so the extra is Serializable, under the same key
                // initData reads, so the result can be passed back in to preselect.
                ArrayList<ChooseAreaModel> list = new ArrayList<>(selectedList);
                intent.putExtra("selectList", list);
                setResult(RESULT_OK, intent);
                hideKeyboard();
                finish();
                break;

        }
    }
}
