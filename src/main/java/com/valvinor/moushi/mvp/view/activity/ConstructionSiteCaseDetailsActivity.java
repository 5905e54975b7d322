/*
 * Shows one construction-site case as up to four attachment tabs and shares it to WeChat as a web
 * page. initData reads the intent: it turns the stage code into processIndex, reads siteCaseId,
 * and either binds a passed case object or fetches the case from the server. init adds the
 * watermark, creates the FragmentSwitcher and requests the case's attachment map. onResult
 * receives every RequestPresenter response and branches on the request url. The attachment
 * response decides which tabs are visible and which fragment opens first. The share responses
 * chain generate, materials-info and save, then send the WeChat message. Tab fragments are built
 * lazily into fields and reused, and they take their id from siteCaseId, or from siteCase.getId()
 * when siteCaseId is empty.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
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
import com.valvinor.moushi.http.api.ApiClient;
import com.valvinor.moushi.http.exception.ApiException;
import com.valvinor.moushi.http.observer.BaseObserver;
import com.valvinor.moushi.http.observer.RxHelper;
import com.valvinor.moushi.mvp.model.CompanyInfoModel;
import com.valvinor.moushi.mvp.model.HouseTypeListModel;
import com.valvinor.moushi.mvp.model.Net_CreateShareRecordModel;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_CompletionScenery;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_ConstructionPictures;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_ConstructionProcess;
import com.valvinor.moushi.mvp.view.fragment.CaseDetailsFragment_EffectImage;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.ConfigPrefs;
import com.valvinor.moushi.utils.LogUtils;
import com.valvinor.moushi.utils.ToastUtils;
import com.valvinor.moushi.widget.WatermarkManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 工地案例详情页面 ，包含四个tab:效果图、施工图纸、施工过程、竣工实景
 */
public class ConstructionSiteCaseDetailsActivity extends BaseActivity implements ResultCallback {

