/*
 * Shows a bottom-style dialog for adding or editing a delivery address, sends it to the server
 * through WawaApi, and reports success through a listener. The static mode picks the flow: 2 and 3
 * prefill the form from the given model and send an edit request with its id, 1 sends an add
 * request, and 3 also requires a valid ID card number. A save click runs submit, which runs
 * validateInput and then requestSave. validateInput copies the trimmed form text into fields, and
 * requestSave builds the request from those fields. The region labels are filled from the model or
 * from the CityPiker callback, and validation reads them back, so the labels are what gets sent.
 */
package com.hi.pejvv.ui.account.address;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.base.BaseActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.address.PMyAddressModel;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.IdcardValidator;
import com.hi.pejvv.util.MatchesUtil;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.AddAddressParame;
import com.hi.pejvv.volley.bean.AddressEditParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.pickerview.CityPiker;

import org.json.JSONObject;

/**
 * The dialog is its own ResponseCallback, so onSuccess and onError for both the add and the edit
 * request arrive here.
 */
public class AddressEditDialog extends Dialog implements ResponseCallback {

    private OnConfirmListener confirmListener;
    /**
     * In edit modes this model is overwritten with the entered values before saving, and it is the
     * object passed to the confirm listener.
     */
    public PMyAddressModel address;
    private Context context;
    /**
     * Static, so the value set by the most recently constructed dialog is the one every instance
     * reads. 1 means add; 2 and 3 mean edit.
     */
    public static int mode;
    private ImageView closeView;
    private TextView contactsView, contactsPhoneView, contactsAddressView, contactsAreaView, contactsIdcardView;
    private EditText contactsEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText provinceEdit;
    private EditText cityEdit;
    private EditText areaEdit;
    private EditText idcardEdit;
    private Button saveButton, cancelButton;
    /**
     * Set by the picker callback and then overwritten in validateInput from the label text, which
     * is the value the request sends.
     */
    private String province, city, district;
    private String contactsName;
    private String mobile;
    private String detailAddress;
    private String idCardNo;
    /**
     * Set only in initViews. It holds the model's id as a string in edit modes, and "" otherwise.
     * It stays null if an edit mode gets a null model.
     */
    private String addressId;
    /**
     * Created lazily by getRequestQueue on the first call.
     */
    private RequestQueue requestQueue = null;
    /**
     * Copied from the model in edit modes, and false otherwise.
     */
    private boolean isDefault;

    /**
     * 标示地址名称是否包含省 市 区 名称
     * 如果不包含  true =  南山区, 深圳市，广东省
     * 如果包含 false = 广东省  深圳市  南山区
     */
    private boolean includeRegionNames = false;


    private LinearLayout provinceLayout, cityLayout, areaLayout;
    private TextView provinceText, cityText, areaText;
    private CityPiker cityPicker;

