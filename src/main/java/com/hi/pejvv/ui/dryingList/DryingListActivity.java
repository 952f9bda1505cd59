/*
 * Shows a paged list of showcase posts fetched with WawaApi.getCommentList, plus a second tab
 * where the user writes a post of up to 128 characters, picks one image and may attach a gift
 * chosen on another screen. Both server calls report back through onSuccess, which tells them
 * apart by tag. A successful list load stores the server's enable flag and description text. When
 * that flag is false, every click instead goes to the invite-code screen or shows the description.
 * A successful upload reloads page 1 and resets the composer. A broadcast receiver registered in
 * initExtras reloads the list or closes the screen.
 */
package com.hi.pejvv.ui.dryingList;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Base64;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.ui.dryingList.adapter.DryingListAdapter;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.BitmapUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.CompressHelperUtils;
import com.hi.pejvv.util.FileUtil;
import com.hi.pejvv.util.PermissionUtils;
import com.hi.pejvv.util.PictureSelectorUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.DryingListParame;
import com.hi.pejvv.volley.bean.DryingUploadParame;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DryingListActivity extends BasePullRefreshActivity implements ResponseCallback {

    /**
     * Only read from the extras, and only sent as a filter, when listType is 2 or 3.
     */
    private String toyId;
    private DryingListAdapter adapter;
    private List<DryingListModel> dataList;
    private EditText meEditText;
    private RelativeLayout viewAllLayout;
    private ImageView addImageView, addCloseButton;
    private TextView dryingViewButton, switchPrizeText, sendCommentButton;
    /**
     * Set from the gift-history result (request code 102) and cleared by resetPrize; its toy id
     * and title go into the upload.
     */
    private MyGiftModel02 selectedGift;
    /**
     * The first item of the last image pick; uploadComment refuses to send while it is null.
     */
    private LocalMedia selectedMedia;
    /**
     * Starts as a string resource and is replaced by the server's "descriptions" value after each
     * successful list load; shown when commenting is disabled.
     */
    private String notPushDescription;
    /**
     * commentEnabled holds the "enable" flag of the latest list response and stays false until one
     * arrives, so clicks before that take the disabled path.
     */
    private boolean isLoaded, commentEnabled;
    /**
     * currentPage is stored by request so onSuccess can tell whether the response belongs to page
     * 1.
     */
    private int currentPage, pageSize;
    /**
     * Sized to the number of picked images, but only index 0 is filled, by the compression
     * callback, as a Base64 string.
     */
    private String[] pictures;
    private FrameLayout meContainer, recyclerContainer;
    private EditText commentEdit;
    private LinearLayout commentLayout;

    private Context context12;
    /**
     * Stays 0 when the extras carry no "type". Type 0 also makes the inherited resume call and
     * closes the screen on the login broadcast.
     */
    private int listType;
    /**
     * Parallel to selectedIcons and normalIcons: index 0 is the list tab and index 1 is the
     * composer tab.
     */
    private ImageView[] tabImages;
    private int[] selectedIcons = {R.mipmap.drying_list_big_guy_select, R.mipmap.drying_list_me_select};
    private int[] normalIcons = {R.mipmap.drying_list_big_guy_nor, R.mipmap.drying_list_me_nor};

    @Override
    protected void onResume() {
        super.onResume();
        // Only type 0 screens make this inherited call on each resume.
        if (listType == 0) {
            updateHorseRaceLame(false);
        }
    }

    @Override
    public void onClickNew(View view) {  //点击事件监听子类可继承
        super.onClickNew(view);
        // All click handling is gated by the server flag from the last list response.
        if (commentEnabled) {
            switch (view.getId()) {
                case R.id.dryingBigGuy:
                    selectTab(0);
                    break;
                case R.id.dryingMe:
                    selectTab(1);
                    break;
                case R.id.dryingMeEditViewAll:
                    setEditVisibility(View.VISIBLE);
                    break;
                case R.id.dryingMeAddImage:
                    pickImage();
                    break;
                case R.id.dryingMeAddClose:
                    clearImage();
                    break;
                case R.id.dryingMeBottomSwitchPrize:
                    showNotEnabledToast(getString(R.string.drying_list_switch_gift));
                    // The chosen gift comes back in onActivityResult under request code 102.
                    openGiftHistory();
                    break;
                case R.id.dryingListSendComment:
                    registerRefreshReceiver();
                    break;
                case R.id.dryingMeBottomDryingView:
                    // The bottom button on the composer tab sends the post.
                    uploadComment();
                    break;
                default:
                    break;
            }
        } else {
            // Logged-out users are sent to the invite-code screen; logged-in users see why posting
            // is unavailable.
            if (!UserSession.isLoggedIn()) {
                GoActivity.newInstance().goInviteCode(context12, 5);
            } else {
               UIUtils.showToast(notPushDescription);
            }
        }
    }

    @Override
    public int getContentView() {
        // Reads the launch extras into listType and toyId, which initExtras and requestDryingList
        // then consult.
        context12 = this;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                listType = bundle.getInt("type", 2);
            }
            // The "key" extra is ignored for other types, so toyId stays null there.
            if (listType == 2 || listType == 3) {
                if (bundle.containsKey("key")) {
                    toyId = bundle.getString("key");
                }
            }
        }
        return R.layout.act_drying_list;
    }

    @Override
    protected void initExtras() {
        setFinish(getString(R.string.drying_list_title));
        // Sized from selectedIcons, so there are exactly two tabs.
        tabImages = new ImageView[selectedIcons.length];
        tabImages[0] = (ImageView) findViewById(R.id.dryingBigGuy);
        tabImages[1] = (ImageView) findViewById(R.id.dryingMe);
        meContainer = (FrameLayout) findViewById(R.id.dryingMeView);
        recyclerContainer = (FrameLayout) findViewById(R.id.dryingRecyclerView);

        viewAllLayout = (RelativeLayout) findViewById(R.id.dryingMeEditViewAll);
        meEditText = (EditText) findViewById(R.id.dryingMeEditText);
        addImageView = (ImageView) findViewById(R.id.dryingMeAddImage);
        addCloseButton = (ImageView) findViewById(R.id.dryingMeAddClose);
        switchPrizeText = (TextView) findViewById(R.id.dryingMeBottomSwitchPrize);
        dryingViewButton = (TextView) findViewById(R.id.dryingMeBottomDryingView);

        commentEdit = (EditText) findViewById(R.id.dryingListEdit);
        commentLayout = (LinearLayout) findViewById(R.id.dryingListComment);
        sendCommentButton = (TextView) findViewById(R.id.dryingListSendComment);

        IntentFilter filter = new IntentFilter();
        filter.addAction("dryingList");
        // Only type 0 screens listen for the login broadcast that closes them.
        if (listType == 0) {
            filter.addAction("finishActivitylogin");
        }
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(refreshReceiver2, filter);
        notPushDescription = getString(R.string.drying_list_not_push);
        setRefreshEnabled(true);
    }

    @Override
    protected void initReceivers() {
        bindTabClicks();
        viewAllLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        addCloseButton.setOnClickListener(this);
        dryingViewButton.setOnClickListener(this);
        switchPrizeText.setOnClickListener(this);
        sendCommentButton.setOnClickListener(this);
        meEditText.addTextChangedListener(inputWatcher);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        sendCommentButton.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action reaches this call.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    registerRefreshReceiver();
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    protected void loadData(Bundle bundle) {
        // The first load always starts at page 1.
        request(1);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // A fresh list backs the adapter each time it is created.
        dataList = new ArrayList<>();
        adapter = new DryingListAdapter(this, 101, dataList);
        return adapter;
    }

    @Override
    protected int getLayoutManagerType() {
        return R.string.network_error;
    }

    @Override
    public void request(int page) {
        super.request(page);
        // Recorded before the request goes out, so onSuccess compares against the page just
        // requested.
        currentPage = page;
        if (page == 1) {
            requestDryingList(page);
        } else {
            requestDryingList(page);
        }
    }

    private void requestDryingList(int page) {
        LogUtils.log(logTag, "page:" + page);
        DryingListParame params = new DryingListParame();
        params.setPageNum(page);
        // Types 2 and 3 narrow the list to one toy; other types fetch the unfiltered list.
        if (listType == 2 || listType == 3) {
            params.setToyId(toyId);
        }
        WawaApi.getCommentList(context12, false, params, this);
    }

    private void bindTabClicks() {
        for (int i = 0; i < tabImages.length; i++) {
            tabImages[i].setOnClickListener(this);
        }
    }

    /**
     * Resets every tab to its normal icon, then highlights one tab and shows its panel. For
     * example, selectTab(1) sets both tabs to normal, gives tab 1 its selected icon, shows
     * meContainer and hides the list.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabImages.length; i++) {
            tabImages[i].setImageResource(normalIcons[i]);
        }
        tabImages[index].setImageResource(selectedIcons[index]);
        showPanel(index);
    }

    /**
     * Index values other than 0 and 1 leave both containers unchanged.
     */
    private void showPanel(int index) {
        if (index == 0) {
            recyclerContainer.setVisibility(View.VISIBLE);
            meContainer.setVisibility(View.GONE);
        } else if (index == 1) {
            meContainer.setVisibility(View.VISIBLE);
            recyclerContainer.setVisibility(View.GONE);
        }
    }


    /**
     * VISIBLE hides the placeholder and shows the editor. Any other value clears the typed text
     * and shows the placeholder again, so collapsing the editor discards the draft.
     */
    private void setEditVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            viewAllLayout.setVisibility(View.INVISIBLE);
        } else {
            meEditText.setText("");
            viewAllLayout.setVisibility(View.VISIBLE);
        }
        meEditText.setVisibility(visibility);
    }

    private void pickImage() {
        // When the runtime check applies, the picker opens only after the storage and camera
        // permissions are granted. A denial does nothing, so no picker appears.
        if (PermissionUtils.isVersition()) {
            PermissionUtils.permisstion(context12, new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    PictureSelectorUtils.selectorSign((Activity) context12, 101, 200, 200);
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            PictureSelectorUtils.selectorSign(this, 101, 200, 200);
        }
    }

    /**
     * Drops the image preview and selection, but leaves pictures untouched; resetComposer clears
     * that separately.
     */
    private void clearImage() {
        addImageView.setImageResource(R.mipmap.drying_list_add_image);
        setAddCloseVisibility(View.GONE);
        selectedMedia = null;
    }

    private void resetPrize() {
        switchPrizeText.setText(UIUtils.getString(R.string.drying_list_switch_prize));
        selectedGift = null;
    }

    private void openGiftHistory() {
        GoActivity.newInstance().goDryingHistroyGift(context12, 102, 102, selectedGift);
    }

    private void setAddCloseVisibility(int visibility) {
        addCloseButton.setVisibility(visibility);
    }

    /**
     * Runs after a successful upload: it clears the image, text and gift, returns to the list tab
     * and scrolls to the top so the reloaded first page is visible.
     */
    private void resetComposer() {
        setAddCloseVisibility(View.GONE);
        clearImage();
        setEditVisibility(View.INVISIBLE);
        resetPrize();
        pictures = null;
        selectTab(0);
        getRecyclerView().scrollToPosition(0);
    }

    /**
     * Needs a picked image and at least one encoded picture. The trimmed text gets the gift title
     * appended: text "nice" with gift "Bear" becomes "nice #Bear", and the gift's toy id is sent
     * too. Without pictures the method returns silently.
     */
    private void uploadComment() {
        DryingUploadParame parame = new DryingUploadParame();
        if (selectedMedia == null) {
            UIUtils.showToast(R.string.drying_list_select_image);
            return;
        }
        String txt = meEditText.getText().toString().trim();
        if (pictures != null && pictures.length > 0) {
            parame.setPicture(pictures);
            if (selectedGift != null) {
                parame.setToyId(selectedGift.getToyId());
                txt += " #" + selectedGift.getTitle();
            }
            parame.setDescription(txt);
            WawaApi.uploadComment(context12, true, parame, this);
        }

    }

    private String logTag = "DryingListActivity";


    @Override
    public int getIsRefresh() {
        return 1;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Repeated taps on the same view in quick succession are ignored.
        if (ButtonUtils.isFastDoubleClick(view.getId())) return;
        // Passes the whole loaded list, the tapped position and listType to the detail screen.
        GoActivity.newInstance().goGryingDetaile(context12, getData(), position, listType);
    }

    /**
     * 参数意义
     *
     * @param code        接口返回的状态
     * @param success     是否成功
     * @param tag         接口地址
     * @param message     错误信息
     */
    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject resultJson) {
        // The tag is the request's endpoint address, which tells list responses apart from upload
        // responses.
        if (tag.equals("http://api.example/mobile/comment/commentList")) {
            if (code == 1) {
                LogUtils.log(logTag, "js：" + resultJson.toString());
                // optBoolean yields false when "enable" is missing, which disables commenting.
                commentEnabled = resultJson.optBoolean("enable");
                int currentPage = this.currentPage;
                // Hands the response to the inherited success handler with the model class and the
                // array key "commentVoList".
                success(code, message, resultJson, DryingListModel.class, "commentVoList");
                notPushDescription = resultJson.optString("descriptions");
                if (getData() != null) {
                    // An empty first page hides the list tab and shows only the composer. Any
                    // other load, including later pages, reselects the list tab.
                    if (this.currentPage == 1 && getData() != null && getData().size() == 0) {
                        //没有数据
                        tabImages[0].setVisibility(View.GONE);
                        showPanel(1);
                    } else {
                        selectTab(0);
                    }
                }

            }

        } else if (tag.equals("http://api.example/mobile/comment/uploading")) {
            // After an upload the list restarts at page 1 so the new post can appear.
            request(1);
            resetComposer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as after cancelling the picker or the gift screen, changes nothing.
        if (data != null) {
            if (requestCode == 101) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked image is kept and previewed.
                selectedMedia = selectList.get(0);
                pictures = new String[selectList.size()];
                // The preview decodes the picker's compressed path, while the upload data comes
                // from the compressor below.
                addImageView.setImageBitmap(BitmapFactory.decodeFile(selectedMedia.getCompressPath()));

                setAddCloseVisibility(View.VISIBLE);
                CompressHelperUtils compression = new CompressHelperUtils();
                // pictures[0] is filled only inside these callbacks, from the compressed file or,
                // on error, from the picker's compressed image.
                compression.compreBitmap(context12, selectedMedia.getPath(), new CompressHelperUtils.OnGetFile() {
                    @Override
                    public void compressSuccess(File file) {
                        byte[] byte1 = BitmapUtils.File2byte(file.getAbsolutePath());
                        // NO_WRAP keeps the Base64 text on a single line without line breaks.
                        char[] base64 = Base64.encodeToString(byte1, Base64.NO_WRAP).toCharArray();
                        LogUtils.log(logTag, "返回数据 path:" + file.getAbsolutePath() + "\nsize:" + FileUtil.formatFileSizeToString(file.getAbsolutePath()));

                        pictures[0] = new String(base64);

                    }

                    @Override
                    public void compressError(int errorCode) {
                        // The fallback re-encodes the picker's own compressed image when the
                        // helper fails.
                        Bitmap bitmap = BitmapFactory.decodeFile(selectedMedia.getCompressPath());
                        byte[] byte1 = BitmapUtils.bitmapTobyte(bitmap);
                        char[] base64 = Base64.encodeToString(byte1, Base64.NO_WRAP).toCharArray();
                        pictures[0] = new String(base64);
                    }
                });
            } else if (requestCode == 102) {
                // The gift screen returns its choice under the "updateGift" extra, and its title
                // replaces the button label.
                selectedGift = data.getParcelableExtra("updateGift");
                switchPrizeText.setText(selectedGift.getTitle());
            }
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence str, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Caps the input at 128 characters. Pasting 130 characters shows a toast, cuts the
            // text to 128 and puts the cursor at the end. The setText call fires this watcher
            // again, but 128 passes the check, so it does not loop.
            String str = s.toString();
            int maxInput = 128; //最大输入长度
            if (str.length() > maxInput) {
                UIUtils.showToast(R.string.drying_list_input_max128);
                meEditText.setText(str.substring(0, maxInput));
                meEditText.setSelection(maxInput);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver2);
    }

    /**
     * The toast appears only while commenting is disabled.
     */
    private void showNotEnabledToast(String info) {
        if (!commentEnabled) {
            UIUtils.showToast(info);
        }
    }

    private BroadcastReceiver refreshReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "dryingList" reloads from page 1. "finishActivitylogin" is only received by type 0
            // screens, which registered for it.
            if (action.equals("dryingList")) {
                request(1);
            } else if (action.equals("finishActivitylogin")) {
                DryingListActivity.this.finish();
            }
        }
    };

    private void registerRefreshReceiver() {
    }
}
