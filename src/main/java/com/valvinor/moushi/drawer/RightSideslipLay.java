/*
 * Builds the right-hand filter drawer panel and reports the chosen criteria through a
 * FilterCallback: designers, residential areas, house type or house style, and schedule. The
 * constructor inflates a landscape or portrait layout, wires one shared click listener, and builds
 * three tag groups. Tag clicks and popup confirmations change selection state and then call
 * applyFilters, which turns that state into comma-joined strings and passes them to onFilter.
 * Designer and area lists load through RequestPresenter into onResult; a pair of flags decides
 * whether each response fills the cached full list or replaces the open popup's search results.
 * The context is cast to Activity and RxAppCompatActivity throughout, so it must be such an
 * activity.
 */
package com.valvinor.moushi.drawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.valvinor.moushi.R;
import com.valvinor.moushi.adapter.ChooseAreaAdapter;
import com.valvinor.moushi.adapter.ChooseDesignerAdapter;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.ChooseAreaModel;
import com.valvinor.moushi.mvp.model.ChooseDesignerModel;
import com.valvinor.moushi.mvp.model.HouseStyleModel;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.drawer.DebouncedClickListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements ResultCallback so that the RequestPresenter instances created here deliver their
 * responses to onResult.
 */
public class RightSideslipLay extends RelativeLayout implements ResultCallback {
    /**
     * Receives the filter strings and close requests. While it is null, applyFilters still
     * computes state but reports nothing.
     */
    private FilterCallback closeCallback;

    /**
     * Filled from resources by ButterKnife.bind in the constructor. In initTagFlows, element 0 of
     * each array becomes the default tag, which is checked at start and means no restriction.
     */
    @BindArray(R.array.house_type_filter)
    String[] houseTypeArray;
    @BindArray(R.array.house_style_filter)
    String[] houseStyleArray;
    @BindArray(R.array.schedule)
    String[] scheduleArray;

    /**
     * With 0 the house type section is hidden and style titles count toward hasFilter. With any
     * other value the style section is hidden and type titles count instead.
     */
    private int mode = 0;
    /**
     * Chooses the landscape or portrait variant of every layout, and sets showType on every model:
     * 0 for landscape, 1 for portrait.
     */
    private boolean isLandscape = true;// 是否是横屏,默认横屏

    private ChooseDesignerAdapter designerAdapter;
    /**
     * The list shown by the designer popup's adapter. It is rebuilt from allDesigners each time
     * the popup opens, and onResult clears and refills it in place for searches.
     */
    private List<ChooseDesignerModel> designerList = new ArrayList<>();
    /**
     * Entries checked in the open designer popup. It is rebuilt from designerIds on open and only
     * written back to designerIds when the user confirms.
     */
    private List<ChooseDesignerModel> selectedDesigners = new ArrayList<>();
    /**
     * Loaded by the first tap on the designer search row. Later taps open the popup straight from
     * this cache without a request.
     */
    private List<ChooseDesignerModel> allDesigners = new ArrayList<>();// 所有的设计师数据
    /**
     * Both the full load and the search use the same URL, so this flag, set just before each
     * request, is the only thing that tells onResult whether to fill allDesigners (true) or
     * replace designerList (false).
     */
    private boolean isAllDesignerRequest = true;
    /**
     * The list the area popup displays, rebuilt from allAreas on open and replaced in place by
     * search results.
     */
    private List<ChooseAreaModel> areaList = new ArrayList<>();
    private List<ChooseAreaModel> allAreas = new ArrayList<>();
    /**
     * Plays the same role for the area URL as isAllDesignerRequest does for designers.
     */
    private boolean isAllAreaRequest = true;
    private List<ChooseAreaModel> selectedAreas = new ArrayList<>();


    private TextView allDesignerView, myDesignerView, otherDesignerView, allAreaView, otherAreaView;
    private LinearLayout searchDesignerLayout, houseTypeLayout, houseStyleLayout, searchAreaLayout;
    /**
     * Holds whichever popup was opened last. The dismiss calls in the popup listeners read this
     * field when they run, not the value at the time they were created.
     */
    private PopupWindow popupWindow;
    private TagFlowLayout styleFlowLayout, typeFlowLayout, progressFlowLayout;
    private TextView resetView, searchView;
    private List<HouseStyleModel> styleList = new ArrayList<>();// 风格数据
    private List<HouseStyleModel> typeList = new ArrayList<>();// 户型数据
    private List<HouseStyleModel> scheduleList = new ArrayList<>();// 进度数据

    /**
     * Committed designer ids joined by commas, for example "3,8", or empty for no designer
     * restriction. In the "mine" state applyFilters replaces it with the account id.
     */
    private StringBuffer designerIds = new StringBuffer();
    /**
     * Committed area ids, set by the area popup's confirm button and emptied by applyFilters while
     * isAllArea is true.
     */
    private StringBuffer areaIds = new StringBuffer();
    /**
     * Comma-joined titles of the checked type, style and schedule tags. Each is empty when its
     * default first tag is checked.
     */
    private StringBuffer typeTitles = new StringBuffer();
    private StringBuffer styleTitles = new StringBuffer();
    private StringBuffer scheduleTitles = new StringBuffer();

    /**
     * Together these encode three designer states: all (true, false), mine (false, true), and
     * picked in the popup (false, false).
     */
    private boolean isAllDesigner = true;
    private boolean isMyDesigner = false;
    /**
     * While true, applyFilters reports an empty areaIds regardless of earlier popup selections.
     */
    private boolean isAllArea = true;
    DecimalFormat df = new DecimalFormat("0");

