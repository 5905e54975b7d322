/*
 * Lets the user pick residential areas grouped under letter headings. It starts from the given
 * groups and a copy of the selected areas, checks each shown area whose id matches a selected one,
 * and shows each group as a row of name tags in a RecyclerView. Every edit of the search box posts
 * the text to the server. onResult then replaces the groups with the reply, sorts them by letter
 * and reapplies the checks from selectedAreas. Tapping a tag flips both the area's check flag and
 * its presence in selectedAreas, updates the two bottom buttons and notifies the listener, which
 * reads the outcome through getSelectedAreas.
 */
package com.valvinor.moushi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.R;
import com.valvinor.moushi.mvp.model.ChooseAreaModel;
import com.valvinor.moushi.mvp.model.ChooseAreaModel_Dialog;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseAreaDialog extends Dialog implements View.OnClickListener, ResultCallback {
    @BindView(R.id.tvAreaNum)
    TextView tvAreaNum;
    @BindView(R.id.ivClose)
    RelativeLayout ivClose;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirmChoose)
    TextView tvConfirmChoose;
    @BindView(R.id.mLayoutBottom)
    LinearLayout mLayoutBottom;

    private Context context;
    /**
     * Once initView hands this list to the adapter, it is only cleared and refilled, never
     * reassigned, so the adapter keeps showing it.
     */
    private List<ChooseAreaModel_Dialog> areaList = new ArrayList<>(); // 所显示的小区列表
    private AreaAdapter adapter;
    /**
     * Holds the tapped area objects. Displayed items are matched to these by id, not by reference.
     */
    private List<ChooseAreaModel> selectedAreas = new ArrayList<>(); // 已选中的列表

    /**
     * Called on each tag toggle, on reset and on confirm, but not on close. It carries no data, so
     * the listener reads getSelectedAreas.
     */
    public interface OnAreaChosenListener {
        /**
         * 选中的小区改变或确认选择时由Dialog调用
         */
        void onSelectionChanged();
    }

    /**
     * May stay null; every call site checks for null first.
     */
    private OnAreaChosenListener listener;


    public ChooseAreaDialog(Context context, List<ChooseAreaModel_Dialog> areaGroups, List<ChooseAreaModel> selected) {
        super(context, R.style.AlphaDialogStyle);
        this.context = context;

        areaList = CommonUtils.copyList(areaGroups);

        // Copies the elements into this dialog's own list, so toggles add and remove here without
        // changing the caller's list. A null selected list throws here.
        selectedAreas.clear();
        selectedAreas.addAll(selected);

        // Logs each area's name and check flag as given, before the selected ids are applied.
        for (int i = 0; i < areaList.size(); i++) {
            for (int j = 0; j < areaList.get(i).getList().size(); j++) {
                LogUtils.logError("area" + "------" + areaList.get(i).getList().get(j).getName() + "---" + areaList.get(i).getList().get(j).isCheck());
            }
        }


        initView();
    }

    /**
     * 键盘打开时将其收起
     */
    private void toggleKeyboard() {
        // toggleSoftInput flips the keyboard state, so it is called only when isKeyboardShowing
        // reports the keyboard open; otherwise it would open it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isKeyboardShowing = isKeyboardShowing();
        if (isKeyboardShowing) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initView() {
        setContentView(R.layout.dialog_choose_area);
        ButterKnife.bind(this);

        // Full width, with height wrapping the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        setCancelable(true);
        // The back key closes the dialog; a tap outside it does not.
        setCanceledOnTouchOutside(false);
        // Lets the dialog window take focus and reach the input method, so the search EditText can
        // get the keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds this same areaList object, so later changes appear after
        // notifyDataSetChanged.
        adapter = new AreaAdapter(areaList);
        adapter.G(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // Sums the area counts over all groups; groups of 3 and 5 areas show "共8个小区".
        int areaNum = 0;
        for (ChooseAreaModel_Dialog group : areaList) {
            areaNum += group.getList().size();
        }
        tvAreaNum.setText("共" + areaNum + "个小区");

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including clearing the box, which sends an empty name. The
                // reply comes back to onResult because this dialog is the ResultCallback, and
                // context must be an RxAppCompatActivity for the cast to work.
                Map<String, Object> param = new HashMap<>();
                param.put("name", s.toString());
                param.put("isContainInitResidential", "true");
                new RequestPresenter(ChooseAreaDialog.this, (RxAppCompatActivity) context).postMapWithLoading(param, "https://test.app.example/api/platform/residential/name-initial-capital-map", false);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当actionId == XX_SEARCH 或者 XX_DONE时都触发
                // 或者event.getKeyCode == ENTER 且 event.getAction ==ACTION_DOWN时也触发
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Searching already follows each text change, so the search or done action
                    // only closes the keyboard and is reported as handled.
                    toggleKeyboard();
                    return true;
                }
                return false;
            }
        });


        // Checks each shown area whose id equals any selected id. It only sets flags to true, so
        // an area already checked in the given groups stays checked even if it is not in selected.
        int listNum = areaList.size();
        int selectedNum = selectedAreas.size();
        for (int p = 0; p < listNum; p++) {
            for (int q = 0; q < areaList.get(p).getList().size(); q++) {
                for (int z = 0; z < selectedNum; z++) {
                    if (areaList.get(p).getList().get(q).getId().equals(selectedAreas.get(z).getId()))
                        areaList.get(p).getList().get(q).setCheck(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // With 2 areas selected, the cancel button reads "重置" and confirm reads "确认选择(2)".
        if (selectedAreas.size() > 0) { // 选中的地区
            tvCancel.setText("重置");
            tvConfirmChoose.setText("确认选择" + "(" + selectedAreas.size() + ")");
        } else {
            tvCancel.setText("取消");
            tvConfirmChoose.setText("确认选择");
        }
    }


    /**
     * 键盘是否是打开
     */
    private boolean isKeyboardShowing() {

        // 获取当 前屏幕的尺寸
        int screenHeight = ((RxAppCompatActivity) context).getWindow().getDecorView().getHeight();

        // 计算 视图可视 高度
        Rect rect = new Rect();
        ((RxAppCompatActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The keyboard counts as open when the visible frame's bottom lies above two-thirds of the
        // decor view height. For a height of 1800 the threshold is 1200, so a visible bottom of
        // 1100 counts as open and 1700 does not.
        int heightDifference = screenHeight * 2 / 3;

        boolean isKeyboardShowing = heightDifference > rect.bottom;

        return isKeyboardShowing;
    }

    /**
     * 返回选中的小区的列表
     */
    public List<ChooseAreaModel> getSelectedAreas() {
        // Returns the live list, so later toggles change what the holder sees.
        return selectedAreas;
    }

    public void setOnAreaChosenListener(OnAreaChosenListener listener) {
        this.listener = listener;
    }

    @Override
    @OnClick({R.id.ivClose, R.id.tvCancel, R.id.tvConfirmChoose})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.tvCancel: // 取消或重置
                // With a selection, cancel acts as reset and the dialog stays open. The reset
                // clears selectedAreas and every area and group check flag; with nothing selected,
                // cancel closes the dialog.
                if (selectedAreas.size() > 0) {
                    selectedAreas.clear();
                    for (ChooseAreaModel_Dialog ca_dialog : areaList) {
                        for (ChooseAreaModel ca : ca_dialog.getList()) {
                            ca.setCheck(false);
                        }
                        ca_dialog.setCheck(false);
                    }
                    adapter.notifyDataSetChanged();

                    tvCancel.setText("取消");
                    tvConfirmChoose.setText("确认选择");

                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.tvConfirmChoose:
                // Requests dismissal before notifying, so the listener runs with the final
                // selection while the dialog closes.
                dismiss();
                if (listener != null) {
                    listener.onSelectionChanged();
                }
                break;
        }
    }


    @Override
    public void onResult(String code, String result, String url) {
        // Replies with any code other than "OK" are ignored and the current list stays.
        if (code.equals("OK")) {
            if (url.equals("https://test.app.example/api/platform/residential/name-initial-capital-map")) {
                // Cleared before parsing, so an empty reply leaves no groups shown.
                areaList.clear();

                int areaNum = 0;
                if (!CommonUtils.isEmpty2(result)) {
                    // 获取根对象
                    JSONObject jsonObject = JSON.parseObject(result);

                    // 遍历键值对
                    Set<String> keys = jsonObject.keySet();
                    Iterator<String> iterator = keys.iterator();
                    List<ChooseAreaModel_Dialog> newAreaList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = jsonObject.get(key);
                        // A key with an empty value gets no group and adds nothing to areaNum.
                        if (!CommonUtils.isEmpty2(value)) {
                            ChooseAreaModel_Dialog model_dialog = new ChooseAreaModel_Dialog();
                            // Each value is parsed as an array of areas, and its key becomes the
                            // group's letter heading.
                            List<ChooseAreaModel> list = JSON.parseArray(value.toString(), ChooseAreaModel.class);
                            model_dialog.setLetter(key);
                            model_dialog.setList(list);
                            areaNum += list.size();
                            newAreaList.add(model_dialog);
                        }
                        // Logs every key, including those whose value was skipped above.
                        Log.e("area-------", "Key: " + key + ", Value: " + value);
                    }

                    // Groups with an empty letter go last; the rest are ordered by
                    // String.compareTo. Keys "B", "" and "A" end up as A, B, then the empty one.
                    Collections.sort(newAreaList, new Comparator<ChooseAreaModel_Dialog>() {
                        @Override
                        public int compare(ChooseAreaModel_Dialog o1, ChooseAreaModel_Dialog o2) {
                            if (CommonUtils.isEmpty2(o1.getLetter())) {
                                return 1;
                            } else if (CommonUtils.isEmpty2(o2.getLetter())) {
                                return -1;
                            } else {
                                return o1.getLetter().compareTo(o2.getLetter());
                            }
                        }
                    });

                    areaList.addAll(newAreaList);

                    // The bottom buttons show only when the reply has content.
                    mLayoutBottom.setVisibility(View.VISIBLE);
                } else {
                    mLayoutBottom.setVisibility(View.GONE);
                    adapter.r0(R.layout.not_has_data);
                }
                tvAreaNum.setText("共" + areaNum + "个小区");

                int listNum = areaList.size();
                int selectedNum = selectedAreas.size();
                // The parsed areas are new objects, so checks are restored from selectedAreas by
                // id. An area selected earlier but absent from this reply stays in selectedAreas.
                for (int p = 0; p < listNum; p++) {
                    for (int q = 0; q < areaList.get(p).getList().size(); q++) {
                        for (int z = 0; z < selectedNum; z++) {
                            if (areaList.get(p).getList().get(q).getId().equals(selectedAreas.get(z).getId()))
                                areaList.get(p).getList().get(q).setCheck(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds each letter group to a row of area-name tags. Tag taps read and write the dialog's
     * selectedAreas, tvCancel and tvConfirmChoose directly.
     */
    class AreaAdapter extends f.b.a.c.a.a<ChooseAreaModel_Dialog, f.b.a.c.a.c> {

        public AreaAdapter(List<ChooseAreaModel_Dialog> data) {
            super(data);
            B0(0, R.layout.item_choose_area_dialog);
            B0(1, R.layout.item_choose_area_dialog_port);
        }

        @Override
        protected void J(f.b.a.c.a.c helper, ChooseAreaModel_Dialog item) {
            TagFlowLayout tagLayout = helper.a(R.id.mLabelFlowLayout);

            // Each tag's selected look comes from the area's check flag, so it follows the model
            // rather than TagFlowLayout's own selection.
            tagLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<ChooseAreaModel>(item.getList()) {
                @Override
                public View getView(FlowLayout parent, int position, ChooseAreaModel s) {
                    LayoutInflater mInflater = LayoutInflater.from(AreaAdapter.this.x);
                    View tv = mInflater.inflate(R.layout.include_item_area,
                            tagLayout, false);
                    TextView tvAreaName = tv.findViewById(R.id.tvAreaName);
                    tvAreaName.setText(s.getName());
                    tvAreaName.setSelected(s.isCheck());
                    return tv;
                }
            });

            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Acts only at the tapped index. An unchecked area becomes checked and is
                    // appended. A checked one is unchecked and every selectedAreas entry with its
                    // id is removed, scanning backwards so removals do not shift entries not yet
                    // visited.
                    int listNum = item.getList().size();
                    for (int i = 0; i < listNum; i++) {
                        if (i != position) continue;
                        if (!item.getList().get(i).isCheck()) {
                            item.getList().get(i).setCheck(true);
                            selectedAreas.add(item.getList().get(i));
                        } else {
                            for (int x = selectedAreas.size() - 1; x >= 0; x--) {
                                if (selectedAreas.get(x).getId().equals(item.getList().get(i).getId())) {
                                    selectedAreas.remove(x);
                                }
                            }
                            item.getList().get(i).setCheck(false);
                        }
                        break;
                    }
                    // The listener is told of each toggle before the tags are redrawn.
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                    // Redraws only this group's tags; other rows are not rebound.
                    tagLayout.getAdapter().notifyDataChanged();
                    if (selectedAreas.size() > 0) { // 选中的地区
                        tvCancel.setText("重置");
                        tvConfirmChoose.setText("确认选择" + "(" + selectedAreas.size() + ")");
                    } else {
                        tvCancel.setText("取消");
                        tvConfirmChoose.setText("确认选择");
                    }
                    return false;
                }
            });

            // A group with an empty letter is headed "其他".
            helper.e(R.id.mLetter, CommonUtils.isEmpty2(item.getLetter()) ? "其他" : item.getLetter());
        }
    }
}
