/*
 * Shows one construction site's details in five tabs: renderings, construction drawings,
 * construction process stages, completion and other data. Each tab is a fragment that is created
 * on first use and then shown through a FragmentSwitcher. The site arrives as a serialized intent
 * extra and fills the header, and a boolean extra decides whether the effect-image tab or the
 * process tab opens first. The floating menu either opens a photo picker or launches a WeChat mini
 * program. Each picked photo becomes an attachment, typed by the current tab and process stage,
 * that is added to that tab and uploaded with its own request. UploadCallback and
 * UploadResultObserver then report progress back through updateAttachment.
 */
package com.valvinor.moushi.mvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvinor.moushi.R;
import com.valvinor.moushi.base.BaseActivity;
import com.valvinor.moushi.config.AppConstants;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.model.MyConstructionSiteListModel;
import com.valvinor.moushi.mvp.model.ShareType;
import com.valvinor.moushi.mvp.view.fragment.ConstructionProcessFragment_MyConstructionSite;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_CompletionScenery;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_ConstructionPictures;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_ConstructionProcess;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_EffectImage;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_OtherData;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.FileExtensionUtils;
import com.valvinor.moushi.utils.GlideImageLoader;
import com.valvinor.moushi.widget.floatingactionbutton.FloatingActionButton;
import com.valvinor.moushi.widget.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyConstructionSiteDetailsActivity extends BaseActivity implements ResultCallback {
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mArea)
    TextView mArea;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.ivShowStatus)
    ImageView ivShowStatus;
    @BindView(R.id.tvShowStatus)
    TextView tvShowStatus;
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
    @BindView(R.id.rbOtherData)
    RadioButton rbOtherData;
    @BindView(R.id.btnFloatingMenu)
    FloatingActionsMenu btnFloatingMenu;
    @BindView(R.id.btnUploadLocal)
    FloatingActionButton btnUploadLocal;
    @BindView(R.id.btnUploadWechat)
    FloatingActionButton btnUploadWechat;
    /**
     * 是否是从技术详情进来的
     */
    private boolean fromTechnologyDetails = false;
    /**
     * Each tab fragment stays null until init or switchTab first creates it, and is reused after
     * that; addAttachment and updateAttachment call straight into these instances.
     */
    private MyConstructionSiteDetailsFragment_EffectImage effectImageFragment;
    private MyConstructionSiteDetailsFragment_ConstructionPictures constructionPicturesFragment;
    private MyConstructionSiteDetailsFragment_ConstructionProcess constructionProcessFragment;
    private MyConstructionSiteDetailsFragment_CompletionScenery completionFragment;
    private MyConstructionSiteDetailsFragment_OtherData otherDataFragment;
    /**
     * Created in init against R.id.maincontent; every tab change goes through its show call.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Holds only the latest picker result; uploadSelectedPhotos reads it, both on a new pick and
     * again when UploadResultObserver handles a token refresh.
     */
    private List<Photo> selectedPhotos = new ArrayList<>();
    @BindView(R.id.viewLine)
    View viewLine;


    /**
     * Places a newly built attachment in the tab showing now, chosen by tabIndex, and for the
     * process tab in the stage child at processIndex. Unlike updateAttachment it ignores the
     * attachment's type, so it has to run while the tab that set the type is still current, as
     * uploadSelectedPhotos does. A tabIndex outside 0–4 adds nothing.
     */
    private void addAttachment(AttachmentListModel attachment) {
        switch (tabIndex) {
            case 0:
                effectImageFragment.addAttachment(attachment);
                break;
            case 1:
                constructionPicturesFragment.addAttachment(attachment);
                break;
            case 2:
                ((ConstructionProcessFragment_MyConstructionSite) constructionProcessFragment.fragments.get(processIndex)).addAttachment(attachment);
                break;
            case 3:
                completionFragment.addAttachment(attachment);
                break;
            case 4:
                otherDataFragment.addAttachment(attachment);
                break;
        }
    }

    /**
     * Used by the upload callbacks to refresh progress and completion state. It routes by the
     * attachment's type, so an update reaches the tab and stage that the upload was added to even
     * after the user switches tabs.
     */
    final void updateAttachment(AttachmentListModel attachment) {
        // stage is the type's position in SITE_PROCESS_TYPES, or -1 when the type is not a process
        // type.
        int stage = ShareType.SITE_PROCESS_TYPES.indexOf(attachment.getType());
        // Process types always go to case 2, and other types are looked up in SITE_TAB_TYPES,
        // whose position is the tab. For example, a type found at position 3 of SITE_PROCESS_TYPES
        // gives stage 3 and case 2, so the fourth stage fragment is updated. A type in neither
        // list yields -1 and no fragment is touched.
        switch (stage >= 0 ? 2 : ShareType.SITE_TAB_TYPES.indexOf(attachment.getType())) {
            case 0:
                effectImageFragment.updateAttachment(attachment);
                break;
            case 1:
                constructionPicturesFragment.updateAttachment(attachment);
                break;
            case 2:
                ((ConstructionProcessFragment_MyConstructionSite) constructionProcessFragment.fragments.get(stage)).updateAttachment(attachment);
                break;
            case 3:
                completionFragment.updateAttachment(attachment);
                break;
            case 4:
                otherDataFragment.updateAttachment(attachment);
                break;
        }
    }

    /**
     * Starts as an empty model and is replaced by the "item" extra in initData; UploadCallback
     * reads its id when saving an attachment on the server.
     */
    MyConstructionSiteListModel site = new MyConstructionSiteListModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_construction_site_details;
    }


    /**
     * Created and registered in initData; the WeChat button sends its mini program request through
     * it.
     */
    private IWXAPI wxApi;

    /**
     * ResultCallback is implemented so this activity can be handed to RequestPresenter; results
     * delivered here are not used.
     */
    @Override
    public void onResult(String code, String result, String url) {
    }

    @Override
    protected void init() {
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);
        // fromTechnologyDetails picks the opening tab: renderings with the divider shown, or
        // construction process with the divider hidden.
        if (!fromTechnologyDetails) {
            viewLine.setVisibility(View.VISIBLE);
            effectImageFragment = MyConstructionSiteDetailsFragment_EffectImage.newInstance(site.getId());
            fragmentSwitcher.add(effectImageFragment);
            // This runs before the listener below is attached, so checking the button here does
            // not call switchTab. tabIndex is set by hand when the process tab is shown first.
            rbEffectImage.setChecked(true);
        } else {
            viewLine.setVisibility(View.GONE);
            constructionProcessFragment = MyConstructionSiteDetailsFragment_ConstructionProcess.newInstance(0, site.getId());
            fragmentSwitcher.add(constructionProcessFragment);
            rbConstructionProcess.setChecked(true);
            tabIndex = 2;
        }
        // Each radio id maps to a tab index, and every switch from the radio group starts the
        // process tab at stage 0.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbEffectImage) {
                    switchTab(0, 0);
                } else if (checkedId == R.id.rbConstructionPictures) {
                    switchTab(1, 0);
                } else if (checkedId == R.id.rbConstructionProcess) {
                    switchTab(2, 0);
                } else if (checkedId == R.id.rbCompletionScenery) {
                    switchTab(3, 0);
                } else if (checkedId == R.id.rbOtherData) {
                    switchTab(4, 0);
                }
            }
        });
    }

    @Override
    protected void initData() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Read here together with the site, so the header and the opening-tab flag both come from
        // the same intent.
        fromTechnologyDetails = getIntent().getBooleanExtra("isFromTechnologyDetails", false);
        // The intent has to carry a MyConstructionSiteListModel under "item", because the lines
        // below read it without a null check.
        site = (MyConstructionSiteListModel) getIntent().getSerializableExtra("item");
        mTitle.setText(site.getName());
        mArea.setText(site.getResidentialQuartersName());
        tvStatus.setText(site.getSchedule());
        // The schedule text selects the status dot: one value gives orange, another gives green,
        // and any other value gives gray.
        if (site.getSchedule().equals("设计")) {
            ivStatus.setImageResource(R.drawable.circle_orange);
        } else if (site.getSchedule().equals("竣工")) {
            ivStatus.setImageResource(R.drawable.circle_green);
        } else {
            ivStatus.setImageResource(R.drawable.circle_gray);
        }
        // isOutShow switches the eye icon and its label together.
        if (site.isOutShow()) {
            ivShowStatus.setImageResource(R.drawable.ic_eye_y);
            tvShowStatus.setText("已展示");
        } else {
            ivShowStatus.setImageResource(R.drawable.ic_eye_n);
            tvShowStatus.setText("未展示");
        }
    }

    /**
     * Stage within the process tab. switchTab resets it, and addAttachment and
     * uploadSelectedPhotos read it to place and type new attachments.
     */
    public int processIndex = 0;
    //0=效果图 1=施工图 2=施工进度 3=竣工实景 4=其它
    private int tabIndex = 0;

    /**
     * Collapses an open floating menu, records the tab and stage, then shows the tab's fragment.
     * The fragment is built from the site id on the first visit, so later visits reuse the same
     * instance and its list. The divider is hidden only on the process tab, matching init.
     */
    private void switchTab(int tabIndex, int processIndex) {
        if (btnFloatingMenu.isExpanded()) {
            btnFloatingMenu.collapse();
        }
        this.processIndex = processIndex;
        this.tabIndex = tabIndex;
        switch (tabIndex) {
            case 0:
                viewLine.setVisibility(View.VISIBLE);
                if (effectImageFragment == null) {
                    effectImageFragment = MyConstructionSiteDetailsFragment_EffectImage.newInstance(site.getId());
                }
                fragmentSwitcher.show(effectImageFragment);
                rbEffectImage.setChecked(true);
                break;
            case 1:
                viewLine.setVisibility(View.VISIBLE);
                if (constructionPicturesFragment == null) {
                    constructionPicturesFragment = MyConstructionSiteDetailsFragment_ConstructionPictures.newInstance(site.getId());
                }
                fragmentSwitcher.show(constructionPicturesFragment);
                rbConstructionPictures.setSelected(false);
                break;
            case 2:
                viewLine.setVisibility(View.GONE);
                if (constructionProcessFragment == null) {
                    constructionProcessFragment = MyConstructionSiteDetailsFragment_ConstructionProcess.newInstance(0, site.getId());
                }
                fragmentSwitcher.show(constructionProcessFragment);
                rbConstructionProcess.setSelected(false);
                break;
            case 3:
                viewLine.setVisibility(View.VISIBLE);
                if (completionFragment == null) {
                    completionFragment = MyConstructionSiteDetailsFragment_CompletionScenery.newInstance(site.getId());
                }
                fragmentSwitcher.show(completionFragment);
                rbCompletionScenery.setSelected(false);
                break;
            case 4:
                viewLine.setVisibility(View.VISIBLE);
                if (otherDataFragment == null) {
                    otherDataFragment = MyConstructionSiteDetailsFragment_OtherData.newInstance(site.getId());
                }
                fragmentSwitcher.show(otherDataFragment);
                rbOtherData.setSelected(false);
                break;
        }

    }

    @OnClick({R.id.ivBack, R.id.btnUploadLocal, R.id.btnUploadWechat})
    public void onClick(View v) {
        // A rapid second tap is dropped before any branch runs.
        if (CommonUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnUploadLocal:
                // Tabs 0 and 1 pass AppConstants.MAX_SELECT_COUNT through selector.f, while the
                // other tabs pass it twice through selector.b instead. Both branches hand isPad()
                // and tabIndex to selector.m, and both result handlers do the same work.
                if (tabIndex == 0 || tabIndex == 1) {
                    f.g.a.a.a selector = f.g.a.b.a(MyConstructionSiteDetailsActivity.this, true, false, GlideImageLoader.getInstance());// 参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快）
                    selector.g("com.valvinor.moushi.fileprovider");
                    selector.h(true, true, null);
                    selector.f(AppConstants.MAX_SELECT_COUNT);
                    selector.i(false);
                    selector.m(new f.g.a.l.b() {
                        @Override
                        public void a() {
                        }

                        @Override
                        public void b(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                            // Clearing first keeps only this pick, so a later re-upload after a
                            // token refresh sends this selection and not earlier ones.
                            selectedPhotos.clear();
                            selectedPhotos.addAll(resultPhotos);
                            uploadSelectedPhotos();
                        }
                    }, isPad(), tabIndex);
                } else {
                    f.g.a.a.a selector = f.g.a.b.a(MyConstructionSiteDetailsActivity.this, true, false, GlideImageLoader.getInstance());// 参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快）
                    selector.g("com.valvinor.moushi.fileprovider");
                    selector.b(false, AppConstants.MAX_SELECT_COUNT, AppConstants.MAX_SELECT_COUNT);
                    selector.h(true, true, null);
                    selector.i(false);
                    selector.m(new f.g.a.l.b() {
                        @Override
                        public void a() {
                        }

                        @Override
                        public void b(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                            selectedPhotos.clear();
                            selectedPhotos.addAll(resultPhotos);
                            uploadSelectedPhotos();
                        }
                    }, isPad(), tabIndex);
                }
                // The menu closes once the picker is set up; uploads begin only when the result
                // handler runs.
                btnFloatingMenu.collapse();
                break;
            case R.id.btnUploadWechat:
                // Builds a request for the mini program page in req.path, sends it through wxApi
                // and closes the menu; nothing is uploaded from this branch.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.path = "pages/make/index";                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"，即可在 wx.onShow(OBJECT) 中获取到参数 bar 的值。
                req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
                wxApi.sendReq(req);
                btnFloatingMenu.collapse();
                break;
        }
    }

    /**
     * 上传选中的照片
     */
    final void uploadSelectedPhotos() {
        // For each selected photo, builds an attachment from the photo's path and name, types it
        // from tabIndex and processIndex, shows it as pending and starts its own upload. The
        // method runs at pick time and again after a token refresh, so it reads tabIndex and
        // processIndex at call time. An empty selection starts nothing.
        List<File> images = new ArrayList<>();
        int length = selectedPhotos.size();
        for (int index = 0; index < length; index++) {
            AttachmentListModel attachment = new AttachmentListModel();
            attachment.setAttachmentType(FileExtensionUtils.getFileExtension(selectedPhotos.get(index).path));
            attachment.setAttachmentUrl(selectedPhotos.get(index).path);
            attachment.setAttachmentName(selectedPhotos.get(index).name);
            // updateAttachment later finds these type strings in ShareType's lists to route
            // progress back. A processIndex outside 0–5 sets no type.
            if (tabIndex == 0) {
                attachment.setType("RENDERINGS");
            } else if (tabIndex == 1) {
                attachment.setType("CONSTRUCTION_DRAWINGS");
            } else if (tabIndex == 2) {
                if (processIndex == 0) {
                    attachment.setType("CONSTRUCTION_PROCESS_REMOVE");
                } else if (processIndex == 1) {
                    attachment.setType("CONSTRUCTION_PROCESS_HYDROPOWER");
                } else if (processIndex == 2) {
                    attachment.setType("CONSTRUCTION_PROCESS_MASONRY");
                } else if (processIndex == 3) {
                    attachment.setType("CONSTRUCTION_PROCESS_CARPENTRY");
                } else if (processIndex == 4) {
                    attachment.setType("CONSTRUCTION_PROCESS_PAINT");
                } else if (processIndex == 5) {
                    attachment.setType("CONSTRUCTION_PROCESS_INSTALL");
                }
            } else if (tabIndex == 3) {
                attachment.setType("COMPLETION");
            } else if (tabIndex == 4) {
                attachment.setType("OTHER");
            }
            // Each attachment starts at showType 0 and not completed. UploadCallback and
            // UploadResultObserver change this same object as its upload moves on.
            attachment.setShowType(0);
            attachment.setUploadCompleted(false);
            // The attachment is added before its request starts, so the first progress update
            // already has a list entry to refresh.
            addAttachment(attachment);
            images.add(new File(selectedPhotos.get(index).path));
            File file = new File(selectedPhotos.get(index).path);
            String url = "https://test.backend.example/api/platform/file/upload-file-case";
            // Each file gets its own presenter and UploadCallback; the loop index reaches the
            // callback only for its log lines.
            RequestPresenter presenter = new RequestPresenter(this, this);
            presenter.uploadFile(url, file, new UploadCallback(this, attachment, index));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the floating menu when the screen loses focus, so it is not still open when the
        // user returns.
        if (btnFloatingMenu != null && btnFloatingMenu.isExpanded()) {
            btnFloatingMenu.collapse();
        }
    }
}