    /**
     * Created and registered in initData; sendWebpageToWx uses it for every share, so sharing
     * depends on initData having run.
     */
    private IWXAPI wxApi;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.mDesigner)
    TextView mDesigner;
    @BindView(R.id.mArea)
    TextView mArea;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.rbEffectImage)
    RadioButton rbEffectImage;
    @BindView(R.id.rbConstructionPictures)
    RadioButton rbConstructionPictures;
    @BindView(R.id.rbConstructionProcess)
    RadioButton rbConstructionProcess;
    @BindView(R.id.rbCompletionScenery)
    RadioButton rbCompletionScenery;
    /**
     * Created in init before the attachment request goes out; onResult adds the first fragment
     * through it and selectTab shows later ones.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Each tab fragment field stays null until its tab is first opened, then it is reused so
     * switching tabs does not rebuild it.
     */
    private CaseDetailsFragment_EffectImage effectImageFragment;
    private CaseDetailsFragment_ConstructionPictures constructionPicturesFragment;
    private CaseDetailsFragment_ConstructionProcess constructionProcessFragment;
    private CaseDetailsFragment_CompletionScenery completionSceneryFragment;
    /**
     * Stage index 0 to 5 passed to the process fragment; it stays 0 when the intent type is
     * missing or not one of the six stage codes.
     */
    private int processIndex = 0;
    /**
     * When true, viewLine is hidden and the process tab opens first, whichever other tabs have
     * attachments.
     */
    private boolean fromTechnologyDetails = false;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.mLayoutNodata)
    RelativeLayout mLayoutNodata;
    private String processType = "";
    /**
     * Starts as an empty model and is replaced either by the intent's "item" extra or by the
     * parsed server response, which carry different designer and quarters fields.
     */
    private HouseTypeListModel siteCase = new HouseTypeListModel();
    private String siteCaseId = "";
    /**
     * Built in the share dialog callback and kept in a field because the WeChat message is sent
     * later, from the materials-info response.
     */
    private String shareTitle = "";
    private String shareDescription = "";
    @BindView(R.id.mTitle)
    TextView mTitle;
    /**
     * Id returned by the generate request; it is reused for the materials-info request, the save
     * patch and the shared page link.
     */
    private String shareId = "";

    //获取工地案例详情
    private void loadSiteCaseInfo() {
        // Fetches the case by siteCaseId with the stored token, bound to the activity's PAUSE
        // lifecycle event.
        RxHelper.bindLifecycle(ApiClient.getService().getSiteCaseInfo(AppConfigManager.getInitedAppConfig().getToken(), siteCaseId), this, com.trello.rxlifecycle2.android.ActivityEvent.PAUSE, "https://test.sitecase-platform.example/api/platform/site-case/info/{id}")
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onStart(io.reactivex.disposables.Disposable disposable) {

                    }

                    @Override
                    protected void onSuccess(Object response, String tag) {
                        LogUtils.logWarn("onSuccess response:" + response.toString());
                        // Parses only when the response text is non-empty and then binds with
                        // fromNet true, because the server model fills residentialQuarters and
                        // designerList rather than the flat fields of the intent item.
                        if (!CommonUtils.isEmpty2(response.toString())) {
                            siteCase = JSON.parseObject(response.toString(), HouseTypeListModel.class);
                            bindCaseInfo(true);
                        }

                    }

                    @Override
                    protected void onFailure(ApiException e, String tag) {
                        // An invalid or replaced token sends the user to login. The "to_login"
                        // flag is checked and then set, so when several requests fail together
                        // only the first one clears prefs and redirects.
                        if (e.getCode().equals("AUTHENTICATION_FAIL") ||
                                e.getCode().equals("BE_REPLACE_TOKEN")) {
                            if (CommonUtils.isEmpty2(ConfigPrefs.getConfig("to_login", ""))) {

                                if (!CommonUtils.isEmpty2(e.getMessage())) {
                                    ToastUtils.showShortToast(e.getMessage());
                                }
                                // The flag is stored before the prefs are cleared, so failures
                                // that arrive during the 100 ms delay below find it set and do
                                // nothing.
                                ConfigPrefs.putConfig("to_login", "true");
                                try {
                                    AppConfigManager.getInitedAppConfig().clearPref();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                // Waits 100 ms, then opens the login screen and closes this one.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.startActivity2(ConstructionSiteCaseDetailsActivity.this, LoginOrRegisterActivity.class);
                                        finish();
                                    }
                                }, 100);
                            }
                        } else if (e.getCode().equals("REFRESH_TOKEN") || e.getCode().equals("CHANGE_COMPANY")) {
                            // For these codes e.getData() carries the new token; it is saved under
                            // "token" before the retry so the repeated request uses it.
                            try {
                                AppConfigManager.getInitedAppConfig().updatePrefer("token", e.getData());
                            } catch (Exception e1) {
                                throw new RuntimeException(e1);
                            }
                            // Retries the case fetch with the new token and also posts the
                            // login-detail request, whose response comes back through onResult.
                            loadSiteCaseInfo();
                            new RequestPresenter(ConstructionSiteCaseDetailsActivity.this, ConstructionSiteCaseDetailsActivity.this)
                                    .postMapWithLoading(new HashMap<String, Object>(), "https://test.sitecase-platform.example/api/security/user/login-detail-info", false);
                        } else {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * fromNet selects the field set: server data reads residentialQuarters and designerList, an
     * intent item reads residentialQuartersName and designerUserList. Designers are joined with "
     * | " and no trailing separator, e.g. ["A","B","C"] gives "A | B | C".
     */
    private void bindCaseInfo(boolean fromNet) {
        mTitle.setText(siteCase.getName());
        StringBuffer stringBuffer = new StringBuffer();
        if (fromNet) {
            mArea.setText(siteCase.getResidentialQuarters().getName());
            for (int i = 0; i < siteCase.getDesignerList().size(); i++) {
                if (i == siteCase.getDesignerList().size() - 1) {
                    stringBuffer.append(siteCase.getDesignerList().get(i).getName());
                } else {
                    stringBuffer.append(siteCase.getDesignerList().get(i).getName() + " | ");
                }
            }
        } else {
            mArea.setText(siteCase.getResidentialQuartersName());
            for (int i = 0; i < siteCase.getDesignerUserList().size(); i++) {
                if (i == siteCase.getDesignerUserList().size() - 1) {
                    stringBuffer.append(siteCase.getDesignerUserList().get(i).getUserName());
                } else {
                    stringBuffer.append(siteCase.getDesignerUserList().get(i).getUserName() + " | ");
                }
            }
        }
        mDesigner.setText(stringBuffer.toString());
        // The schedule text is shown as-is; "设计" gets an orange dot, "竣工" a green dot and any
        // other value a gray dot.
        tvStatus.setText(siteCase.getSchedule());
        if (siteCase.getSchedule().equals("设计")) {
            ivStatus.setImageResource(R.drawable.circle_orange);
        } else if (siteCase.getSchedule().equals("竣工")) {
            ivStatus.setImageResource(R.drawable.circle_green);

        } else {
            ivStatus.setImageResource(R.drawable.circle_gray);
        }
    }

    //单击tab事件切换
    private void selectTab(int index, int childIndex) {//0,1,2,3

        // Index 0 to 3 follows the radio buttons in layout order. Tabs 0 and 1 show viewLine, tab
        // 2 hides it and tab 3 leaves it as it was.
        switch (index) {
            case 0:
                viewLine.setVisibility(View.VISIBLE);
                // The effect-image fragment gets the whole case model, so siteCaseId is copied
                // into its id first when non-empty; this keeps the id present even when the model
                // came from the intent.
                if (effectImageFragment == null) {
                    if (!CommonUtils.isEmpty2(siteCaseId)) {
                        siteCase.setId(siteCaseId);
                    }
                    effectImageFragment = CaseDetailsFragment_EffectImage.newInstance(siteCase);
                }
                fragmentSwitcher.show(effectImageFragment);
                rbEffectImage.setChecked(true);
                break;
            case 1:
                viewLine.setVisibility(View.VISIBLE);
                if (constructionPicturesFragment == null) {
                    // The other tabs get only an id: siteCaseId when non-empty, otherwise the id
                    // on siteCase.
                    constructionPicturesFragment = CaseDetailsFragment_ConstructionPictures.newInstance(!CommonUtils.isEmpty2(siteCaseId) ? siteCaseId : siteCase.getId());
                }
                fragmentSwitcher.show(constructionPicturesFragment);
                rbConstructionPictures.setChecked(true);
                break;
            case 2:
                viewLine.setVisibility(View.GONE);

                if (constructionProcessFragment == null) {
                    // processIndex makes the process fragment start at the stage named by the
                    // intent type; the fragment is built once, so the index applies only on
                    // creation.
                    constructionProcessFragment = CaseDetailsFragment_ConstructionProcess.newInstance(processIndex, !CommonUtils.isEmpty2(siteCaseId) ? siteCaseId : siteCase.getId());
                }
                fragmentSwitcher.show(constructionProcessFragment);
                rbConstructionProcess.setChecked(true);
                break;
            case 3:
                if (completionSceneryFragment == null) {
                    completionSceneryFragment = CaseDetailsFragment_CompletionScenery.newInstance(!CommonUtils.isEmpty2(siteCaseId) ? siteCaseId : siteCase.getId());
                }
                fragmentSwitcher.show(completionSceneryFragment);
                rbCompletionScenery.setChecked(true);
                break;
        }
    }


    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality of 100 does not change the
     * output. It recycles the bitmap after encoding only when needRecycle is set; sendWebpageToWx
     * passes false.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out by
            // toByteArray.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Appends the current time in milliseconds to the type, e.g. "webpage" at 12345 ms gives
     * "webpage12345"; a null type yields the digits alone.
     */
    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Wraps the page url, title and description in a WeChat message; the thumbnail is added
     * asynchronously in sendWebpageToWx before sending.
     */
    public void shareWebpage(String imageUrl, String title, String desc, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        sendWebpageToWx(imageUrl, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_sitecase_details;
    }

    @Override
    protected void init() {
        // When the config asks for it, the page is overlaid with the user's username and name as a
        // watermark.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> conetStr=new ArrayList<>();
            conetStr.add(AppConfigManager.getInitedAppConfig().getUsername());
            conetStr.add(AppConfigManager.getInitedAppConfig().getName());
            WatermarkManager.getInstance(this).addWatermark(this, conetStr);
        }
        // R.id.maincontent is the container where every tab fragment is placed.
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);
        if (fromTechnologyDetails) {
            viewLine.setVisibility(View.GONE);
        }
        // Requests the attachment map with an empty "typeList" and the case id filled into the
        // path. It uses siteCaseId, or the intent item's id when siteCaseId is empty. The response
        // decides the tabs in onResult, and it relies on the fields initData sets from the intent.
        Map<String, Object> map = new HashMap<>();
        map.put("typeList", "");
        if (!CommonUtils.isEmpty2(siteCaseId)) {
            new RequestPresenter(this, this).getMapWithFlag(map, "https://test.sitecase-platform.example/api/platform/site-case/attachment/{id}", siteCaseId, false);

        } else {
            new RequestPresenter(this, this).getMapWithFlag(map, "https://test.sitecase-platform.example/api/platform/site-case/attachment/{id}", siteCase.getId(), false);
        }
    }

    @Override
    protected void initData() {
        // Creates the WeChat API client and registers the app id with it before any share can be
        // sent.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        fromTechnologyDetails = getIntent().getBooleanExtra("isFromTechnologyDetails", false);
        processType = getIntent().getStringExtra("type");
//        CONSTRUCTION_PROCESS_REMOVE拆除 CONSTRUCTION_PROCESS_HYDROPOWER水电 CONSTRUCTION_PROCESS_MASONRY泥工 CONSTRUCTION_PROCESS_CARPENTRY木工 CONSTRUCTION_PROCESS_PAINT油漆 CONSTRUCTION_PROCESS_INSTALL安装
        if (!CommonUtils.isEmpty2(processType)) {
            // Maps the six stage codes to positions 0 to 5 in the order listed above, e.g.
            // "CONSTRUCTION_PROCESS_MASONRY" gives 2; any other string leaves processIndex at 0.
            if (processType.equals("CONSTRUCTION_PROCESS_REMOVE")) {//拆除
                processIndex = 0;
            } else if (processType.equals("CONSTRUCTION_PROCESS_HYDROPOWER")) {//水电
                processIndex = 1;
            } else if (processType.equals("CONSTRUCTION_PROCESS_MASONRY")) {//泥工
                processIndex = 2;

            } else if (processType.equals("CONSTRUCTION_PROCESS_CARPENTRY")) {//木工
                processIndex = 3;

            } else if (processType.equals("CONSTRUCTION_PROCESS_PAINT")) {//油漆
                processIndex = 4;
            } else if (processType.equals("CONSTRUCTION_PROCESS_INSTALL")) {//安装
                processIndex = 5;

            }
        }
        siteCaseId = getIntent().getStringExtra("siteCaseId");
        // A passed case is shown at once without a network call; without one, loadSiteCaseInfo
        // fetches it by siteCaseId.
        if (!CommonUtils.isEmpty2(getIntent().getSerializableExtra("item"))) {
            siteCase = (HouseTypeListModel) getIntent().getSerializableExtra("item");
            bindCaseInfo(false);
        } else {
            loadSiteCaseInfo();
        }
    }

    @OnClick({R.id.ivBack, R.id.ivShare})
    public void onClick(View v) {
        // Drops a tap that CommonUtils judges a double click, so the dialog or back action does
        // not fire twice.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivShare:
                CaseShareDialog caseShareDialog;
                // The dialog gets a pad flag and whether each of the four tabs is visible, so it
                // offers only tabs that have attachments.
                if (isPad()) {
                    caseShareDialog = new CaseShareDialog(ConstructionSiteCaseDetailsActivity.this, true, rbEffectImage.getVisibility() == View.VISIBLE, rbConstructionPictures.getVisibility() == View.VISIBLE, rbConstructionProcess.getVisibility() == View.VISIBLE, rbCompletionScenery.getVisibility() == View.VISIBLE);
                } else {
                    caseShareDialog = new CaseShareDialog(ConstructionSiteCaseDetailsActivity.this, false, rbEffectImage.getVisibility() == View.VISIBLE, rbConstructionPictures.getVisibility() == View.VISIBLE, rbConstructionProcess.getVisibility() == View.VISIBLE, rbCompletionScenery.getVisibility() == View.VISIBLE);
                }
                caseShareDialog
                        .setListener(new CaseShareDialog.ShareSelectListener() {
                            @Override
                            public void onShareSelected(boolean showEffectImage, boolean showConstructionImage, boolean showConstructionProgress, boolean showFinishedProperty) {

                                // Joins the style names with commas and no trailing comma, e.g.
                                // ["X","Y"] gives "X,Y".
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < siteCase.getStyleList().size(); i++) {
                                    if (i == siteCase.getStyleList().size() - 1) {
                                        stringBuffer.append(siteCase.getStyleList().get(i));
                                    } else {
                                        stringBuffer.append(siteCase.getStyleList().get(i) + ",");
                                    }
                                }
                                // Without an intent item the case came from the server, so the
                                // quarters name is read from the nested residentialQuarters
                                // object. The title is then quarters + styles + house type with no
                                // separators, e.g. "Q", "X,Y", "H" gives "QX,YH".
                                String quartersName = CommonUtils.isEmpty2(getIntent().getSerializableExtra("item")) ? siteCase.getResidentialQuarters().getName() : siteCase.getResidentialQuartersName();
                                shareTitle = quartersName + stringBuffer.toString() + siteCase.getHouseType();
                                Net_CreateShareRecordModel createShareRecordModel = new Net_CreateShareRecordModel();
                                createShareRecordModel.setShareObjectId(siteCase.getId());
                                createShareRecordModel.setTitle(shareTitle);
                                // Each chosen tab adds its attachment type code; choosing the
                                // process tab adds all six stage codes at once.
                                List<String> typeList = new ArrayList<>();
                                if (showEffectImage) {
                                    typeList.add("RENDERINGS");
                                }
                                if (showConstructionImage) {
                                    typeList.add("CONSTRUCTION_DRAWINGS");
                                }
                                if (showConstructionProgress) {
                                    typeList.add("CONSTRUCTION_PROCESS_REMOVE");

                                    typeList.add("CONSTRUCTION_PROCESS_HYDROPOWER");
                                    typeList.add("CONSTRUCTION_PROCESS_MASONRY");
                                    typeList.add("CONSTRUCTION_PROCESS_CARPENTRY");
                                    typeList.add("CONSTRUCTION_PROCESS_PAINT");
                                    typeList.add("CONSTRUCTION_PROCESS_INSTALL");
                                }
                                if (showFinishedProperty) {
                                    typeList.add("COMPLETION");
                                }

                                createShareRecordModel.setShareRecordTypeList(typeList);
                                // Posts the share record with a loading indicator; the returned
                                // share id arrives in onResult under the generate url.
                                new RequestPresenter(ConstructionSiteCaseDetailsActivity.this, ConstructionSiteCaseDetailsActivity.this).postModelWithLoading(createShareRecordModel, "https://test.sitecase-platform.example/api/platform/share/generate-for-app", true);

                            }
                        });


                caseShareDialog.show();
                break;


        }
    }

    /**
     * Loads the cover image off the main thread as a bitmap of at most 100 by 100 px via Glide's
     * blocking get, then builds and sends the request on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    public void sendWebpageToWx(String imageUrl, final WXMediaMessage msg) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(final Void... params) {

                Bitmap bmp = null;
                try {
                    // A load error or interruption leaves bmp null, and the message is then sent
                    // without a thumbnail.
                    bmp = Glide.with(ConstructionSiteCaseDetailsActivity.this).asBitmap().load(imageUrl).submit(100,
                            100).get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return bmp;
            }

            @Override
            protected void onPostExecute(final Bitmap result) {
                // Only a loaded bitmap becomes thumbData, as PNG bytes without recycling it.
                if (result != null) {
                    msg.thumbData = bitmapToBytes(result, false);
                }
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Each request gets a fresh transaction id of "webpage" plus the current
                // milliseconds.
                req.transaction = buildTransactionId("webpage");
                req.message = msg;
                // WXSceneSession sends the page to a chat session.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        }.execute();
    }

    /**
     * Handles every RequestPresenter result for this screen by matching the request url. Responses
     * whose code is not "OK" are ignored here.
     */
    @Override
    public void onResult(String code, String result, String url) {
        if (code.equals("OK")) {
            if (url.equals("https://test.sitecase-platform.example/api/platform/share/generate-for-app")) {
                if (!CommonUtils.isEmpty2(result)) {
                    // The generate response body is the new share id; it is kept in shareId and
                    // used at once to ask for the share materials.
                    shareId = (String) result;
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", shareId);
                    new RequestPresenter(ConstructionSiteCaseDetailsActivity.this, ConstructionSiteCaseDetailsActivity.this).postMapWithLoading(map, "https://test.sitecase-platform.example/api/platform/share/share-materials-info", false);


                }

            } else if (url.equals("https://test.sitecase-platform.example/api/platform/share/share-materials-info")) {
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject json = JSON.parseObject(result);
                    // The share continues only when the materials contain a non-empty companyInfo;
                    // otherwise nothing is saved or sent.
                    if (json.containsKey("companyInfo") && !CommonUtils.isEmpty2(json.getString("companyInfo"))) {//公司信息
                        CompanyInfoModel companyInfo = JSON.parseObject(json.getString("companyInfo"), CompanyInfoModel.class);
                        StringBuffer buffer = new StringBuffer();

                        // The share description reads designerList for a server-loaded case and
                        // designerUserList for an intent item, joined with commas, e.g. company "C"
                        // with designers ["A","B"] gives "C A,B".
                        boolean fromNet = CommonUtils.isEmpty2(getIntent().getSerializableExtra("item"));
                        // Both designer lists are indexed with the same count, so the count must
                        // come from the same list the names are read from.
                        int designerCount = fromNet ? siteCase.getDesignerList().size() : siteCase.getDesignerUserList().size();
                        for (int i = 0; i < designerCount; i++) {
                            String designerName = fromNet ? siteCase.getDesignerList().get(i).getName() : siteCase.getDesignerUserList().get(i).getUserName();
                            if (i == designerCount - 1) {
                                buffer.append(designerName);
                            } else {
                                buffer.append(designerName + ",");
                            }
                        }

                        // Company name and designer list are separated by a single space.
                        shareDescription = companyInfo.getName() + " " + buffer.toString();
                        // Patches the save endpoint with shareId in the path and an empty body.
                        new RequestPresenter(ConstructionSiteCaseDetailsActivity.this, ConstructionSiteCaseDetailsActivity.this).patchMapWithFlag(new HashMap<String, Object>(), "https://test.sitecase-platform.example/api/platform/share/save/{id}", shareId, false);

                        // Shares the cover image, the title from the dialog and the new
                        // description, linking to the web page with shareId as the id query
                        // parameter.
                        shareWebpage(siteCase.getCoverUrl(), shareTitle, shareDescription, "https://test.sitecase-platform.example/h5/#/ConstructionSite?id=" + shareId);
                    }
                }

            } else if (url.equals("https://test.sitecase-platform.example/api/platform/site-case/attachment/{id}")) {
                // Each tab is shown only when its attachment key is present and non-empty, and num
                // counts the visible tabs.
                if (!CommonUtils.isEmpty2(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    int num = 0;
                    if (jsonObject.containsKey("RENDERINGS") && !CommonUtils.isEmpty2(jsonObject.getString("RENDERINGS"))) {
                        rbEffectImage.setVisibility(View.VISIBLE);
                        num++;
                    } else {
                        rbEffectImage.setVisibility(View.GONE);
                    }
                    if (jsonObject.containsKey("CONSTRUCTION_DRAWINGS") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_DRAWINGS"))) {
                        rbConstructionPictures.setVisibility(View.VISIBLE);
                        num++;
                    } else {
                        rbConstructionPictures.setVisibility(View.GONE);
                    }
//                SET CONSTRUCTION_PROCESS_REMOVE拆除 CONSTRUCTION_PROCESS_HYDROPOWER水电 CONSTRUCTION_PROCESS_MASONRY泥工 CONSTRUCTION_PROCESS_CARPENTRY木工 CONSTRUCTION_PROCESS_PAINT油漆 CONSTRUCTION_PROCESS_INSTALL安装
                    if ((jsonObject.containsKey("CONSTRUCTION_PROCESS_REMOVE") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_REMOVE")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_HYDROPOWER") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_HYDROPOWER")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_MASONRY") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_MASONRY")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_CARPENTRY") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_CARPENTRY")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_PAINT") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_PAINT")))
                            || (jsonObject.containsKey("CONSTRUCTION_PROCESS_INSTALL") && !CommonUtils.isEmpty2(jsonObject.getString("CONSTRUCTION_PROCESS_INSTALL")))) {
                        // The process tab is shown when any one of the six stage keys has content.
                        rbConstructionProcess.setVisibility(View.VISIBLE);
                        num++;

                    } else {
                        rbConstructionProcess.setVisibility(View.GONE);
                    }
                    if (jsonObject.containsKey("COMPLETION") && !CommonUtils.isEmpty2(jsonObject.getString("COMPLETION"))) {
                        rbCompletionScenery.setVisibility(View.VISIBLE);
                        num++;
                    } else {
                        rbCompletionScenery.setVisibility(View.GONE);
                    }
                    // Chooses the first fragment: the process tab when opened from technology
                    // details, otherwise the first visible tab in the order effect images,
                    // drawings, process, completion; with none visible the no-data layout replaces
                    // the tabs.
                    if (fromTechnologyDetails) {
                        // This path builds the process fragment with siteCaseId alone, without
                        // falling back to the id on siteCase.
                        constructionProcessFragment = CaseDetailsFragment_ConstructionProcess.newInstance(processIndex, siteCaseId);
                        // The first fragment goes in through add; later tab changes go through
                        // selectTab, which calls show.
                        fragmentSwitcher.add(constructionProcessFragment);
                        rbConstructionProcess.setChecked(true);
                    } else if (rbEffectImage.getVisibility() == View.VISIBLE) {
                        if (effectImageFragment == null) {
                            if (!CommonUtils.isEmpty2(siteCaseId)) {
                                siteCase.setId(siteCaseId);
                            }
                            effectImageFragment = CaseDetailsFragment_EffectImage.newInstance(siteCase);
                        }
                        fragmentSwitcher.add(effectImageFragment);
                        rbEffectImage.setChecked(true);
                    } else if (rbConstructionPictures.getVisibility() == View.VISIBLE) {
                        if (constructionPicturesFragment == null) {
                            constructionPicturesFragment = CaseDetailsFragment_ConstructionPictures.newInstance(!CommonUtils.isEmpty2(siteCaseId) ? siteCaseId : siteCase.getId());
                        }
                        fragmentSwitcher.add(constructionPicturesFragment);
                        rbConstructionPictures.setChecked(true);
                    } else if (rbConstructionProcess.getVisibility() == View.VISIBLE) {
                        if (constructionProcessFragment == null) {
                            constructionProcessFragment = CaseDetailsFragment_ConstructionProcess.newInstance(processIndex, !CommonUtils.isEmpty2(siteCaseId) ? siteCaseId : siteCase.getId());
                        }
                        fragmentSwitcher.add(constructionProcessFragment);
                        rbConstructionProcess.setChecked(true);
                    } else if (rbCompletionScenery.getVisibility() == View.VISIBLE) {
                        if (completionSceneryFragment == null) {
                            completionSceneryFragment = CaseDetailsFragment_CompletionScenery.newInstance(!CommonUtils.isEmpty2(siteCaseId) ? siteCaseId : siteCase.getId());
                        }
                        fragmentSwitcher.add(completionSceneryFragment);
                        rbCompletionScenery.setChecked(true);
                    } else {
                        mRadioGroup.setVisibility(View.GONE);
                        mLayoutNodata.setVisibility(View.VISIBLE);
                    }
                    // A single tab needs no switcher, so the group is hidden; e.g. only COMPLETION
                    // present gives num 1 and only the completion view shows.
                    if (num == 1) {
                        mRadioGroup.setVisibility(View.GONE);
                    }
                    // The listener is attached after the initial setChecked call, so selecting the
                    // first tab does not also run selectTab.
                    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Each radio id maps to its selectTab index, 0 to 3.
                            if (checkedId == R.id.rbEffectImage) {//效果图
                                selectTab(0, 0);

                            } else if (checkedId == R.id.rbConstructionPictures) {//施工图纸
                                selectTab(1, 0);


                            } else if (checkedId == R.id.rbConstructionProcess) {//施工过程
                                selectTab(2, 0);


                            } else if (checkedId == R.id.rbCompletionScenery) {//竣工实景
                                selectTab(3, 0);

                            }

                        }
                    });
                } else {
                    // An empty attachment response hides the tabs and shows the no-data layout.
                    mRadioGroup.setVisibility(View.GONE);
                    mLayoutNodata.setVisibility(View.VISIBLE);
                }

            }


        }
    }
}