    /**
     * ButterKnife.bind must run before initView, because initTagFlows reads the bound string
     * arrays. The context field is assigned before the constructor body reaches initView, and the
     * tag adapters and listeners read it later.
     */
    public RightSideslipLay(Context context, int mode, boolean isLandscape) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.isLandscape = isLandscape;
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Replaced each time the area popup opens. onResult uses it to refresh search results, so it
     * is only meaningful after a popup has been shown.
     */
    private ChooseAreaAdapter areaAdapter;

    /**
     * Opens the area picker. It resets the working list and selection, builds and shows the popup,
     * wires its listeners, and then checks the entries whose ids are saved in areaIds so earlier
     * confirmed choices reappear.
     */
    private void showAreaPopup() {
        // selectedAreas is emptied here so that the restore step below refills it only from the
        // committed areaIds.
        areaList = CommonUtils.copyList(allAreas);
        selectedAreas.clear();
        View layout;
        if (isLandscape) {
            layout = View.inflate(context, R.layout.pup_search_area, null);
        } else {
            layout = View.inflate(context, R.layout.pup_search_area_port, null);
        }
        // The transparent background together with outside-touchable lets taps outside close the
        // popup. Focusable lets the search field take input. ADJUST_NOTHING keeps the popup from
        // resizing when the keyboard appears.
        popupWindow = new PopupWindow(layout);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(RightSideslipLay.this.getWidth());
        popupWindow.setAnimationStyle(R.style.AnimTopRight);
        // Sized to this panel's width and the full height. The Activity cast means the context
        // must be an Activity.
        popupWindow.showAtLocation(RightSideslipLay.this, Gravity.CENTER, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), 0);

        EditText searchEt = layout.findViewById(R.id.etSearch);
        TextView areaNumView = layout.findViewById(R.id.tvAreaNum);
        TextView resetView = layout.findViewById(R.id.tvReset);
        TextView tvConfirm = layout.findViewById(R.id.tvConfirm);
        // Set once from the list as it was opened; later search results do not update this count.
        areaNumView.setText("共 " + areaList.size() + " 个");

        layout.findViewById(R.id.mLayoutBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        RecyclerView recyclerView = layout.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter keeps this same list instance. onResult clears and refills it for searches
        // rather than assigning a new list, so notifyDataSetChanged is enough to show the results.
        areaAdapter = new ChooseAreaAdapter(areaList);
        areaAdapter.G(recyclerView);
        recyclerView.setAdapter(areaAdapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit sends a search with isAllAreaRequest false, so the response replaces
            // areaList and leaves the allAreas cache alone. Clearing the field sends an empty
            // name.
            @Override
            public void afterTextChanged(Editable editable) {
                isAllAreaRequest = false;
                Map<String, Object> map = new HashMap<>();
                map.put("name", editable.toString());
                map.put("isContainInitResidential", "true");
                new RequestPresenter(RightSideslipLay.this, (RxAppCompatActivity) context).postMapWithLoading(map,
                        "https://api.example/api/platform/residential/name-initial-capital-map", false);
            }
        });

