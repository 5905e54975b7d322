/*
 * Portrait web screen that loads a MyWebView from a "url" or "html_text" extra and titles it from
 * "title" or, failing that, "name". Back steps through web history before leaving the screen. For
 * company-introduction pages it shows a no-data layout when there is no usable url, plus a share
 * button. A click posts a share record; onResult receives the generated share id, saves it with a
 * PATCH, and sends a WeChat webpage link built from that id. shareTitle and isCompany carry state
 * from the click and initData into that callback.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mvp.model.Net_CreateShareRecordModel;
import com.valvinor.moushi.mywebview.MyWebView;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.drawer.DebouncedClickListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * webview(竖版)
 */
public class WebViewActivity_Port extends BaseActivity {

    @BindView(R.id.ivBack)
    LinearLayout ivBack;
    @BindView(R.id.ivShare)
    RelativeLayout ivShare;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.webview)
    MyWebView webview;
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.mLayoutNodata)
    RelativeLayout mLayoutNodata;
    private String title="标题";
    /**
     * Empty by default, so the no-data check in initData also triggers when only html_text was
     * given.
     */
    private String url="";
    /**
     * Taken from the "id" extra and sent as the shared object's id.
     */
    private String recordId="";//主键id
    /**
     * Set in onResult from the server's reply and appended to the shared link.
     */
    private String shareId="";//分享id
    /**
     * Set by the share click before the request is posted, and read later in onResult when the
     * reply arrives.
     */
    private String shareTitle="";//分享标题
    private boolean isCompanyIntroduce=false;//是否是公司介绍
    /**
     * Chooses which h5 route the shared link opens.
     */
    private boolean isCompany=false;//是否是公司


    //Bitmap转成PNG格式的byte[]，  bmp Bitmap对象，， needRecycle 是否回收bmp
    public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Builds the transaction id from type plus the current millis. For example, "webpage" at 12345
     * ms gives "webpage12345", and a null type gives only the millis.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_port;
    }

    @Override
    protected void init() {
        ImmersionBar.with(this).keyboardEnable(true).fitsSystemWindows(false).titleBar(actionbar).statusBarColor(R.color.transparent).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(false).flymeOSStatusBarFontColor(R.color.black).init();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the button also goes back in web history first.
                onBackPressed();
            }
        });

    }

    /**
     * Receives replies to both requests made here. Failures are dropped, and only a non-empty
     * reply from the share-generate endpoint continues the share. The save request's reply also
     * arrives here but matches no branch.
     */
    @Override
    public void onResult(String code, String result, String url) {
        final boolean isSuc = code.equals("OK");
        if (!isSuc) return;


        if(url.equals("https://test.platform.example/api/platform/share/generate-for-app")
                && !CommonUtils.isEmpty2(result) ) {//生成分享id成功
            shareId = result;

            //分享id保存接口
            RequestPresenter   requestPresenter1 = new RequestPresenter(this, WebViewActivity_Port.this);
            Map<String, Object> map1 = new HashMap<>();
            // Saves the new id with an empty body through the {id} placeholder, then shares
            // without waiting for that reply.
            requestPresenter1.patchMapWithFlag(map1, "https://test.platform.example/api/platform/share/save/{id}",  shareId,false);

            // Company pages link to the company-introduction route and other pages to the module
            // route, each with the share id as its id parameter.
            if(isCompany){//公司介绍的h5
                shareWebpage(R.drawable.ic_default_companyintroduce_share, shareTitle, "YOUR_WECHAT_APP_ID","https://test.platform.example/h5/#/CompanyIntroduction?id="+shareId);
            }else{//模块h5
                shareWebpage(R.drawable.ic_default_companyintroduce_share, shareTitle, "YOUR_WECHAT_APP_ID","https://test.platform.example/h5/#/ShowModule?id="+shareId);
            }

        }

    }

    @Override
    protected void initData() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi; //获取密度
        // Above 240 dpi the default font size becomes 40. At exactly 240 or below, the WebView
        // default is kept.
        if (densityDpi> 240 ) {
            webview.getSettings().setDefaultFontSize(40);
        }

        // A non-empty title is used as is. Otherwise name is used with every 《 and 》 removed, so
        // 《Guide》 becomes Guide. With neither, the field keeps its initial value, which the share
        // title then uses.
        if(!CommonUtils.isEmpty2(getIntent().getStringExtra("title"))){
            title=getIntent().getStringExtra("title");
            mTitle.setText(title);
        }else if(!CommonUtils.isEmpty2(getIntent().getStringExtra("name"))){//如果title为空，则拿name
            title=getIntent().getStringExtra("name");
            if(title.contains("《")){
                title=title.replace("《","");
            }
            if(title.contains("》")){
                title=title.replace("》","");
            }
            mTitle.setText(title);
        }

        // The url extra takes precedence. html_text is loaded with a null base URL only when url
        // is empty.
        if(!CommonUtils.isEmpty2(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
            webview.loadWebUrl(url);
        }else if(!CommonUtils.isEmpty2(getIntent().getStringExtra("html_text"))){
            String html_text = getIntent().getStringExtra("html_text");
            webview.loadDataWithBaseURL(null, html_text, "text/html", "UTF-8", null);
        }

        isCompanyIntroduce=getIntent().getBooleanExtra("isCompanyIntroduce",false);

        isCompany=getIntent().getBooleanExtra("isCompany",false);//如果是公司，则是公司介绍分享，跳到公司介绍 url，否则是模块分享，就跳到模块详情

        if(isCompanyIntroduce){
            recordId=getIntent().getStringExtra("id");

            // There is no usable page when url is empty or is the document-viewer prefix alone.
            // That prefix is exactly 33 characters, so a 33-character url containing it has no
            // source after it. In either case the no-data layout replaces the web view.
            if(CommonUtils.isEmpty2(url) || (url.contains("https://view.xdocin.com/view?src=") && url.length()==33)){
                mLayoutNodata.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            } else {
                mLayoutNodata.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            ivShare.setVisibility(View.VISIBLE);
            ivShare.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onViewClicked(View v) {
                    // Built at click time: config name X and title T give "X的T". It is stored in a
                    // field because onResult needs it later.
                    shareTitle=AppConfigManager.getInitedAppConfig().getName()+"的"+title;//公司名字+的+分享标题

                    Net_CreateShareRecordModel model = new Net_CreateShareRecordModel();
                    model.setShareObjectId(recordId);
                    model.setTitle(shareTitle);

                    List<String> list = new ArrayList<>();
                    // The record type list carries a single CUSTOM entry.
                    list.add("CUSTOM");
                    model.setShareRecordTypeList(list);

                    RequestPresenter   requestPresenter = new RequestPresenter( WebViewActivity_Port.this,  WebViewActivity_Port.this);
                    // The reply reaches onResult with this endpoint as its url, and the share
                    // continues there.
                    requestPresenter.postModelWithLoading(model, "https://test.platform.example/api/platform/share/generate-for-app", false);

                }
            });
        }

    }

    /**
     * Steps back in the web view's history while it can. Only then does the activity handle back
     * as usual.
     */
    @Override
    public void onBackPressed() {
        if(webview != null){
            if(webview.canGoBack()){
                webview.goBack();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The custom client is detached and cache, history and form
        // data are cleared before the view is destroyed.
        if (webview != null) {
            webview.setWebViewClient(null);
            webview.clearCache(true);
            webview.clearHistory();
            webview.clearFormData();
            webview.destroy();// 释放资源
        }
    }
    @Override
    protected void onPause() {
        // Pausing the WebView stops page activity while the activity is hidden.
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the page after the activity, the reverse of the order in onPause.
        webview.onResume();
    }

    /**
     * 分享网页
     * Share web pages
     */
    public void shareWebpage(int id, String title, String appId, String webpageUrl) {

        // Registers the app id with WeChat, with signature checking on, and sends one webpage
        // message with an empty description.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        // 初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "";

        // The drawable is scaled to a 150x150 filtered thumbnail. The full-size decode is recycled
        // at once, and the scaled copy is recycled in bitmapToPngBytes.
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), id);
        Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
        thumbBmp.recycle(); // 回收没用的对象，释放内存
        msg.thumbData = bitmapToPngBytes(bmp, true); // 设置缩略图

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction =buildTransaction("webpage"); //唯一标识
        req.message = msg;
        // WXSceneSession delivers the link to a chat conversation rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        api.sendReq(req);

    }

}
