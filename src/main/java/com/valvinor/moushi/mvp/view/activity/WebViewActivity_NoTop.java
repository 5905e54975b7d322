/*
 * Shows a page in a MyWebView, loaded from a "url" extra or from raw "html_text", under a bar
 * whose back button closes the screen. initData reads the extras once and picks the text size from
 * screen density. When "isCompanyIntroduce" is true, it shows a share button whose click builds a
 * WeChat webpage message from the title and url fields through shareWebpage. The static
 * bitmapToPngBytes and buildTransaction helpers supply that message's thumbnail and request id.
 * The lifecycle overrides pause and resume the web view and tear it down on destroy.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.database.AppConfigManager;
import com.valvinor.moushi.mywebview.MyWebView;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.drawer.DebouncedClickListener;

import java.io.ByteArrayOutputStream;

/**
 * webview(不带头部的)
 */
public class WebViewActivity_NoTop extends BaseActivity {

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
    /**
     * Shown and shared when the intent has no non-empty "title" extra.
     */
    private String title="标题";
    /**
     * Replaced only by a non-empty "url" extra. When only html_text is loaded, this initial value
     * stays and is what a share would send.
     */
    private String url="https://www.baidu.com";
    private boolean isCompanyIntroduce=false;//是否是公司介绍


    //Bitmap转成PNG格式的byte[]，  bmp Bitmap对象，， needRecycle 是否回收bmp
    public static byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so the bytes taken above stay valid
        // either way.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Builds the request id for the WeChat call from type plus the current millis. For example,
     * "webpage" at 12345 ms gives "webpage12345", and a null type gives just the millis.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_notop;
    }

    @Override
    protected void init() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onResult(String code, String result, String url) {
        final boolean isSuc = code.equals("OK");
        if (!isSuc) return;

    }

    @Override
    protected void initData() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi; //获取密度
        // Raises the page's default font size on screens above 240 dpi. For example, 320 dpi gets
        // 40, while exactly 240 keeps the WebView default.
        if (densityDpi> 240 ) {
            webview.getSettings().setDefaultFontSize(40);
        }

        // Read before the share listener is set up, so the click handler and the title views see
        // the extra's value.
        if(!CommonUtils.isEmpty2(getIntent().getStringExtra("title"))){
            title=getIntent().getStringExtra("title");
        }

        boolean isHideTop=getIntent().getBooleanExtra("isHideTop",false);

        // A non-empty url wins. html_text is loaded with a null base URL only when there is no
        // url, and with neither extra the view stays blank.
        if(!CommonUtils.isEmpty2(getIntent().getStringExtra("url"))) {
            url = getIntent().getStringExtra("url");
            webview.loadWebUrl(url);
        }else if(!CommonUtils.isEmpty2(getIntent().getStringExtra("html_text"))){
            String html_text = getIntent().getStringExtra("html_text");
            webview.loadDataWithBaseURL(null, html_text, "text/html", "UTF-8", null);
        }

        isCompanyIntroduce=getIntent().getBooleanExtra("isCompanyIntroduce",false);
        // Company-introduction pages put the title in the subtitle view and show the share button.
        // Other pages use the main title view and hide sharing.
        if(isCompanyIntroduce){
            ivShare.setVisibility(View.VISIBLE);
            mSubTitle.setText(title);
            ivShare.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onViewClicked(View v) {
                    // Built at click time from the app config name: name X and title T give "X的T".
                    // The url field is read at the same moment.
                    String toName=AppConfigManager.getInitedAppConfig().getName()+"的"+title;//公司名字+的+分享标题
                    shareWebpage(R.drawable.ic_default_companyintroduce_share, toName, "YOUR_WECHAT_APP_ID",url);
                }
            });
        }else{
            //不是公司介绍的h5文章，不需要带分享
            mTitle.setText(title);
            ivShare.setVisibility(View.GONE);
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
        // Pausing the WebView stops media or scripts that would otherwise keep running in the
        // background.
        webview.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Mirrors onPause in reverse order: the activity resumes first, then the page.
        super.onResume();
        webview.onResume();
    }

    /**
     * 分享网页
     * Share web pages
     */
    public void shareWebpage(int id, String title, String appId, String webpageUrl) {

        // Registers the app id with WeChat, with signature checking on, then sends one webpage
        // message with an empty description. id is a drawable resource used for the thumbnail.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);
        // 初始化一个WXWebpageObject对象，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = "";

        // The drawable is scaled to 150x150 with filtering. The full-size decode is recycled at
        // once, and the scaled copy is recycled inside bitmapToPngBytes.
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), id);
        Bitmap bmp = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
        thumbBmp.recycle(); // 回收没用的对象，释放内存
        msg.thumbData = bitmapToPngBytes(bmp, true); // 设置缩略图

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction =buildTransaction("webpage"); //唯一标识
        req.message = msg;
        // WXSceneSession sends the link to a chat conversation rather than the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        api.sendReq(req);

    }

}
