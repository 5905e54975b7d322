/*
 * Shows a web page or an HTML string from intent extras, and for company introductions and module
 * pages lets the user share to a WeChat chat. initData picks the title and content and decides
 * whether the share button appears. Tapping it posts a share record; onResult receives the share
 * id, saves it with a second request and calls shareWebpage with a page link built from that id.
 * Back steps through the web history before closing, and the web view is paused, resumed and
 * destroyed along with the activity.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.drawer.DebouncedClickListener;
import com.valvinor.moushi.mvp.model.Net_CreateShareRecordModel;
import com.valvinor.moushi.mywebview.MyWebView;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * webview(横版)
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    RelativeLayout ivBack;
    @BindView(R.id.ivShare)
    RelativeLayout ivShare;
    @BindView(R.id.mSubTitle)
    TextView mSubTitle;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.mLayoutNodata)
    RelativeLayout mLayoutNodata;
    /**
     * Default title used when neither a title nor a name extra is present.
     */
    private String title = "标题";
    private String url = "";
    private String recordId = "";//主键id
    private String shareId = "";//分享id
    private String shareTitle = "";//分享标题
    /**
     * Decides whether the share button appears and where the title goes. isCompany only chooses
     * which page the shared link opens.
     */
    private boolean isCompanyIntroduce = false;//是否是公司介绍
    private boolean isCompany = false;//是否是公司

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void init() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onResult(String code, String result, String url) {
        if (!code.equals("OK")) return;

        // Only a non-empty id from the share-record request goes further. Other OK responses,
        // including the save call's reply, pass through without effect.
        if (url.equals("https://test.platform.example/api/platform/share/generate-for-app")
                && !CommonUtils.isEmpty2(result)) {//生成分享id成功
            // The response body is used as the share id as it is, both for the save request and in
            // the shared link.
            shareId = result;

            //分享id保存接口
            Map<String, Object> map = new HashMap<>();
            // The save request is sent without waiting for its reply before the WeChat share
            // starts.
            new RequestPresenter(this, WebViewActivity.this).patchMapWithFlag(map, "https://test.platform.example/api/platform/share/save/{id}", shareId, false);

            if (isCompany) {//公司介绍的h5
                shareWebpage(R.drawable.ic_default_companyintroduce_share, shareTitle, "YOUR_WECHAT_APP_ID", "https://test.platform.example/h5/#/CompanyIntroduction?id=" + shareId);
            } else {//模块h5
                shareWebpage(R.drawable.ic_default_companyintroduce_share, shareTitle, "YOUR_WECHAT_APP_ID", "https://test.platform.example/h5/#/ShowModule?id=" + shareId);
            }
        }
    }

    @Override
    protected void initData() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screens above 240 dpi get a default font size of 40, which applies to pages that set no
        // size of their own.
        if (metrics.densityDpi > 240) {
            webview.getSettings().setDefaultFontSize(40);
        }

        // title优先，否则取name并去掉书名号
        if (!CommonUtils.isEmpty2(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        } else if (!CommonUtils.isEmpty2(getIntent().getStringExtra("name"))) {//如果title为空，则拿name
            // Example: a name of 《Warranty》 becomes the title Warranty.
            title = getIntent().getStringExtra("name").replace("《", "").replace("》", "");
        }

        // A url extra takes precedence over html_text. With neither, the web view loads nothing.
        if (!CommonUtils.isEmpty2(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
            webview.loadWebUrl(url);
        } else if (!CommonUtils.isEmpty2(getIntent().getStringExtra("html_text"))) {
            webview.loadDataWithBaseURL(null, getIntent().getStringExtra("html_text"), "text/html", "UTF-8", null);
        }

        isCompanyIntroduce = getIntent().getBooleanExtra("isCompanyIntroduce", false);

        isCompany = getIntent().getBooleanExtra("isCompany", false);//如果是公司，则是公司介绍分享，否则是模块分享

        // 公司介绍/模块带分享，标题放在mSubTitle；其他h5标题放在mTitle
        if (isCompanyIntroduce) {
            recordId = getIntent().getStringExtra("id");
            mSubTitle.setText(title);

            // An empty url, or a viewer link that fails the length check, shows the no-data layout
            // instead of the web view.
            if (CommonUtils.isEmpty2(url) || (url.contains("https://view.xdocin.com/view?src=") && url.length() == 33)) {
                mLayoutNodata.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            } else {
                mLayoutNodata.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            ivShare.setVisibility(View.VISIBLE);
            // 先生成分享记录，拿到分享id后在onResult里分享到微信
            ivShare.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onViewClicked(View v) {
                    // Built at tap time from the current company name. For example, company North
                    // and title Intro give North的Intro.
                    shareTitle = AppConfigManager.getInitedAppConfig().getName() + "的" + title;//公司名字+的+分享标题

                    Net_CreateShareRecordModel model = new Net_CreateShareRecordModel();
                    model.setShareObjectId(recordId);
                    model.setTitle(shareTitle);
                    List<String> list = new ArrayList<>();
                    list.add("CUSTOM");
                    // The record type list carries the single type CUSTOM.
                    model.setShareRecordTypeList(list);

                    // The share itself waits for this request's reply, which arrives in onResult
                    // with the new share id.
                    new RequestPresenter(WebViewActivity.this, WebViewActivity.this).postModelWithLoading(model, "https://test.platform.example/api/platform/share/generate-for-app", false);
                }
            });
        } else {
            mTitle.setText(title);
            ivShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // 先返回网页历史，没有上一页才关闭
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // The client is detached before destroy so that no page callbacks reach the finished
            // activity.
            webview.setWebViewClient(null);
            webview.clearCache(true);
            webview.clearHistory();
            webview.clearFormData();
            webview.destroy();// 释放资源
        }
    }

    @Override
    protected void onPause() {
        // The web view pauses its extra page processing before the activity's own pause, and
        // resumes after the activity's resume below.
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
    }

    /**
     * 分享网页到微信会话
     */
    public void shareWebpage(int id, String title, String appId, String webpageUrl) {
        // A new API object is created and registered with appId on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "";

        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), id);
        // The drawable is scaled to a 150 by 150 thumbnail, and the full-size original is recycled
        // because only the scaled copy is sent.
        Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
        thumbBmp.recycle(); // 回收没用的对象，释放内存
        msg.thumbData = WebViewActivity_Port.bitmapToPngBytes(bmp, true); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction tag differ from share to share, so a reply can be
        // matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis(); //唯一标识
        req.message = msg;
        // WXSceneSession sends the page to a chat rather than to Moments or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