        // Search or Done actions, or an Enter key-down, only hide the keyboard and consume the
        // event. The search itself already ran when the text changed.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    hideKeyboard();
                    return true; // Consume the event
                }
                return false;
            }
        });

        // The callback gets the tapped position. A checked entry is removed from selectedAreas by
        // id, scanning from the end and removing only the first match; an unchecked one is
        // appended; then its check flag flips. Matching by id matters because search results are
        // new objects parsed from the response, while selectedAreas may hold objects from an
        // earlier list.
        areaAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, final int position) {
                int count = areaList.size();
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        if (areaList.get(i).isCheck()) {
                            int size = selectedAreas.size();
                            for (int j = size - 1; j >= 0; j--) {
                                if (selectedAreas.get(j).getId().equals(areaList.get(i).getId())) {
                                    selectedAreas.remove(j);
                                    break;
                                }
                            }
                        } else {
                            selectedAreas.add(areaList.get(i));
                        }
                        areaList.get(i).setCheck(!areaList.get(i).isCheck());
                    }
                }

                areaAdapter.notifyDataSetChanged();
                for (int j = 0; j < selectedAreas.size(); j++) {
                    LogUtils.logDebug("wry====" + selectedAreas.get(j).getName());
                }

                // The popup's left button reads "reset" while anything is selected and "cancel"
                // otherwise, and its click handler below follows the same rule.
                if (selectedAreas.size() > 0) {
                    resetView.setText(R.string.reset);
                } else {
                    resetView.setText(R.string.cancel);
                }
            }
        });

        // With a selection, the button clears it and unchecks every visible entry but keeps the
        // popup open. Without one, it closes the popup and leaves the committed areaIds unchanged.
        resetView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (selectedAreas.size() > 0) {
                    // 重置
                    selectedAreas.clear();
                    for (ChooseAreaModel designer : areaList) {
                        designer.setCheck(false);
                    }
                    areaAdapter.notifyDataSetChanged();
                    resetView.setText(R.string.cancel);
                } else {
                    popupWindow.dismiss();
                }
            }
        });
        // Commits the selection. Ids 12 and 40 build "12,40," and the trailing comma is cut to
        // give "12,40"; an empty selection gives an empty areaIds. A new buffer is always
        // assigned, so a buffer already passed to onFilter is never changed afterwards.
        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                StringBuffer stringBuffer = new StringBuffer();
                int count = selectedAreas.size();
                for (int i = 0; i < count; i++) {
                    stringBuffer.append(selectedAreas.get(i).getId() + ",");
                }
                if (!CommonUtils.isEmpty2(stringBuffer.toString())) {
                    String str = stringBuffer.substring(0, stringBuffer.length() - 1);
                    areaIds = new StringBuffer();
                    areaIds.append(str);
                } else {
                    areaIds = new StringBuffer();
                }

                popupWindow.dismiss();
                // A non-empty selection shows its count in the "other" label, leaves the all-area
                // state and clears the "all" highlight. An empty one restores the all-area state.
                // The drawer stays open because applyFilters is called with false.
                if (selectedAreas.size() > 0) {
                    otherAreaView.setText("已选：" + selectedAreas.size() + "个");
                    isAllArea = false;
                    allAreaView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else {
                    otherAreaView.setText("其他小区");
                    isAllArea = true;
                    allAreaView.setBackgroundResource(R.drawable.bg_filter_all);
                }
                applyFilters(false);
            }
        });

        // Restores checks from the committed ids. With a comma the ids are split, for example
        // "12,40"; without one, such as "7", the whole string is compared directly. Every list
        // entry with a matching id is checked and added.
        if (!CommonUtils.isEmpty2(areaIds.toString())) {
            if (areaIds.toString().contains(",")) {
                String[] splitStrings = areaIds.toString().split(",");
                int length = splitStrings.length;
                int length2 = areaList.size();
                for (int i = 0; i < length; i++) {
                    for (int j = 0; j < length2; j++) {
                        if (splitStrings[i].equals(areaList.get(j).getId())) {
                            areaList.get(j).setCheck(true);
                            selectedAreas.add(areaList.get(j));
                        }
                    }
                }
            } else {
                int length2 = areaList.size();
                for (int j = 0; j < length2; j++) {
                    if (areaIds.toString().equals(areaList.get(j).getId())) {
                        areaList.get(j).setCheck(true);
                        selectedAreas.add(areaList.get(j));
                    }
                }
            }
        }
        areaAdapter.notifyDataSetChanged();
        if (selectedAreas.size() > 0) {
            resetView.setText(R.string.reset);
        } else {
            resetView.setText(R.string.cancel);
        }
        // The Handler is created on the thread running this code, so the delayed keyboard hide
        // runs on that same thread 200 ms after the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 确保在合适的时机调用这个方法来隐藏键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 200);
            }
        });

    }

    /**
     * Same flow as showAreaPopup for designers, searching by nickname. Differences: there is no
     * count label, and confirming also leaves the "mine" state.
     */
    private void showDesignerPopup() {
        designerList = CommonUtils.copyList(allDesigners);
        selectedDesigners.clear();
        View layout;
        if (isLandscape) {
            layout = View.inflate(context, R.layout.pup_search_designer, null);
        } else {
            layout = View.inflate(context, R.layout.pup_search_designer_port, null);
        }
        popupWindow = new PopupWindow(layout);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(RightSideslipLay.this.getWidth());
        popupWindow.setAnimationStyle(R.style.AnimTopRight);
        popupWindow.showAtLocation(RightSideslipLay.this, Gravity.CENTER, ((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), 0);

        EditText searchEt = layout.findViewById(R.id.etSearch);
        TextView resetView = layout.findViewById(R.id.tvReset);
        TextView tvConfirm = layout.findViewById(R.id.tvConfirm);

        layout.findViewById(R.id.mLayoutBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


        RecyclerView recyclerView = layout.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        designerAdapter = new ChooseDesignerAdapter(designerList);
        designerAdapter.G(recyclerView);
        recyclerView.setAdapter(designerAdapter);

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Like the area search, each edit sends a request, and the response replaces
                // designerList in place.
                isAllDesignerRequest = false;
                Map<String, Object> map = new HashMap<>();
                map.put("nickName", editable.toString());
                new RequestPresenter(RightSideslipLay.this, (RxAppCompatActivity) context).postMapWithLoading(map,
                        "https://api.example/api/security/user/info-list", false);
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    hideKeyboard();
                    return true; // Consume the event
                }
                return false;
            }
        });

        // Toggles the designer at the tapped position, keeping selectedDesigners in step by id,
        // with the same reasoning as the area popup.
        designerAdapter.x0(new f.b.a.c.a.b.f_2() {
            @Override
            public void a(f.b.a.c.a.b adapter, View view, final int position) {
                int count = designerList.size();
                for (int i = 0; i < count; i++) {
                    if (i == position) {
                        if (designerList.get(i).isCheck()) {
                            int size = selectedDesigners.size();
                            for (int j = size - 1; j >= 0; j--) {
                                if (selectedDesigners.get(j).getId().equals(designerList.get(i).getId())) {
                                    selectedDesigners.remove(j);
                                    break;
                                }
                            }
                        } else {
                            selectedDesigners.add(designerList.get(i));
                        }
                        designerList.get(i).setCheck(!designerList.get(i).isCheck());
                    }
                }

                designerAdapter.notifyDataSetChanged();
                for (int j = 0; j < selectedDesigners.size(); j++) {
                    LogUtils.logDebug("wry====" + selectedDesigners.get(j).getName());
                }

                if (selectedDesigners.size() > 0) {
                    resetView.setText(R.string.reset);
                } else {
                    resetView.setText(R.string.cancel);
                }
            }
        });

        resetView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                if (selectedDesigners.size() > 0) {
                    // 重置
                    selectedDesigners.clear();
                    for (ChooseDesignerModel designer : designerList) {
                        designer.setCheck(false);
                    }
                    designerAdapter.notifyDataSetChanged();
                    resetView.setText(R.string.cancel);
                } else {
                    popupWindow.dismiss();
                }
            }
        });
        // Joins the selected designer ids as in the area confirm. A non-empty selection sets the
        // picked state (both flags false), so applyFilters keeps designerIds; an empty one returns
        // to the all state and clears the "mine" highlight.
        tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onViewClicked(View view) {
                StringBuffer stringBuffer = new StringBuffer();
                int count = selectedDesigners.size();
                for (int i = 0; i < count; i++) {
                    stringBuffer.append(selectedDesigners.get(i).getId() + ",");
                }
                if (!CommonUtils.isEmpty2(stringBuffer.toString())) {
                    String str = stringBuffer.substring(0, stringBuffer.length() - 1);
                    designerIds = new StringBuffer();
                    designerIds.append(str);
                } else {
                    designerIds = new StringBuffer();
                }

                popupWindow.dismiss();
                if (selectedDesigners.size() > 0) {
                    otherDesignerView.setText("已选：" + selectedDesigners.size() + "个");
                    isAllDesigner = false;
                    isMyDesigner = false;
                    allDesignerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    myDesignerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else {
                    otherDesignerView.setText("其他");
                    isAllDesigner = true;
                    isMyDesigner = false;
                    allDesignerView.setBackgroundResource(R.drawable.bg_filter_all);
                    myDesignerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                }
                applyFilters(false);
            }
        });

        // Re-checks entries listed in designerIds, using the same split-or-single-id rule as the
        // area popup.
        if (!CommonUtils.isEmpty2(designerIds.toString())) {
            if (designerIds.toString().contains(",")) {
                String[] splitStrings = designerIds.toString().split(",");
                int length = splitStrings.length;
                int length2 = designerList.size();
                for (int i = 0; i < length; i++) {
                    for (int j = 0; j < length2; j++) {
                        if (splitStrings[i].equals(designerList.get(j).getId())) {
                            designerList.get(j).setCheck(true);
                            selectedDesigners.add(designerList.get(j));
                        }
                    }
                }
            } else {
                int length2 = designerList.size();
                for (int j = 0; j < length2; j++) {
                    if (designerIds.toString().equals(designerList.get(j).getId())) {
                        designerList.get(j).setCheck(true);
                        selectedDesigners.add(designerList.get(j));
                    }
                }
            }
        }
        designerAdapter.notifyDataSetChanged();
        if (selectedDesigners.size() > 0) {
            resetView.setText(R.string.reset);
        } else {
            resetView.setText(R.string.cancel);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 确保在合适的时机调用这个方法来隐藏键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideKeyboard();
                    }
                }, 200);
            }
        });

    }

    /**
     * toggleSoftInput flips the keyboard's state, so the visibility check first keeps it from
     * opening a keyboard that was already hidden.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isKeyboardShown = isKeyboardShown();
        if (isKeyboardShown) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Inflates the orientation's layout into this view and looks up its children, which must exist
     * in both layout variants. bindClickListeners and initTagFlows depend on these lookups, so
     * they run last.
     */
    private void initView() {
        if (isLandscape) {
            inflate(getContext(), R.layout.include_right_sideslip_layout, this);
        } else {
            inflate(getContext(), R.layout.include_right_sideslip_layout_port, this);
        }
        allDesignerView = findViewById(R.id.tvAllDesigner);
        myDesignerView = findViewById(R.id.tvMy);
        searchDesignerLayout = findViewById(R.id.mLayoutSearchDesigner);
        otherDesignerView = findViewById(R.id.tvOtherDesigner);
        allAreaView = findViewById(R.id.tvAllArea);
        searchAreaLayout = findViewById(R.id.mLayoutSearchArea);
        otherAreaView = findViewById(R.id.tvOtherArea);
        houseTypeLayout = findViewById(R.id.mLayoutHouseType);
        typeFlowLayout = findViewById(R.id.mTagFlowLayoutType);
        houseStyleLayout = findViewById(R.id.mLayoutHouseStyle);
        styleFlowLayout = findViewById(R.id.mTagFlowLayoutStyle);
        progressFlowLayout = findViewById(R.id.mTagFlowLayoutProgress);

        resetView = findViewById(R.id.tvCancel);
        searchView = findViewById(R.id.tvSearch);

        // Only one of the house type and house style sections is shown, depending on mode.
        if (mode == 0) {
            houseTypeLayout.setVisibility(View.GONE);
        } else {
            houseStyleLayout.setVisibility(View.GONE);
        }
        bindClickListeners();
        initTagFlows();
    }

    /**
     * Builds the style, type and schedule tag groups from the resource arrays. Each model's id is
     * its index as a string, and only index 0 starts checked. Style allows several picks; type and
     * schedule allow one. Every click ends with applyFilters(false).
     */
    private void initTagFlows() {
        int length = houseStyleArray.length;
        for (int i = 0; i < length; i++) {
            HouseStyleModel styleModel = new HouseStyleModel();
            styleModel.setTitle(houseStyleArray[i]);
            styleModel.setId(i + "");
            styleModel.setShowType(isLandscape ? 0 : 1);
            if (i == 0) {
                styleModel.setCheck(true);
            } else {
                styleModel.setCheck(false);
            }
            styleList.add(styleModel);
        }
        // Each tag view is inflated fresh and shown as selected when its model is checked. The
        // notifyDataChanged calls in the click handlers redraw from these flags.
        TagAdapter<HouseStyleModel> styleAdapter = new TagAdapter<HouseStyleModel>(styleList) {
            @Override
            public View getView(FlowLayout parent, int position, HouseStyleModel model) {
                View view;
                if (isLandscape) {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.include_item_style, styleFlowLayout, false);
                } else {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.include_item_style_port, styleFlowLayout, false);
                }
                TextView tv = view.findViewById(R.id.mLabel);
                tv.setText(model.getTitle());
                tv.setSelected(model.isCheck());
                return view;
            }
        };
        styleFlowLayout.setAdapter(styleAdapter);
        // Tapping tag 0 checks it and unchecks all others. Other tags toggle, and the scan then
        // decides tag 0: with [T,F,F], tapping 1 gives [T,T,F], the scan finds a check, and tag 0
        // clears to [F,T,F]. Tapping 1 again gives [F,F,F], nothing is found, and tag 0 returns,
        // giving [T,F,F].
        styleFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int count = styleList.size();
                if (position == 0) {
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            if (!styleList.get(i).isCheck()) {
                                styleList.get(i).setCheck(true);
                            }
                        } else {
                            styleList.get(i).setCheck(false);
                        }
                    }
                } else {
                    // 风格可多选
                    styleList.get(position).setCheck(!styleList.get(position).isCheck());

                    boolean hasCheckType = false;
                    for (int i = 0; i < count; i++) {
                        if (styleList.get(i).isCheck()) {
                            hasCheckType = true;
                            break;
                        }
                    }
                    if (hasCheckType) {
                        styleList.get(0).setCheck(false);
                    } else {
                        styleList.get(0).setCheck(true);
                    }
                }
                styleFlowLayout.getAdapter().notifyDataChanged();
                applyFilters(false);
                return false;
            }
        });

        int length2 = houseTypeArray.length;
        for (int i = 0; i < length2; i++) {
            HouseStyleModel typeModel = new HouseStyleModel();
            typeModel.setTitle(houseTypeArray[i]);
            typeModel.setId(i + "");
            typeModel.setShowType(isLandscape ? 0 : 1);
            if (i == 0) {
                typeModel.setCheck(true);
            } else {
                typeModel.setCheck(false);
            }
            typeList.add(typeModel);
        }
        TagAdapter<HouseStyleModel> typeAdapter = new TagAdapter<HouseStyleModel>(typeList) {
            @Override
            public View getView(FlowLayout parent, int position, HouseStyleModel model) {
                View view;
                if (isLandscape) {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.include_item_style, typeFlowLayout, false);
                } else {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.include_item_style_port, typeFlowLayout, false);
                }
                TextView tv = view.findViewById(R.id.mLabel);
                tv.setText(model.getTitle());
                tv.setSelected(model.isCheck());
                return view;
            }
        };
        typeFlowLayout.setAdapter(typeAdapter);
        // Single choice. A non-first tap flips that tag and clears all others, including tag 0;
        // tag 0 is then rechecked if the tapped tag ended unchecked. With [T,F,F], tapping 2 gives
        // [F,F,T]; tapping 2 again gives [F,F,F] and then [T,F,F].
        typeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int count = typeList.size();
                if (position == 0) {
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            if (!typeList.get(i).isCheck()) {
                                typeList.get(i).setCheck(true);
                            }
                        } else {
                            typeList.get(i).setCheck(false);
                        }
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            // The flip reads the tag's own current flag before writing it, so a
                            // checked tag becomes unchecked.
                            typeList.get(i).setCheck(!typeList.get(position).isCheck());
                        } else {
                            typeList.get(i).setCheck(false);
                        }
                    }

                    if (typeList.get(position).isCheck()) {
                        typeList.get(0).setCheck(false);
                    } else {
                        typeList.get(0).setCheck(true);
                    }
                }
                typeFlowLayout.getAdapter().notifyDataChanged();
                applyFilters(false);
                return false;
            }
        });

        // Schedule models are built the same way as style and type, with index 0 checked by
        // default.
        int length3 = scheduleArray.length;
        for (int i = 0; i < length3; i++) {
            HouseStyleModel scheduleModel = new HouseStyleModel();
            if (i == 0) {
                scheduleModel.setCheck(true);
            } else {
                scheduleModel.setCheck(false);
            }
            scheduleModel.setId(i + "");
            scheduleModel.setTitle(scheduleArray[i]);
            scheduleModel.setShowType(isLandscape ? 0 : 1);
            scheduleList.add(scheduleModel);
        }
        TagAdapter<HouseStyleModel> scheduleAdapter = new TagAdapter<HouseStyleModel>(scheduleList) {
            @Override
            public View getView(FlowLayout parent, int position, HouseStyleModel model) {
                View view;
                if (isLandscape) {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.include_item_style, progressFlowLayout, false);
                } else {
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.include_item_style_port, progressFlowLayout, false);
                }
                TextView tv = view.findViewById(R.id.mLabel);
                tv.setText(model.getTitle());
                tv.setSelected(model.isCheck());
                return view;
            }
        };
        progressFlowLayout.setAdapter(scheduleAdapter);
        // Single choice, using the same rules as the type group.
        progressFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                int count = scheduleList.size();
                if (position == 0) {
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            if (!scheduleList.get(i).isCheck()) {
                                scheduleList.get(i).setCheck(true);
                            }
                        } else {
                            scheduleList.get(i).setCheck(false);
                        }
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        if (i == position) {
                            scheduleList.get(i).setCheck(!scheduleList.get(position).isCheck());
                        } else {
                            scheduleList.get(i).setCheck(false);
                        }
                    }

                    if (scheduleList.get(position).isCheck()) {
                        scheduleList.get(0).setCheck(false);
                    } else {
                        scheduleList.get(0).setCheck(true);
                    }
                }
                progressFlowLayout.getAdapter().notifyDataChanged();
                applyFilters(false);
                return false;
            }
        });
    }

    /**
     * Treats the keyboard as shown when the bottom of the visible frame sits above two thirds of
     * the decor view's height. For a decor height of 1800 the limit is 1200, so a bottom of 1000
     * counts as shown and 1800 does not.
     */
    private boolean isKeyboardShown() {
        int heightDiff = ((RxAppCompatActivity) context).getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        ((RxAppCompatActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return heightDiff * 2 / 3 > rect.bottom;
    }

    /**
     * Set by applyFilters. The panel's cancel/reset click reads it to choose between resetting
     * everything and closing the drawer.
     */
    private boolean hasFilter = false;

    /**
     * Turns the current state into the five buffers, reports them through onFilter, optionally
     * asks the drawer to close, then recomputes hasFilter and the reset/cancel label. Each buffer
     * gets a new object rather than being cleared, so buffers already handed to the callback stay
     * unchanged.
     */
    private void applyFilters(boolean closeSelf) {
        hasFilter = false;

        // If tag 0 is checked the titles become empty. Otherwise the checked titles are joined,
        // for example "A" and "C" give "A,C". If no tag at all is checked, the previous buffer is
        // kept.
        if (typeList.size() > 0) {
            if (typeList.get(0).isCheck()) {
                typeTitles = new StringBuffer();
            } else {
                int count = typeList.size();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    if (typeList.get(i).isCheck()) {
                        stringBuffer.append(typeList.get(i).getTitle() + ",");
                    }
                }
                if (!CommonUtils.isEmpty2(stringBuffer.toString())) {
                    String str = stringBuffer.substring(0, stringBuffer.length() - 1);
                    typeTitles = new StringBuffer();
                    typeTitles.append(str);
                }
            }
        }

        if (styleList.size() > 0) {
            if (styleList.get(0).isCheck()) {
                styleTitles = new StringBuffer();
            } else {
                int count = styleList.size();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    if (styleList.get(i).isCheck()) {
                        stringBuffer.append(styleList.get(i).getTitle() + ",");
                    }
                }
                if (!CommonUtils.isEmpty2(stringBuffer.toString())) {
                    String str = stringBuffer.substring(0, stringBuffer.length() - 1);
                    styleTitles = new StringBuffer();
                    styleTitles.append(str);
                }
            }
        }

        if (scheduleList.size() > 0) {
            if (scheduleList.get(0).isCheck()) {
                scheduleTitles = new StringBuffer();
            } else {
                int count = scheduleList.size();
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < count; i++) {
                    if (scheduleList.get(i).isCheck()) {
                        stringBuffer.append(scheduleList.get(i).getTitle() + ",");
                    }
                }
                if (!CommonUtils.isEmpty2(stringBuffer.toString())) {
                    String str = stringBuffer.substring(0, stringBuffer.length() - 1);
                    scheduleTitles = new StringBuffer();
                    scheduleTitles.append(str);
                }
            }
        }

        // All designers gives empty designerIds. Mine replaces them with the account id from
        // AppConfigManager. Picked keeps the ids from the popup's confirm. In each branch, the
        // all-area case passes a newly emptied areaIds to the callback.
        if (isAllDesigner) {
            designerIds = new StringBuffer();
            if (isAllArea) {
                if (closeCallback != null) {
                    areaIds = new StringBuffer();
                    closeCallback.onFilter(designerIds, areaIds, typeTitles, styleTitles, scheduleTitles);
                }
            } else {
                if (closeCallback != null) {
                    closeCallback.onFilter(designerIds, areaIds, typeTitles, styleTitles, scheduleTitles);
                }
            }
        } else {
            if (isMyDesigner) {
                designerIds = new StringBuffer(AppConfigManager.getInitedAppConfig().getAccountId());
                if (isAllArea) {
                    if (closeCallback != null) {
                        areaIds = new StringBuffer();
                        closeCallback.onFilter(designerIds, areaIds, typeTitles, styleTitles, scheduleTitles);
                    }
                } else {
                    if (closeCallback != null) {
                        closeCallback.onFilter(designerIds, areaIds, typeTitles, styleTitles, scheduleTitles);
                    }
                }
            } else {
                if (isAllArea) {
                    if (closeCallback != null) {
                        areaIds = new StringBuffer();
                        closeCallback.onFilter(designerIds, areaIds, typeTitles, styleTitles, scheduleTitles);
                    }
                } else {
                    if (closeCallback != null) {
                        closeCallback.onFilter(designerIds, areaIds, typeTitles, styleTitles, scheduleTitles);
                    }
                }
            }
        }

        // Only the panel's search button passes true; it asks for a close after the filter has
        // been reported.
        if (closeSelf) {
            if (closeCallback != null) {
                closeCallback.onClose();
            }
        }

        // Only the visible section's titles count: style in mode 0, type otherwise. Any designer
        // id counts too, including the account id from the "mine" state.
        if (mode == 0) {
            if (!CommonUtils.isEmpty2(designerIds.toString()) ||
                    !CommonUtils.isEmpty2(areaIds.toString()) ||
                    !CommonUtils.isEmpty2(styleTitles.toString()) ||
                    !CommonUtils.isEmpty2(scheduleTitles.toString())) {
                hasFilter = true;
            }
        } else {
            if (!CommonUtils.isEmpty2(designerIds.toString()) ||
                    !CommonUtils.isEmpty2(areaIds.toString()) ||
                    !CommonUtils.isEmpty2(typeTitles.toString()) ||
                    !CommonUtils.isEmpty2(scheduleTitles.toString())) {
                hasFilter = true;
            }
        }

        if (hasFilter) {
            resetView.setText(R.string.reset);
        } else {
            resetView.setText(R.string.cancel);
        }
    }

    /**
     * The activity given to the constructor, used for inflation, resources, system services and
     * the activity casts.
     */
    private Context context;
    /**
     * One debounced listener shared by every panel control, dispatching on the clicked view's id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onViewClicked(View v) {
            switch (v.getId()) {
                // With an empty cache, the tap requests the full list with an empty nickname and
                // the full-load flag set; onResult stores it and opens the popup. An empty
                // response leaves the cache empty, so the next tap requests again.
                case R.id.mLayoutSearchDesigner:// 搜索设计师
                    if (allDesigners.size() == 0) {
                        isAllDesignerRequest = true;
                        Map<String, Object> map = new HashMap<>();
                        map.put("nickName", "");
                        new RequestPresenter(RightSideslipLay.this, (RxAppCompatActivity) context).postMapDefault(map,
                                "https://api.example/api/security/user/info-list");
                    } else {
                        showDesignerPopup();
                    }
                    break;
                case R.id.tvAllDesigner:
                    isAllDesigner = true;
                    isMyDesigner = false;
                    allDesignerView.setBackgroundResource(R.drawable.bg_filter_all);
                    myDesignerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    otherDesignerView.setText("其他");
                    applyFilters(false);
                    break;
                // Only the flags and highlights change here; applyFilters then turns the "mine"
                // state into the account id.
                case R.id.tvMy:
                    isAllDesigner = false;
                    isMyDesigner = true;
                    allDesignerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    myDesignerView.setBackgroundResource(R.drawable.bg_filter_all);
                    applyFilters(false);
                    break;
                // Returns to the all-area state without clearing areaIds; applyFilters reports it
                // as empty, and the next area confirm overwrites it.
                case R.id.tvAllArea:
                    isAllArea = true;
                    allAreaView.setBackgroundResource(R.drawable.bg_filter_all);
                    otherAreaView.setText("其他小区");
                    applyFilters(false);
                    break;
                case R.id.mLayoutSearchArea:// 搜索小区
                    if (allAreas.size() == 0) {
                        isAllAreaRequest = true;
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", "");
                        map.put("isContainInitResidential", "true");
                        new RequestPresenter(RightSideslipLay.this, (RxAppCompatActivity) context).postMapDefault(map,
                                "https://api.example/api/platform/residential/name-initial-capital-map");
                    } else {
                        showAreaPopup();
                    }
                    break;
                // With an active filter, every buffer, flag, label and tag group goes back to its
                // default, and the result is reported while the drawer stays open. Without one,
                // the button closes the drawer. The popups' selection lists need no clearing here,
                // because each popup rebuilds them from the now-empty id strings when it opens.
                case R.id.tvCancel:
                    if (hasFilter) {
                        designerIds = new StringBuffer();
                        areaIds = new StringBuffer();
                        styleTitles = new StringBuffer();
                        typeTitles = new StringBuffer();
                        scheduleTitles = new StringBuffer();
                        isAllDesigner = true;
                        isMyDesigner = false;
                        allDesignerView.setBackgroundResource(R.drawable.bg_filter_all);
                        myDesignerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                        isAllArea = true;
                        allAreaView.setBackgroundResource(R.drawable.bg_filter_all);
                        otherDesignerView.setText("其他");
                        otherAreaView.setText("其他小区");
                        for (ChooseDesignerModel designer : designerList) {
                            designer.setCheck(false);
                        }
                        for (ChooseAreaModel area : areaList) {
                            area.setCheck(false);
                        }
                        int styleSize = styleList.size();
                        for (int i = 0; i < styleSize; i++) {
                            if (i == 0) {
                                styleList.get(i).setCheck(true);
                            } else {
                                styleList.get(i).setCheck(false);
                            }
                        }
                        styleFlowLayout.getAdapter().notifyDataChanged();

                        int typeSize = typeList.size();
                        for (int i = 0; i < typeSize; i++) {
                            if (i == 0) {
                                typeList.get(i).setCheck(true);
                            } else {
                                typeList.get(i).setCheck(false);
                            }
                        }
                        typeFlowLayout.getAdapter().notifyDataChanged();

                        int scheduleSize = scheduleList.size();
                        for (int i = 0; i < scheduleSize; i++) {
                            if (i == 0) {
                                scheduleList.get(i).setCheck(true);
                            } else {
                                scheduleList.get(i).setCheck(false);
                            }
                        }
                        progressFlowLayout.getAdapter().notifyDataChanged();

                        applyFilters(false);
                    } else {
                        if (closeCallback != null) {
                            closeCallback.onClose();
                        }
                    }
                    break;
                // Reports the current filters and then asks the drawer to close.
                case R.id.tvSearch:
                    applyFilters(true);
                    break;
            }
        }
    };

    /**
     * resetView here is the panel's field (tvCancel), not the popup's local button of the same
     * name.
     */
    private void bindClickListeners() {
        allDesignerView.setOnClickListener(clickListener);
        myDesignerView.setOnClickListener(clickListener);
        searchDesignerLayout.setOnClickListener(clickListener);
        allAreaView.setOnClickListener(clickListener);
        searchAreaLayout.setOnClickListener(clickListener);
        resetView.setOnClickListener(clickListener);
        searchView.setOnClickListener(clickListener);
    }

    /**
     * Ignores any code other than "OK" and chooses the handling by request URL. Because full loads
     * and searches share a URL, the matching request flag, set when the request was sent, picks
     * the target list.
     */
    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
            if (url.equals("https://api.example/api/security/user/info-list")) {
                if (isAllDesignerRequest) {
                    allDesigners.clear();
                } else {
                    designerList.clear();
                }

                if (!CommonUtils.isEmpty2(result)) {
                    // The designer response is parsed as a JSON array, and each model gets the
                    // orientation's showType before it is stored.
                    List<ChooseDesignerModel> models1 = JSON.parseArray(result, ChooseDesignerModel.class);
                    int length = models1.size();
                    for (int i = 0; i < length; i++) {
                        models1.get(i).setShowType(isLandscape ? 0 : 1);
                    }
                    if (isAllDesignerRequest) {
                        allDesigners.addAll(models1);
                    } else {
                        designerList.addAll(models1);
                    }
                } else {
                    // An empty search result leaves designerList empty and passes the no-data
                    // search layout to the adapter. An empty full load only leaves the cache
                    // empty.
                    if (!isAllDesignerRequest) {
                        designerAdapter.r0(R.layout.not_has_data_search);
                    }
                }

                // After a search, results whose ids are already in selectedDesigners are
                // re-checked so picks survive new queries. After a full load, the popup opens and
                // rebuilds its list from the fresh cache.
                if (!isAllDesignerRequest) {
                    // 模糊搜索的情况
                    int length2 = designerList.size();
                    int length = selectedDesigners.size();
                    for (int i = 0; i < length2; i++) {
                        for (int j = 0; j < length; j++) {
                            if (designerList.get(i).getId().equals(selectedDesigners.get(j).getId())) {
                                designerList.get(i).setCheck(true);
                            }
                        }
                    }
                    designerAdapter.notifyDataSetChanged();
                } else {
                    showDesignerPopup();
                }
            } else if (url.equals("https://api.example/api/platform/residential/name-initial-capital-map")) {
                if (isAllAreaRequest) {
                    allAreas.clear();
                } else {
                    areaList.clear();
                }

                if (!CommonUtils.isEmpty2(result)) {
                    // The area response is a JSON object whose keys map to arrays of areas. Each
                    // array is parsed, every entry gets its key as its letter and the
                    // orientation's showType, and only the array's first entry is marked as head.
                    JSONObject obj = JSON.parseObject(result);

                    Iterator<String> iterator = obj.keySet().iterator();
                    List<ChooseAreaModel> tempList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = obj.get(key);
                        if (!CommonUtils.isEmpty2(value)) {
                            List<ChooseAreaModel> tempList2 = JSON.parseArray(value.toString(), ChooseAreaModel.class);
                            int length = tempList2.size();
                            for (int i = 0; i < length; i++) {
                                tempList2.get(i).setLetter(key);
                                if (i == 0) {
                                    tempList2.get(i).setHead(true);
                                } else {
                                    tempList2.get(i).setHead(false);
                                }
                                tempList2.get(i).setShowType(isLandscape ? 0 : 1);
                            }
                            tempList.addAll(tempList2);
                        }
                        Log.e("wry-------", "Key: " + key + ", Value: " + value);
                    }

                    // Orders the groups by letter, with entries that have an empty letter moved
                    // last. Collections.sort is stable, so each group keeps its parsed order and
                    // its head entry stays first. For example, keys "B" then "A" end up as the A
                    // group followed by the B group.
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

                    if (isAllAreaRequest) {
                        allAreas.addAll(tempList);
                    } else {
                        areaList.addAll(tempList);
                    }
                } else {
                    if (!isAllAreaRequest) {
                        areaAdapter.r0(R.layout.not_has_data_search);
                    }
                }

                // As for designers: search results re-check already selected ids, and a full load
                // opens the area popup.
                if (!isAllAreaRequest) {
                    // 模糊搜索的情况
                    int length2 = areaList.size();
                    int length = selectedAreas.size();
                    for (int i = 0; i < length2; i++) {
                        for (int j = 0; j < length; j++) {
                            if (areaList.get(i).getId().equals(selectedAreas.get(j).getId())) {
                                areaList.get(i).setCheck(true);
                            }
                        }
                    }
                    areaAdapter.notifyDataSetChanged();
                } else {
                    showAreaPopup();
                }
            }
        }
    }

    /**
     * Must be called for any filter to reach the caller.
     */
    public void setCloseMenuCallBack(FilterCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Returning true consumes every touch that reaches this panel, so touches on its empty areas
     * do not pass to views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * onFilter receives, in the order of every call here, designer ids, area ids, type titles,
     * style titles and schedule titles, each comma-joined and empty when there is no restriction.
     * onClose asks the host to close the drawer.
     */
    public interface FilterCallback {

        void onFilter(StringBuffer ids, StringBuffer areaIds, StringBuffer huxing, StringBuffer fengge, StringBuffer xiezuo);

        void onClose();
    }
}