    public AddressEditDialog(Context context,
                             CityPiker cityPicker,
                             int mode,
                             PMyAddressModel address) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.mode = mode;
        this.address = address;
        // The picker is stored before initViews and bindListeners, because bindListeners registers
        // the region callback on it.
        this.cityPicker = cityPicker;
        initViews();
        bindListeners();

    }

    protected void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_my_address_add_or_modify, null);
        setContentView(view);
        // Clearing these flags lets the dialog's EditTexts take focus and open the soft keyboard.
        // The input mode then resizes the window around the keyboard and keeps it hidden at first.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        closeView = (ImageView) view.findViewById(R.id.add_or_modify_address_cancel_but);
        contactsView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_view);
        contactsPhoneView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_phone_view);
        contactsAddressView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_address_view);
        contactsAreaView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_area_view);
        contactsIdcardView = (TextView) view.findViewById(R.id.add_or_modify_address_constacts_idcard);
        contactsEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts);
        phoneEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_phone);
        addressEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_address);
        provinceEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_province);
        cityEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_city);
        saveButton = (Button) view.findViewById(R.id.add_or_modify_address_save);
        cancelButton = (Button) view.findViewById(R.id.add_or_modify_address_cancel);
        areaEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_area_edit);
        idcardEdit = (EditText) view.findViewById(R.id.add_or_modify_address_constacts_idcard_edit);


        provinceLayout = (LinearLayout) view.findViewById(R.id.addressProvinceView);
        provinceText = (TextView) view.findViewById(R.id.addressProvinceTextView);
        cityLayout = (LinearLayout) view.findViewById(R.id.addressCityView);
        cityText = (TextView) view.findViewById(R.id.addressTextView);
        areaLayout = (LinearLayout) view.findViewById(R.id.addressAreaView);
        areaText = (TextView) view.findViewById(R.id.addressAreaTextView);

        contactsAreaView.setTypeface(AppConfig2.typefaceBold);
        contactsView.setTypeface(AppConfig2.typefaceBold);
        contactsPhoneView.setTypeface(AppConfig2.typefaceBold);
        contactsAddressView.setTypeface(AppConfig2.typefaceBold);
        contactsIdcardView.setTypeface(AppConfig2.typefaceBold);
        // Prefill happens only in the edit modes and only with a model. Each EditText shows the
        // StringUtils.isEmpty result for its stored value.
        if (mode == 2 || mode == 3) {
            if (address != null) {
                LogUtils.log("MyAddress", "获取信息:" + address.toString());
                contactsEdit.setText(StringUtils.isEmpty(address.getReceiver()));
                phoneEdit.setText(StringUtils.isEmpty(address.getMobile()));
                addressEdit.setText(StringUtils.isEmpty(address.getAddressDetail()));
                cityEdit.setText(StringUtils.isEmpty(address.getCity()));
                provinceEdit.setText(StringUtils.isEmpty(address.getProvince()));
                idcardEdit.setText(StringUtils.isEmpty(address.getIdCardNo()));
                areaEdit.setText(StringUtils.isEmpty(address.getDistrict()));

                // The labels use the two-argument form with the province, city and area
                // placeholder strings, the same strings validateInput compares against.
                provinceText.setText(StringUtils.isEmpty(address.getProvince(),UIUtils.getString(R.string.province_value)));
                cityText.setText(StringUtils.isEmpty(address.getCity(),UIUtils.getString(R.string.city_value)));
                areaText.setText(StringUtils.isEmpty(address.getDistrict(),UIUtils.getString(R.string.area_value)));

                isDefault = address.isIsDefault();
                addressId = address.getId() + "";
            }
        } else {
            isDefault = false;
            addressId = "";
        }

        Window window = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // The dialog is made as wide as the screen and centred.
        localLayoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(localLayoutParams);
    }

    protected void bindListeners() {
        //关闭
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //保存地址
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止被多次创建,5秒钟之内不能重复点击
                if (ButtonUtils.isFastDoubleClick(view.getId(), 5000L)) {
                    return;
                }
                // Disabling happens before validation. submit, requestSave and the callbacks
                // re-enable it on failure and on response.
                saveButton.setEnabled(false);
                submit();
            }
        });
        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Province, city and district are picked together. Each pick overwrites the three fields
        // and the three labels at once, so all three rows below open the same picker.
        cityPicker.setDataPicker(context, new CityPiker.OnPickerListener() {
            @Override
            public void onPicker(String _province, String _city, String _district) {
                province = _province;
                city = _city;
                district = _district;
                provinceText.setText(province);
                cityText.setText(city);
                areaText.setText(district);
            }
        });
        provinceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPicker.show();
            }
        });
    }

    /**
     * 校验数据是否正确
     *
     * @return true = 校验正确
     */
    public boolean validateInput() {
        // Every field is re-read here, so requestSave must run only after this method. It sends
        // these trimmed values, not the model.
        contactsName = contactsEdit.getText().toString().trim();
        mobile = phoneEdit.getText().toString().trim();
        detailAddress = addressEdit.getText().toString().trim();
        province = provinceText.getText().toString().trim();
        city = cityText.getText().toString().trim();
        district = areaText.getText().toString().trim();
        idCardNo = idcardEdit.getText().toString().trim();



        // Special characters in the name are rejected first. After that, the name is rejected if
        // it contains any of the three title strings.
        if (!MatchesUtil.isApponitString(contactsName)) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_please_fill_name_cannot_special_characters));
            return false;
        } else if (contactsName.contains(UIUtils.getString(R.string.miss))
                || contactsName.contains(UIUtils.getString(R.string.mr))
                || contactsName.contains(UIUtils.getString(R.string.lady))) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_please_fill_name_cannot_mr_miss));
            return false;
        }
        if (contactsName.length() < 2) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_name_must_2));
            return false;
        }
        if (!MatchesUtil.isMobileNO(mobile)) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_please_fill_mobile));
            return false;
        }

        // The province check fails when StringUtils.isEqualOrEmpty returns false for the label
        // text against the province placeholder. The city and district checks below work the same
        // way with their own placeholders.
        if (!StringUtils.isEqualOrEmpty(province,UIUtils.getString(R.string.province_value))) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_please_select_province));
            return false;
        }

        if (!StringUtils.isEqualOrEmpty(city,UIUtils.getString(R.string.city_value))) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_please_select_city));
            return false;
        }

        if (!StringUtils.isEqualOrEmpty(district,UIUtils.getString(R.string.area_value))) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_select_area));
            return false;
        }

        // An empty detail address gets its own message before the character check.
        if(TextUtils.isEmpty(detailAddress)) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_select_address));
            return false;
        }
        if (!MatchesUtil.isApponitString(detailAddress)) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_select_address_detaile));
            return false;
        }


        // The ID number is checked in mode 3 even when blank, and in other modes only when
        // something was entered. A failure returns false without a toast from this method.
        if(mode==3 || !TextUtils.isEmpty(idCardNo)){
            boolean iscard =  new IdcardValidator().isValidatedAllIdcard(idCardNo);
            if(!iscard) {
                return false;
            }
        }else{
            if(!TextUtils.isEmpty(idCardNo)) {
                boolean iscard =  new IdcardValidator().isValidatedAllIdcard(idCardNo);
                if(!iscard) {
                    return false;
                }
            }
        }

        return true;
    }


    /**
     * 省，市，区进行分裂
     *
     * @param area
     * @return 数组【省，市，区】
     */
    public String[] splitAddress(String area) {
        // For example, an input of P-name, province marker, C-name, city marker, rest gives
        // [P-name, C-name, rest]. If the province marker is present but the city marker is not,
        // slots 1 and 2 stay null.
        String[] arrays = new String[3];
        if (area.contains(UIUtils.getString(R.string.province_value))) {
            arrays[0] = area.substring(0, area.indexOf(UIUtils.getString(R.string.province_value)));
            // Skipping indexOf + 1 steps past only the marker's first character.
            String address = area.substring(area.indexOf(UIUtils.getString(R.string.province_value)) + 1, area.length());
            if (address.contains(UIUtils.getString(R.string.city_value))) {
                arrays[1] = address.substring(0, address.indexOf(UIUtils.getString(R.string.city_value)));
                arrays[2] = address.substring(address.indexOf(UIUtils.getString(R.string.city_value)) + 1, address.length());
            }
        } else {
            // Without a province marker, the whole string goes in the district slot and the other
            // two slots are empty strings.
            arrays[0] = "";
            arrays[1] = "";
            arrays[2] = area;
        }
        return arrays;
    }


    /**
     * @return 地址的组合
     */
    public String buildFullAddress() {
        // province, city and detailAddress must already be set, by validateInput or the picker,
        // before this is called.
        String concatAddress = "";
        // includeRegionNames is false unless changed, so by default the result is just province +
        // city + detail.
        if (includeRegionNames) {
            if (province.contains(UIUtils.getString(R.string.province_value))) {
                if (province.endsWith(UIUtils.getString(R.string.province_value))) {
                    concatAddress = province;
                } else {
                    // A province that contains the marker but doesn't end with it is cut just
                    // after the marker's first occurrence.
                    concatAddress = province.substring(0, province.indexOf(UIUtils.getString(R.string.province_value)) + 1);
                }
            } else {
                concatAddress = province + UIUtils.getString(R.string.province_value);
            }

            if (city.contains(UIUtils.getString(R.string.city_value))) {
                if (city.endsWith(UIUtils.getString(R.string.city_value))) {
                    // A city ending in the marker is cut after the marker's first occurrence. A
                    // city that contains it elsewhere is appended whole.
                    concatAddress = concatAddress + city.substring(0, city.indexOf(UIUtils.getString(R.string.city_value)) + 1);
                } else {
                    concatAddress = concatAddress + city;
                }
            } else {
                concatAddress = concatAddress + city + UIUtils.getString(R.string.city_value);
            }

            concatAddress = concatAddress + detailAddress;
        } else {
            concatAddress = province + city + detailAddress;
        }
        return concatAddress;
    }

    /**
     * 保存信息选择
     */
    public void submit() {
        // In the edit modes the address model, if present, is refreshed from the entered values,
        // and that same object is handed to the confirm listener on success. In add mode the model
        // is left as it was.
        if (validateInput()) {
            if ((mode == 3 || mode == 2) && address != null) {
                address.setReceiver(getTrimmedText(contactsEdit));
                address.setMobile(getTrimmedText(phoneEdit));
                address.setAddressDetail(getTrimmedText(addressEdit));// 默认不分裂 直接填补到详细地址里面
                address.setCity(city);
                address.setProvince(province);
                address.setIdCardNo(getTrimmedText(idcardEdit));
                address.setDistrict(district);
            }
            // validateInput has already filled the fields that requestSave reads.
            requestSave();
        } else {
            // On a validation failure the button is re-enabled here so the user can correct the
            // form and retry, because submit was reached with it disabled.
            saveButton.setEnabled(true);
        }

    }

    /**
     * Returns "" for a null view or for text that is blank after trimming.
     */
    private String getTrimmedText(EditText text) {
        if (text != null) {
            String s = text.getText().toString().trim();
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        }
        return "";
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
        saveButton.setEnabled(true);
        // Only code 1 counts as saved. The listener gets the model, which is unchanged in add
        // mode, and the dialog closes only when a listener is set.
        if (code == 1) {
            if (confirmListener != null) {
                confirmListener.onConfirm(address);
                dismiss();
            }
        } else {
            // Any other code leaves the dialog open with the button usable, and shows no message
            // from here.
            saveButton.setEnabled(true);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        saveButton.setEnabled(true);
        // The request tag is compared with the add and edit endpoint addresses to choose the error
        // message. Other tags show no toast.
        if (tag.equals("http://api.example/mobile/address/add")) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_add_error));
        } else if (tag.equals("http://api.example/mobile/address/edit")) {
            UIUtils.showToast(UIUtils.getString(R.string.my_address_modify_error));
        }
    }

    protected void requestSave() {
        // With no connection, nothing is sent. The button is re-enabled because no callback will
        // arrive.
        if (!NetworkUtil.isConnected(context)) {
            saveButton.setEnabled(true);
            UIUtils.showToast(UIUtils.getString(R.string.network_error));
            return;
        }
        // Mode 1 sends an add request without an id. Modes 2 and 3 fall through to the edit
        // request, which carries addressId.
        if (mode != 2 && mode != 3) {
            if (mode == 1) {
                AddAddressParame parame = new AddAddressParame();
                parame.setCity(city);
                parame.setProvince(province);
                parame.setDetail(detailAddress);
                parame.setReceiver(contactsName);
                parame.setMobile(mobile);
                parame.setDistrict(district);
                parame.setIdCardNo(idCardNo);
                WawaApi.addAddress(context, true, parame, this);
            }
            return;
        }
        AddressEditParame parame = new AddressEditParame();
        parame.setCity(city);
        parame.setProvince(province);
        parame.setDetail(detailAddress);
        parame.setReceiver(contactsName);
        parame.setMobile(mobile);
        parame.setAddressId(addressId);
        parame.setDistrict(district);
        parame.setIdCardNo(idCardNo);
        WawaApi.editAddress(context, true, parame, this);
    }

    /**
     * Double-checked creation under the BaseActivity class lock, so concurrent first calls share
     * one queue.
     */
    protected RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            synchronized (BaseActivity.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }
        return requestQueue;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial press is checked. If the focused view is an EditText and the press
        // lands outside it, the keyboard is hidden, and the event is still passed on normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isOutsideEditText(v, event)) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * 判断当前点击的是不是editText
     *
     * @param v     当前获得焦点的View
     * @param event 本次点击事件
     * @return true 点击处不是editText
     */
    public boolean isOutsideEditText(View v, MotionEvent event) {
        // Returns false when nothing is focused or the focus is not an EditText, so the keyboard
        // is left alone.
        if (v == null || !(v instanceof EditText)) {
            return false;
        } else {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict. With left 100 and width 200, right is 300, so a touch at x =
            // 300 counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
    }

    /**
     * onConfirm is called after a save returns code 1, before the dialog is dismissed.
     */
    public interface OnConfirmListener {
        public void onConfirm(PMyAddressModel pMyAddressModel);
    }
}
