/*
 * Shows one construction site's header (cover, name, area, participants, schedule and visibility)
 * and five tabbed attachment lists, and uploads photos picked locally into the current tab.
 * initData reads the site and an entry flag from the intent, init picks the opening tab and wires
 * the radio group, and switchTab creates each tab's fragment on first use. uploadSelectedPhotos
 * adds a model to the visible fragment and starts one upload per photo. UploadCallback_Port and
 * SaveAttachmentObserver then report progress and completion back through
 * updateAttachmentInCurrent, which routes by attachment type so updates still land after a tab
 * change.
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
import com.valvinor.moushi.glide.GlideLoader;
import com.valvinor.moushi.mvp.model.AttachmentListModel;
import com.valvinor.moushi.mvp.model.ChooseDesignerModel;
import com.valvinor.moushi.mvp.model.MyConstructionSiteListModel;
import com.valvinor.moushi.mvp.model.ShareType;
import com.valvinor.moushi.mvp.view.fragment.ConstructionProcessFragment_MyConstructionSite_Port;
import com.valvinor.moushi.mvp.view.fragment.FragmentSwitcher;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_CompletionScenery_Port;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_ConstructionPictures_Port;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_ConstructionProcess_Port;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_EffectImage_Port;
import com.valvinor.moushi.mvp.view.fragment.MyConstructionSiteDetailsFragment_OtherData_Port;
import com.valvinor.moushi.net.RequestPresenter;
import com.valvinor.moushi.callback.ResultCallback;
import com.valvinor.moushi.utils.CommonUtils;
import com.valvinor.moushi.utils.FileExtensionUtils;
import com.valvinor.moushi.utils.GlideImageLoader;
import com.valvinor.moushi.widget.floatingactionbutton.FloatingActionsMenu;

import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyConstructionSiteDetailsActivity_Port extends BaseActivity implements ResultCallback {

    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    @BindView(R.id.btnFloatingMenu)
    FloatingActionsMenu btnFloatingMenu;

    @BindView(R.id.ivShowStatus)
    ImageView ivShowStatus;

    @BindView(R.id.ivStatus)
    ImageView ivStatus;

    @BindView(R.id.mArea)
    TextView mArea;

    @BindView(R.id.mDesigner)
    TextView mDesigner;

    @BindView(R.id.mImage)
    ImageView mImage;

    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;

    @BindView(R.id.mTitle)
    TextView mTitle;

    @BindView(R.id.rbCompletionScenery)
    RadioButton rbCompletionScenery;

    @BindView(R.id.rbConstructionPictures)
    RadioButton rbConstructionPictures;

    @BindView(R.id.rbConstructionProcess)
    RadioButton rbConstructionProcess;

    @BindView(R.id.rbEffectImage)
    RadioButton rbEffectImage;

    @BindView(R.id.rbOtherData)
    RadioButton rbOtherData;

    @BindView(R.id.tvStatus)
    TextView tvStatus;

    @BindView(R.id.viewLine)
    View viewLine;

    /**
     * Tab fragments start null, except the one init adds, and are created on the first switchTab
     * to their tab; addAttachmentToCurrent and updateAttachmentInCurrent assume the target
     * fragment already exists.
     */
    private MyConstructionSiteDetailsFragment_CompletionScenery_Port completionSceneryFragment;
    private MyConstructionSiteDetailsFragment_ConstructionPictures_Port constructionPicturesFragment;
    private MyConstructionSiteDetailsFragment_ConstructionProcess_Port constructionProcessFragment;

    private MyConstructionSiteDetailsFragment_EffectImage_Port effectImageFragment;
    /**
     * Created in init on the maincontent container; every later tab change goes through its show.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Set from the intent in initData; when true, init opens on the construction process tab (2)
     * instead of the effect image tab (0).
     */
    private boolean isFromTechnologyDetails = false;
    private MyConstructionSiteDetailsFragment_OtherData_Port otherDataFragment;
    /**
     * Replaced by the intent's item extra in initData; its id is passed to every tab fragment and
     * to the save request in UploadCallback_Port.
     */
    MyConstructionSiteListModel constructionSite = new MyConstructionSiteListModel();
    /**
     * Stage within the construction process tab, used both to pick the child in
     * constructionProcessFragment.fragments and to choose the upload type; every radio-driven
     * switchTab resets it to 0.
     */
    public int selectedIndex = 0;

    /**
     * Holds the last picker result and is kept after uploading, so SaveAttachmentObserver can
     * upload the same selection again after a token refresh.
     */
    private List<Photo> selectedPhotos = new ArrayList();
    /**
     * Tab index 0 to 4 in radio order: effect image, construction pictures, construction process,
     * completion scenery, other data.
     */
    private int currentTab = 0;

    /**
     * Registered in initData and used only to launch the mini program from onClick.
     */
    private IWXAPI wxApi;

    /**
     * Inserts a new, not yet uploaded model into the fragment of the tab now showing; on tab 2 it
     * goes to the stage child at selectedIndex. A currentTab outside 0 to 4 adds nothing. It runs
     * before the upload starts so later progress updates find the same object.
     */
    private void addAttachmentToCurrent(AttachmentListModel attachmentListModel) {
        switch (currentTab) {
            case 0:
                effectImageFragment.addAttachment(attachmentListModel);
                break;
            case 1:
                constructionPicturesFragment.addAttachment(attachmentListModel);
                break;
            case 2:
                ((ConstructionProcessFragment_MyConstructionSite_Port) constructionProcessFragment.fragments.get(selectedIndex)).addAttachment(attachmentListModel);
                break;
            case 3:
                completionSceneryFragment.addAttachment(attachmentListModel);
                break;
            case 4:
                otherDataFragment.addAttachment(attachmentListModel);
                break;
        }
    }

    /**
     * Called on each progress tick and on save success, so the same model object is updated in
     * place. It routes by the attachment's type, not by currentTab, so an update reaches the tab
     * and stage that the upload was added to even after the user switches tabs.
     */
    final void updateAttachmentInCurrent(AttachmentListModel attachmentListModel) {
        // indexOf gives -1 when the type is absent, so a process type selects case 2 with its own
        // stage index, other types are looked up in SITE_TAB_TYPES, and a type in neither list
        // matches no case and is dropped. Correct routing needs both lists ordered like the tab
        // numbers and the stage-to-type mapping in uploadSelectedPhotos.
        int stage = ShareType.SITE_PROCESS_TYPES.indexOf(attachmentListModel.getType());
        switch (stage >= 0 ? 2 : ShareType.SITE_TAB_TYPES.indexOf(attachmentListModel.getType())) {
            case 0:
                effectImageFragment.updateAttachment(attachmentListModel);
                break;
            case 1:
                constructionPicturesFragment.updateAttachment(attachmentListModel);
                break;
            case 2:
                ((ConstructionProcessFragment_MyConstructionSite_Port) constructionProcessFragment.fragments.get(stage)).updateAttachment(attachmentListModel);
                break;
            case 3:
                completionSceneryFragment.updateAttachment(attachmentListModel);
                break;
            case 4:
                otherDataFragment.updateAttachment(attachmentListModel);
                break;
        }
    }

    /**
     * Collapses the floating menu, records tab and stage, then creates the tab's fragment with the
     * site id if needed and shows it; created fragments are kept and reused on later switches. An
     * index outside 0 to 4 still changes currentTab but shows nothing.
     */
    private void switchTab(int tabIndex, int selectedIndex) {
        if (btnFloatingMenu.isExpanded()) {
            btnFloatingMenu.collapse();
        }
        this.selectedIndex = selectedIndex;
        currentTab = tabIndex;
        switch (tabIndex) {
            case 0:// 效果图
                viewLine.setVisibility(View.VISIBLE);
                if (effectImageFragment == null) {
                    effectImageFragment = MyConstructionSiteDetailsFragment_EffectImage_Port.newInstance(constructionSite.getId());
                }
                fragmentSwitcher.show(effectImageFragment);
                rbEffectImage.setChecked(true);
                break;
            case 1:// 施工图
                viewLine.setVisibility(View.VISIBLE);
                if (constructionPicturesFragment == null) {
                    constructionPicturesFragment = MyConstructionSiteDetailsFragment_ConstructionPictures_Port.newInstance(constructionSite.getId());
                }
                fragmentSwitcher.show(constructionPicturesFragment);
                rbConstructionPictures.setSelected(false);
                break;
            case 2:// 施工过程
                // Only the process tab hides the divider line, matching what init does when it
                // opens on this tab.
                viewLine.setVisibility(View.GONE);
                if (constructionProcessFragment == null) {
                    constructionProcessFragment = MyConstructionSiteDetailsFragment_ConstructionProcess_Port.newInstance(0, constructionSite.getId());
                }
                fragmentSwitcher.show(constructionProcessFragment);
                rbConstructionProcess.setSelected(false);
                break;
            case 3:// 完工实景
                viewLine.setVisibility(View.VISIBLE);
                if (completionSceneryFragment == null) {
                    completionSceneryFragment = MyConstructionSiteDetailsFragment_CompletionScenery_Port.newInstance(constructionSite.getId());
                }
                fragmentSwitcher.show(completionSceneryFragment);
                rbCompletionScenery.setSelected(false);
                break;
            case 4:// 其他资料
                viewLine.setVisibility(View.VISIBLE);
                if (otherDataFragment == null) {
                    otherDataFragment = MyConstructionSiteDetailsFragment_OtherData_Port.newInstance(constructionSite.getId());
                }
                fragmentSwitcher.show(otherDataFragment);
                rbOtherData.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Turns each photo in selectedPhotos into a model whose type comes from currentTab and, on tab
     * 2, selectedIndex as they are at call time, shows it in the current fragment, and starts a
     * separate upload with its own presenter and callback. For example, three photos on tab 2 with
     * selectedIndex 1 give three CONSTRUCTION_PROCESS_HYDROPOWER models uploaded with indexes 0, 1
     * and 2. An empty selection does nothing.
     */
    final void uploadSelectedPhotos() {
        List<File> files = new ArrayList<>();
        int len = selectedPhotos.size();
        for (int i = 0; i < len; i++) {
            final AttachmentListModel model = new AttachmentListModel();
            model.setAttachmentType(FileExtensionUtils.getFileExtension(selectedPhotos.get(i).path));
            // The local path serves as the attachment URL until a successful upload response
            // replaces it with the server's value.
            model.setAttachmentUrl(selectedPhotos.get(i).path);
            model.setAttachmentName(selectedPhotos.get(i).name);
            if (currentTab == 0) {
                model.setType("RENDERINGS");
            } else if (currentTab == 1) {
                model.setType("CONSTRUCTION_DRAWINGS");
            } else if (currentTab == 2) {
                // A stage outside 0 to 5 sets no type here, leaving whatever the model already
                // holds.
                if (selectedIndex == 0) {
                    model.setType("CONSTRUCTION_PROCESS_REMOVE");
                } else if (selectedIndex == 1) {
                    model.setType("CONSTRUCTION_PROCESS_HYDROPOWER");
                } else if (selectedIndex == 2) {
                    model.setType("CONSTRUCTION_PROCESS_MASONRY");
                } else if (selectedIndex == 3) {
                    model.setType("CONSTRUCTION_PROCESS_CARPENTRY");
                } else if (selectedIndex == 4) {
                    model.setType("CONSTRUCTION_PROCESS_PAINT");
                } else if (selectedIndex == 5) {
                    model.setType("CONSTRUCTION_PROCESS_INSTALL");
                }
            } else if (currentTab == 3) {
                model.setType("COMPLETION");
            } else if (currentTab == 4) {
                model.setType("OTHER");
            }
            model.setShowType(1);
            // Starts as not completed; SaveAttachmentObserver marks it completed only after the
            // save request succeeds.
            model.setUploadCompleted(false);
            addAttachmentToCurrent(model);
            files.add(new File(selectedPhotos.get(i).path));
            RequestPresenter presenter = new RequestPresenter(this, this);
            // The loop index is copied into a final local for the callback, which uses it only in
            // its log lines.
            final int i2 = i;
            presenter.uploadFile("https://test.server.example/api/platform/file/upload-file-case", new File(selectedPhotos.get(i).path), new UploadCallback_Port(this, model, i2));
        }
    }

    /**
     * Configures the immersive status bar around the action bar, then adds the opening fragment
     * directly and checks its radio button before the change listener is registered, so that first
     * check does not run switchTab. It reads isFromTechnologyDetails and constructionSite, so it
     * relies on initData having set them; with the field defaults it opens on tab 0 with an empty
     * site.
     */
    @Override
    protected void init() {
        ImmersionBar mImmersionBar = ImmersionBar.with(MyConstructionSiteDetailsActivity_Port.this);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.titleBar(this.actionbar);
        mImmersionBar.statusBarColor(R.color.transparent);
        mImmersionBar.navigationBarColor(R.color.white_filter);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.flymeOSStatusBarFontColor(R.color.black);
        mImmersionBar.init();

        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.maincontent);
        if (!this.isFromTechnologyDetails) {
            this.viewLine.setVisibility(View.VISIBLE);
            this.effectImageFragment = MyConstructionSiteDetailsFragment_EffectImage_Port.newInstance(this.constructionSite.getId());
            this.fragmentSwitcher.add(this.effectImageFragment);
            this.rbEffectImage.setChecked(true);
        } else {
            this.viewLine.setVisibility(View.GONE);
            // Set by hand because switchTab is not called for the opening tab; selectedIndex keeps
            // its default 0.
            this.currentTab = 2;
            this.constructionProcessFragment = MyConstructionSiteDetailsFragment_ConstructionProcess_Port.newInstance(0, this.constructionSite.getId());
            this.fragmentSwitcher.add(constructionProcessFragment);

            this.rbConstructionProcess.setChecked(true);
        }
        // Each radio maps to its tab with stage 0, so entering the process tab from the radio
        // group always starts at the first stage.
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
    public void onResult(String code, String result, String url) {
        code.equals("OK");
    }

    @Override
    protected void initData() {

        // Registers the WeChat API before reading the intent, so the mini program button works
        // once the header is filled.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        this.isFromTechnologyDetails = getIntent().getBooleanExtra("isFromTechnologyDetails", false);
        // The item extra must be present, since the header lines below call the site's getters
        // directly.
        this.constructionSite = (MyConstructionSiteListModel) getIntent().getSerializableExtra("item");
        GlideLoader.loadImage(this, this.constructionSite.getCoverUrl(), this.mImage);
        this.mTitle.setText(this.constructionSite.getName());
        this.mArea.setText(this.constructionSite.getResidentialQuartersName());
        int i = 0;
        StringBuffer sb = new StringBuffer();

        // 参与人员名字以 " | " 连接
        int size = this.constructionSite.getParticipantList().size();
        // For participants A, B and C this builds "A | B | C"; one participant gives just the
        // name, and an empty list leaves the text empty.
        while (i < size) {
            if (i == size - 1) {
                sb.append(((ChooseDesignerModel) this.constructionSite.getParticipantList().get(i)).getUserName());
            } else {
                sb.append(((ChooseDesignerModel) this.constructionSite.getParticipantList().get(i)).getUserName() + " | ");
            }
            i++;
        }
        mDesigner.setText(sb.toString());
        //施工状态Schedule
        this.tvStatus.setText(this.constructionSite.getSchedule());
        // Two fixed schedule values get the orange and green dots and every other value gets gray;
        // getSchedule must not return null here.
        if (this.constructionSite.getSchedule().equals("设计")) {
            this.ivStatus.setImageResource(R.drawable.circle_orange);
        } else if (this.constructionSite.getSchedule().equals("竣工")) {
            this.ivStatus.setImageResource(R.drawable.circle_green);
        } else {
            this.ivStatus.setImageResource(R.drawable.circle_gray);
        }
        //可见状态isOutShow
        if (this.constructionSite.isOutShow()) {
            ivShowStatus.setImageResource(R.drawable.ic_eye_white_y);
        } else {
            ivShowStatus.setImageResource(R.drawable.ic_eye_white_n);
        }
    }

    /**
     * Ignores clicks that CommonUtils.isDoubleClick flags, then handles the two upload buttons and
     * the back arrow; both upload actions collapse the floating menu afterwards.
     */
    @OnClick({R.id.btnUploadLocal, R.id.btnUploadWechat, R.id.ivBack})
    public void onClick(View view) {
        if (!CommonUtils.isDoubleClick()) {
            switch (view.getId()) {
                case R.id.btnUploadLocal://点击上传
                    // Tabs 0 and 1 configure the picker with different calls from the other tabs
                    // but install identical listeners, and both pass currentTab and the pad flag
                    // along.
                    if (currentTab == 0 || currentTab == 1) {
                        f.g.a.a.a headerStyleData1 = f.g.a.b.a(this, true, false, GlideImageLoader.getInstance());
                        headerStyleData1.g("com.valvinor.moushi.fileprovider");
                        headerStyleData1.h(true, true, null);
                        headerStyleData1.f(AppConstants.MAX_SELECT_COUNT);
                        headerStyleData1.i(false);
                        headerStyleData1.m(new f.g.a.l.b() {
                            @Override
                            public void a() {
                            }

                            @Override
                            public void b(ArrayList<Photo> arrayList, boolean z) {
                                // The list is cleared before refilling, so each pick replaces the
                                // previous selection rather than adding to it, and only the new
                                // photos are uploaded.
                                selectedPhotos.clear();
                                selectedPhotos.addAll(arrayList);
                                uploadSelectedPhotos();
                            }
                        }, BaseActivity.isPad(), currentTab);
                    } else {// 调用开源库EasyPhoto 选择照片
                        f.g.a.a.a headerStyleData = f.g.a.b.a(
                                this,
                                true,
                                false,
                                GlideImageLoader.getInstance());
                        headerStyleData.g("com.valvinor.moushi.fileprovider");
                        int i = AppConstants.MAX_SELECT_COUNT;
                        headerStyleData.b(false, i, i);
                        headerStyleData.h(true, true, null);
                        headerStyleData.i(false);
                        headerStyleData.m(new f.g.a.l.b() {
                            @Override
                            public void a() {
                            }

                            @Override
                            public void b(ArrayList<Photo> arrayList, boolean z) {
                                selectedPhotos.clear();
                                selectedPhotos.addAll(arrayList);
                                uploadSelectedPhotos();
                            }
                        }, BaseActivity.isPad(), currentTab);
                    }
                    btnFloatingMenu.collapse();
                    return;
                case R.id.btnUploadWechat:// 打开微信小程序
                    // Opens a fixed page of the mini program in preview mode; this path uploads
                    // nothing from the activity itself.
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID";
                    req.path = "pages/make/index";
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                    wxApi.sendReq(req);
                    btnFloatingMenu.collapse();
                    return;
                case R.id.ivBack://返回
                    onBackPressed();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check keeps this from failing if the view field was never bound.
        if (btnFloatingMenu != null && btnFloatingMenu.isExpanded()) {
            btnFloatingMenu.collapse();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_construction_site_details_port;
    }
}
