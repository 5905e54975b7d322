/*
 * Shows construction process details for six stages, one TechnologyDetailsFragment each, switched
 * through a RadioGroup, and shares the page to WeChat. init reads the "constructionNode" extra to
 * choose the starting stage and its process type, then creates and checks only that stage's
 * fragment. Later radio changes first update constructionNode and processType, then call
 * selectTab, which creates a stage's fragment on first use and shows it. The share button builds a
 * title from the configured name and totalCount and sends a webpage message. onResult chains
 * server replies: a generated share id leads to a materials-info request, whose reply saves the
 * share and sends it again with the share id.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.CompanyInfoModel;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.mvp.view.fragment.TechnologyDetailsFragment;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.widget.WatermarkManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装修工艺
 *
 */

public class ConstructionTechnologyDetailsActivity extends BaseActivity implements ResultCallback {
    private FragmentSwitcher fragmentSwitcher;
    /**
     * One fragment per stage, created at most once here or in init, so returning to a tab reuses
     * the same instance.
     */
    private TechnologyDetailsFragment fragmentRemove,fragmentHydropower,fragmentMudTile,fragmentCarpentry,fragmentPaint,fragmentInstall;
    /**
     * Stage index used by init and selectTab: 0 remove, 1 hydropower, 2 masonry (mud tile), 3
     * carpentry, 4 paint, 5 install.
     */
    private int tabIndex = 0;
    private String constructionNode = "";
    private String processType = "";
    private IWXAPI wxApi;
    @BindView(R.id.rbDismantlingModification)
    RadioButton rbDismantlingModification;
    @BindView(R.id.rbCarpentry)
    RadioButton rbCarpentry;
    @BindView(R.id.rbPaint)
    RadioButton rbPaint;
    @BindView(R.id.rbHydropower)
    RadioButton rbHydropower;
    @BindView(R.id.rbInstall)
    RadioButton rbInstall;
    @BindView(R.id.rbMudTile)
    RadioButton rbMudTile;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    /**
     * shareTitle is set when the share button is tapped and reused by onResult. shareId holds the
     * id returned by the generate request.
     */
    private String shareTitle = "";
    private String shareId = "";
    private int totalCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_technology_details;
    }

    @Override
    protected void init() {
        // The watermark is the user's username and name, drawn only when the app config enables
        // it.
        if (AppConfigManager.getInitedAppConfig().isOutShowWatermark()) {
            List<String> watermarkList = new ArrayList<>();
            watermarkList.add(AppConfigManager.getInitedAppConfig().getUsername());
            watermarkList.add(AppConfigManager.getInitedAppConfig().getName());

            WatermarkManager.getInstance(this).addWatermark(this, watermarkList);
        }

        // A null extra would make the String switch below throw NullPointerException. Any unknown
        // value falls to the default, stage 0 with the remove process type.
        this.constructionNode = getIntent().getStringExtra("constructionNode");
        // A missing extra gives 0. The value is used only in the share title.
        this.totalCount = getIntent().getIntExtra("allNum",0);
        switch (constructionNode) {
            case "TECHNOLOGY_REMOVE":
                this.tabIndex = 0;
                this.processType = "CONSTRUCTION_PROCESS_REMOVE";
                break;
            case "TECHNOLOGY_MASONRY":
                this.tabIndex = 2;
                this.processType = "CONSTRUCTION_PROCESS_MASONRY";
                break;
            case "TECHNOLOGY_CARPENTRY":
                this.tabIndex = 3;
                this.processType = "CONSTRUCTION_PROCESS_CARPENTRY";
                break;
            case "TECHNOLOGY_PAINT":
                this.tabIndex = 4;
                this.processType = "CONSTRUCTION_PROCESS_PAINT";
                break;
            case "TECHNOLOGY_INSTALL":
                this.tabIndex = 5;
                this.processType = "CONSTRUCTION_PROCESS_INSTALL";
                break;
            case "TECHNOLOGY_HYDROPOWER":
                this.tabIndex = 1;
                this.processType = "CONSTRUCTION_PROCESS_HYDROPOWER";
                break;
            default: {
                this.tabIndex = 0;
                this.processType = "CONSTRUCTION_PROCESS_REMOVE";
            }
            break;
        }
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);
        // Only the starting stage's fragment is built here. The radio button is checked before the
        // listener is attached below, so this check does not trigger selectTab.
        if (tabIndex == 1) {
            fragmentHydropower = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
            fragmentSwitcher.add(fragmentHydropower);
            rbHydropower.setChecked(true);
        } else if (tabIndex == 2) {
            fragmentMudTile = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
            fragmentSwitcher.add(fragmentMudTile);
            rbMudTile.setChecked(true);
        } else if (tabIndex == 3) {
            fragmentCarpentry = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
            fragmentSwitcher.add(fragmentCarpentry);
            rbCarpentry.setChecked(true);
        } else if (tabIndex == 4) {
            fragmentPaint = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
            fragmentSwitcher.add(fragmentPaint);
            rbPaint.setChecked(true);
        } else if (tabIndex == 5) {
            fragmentInstall = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
            fragmentSwitcher.add(fragmentInstall);
            rbInstall.setChecked(true);
        } else {
            fragmentRemove = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
            fragmentSwitcher.add(fragmentRemove);
            rbDismantlingModification.setChecked(true);
        }
        // Fields are updated before selectTab because newInstance reads processType and
        // constructionNode. A fragment that already exists keeps its original arguments. Example:
        // checking rbPaint sets TECHNOLOGY_PAINT and CONSTRUCTION_PROCESS_PAINT, then calls
        // selectTab(4, 0).
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbDismantlingModification) {
                    constructionNode = "TECHNOLOGY_REMOVE";
                    processType = "CONSTRUCTION_PROCESS_REMOVE";
                    selectTab(0, 0);
                } else if (checkedId == R.id.rbHydropower) {
                    constructionNode = "TECHNOLOGY_HYDROPOWER";
                    processType = "CONSTRUCTION_PROCESS_HYDROPOWER";
                    selectTab(1, 0);
                } else if (checkedId == R.id.rbMudTile) {
                    constructionNode = "TECHNOLOGY_MASONRY";
                    processType = "CONSTRUCTION_PROCESS_MASONRY";
                    selectTab(2, 0);
                } else if (checkedId == R.id.rbCarpentry) {
                    constructionNode = "TECHNOLOGY_CARPENTRY";
                    processType = "CONSTRUCTION_PROCESS_CARPENTRY";
                    selectTab(3, 0);
                } else if (checkedId == R.id.rbPaint) {
                    constructionNode = "TECHNOLOGY_PAINT";
                    processType = "CONSTRUCTION_PROCESS_PAINT";
                    selectTab(4, 0);
                } else if (checkedId == R.id.rbInstall) {
                    constructionNode = "TECHNOLOGY_INSTALL";
                    processType = "CONSTRUCTION_PROCESS_INSTALL";
                    selectTab(5, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Registers an API instance for this activity. shareWebpage creates and registers its own
        // instance on every call.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @OnClick({R.id.ivBack, R.id.ivShare})
    public void onClick(View view) {
        // Rapid repeat taps are dropped before any action runs.
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.ivBack: {
                onBackPressed();
            }
            break;
            case R.id.ivShare: {
                // Example: a configured name N and totalCount 12 give "N的12项装修工艺".
                this.shareTitle = AppConfigManager.getInitedAppConfig().getName()+"的"+totalCount+"项装修工艺";
                // The shared page URL carries constructionNode as its id, so it points at the
                // stage selected at the moment of sharing.
                shareWebpage(R.drawable.ic_default_companyintroduce_share,shareTitle,"YOUR_WECHAT_APP_ID","https://test.platform.example/h5/#/Technology?id="+this.constructionNode);
            }
            break;
        }
    }

    /**
     * Encodes the bitmap as PNG. The quality value 100 is ignored for PNG because the format is
     * lossless. The bitmap is recycled only after compress has finished reading it. A failure to
     * close the stream is printed, and the bytes are still returned.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        // The array is taken before close. A ByteArrayOutputStream keeps its contents after
        // closing either way.
        byte[] result = output.toByteArray();
        try {
            output.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Makes a time-based transaction tag. Example: "webpage" at 123 ms gives "webpage123". A null
     * type gives the bare millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void shareWebpage(int bitmapResource, String title, String appId, String webpageUrl) {
        // appId is registered before sending. onResult passes an empty appId here.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId,true);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), bitmapResource);
        // The thumbnail is scaled to 150×150. The decoded source is then recycled, and the scaled
        // copy is recycled inside bitmapToPngBytes after encoding.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = bitmapToPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // WXSceneSession sends the message to a chat rather than to the moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Acts only when code is "OK". The url tells which request the reply belongs to, and an empty
     * result stops the chain at that step.
     */
    @Override
    public void onResult(String code, String result, String url) {
        // generated share id -> fetch share info -> record the share and send it to WeChat
        if(code.equals("OK")){
            if(url.equals("https://test.platform.example/api/platform/share/generate-for-app")){
                if(!CommonUtils.isEmpty2(result)){
                    shareId = result;
                    // Requests the materials info for the new share id. Its reply comes back to
                    // this method through the same callback.
                    Map<String, Object> phoneMsgMap = new HashMap<>();
                    phoneMsgMap.put("id",shareId);
                    RequestPresenter requestPresenter3 = new RequestPresenter(this, this);
                    requestPresenter3.postMapWithLoading(phoneMsgMap, "https://test.platform.example/api/platform/share/share-materials-info",false);
                }
            }else   if(url.equals("https://test.platform.example/api/platform/share/share-materials-info")){
                if(!CommonUtils.isEmpty2(result)){
                    JSONObject mJson = JSON.parseObject(result);
                    // The last step runs only when the reply has a non-empty companyInfo.
                    if(mJson.containsKey("companyInfo") && !CommonUtils.isEmpty2(mJson.getString("companyInfo"))){
                        CompanyInfoModel companyInfo = JSON.parseObject(mJson.getString("companyInfo"),CompanyInfoModel.class);

                        Map<String, Object> map1 = new HashMap<>();
                        RequestPresenter requestPresenter2 = new RequestPresenter(this, this);
                        // Saves the share record with shareId substituted for {id} and an empty
                        // body. The share sent afterwards uses shareId in the URL instead of
                        // constructionNode.
                        requestPresenter2.patchMapWithFlag(map1, "https://test.platform.example/api/platform/share/save/{id}", shareId,false);

                        shareWebpage(R.drawable.ic_default_companyintroduce_share,shareTitle,"","https://test.platform.example/h5/#/Technology?id="+shareId);

                    }
                }
            }
        }
    }

    /**
     * Valid positions are 0 to 5; any other value does nothing. When called from the radio
     * listener, the button is already checked, so setChecked(true) causes no second change event.
     */
    private void selectTab(int position, int isClick) {
        switch (position) {
            case 0:
                if (fragmentRemove == null) {
                    fragmentRemove = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
                }
                fragmentSwitcher.show(fragmentRemove);
                rbDismantlingModification.setChecked(true);
                break;
            case 1:
                if (fragmentHydropower == null) {
                    fragmentHydropower = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
                }
                fragmentSwitcher.show(fragmentHydropower);
                rbHydropower.setChecked(true);
                break;
            case 2:
                if (fragmentMudTile == null) {
                    fragmentMudTile = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
                }
                fragmentSwitcher.show(fragmentMudTile);
                rbMudTile.setChecked(true);
                break;
            case 3:
                if (fragmentCarpentry == null) {
                    fragmentCarpentry = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
                }
                fragmentSwitcher.show(fragmentCarpentry);
                rbCarpentry.setChecked(true);
                break;
            case 4:
                if (fragmentPaint == null) {
                    fragmentPaint = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
                }
                fragmentSwitcher.show(fragmentPaint);
                rbPaint.setChecked(true);
                break;
            case 5:
                if (fragmentInstall == null) {
                    fragmentInstall = TechnologyDetailsFragment.newInstance(this.processType, constructionNode);
                }
                fragmentSwitcher.show(fragmentInstall);
                rbInstall.setChecked(true);
                break;
        }
    }

}
