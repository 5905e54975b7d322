/*
 * Shows one construction-site case and lets the user share it to WeChat. The header is filled from
 * the list item passed in the intent, and a request for the case's attachments decides which of
 * four tabs are shown (renderings, drawings, construction process, completion) and which fragment
 * opens first. Every network reply comes back through onResult, which branches on the request URL.
 * Sharing is a chain of requests: the dialog's choices create a share record, the record id
 * fetches share materials, and that reply saves the record and sends a webpage message whose
 * thumbnail is loaded off the main thread. Fields such as siteCaseId, houseTypeModel, shareTitle
 * and shareRecordId carry state between these callbacks.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.dialog.CaseShareDialog;
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.CompanyInfoModel;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;
import com.valvinor.moushi.mvp.model.Net_CreateShareRecordModel;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_CompletionScenery_Port;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_ConstructionPictures_Port;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_ConstructionProcess_Port;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_EffectImage_Port;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.WatermarkManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ConstructionSiteCaseDetailsActivity_Port extends BaseActivity implements ResultCallback {

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.rbEffectImage)
    RadioButton rbEffectImage;
    @BindView(R.id.rbConstructionPictures)
    RadioButton rbConstructionPictures;
    @BindView(R.id.rbConstructionProcess)
    RadioButton rbConstructionProcess;
    @BindView(R.id.rbCompletionScenery)
    RadioButton rbCompletionScenery;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;

    @BindView(R.id.mImage)
    ImageView mImage;
    @BindView(R.id.viewLine)
    View viewLine;

    @BindView(R.id.mLayoutRadioGroup)
    LinearLayout mLayoutRadioGroup;
    @BindView(R.id.mLayoutNodata)
    RelativeLayout mLayoutNodata;

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mArea)
    TextView mArea;
    @BindView(R.id.mDesigner)
    TextView mDesigner;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.mTagFlowLayout)
    TagFlowLayout mFlowLayout;

    /**
     * Step of the construction process to open first. initData derives it from the "type" extra,
     * from 0 for removal up to 5 for install; it stays 0 when the extra is empty or matches none
     * of the six keys.
     */
    private int processIndex = 0;   //流程索引

    /**
     * The four tab fragments are created lazily, at most once each while the field is set, and
     * reused so the switcher keeps showing the same instance.
     */
    private CaseDetailsFragment_EffectImage_Port effectImageFragment;
    private CaseDetailsFragment_ConstructionPictures_Port constructionPicturesFragment;
    private CaseDetailsFragment_ConstructionProcess_Port constructionProcessFragment;
    private CaseDetailsFragment_CompletionScenery_Port completionSceneryFragment;
    private FragmentSwitcher fragmentSwitcher;


    /**
     * Taken from the "isFromTechnologyDetails" extra; when true, the divider is hidden and the
     * attachment reply opens the process tab directly.
     */
    private boolean fromTechnologyDetails = false;

    /**
     * Raw "type" extra; its only use is mapping it to processIndex in initData.
     */
    private String processType = "";

    /**
     * Starts as an empty model and is replaced by the intent's "item" extra when present; its id
     * is the fallback whenever siteCaseId is empty.
     */
    public HouseTypeListModel houseTypeModel = new HouseTypeListModel();

    /**
     * When isEmpty2 holds for this value, every attachment request and fragment uses
     * houseTypeModel.getId() instead.
     */
    private String siteCaseId = "";    //工地案例id


    //------分享
    private String shareTitle = "";
    /**
     * Built when the share materials arrive: the company name, a space, then the designer names
     * joined by commas.
     */
    private String shareDescription = "";
    /**
     * Id returned by the create-share request; it keys the materials request, the save request and
     * the shared page link.
     */
    private String shareRecordId = "";

    /**
     * Created and registered in initData; the share send in onPostExecute calls it, so sharing
     * depends on initData having run.
     */
    private IWXAPI wxApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_sitecase_details_port;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .fitsSystemWindows(false)
                .titleBar(actionbar)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.bg_constructionsite_case)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.black)
                .init();

        // The watermark carries two lines, the login username then the display name, and is added
        // only when the app config enables it.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> users = new ArrayList<>();
            users.add(AppConfigManager.getInitedAppConfig().getUsername());
            users.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, users);
        }

        // The switcher must exist before the attachment reply arrives, because onResult adds the
        // first fragment through it; it is created here, ahead of the request below.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);

        // Arriving from technology details means the process tab is shown, and that tab has no
        // divider (showFragment hides it for the process tab too).
        if (fromTechnologyDetails) {
            viewLine.setVisibility(View.GONE);
        }

        //获取工地案例信息
        Map<String, Object> params = new HashMap<>();
        // The only query parameter is an empty "typeList".
        params.put("typeList", "");

        // The id sent to the attachment endpoint is siteCaseId when set, otherwise the list item's
        // id; the same choice is repeated wherever a fragment is created.
        if (!CommonUtils.isEmpty2(siteCaseId)) {
            new RequestPresenter(this, this).getMapWithFlag(params, "https://test.service.example/api/platform/site-case/attachment/{id}", siteCaseId, false);
        } else {
            new RequestPresenter(this, this).getMapWithFlag(params, "https://test.service.example/api/platform/site-case/attachment/{id}", houseTypeModel.getId(), false);
        }
    }

    @Override
    public void onResult(String code, String result, String url) {
        // Every response lands here; url is the address the request was sent to, so each branch
        // must compare against exactly the same string used when the request was made. Any state
        // other than "OK" is dropped without feedback.
        if (code.equals("OK")) {
            // Share step two: the reply body is the new share record id. It is stored and used to
            // request the share materials; an empty reply ends the chain with nothing sent.
            if (url.equals("https://test.service.example/api/platform/share/generate-for-app")) {
                if (!CommonUtils.isEmpty2(result)) {
                    shareRecordId = result;
                    Map<String, Object> sharmap = new HashMap<>();
                    sharmap.put("id", shareRecordId);
                    new RequestPresenter(this, this).postMapWithLoading(sharmap, "https://test.service.example/api/platform/share/share-materials-info", false);
                }
            } else if (url.equals("https://test.service.example/api/platform/share/share-materials-info")) {
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);

                    // Share step three runs only when the reply holds a non-empty "companyInfo";
                    // otherwise no message is sent.
                    if (jsonObject.containsKey("companyInfo") && !CommonUtils.isEmpty2(jsonObject.getString("companyInfo"))) {
                        CompanyInfoModel companyInfo = JSON.parseObject(jsonObject.getString("companyInfo"), CompanyInfoModel.class);
                        StringBuffer stringBuffer = new StringBuffer();
                        // Joins the designer names with commas and no trailing comma, e.g. names A
                        // and B give "A,B"; an empty list gives "", leaving just the company name
                        // and a space.
                        for (int i = 0, size = houseTypeModel.getDesignerUserList().size(); i < size; i++) {
                            if (i == size - 1) {
                                stringBuffer.append(houseTypeModel.getDesignerUserList().get(i).getUserName());
                            } else {
                                stringBuffer.append(houseTypeModel.getDesignerUserList().get(i).getUserName() + ",");
                            }
                        }
                        // With company "X" and designers A and B this yields "X A,B".
                        shareDescription = companyInfo.getName() + " " + stringBuffer.toString();

                        HashMap<String, Object> map = new HashMap<>();
                        // Marks the record as saved with an empty body. Its reply also reaches
                        // onResult but matches none of the URL branches, and the share below does
                        // not wait for it.
                        new RequestPresenter(this, this).patchMapWithFlag(map, "https://test.service.example/api/platform/share/save/{id}", shareRecordId, false);

                        // The shared link carries the record id as its "id" query parameter; the
                        // case cover is used as the thumbnail.
                        shareWebpage(houseTypeModel.getCoverUrl(), shareTitle, shareDescription, "https://test.service.example/h5/#/ConstructionSite?id=" + shareRecordId);
                    }
                }
            } else if (url.equals("https://test.service.example/api/platform/site-case/attachment/{id}")) {
                // Each attachment key that is present and non-empty shows its tab. showIndex
                // counts the visible tabs, from 0 to 4.
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    int showIndex = 0;
                    if (jsonObject.containsKey("RENDERINGS") && !CommonUtils.isEmpty2(jsonObject.getString("RENDERINGS"))) {
                        rbEffectImage.setVisibility(View.VISIBLE);
                        showIndex++;
                    } else {
                        rbEffectImage.setVisibility(View.GONE);
                    }
                    if (jsonObject.containsKey("CONSTRUCTION_DRAWINGS") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_DRAWINGS"))) {
                        rbConstructionPictures.setVisibility(View.VISIBLE);
                        showIndex++;
                    } else {
                        rbConstructionPictures.setVisibility(View.GONE);
                    }
                    // The process tab has six keys, one per step in the same order as
                    // processIndex, and is shown if any one of them is non-empty.
                    if ((jsonObject.containsKey("CONSTRUCTION_PROCESS_REMOVE") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_REMOVE")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_HYDROPOWER") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_HYDROPOWER")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_MASONRY") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_MASONRY")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_CARPENTRY") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_CARPENTRY")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_PAINT") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_PAINT")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_INSTALL") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_INSTALL")))
                    ) {
                        rbConstructionProcess.setVisibility(View.VISIBLE);
                        showIndex++;
                    } else {
                        rbConstructionProcess.setVisibility(View.GONE);
                    }
                    if (jsonObject.containsKey("COMPLETION") && !CommonUtils.isEmpty2(jsonObject.getString("COMPLETION"))) {
                        rbCompletionScenery.setVisibility(View.VISIBLE);
                        showIndex++;
                    } else {
                        rbCompletionScenery.setVisibility(View.GONE);
                    }

                    // Coming from technology details always opens the process fragment at
                    // processIndex, whatever visibility was computed above.
                    if (fromTechnologyDetails) {
                        constructionProcessFragment = CaseDetailsFragment_ConstructionProcess_Port.newInstance(processIndex, siteCaseId);
                        fragmentSwitcher.add(constructionProcessFragment);
                        rbConstructionProcess.setChecked(true);
                    } else if (rbEffectImage.getVisibility() == View.VISIBLE) {
                        // The null checks keep an existing fragment if this reply is handled more
                        // than once.
                        if (effectImageFragment == null) {
                            effectImageFragment = CaseDetailsFragment_EffectImage_Port.newInstance(CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId);
                        }
                        fragmentSwitcher.add(effectImageFragment);
                        // setChecked runs before the listener below is installed, so this first
                        // check does not call showFragment.
                        rbEffectImage.setChecked(true);
                    } else if (rbConstructionPictures.getVisibility() == View.VISIBLE) {
                        if (constructionPicturesFragment == null) {
                            constructionPicturesFragment = CaseDetailsFragment_ConstructionPictures_Port.newInstance(CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId);
                        }
                        fragmentSwitcher.add(constructionPicturesFragment);
                        rbConstructionPictures.setChecked(true);
                    } else if (rbConstructionProcess.getVisibility() == View.VISIBLE) {
                        if (constructionProcessFragment == null) {
                            constructionProcessFragment = CaseDetailsFragment_ConstructionProcess_Port.newInstance(processIndex, CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId);
                        }
                        fragmentSwitcher.add(constructionProcessFragment);
                        rbConstructionProcess.setChecked(true);
                    } else if (rbCompletionScenery.getVisibility() == View.VISIBLE) {
                        if (completionSceneryFragment == null) {
                            completionSceneryFragment = CaseDetailsFragment_CompletionScenery_Port.newInstance(CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId);
                        }
                        fragmentSwitcher.add(completionSceneryFragment);
                        rbCompletionScenery.setChecked(true);
                    } else {
                        // No tab has content: the tab group is hidden and the no-data view shown.
                        mRadioGroup.setVisibility(View.GONE);
                        mLayoutNodata.setVisibility(View.VISIBLE);
                    }

                    // With exactly one tab there is nothing to switch, so the whole tab bar is
                    // hidden; with zero tabs the branch above has already handled it.
                    if (showIndex == 1) {
                        mLayoutRadioGroup.setVisibility(View.GONE);
                    }

                    // Maps each radio id to a showFragment index: renderings 0, drawings 1,
                    // process 2, completion 3.
                    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == R.id.rbEffectImage) {
                                showFragment(0, 0);
                            } else if (checkedId == R.id.rbConstructionPictures) {
                                showFragment(1, 0);
                            } else if (checkedId == R.id.rbConstructionProcess) {
                                showFragment(2, 0);
                            } else if (checkedId == R.id.rbCompletionScenery) {
                                showFragment(3, 0);
                            }
                        }
                    });
                } else {
                    // An empty attachment reply gives the same no-data state as having no visible
                    // tabs.
                    mRadioGroup.setVisibility(View.GONE);
                    mLayoutNodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @Override
    protected void initData() {
        // The API is created and registered with the app id here, before any share can be sent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        fromTechnologyDetails = getIntent().getBooleanExtra("isFromTechnologyDetails", false);

        processType = getIntent().getStringExtra("type");

        // For example "CONSTRUCTION_PROCESS_PAINT" gives 4; the order matches the six process keys
        // checked in onResult and added to the share list.
        if (!CommonUtils.isEmpty2(processType)) {
            if (processType.equals("CONSTRUCTION_PROCESS_REMOVE")) {
                processIndex = 0;
            } else if (processType.equals("CONSTRUCTION_PROCESS_HYDROPOWER")) {
                processIndex = 1;
            } else if (processType.equals("CONSTRUCTION_PROCESS_MASONRY")) {
                processIndex = 2;
            } else if (processType.equals("CONSTRUCTION_PROCESS_CARPENTRY")) {
                processIndex = 3;
            } else if (processType.equals("CONSTRUCTION_PROCESS_PAINT")) {
                processIndex = 4;
            } else if (processType.equals("CONSTRUCTION_PROCESS_INSTALL")) {
                processIndex = 5;
            }
        }

        // May be absent; later code falls back to houseTypeModel's id whenever isEmpty2 holds for
        // it.
        siteCaseId = getIntent().getStringExtra("siteCaseId");

        // The header is filled only when an "item" extra exists; without it houseTypeModel stays
        // the empty default.
        if (!CommonUtils.isEmpty2(getIntent().getSerializableExtra("item"))) {
            houseTypeModel = (HouseTypeListModel) getIntent().getSerializableExtra("item");

            GlideLoader.loadImage(this, houseTypeModel.getCoverUrl(), mImage);
            mTitle.setText(houseTypeModel.getName());
            mArea.setText(houseTypeModel.getResidentialQuartersName());

            StringBuffer stringBuffer = new StringBuffer();
            // On screen the designers are joined with " | ", e.g. "A | B", unlike the comma join
            // used for the share description.
            for (int i = 0, size = houseTypeModel.getDesignerUserList().size(); i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append(houseTypeModel.getDesignerUserList().get(i).getUserName());
                } else {
                    stringBuffer.append(houseTypeModel.getDesignerUserList().get(i).getUserName() + " | ");
                }
            }

            mDesigner.setText(stringBuffer.toString());


            tvStatus.setText(houseTypeModel.getSchedule());

            // Status dot colour: orange for the design stage, green for completion, grey for any
            // other schedule text.
            if (houseTypeModel.getSchedule().equals("设计")) {
                ivStatus.setImageResource(R.drawable.circle_orange);
            } else if (houseTypeModel.getSchedule().equals("竣工")) {
                ivStatus.setImageResource(R.drawable.circle_green);
            } else {
                ivStatus.setImageResource(R.drawable.circle_gray);
            }


            // Each style label gets its own inflated tag view; inflating with attach set to false
            // leaves adding the view to the flow layout.
            TagAdapter<String> labelAdapter = new TagAdapter<String>(houseTypeModel.getStyleList()) {
                @Override
                public View getView(FlowLayout parent, int position, String label) {
                    View view = LayoutInflater.from(context).inflate(R.layout.include_item_label_port, mFlowLayout, false);
                    TextView mLabel = view.findViewById(R.id.mLabel);
                    mLabel.setText(label);
                    return view;
                }
            };
            mFlowLayout.setAdapter(labelAdapter);
        }
    }

    /**
     * Creates the chosen fragment on first use and shows it through the switcher. The divider
     * stays visible except for the process tab.
     */
    private void showFragment(int index, int position) {
        switch (index) {
            case 0://效果图
                viewLine.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                // The fragment is keyed by siteCaseId when set, otherwise by the list item's id,
                // as in onResult.
                if (effectImageFragment == null) {
                    effectImageFragment = CaseDetailsFragment_EffectImage_Port.newInstance(CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId
                    );
                }
                fragmentSwitcher.show(effectImageFragment);
                rbEffectImage.setChecked(true);
                break;
            case 1: //施工图纸
                viewLine.setVisibility(View.VISIBLE);
                if (constructionPicturesFragment == null) {
                    constructionPicturesFragment = CaseDetailsFragment_ConstructionPictures_Port.newInstance(CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId);
                }
                fragmentSwitcher.show(constructionPicturesFragment);
                rbConstructionPictures.setSelected(false);
                break;
            case 2: //施工流程
                viewLine.setVisibility(View.GONE);
                // The process fragment also receives processIndex, so it opens at the step chosen
                // from the intent.
                if (constructionProcessFragment == null) {
                    constructionProcessFragment = CaseDetailsFragment_ConstructionProcess_Port.newInstance(processIndex, CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId);
                }
                fragmentSwitcher.show(constructionProcessFragment);
                rbConstructionProcess.setSelected(false);
                break;
            case 3: //竣工场景
                viewLine.setVisibility(View.VISIBLE);
                if (completionSceneryFragment == null) {
                    completionSceneryFragment = CaseDetailsFragment_CompletionScenery_Port.newInstance(CommonUtils.isEmpty2(siteCaseId) ? houseTypeModel.getId() : siteCaseId);
                }
                fragmentSwitcher.show(completionSceneryFragment);
                rbCompletionScenery.setSelected(false);
                break;

        }
    }

    @OnClick({R.id.ivBack, R.id.ivShare})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before either action runs.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack://返回
                onBackPressed();
                break;
            case R.id.ivShare://分享
                // The dialog gets the device-type flag and the four tab visibilities, one per
                // attachment group.
                CaseShareDialog dialog = new CaseShareDialog(this, BaseActivity.isPad(),
                        rbEffectImage.getVisibility() == View.VISIBLE,
                        rbConstructionPictures.getVisibility() == View.VISIBLE,
                        rbConstructionProcess.getVisibility() == View.VISIBLE,
                        rbCompletionScenery.getVisibility() == View.VISIBLE
                );
                dialog.setListener(new CaseShareDialog.ShareSelectListener() {
                    @Override
                    public void onShareSelected(boolean s1, boolean s2, boolean s3, boolean s4) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Style labels are comma-joined, e.g. "Modern,Nordic".
                        for (int i = 0, size = houseTypeModel.getStyleList().size(); i < size; i++) {
                            if (i == size - 1) {
                                stringBuffer.append(houseTypeModel.getStyleList().get(i));
                            } else {
                                stringBuffer.append(houseTypeModel.getStyleList().get(i) + ",");
                            }
                        }

                        // The three parts are joined with no separator, e.g. "Park" +
                        // "Modern,Nordic" + "3BR" gives "ParkModern,Nordic3BR".
                        shareTitle = houseTypeModel.getResidentialQuartersName() + stringBuffer.toString() + houseTypeModel.getHouseType();

                        Net_CreateShareRecordModel net_createShareRecordModel = new Net_CreateShareRecordModel();
                        net_createShareRecordModel.setShareObjectId(houseTypeModel.getId());
                        net_createShareRecordModel.setTitle(shareTitle);
                        List<String> shareRecordTypeList = new ArrayList<>();
                        if (s1) {
                            shareRecordTypeList.add("RENDERINGS");
                        }
                        if (s2) {
                            shareRecordTypeList.add("CONSTRUCTION_DRAWINGS");
                        }
                        // Choosing the process group adds all six process step keys, not just one.
                        if (s3) {
                            shareRecordTypeList.add("CONSTRUCTION_PROCESS_REMOVE");
                            shareRecordTypeList.add("CONSTRUCTION_PROCESS_HYDROPOWER");
                            shareRecordTypeList.add("CONSTRUCTION_PROCESS_MASONRY");
                            shareRecordTypeList.add("CONSTRUCTION_PROCESS_CARPENTRY");
                            shareRecordTypeList.add("CONSTRUCTION_PROCESS_PAINT");
                            shareRecordTypeList.add("CONSTRUCTION_PROCESS_INSTALL");
                        }
                        if (s4) {
                            shareRecordTypeList.add("COMPLETION");
                        }
                        net_createShareRecordModel.setShareRecordTypeList(shareRecordTypeList);

                        // Share step one: creates the share record; its reply, the record id, is
                        // handled by the first branch of onResult.
                        new RequestPresenter(ConstructionSiteCaseDetailsActivity_Port.this, ConstructionSiteCaseDetailsActivity_Port.this).postModelWithLoading(net_createShareRecordModel, "https://test.service.example/api/platform/share/generate-for-app", true);
                    }
                });
                dialog.show();
                break;

        }
    }

    /**
     * Glide's submit().get() blocks until the image is loaded, so the load runs in an AsyncTask
     * and the send happens in onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public void shareWebpageWithThumb(String thumbUrl, final WXMediaMessage msg) {
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    // Requests a 100 by 100 bitmap; either failure is logged and leaves the result
                    // null.
                    Bitmap bitmap = Glide.with(ConstructionSiteCaseDetailsActivity_Port.this).asBitmap()
                            .load(thumbUrl).submit(100, 100).get();
                    return bitmap;
                } catch (final ExecutionException e) {
                    e.printStackTrace();
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // the thumbnail may fail to load; share without it then
                if (bitmap != null) {
                    msg.thumbData = bitmapToBytes(bitmap, false);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is "webpage" followed by the current milliseconds.
                req.transaction = buildTransactionId("webpage");
                req.message = msg;
                // WXSceneSession sends the message to a chat session rather than to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        }.execute();
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 has no effect; the
     * bitmap is recycled only when needRecycle is true.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] bitmapBytes = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out
            // above.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmapBytes;
    }

    /**
     * A null type gives only the current milliseconds; otherwise the type is prefixed, e.g.
     * "webpage" plus the milliseconds.
     */
    private String buildTransactionId(final String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis());
    }


    /**
     * Builds the webpage message from the link, title and description, then hands it to
     * shareWebpageWithThumb, which adds the thumbnail and sends it.
     */
    public void shareWebpage(String thumbUrl, String title, String description, String shareUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        shareWebpageWithThumb(thumbUrl, msg);
    }
}
