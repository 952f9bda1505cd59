/*
 * Loads a province, city and district tree from a cached list or a bundled JSON asset and shows it
 * in a three-wheel options picker dialog. readCity fills the lists through loadAssets,
 * setDataPicker builds the dialog over the name lists, and a submit maps the three wheel indices
 * back into the bean lists to report names to OnPickerListener. The name lists and bean lists are
 * built index for index from the same province list, so one index triple addresses both. close
 * sets a flag that stops loading and drops every list.
 */
package com.hi.pejvv.widget.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.AsstesUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.pickerview.bean.JsonBean;
import com.hi.pejvv.widget.pickerview.bean.JsonCityBean;

import java.util.ArrayList;
import java.util.List;

public class CityPiker {

    /**
     * Rebuilt on every setDataPicker call; show and disimis do nothing while it is null.
     */
    private OptionsPickerView pickerView;
    /**
     * Wheel data for the first wheel: one JsonBean per province, holding only its name.
     */
    private List<JsonBean> mListProvince = new ArrayList<>();
    /**
     * City names per province; mListCity.get(p) lines up with mListProvince.get(p).
     */
    private List<List<String>> mListCity = new ArrayList<>();
    /**
     * District names per city per province, with a single empty string for a city that has no
     * districts so the third wheel always has an entry.
     */
    private List<List<List<String>>> mListArea = new ArrayList<>();
    /**
     * The loaded province beans themselves; loadAssets replaces this reference with the list it is
     * given rather than filling it.
     */
    private List<JsonCityBean> mListProvinceJson = new ArrayList<>();
    /**
     * Bean mirrors of mListCity and mListArea, read on submit to get names at the chosen indices.
     */
    private List<List<JsonCityBean.CityListBean>> mListCityJson = new ArrayList<>();
    private List<List<List<JsonCityBean.CityListBean.AreaListBean>>> mListAreaJson = new ArrayList<>();

    /**
     * The wheels are given the name lists once, near the end of this method, so readCity is
     * expected to have filled them before this call.
     */
    public void setDataPicker(final Context context, final OnPickerListener onPickerListener) {
        if(pickerView != null) pickerView = null;
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // options1, options2 and options3 index province, city and district in the
                    // bean trees; a city without districts has one placeholder bean at index 0, so
                    // an options3 of 0 still resolves.
                    onPickerListener.onPicker(mListProvinceJson.get(options1).getName(),
                            mListCityJson.get(options1).get(options2).getName(),
                            mListAreaJson.get(options1).get(options2).get(options3).getName());
                }catch (Exception e) {
                    // Any failure, such as an out-of-range index or lists nulled by close, reloads
                    // the data and shows a wrong-selection toast instead of calling the listener.
                    readCity(context);
                    UIUtils.showToast(UIUtils.getString(R.string.city_piker_address_select_wrong));
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                String tx = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                LogUtils.log("cityPiker", "选择:" + tx);
            }
        }).setSubmitText(UIUtils.getString(R.string.city_piker_sure)).setCancelText(UIUtils.getString(R.string.city_piker_cancler))
                .setTitleText(UIUtils.getString(R.string.city_piker_city_select)).setSubCalSize(18).setTitleSize(20).setTitleColor(0xFF000000).setSubmitColor(UIUtils.getColor(R.color.main_text_color)).setCancelColor(UIUtils.getColor(R.color.main_text_color)).setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF).setContentTextSize(18).isCenterLabel(false)
                .setCyclic(false, false, false)
                .setOutSideCancelable(false).isDialog(true).isRestoreItem(true)
                .build();
        LogUtils.log("cityPiker", "查询的数据:"+mListProvince.size() + "\n区的信息:"+ mListArea.toString() + "\n市的信息"+mListCity.toString() + "\n");
        try {
            // Exceptions from setPicker are swallowed, leaving the dialog without wheel data.
            pickerView.setPicker(mListProvince, mListCity, mListArea);
        }catch (Exception e){
        }
    }

    public void show() {
        if(pickerView != null)
            pickerView.show();
    }
    public void disimis() {
        if(pickerView != null)
            pickerView.dismiss();
    }

    /**
     * Set only by close; loadAssets checks it on entry and after each province, so a build in
     * progress stops early.
     */
    private boolean mStart;

    /**
     * Runs through HandlerUtil.runOnUiThread. The cached list under key "city" in "city.json" is
     * used first; a null or empty cache falls back to the bundled china_city_data.json asset.
     */
    public void readCity(final Context context) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<JsonCityBean> data = PreFile.readList(context, "city.json", "city", JsonCityBean.class);
                    if(data == null || (data != null && data.size() <= 0)) {
                        data = FaseJsonUtils.toJSONList(AsstesUtils.readFile("china_city_data.json"), JsonCityBean.class);
                    }
                    loadAssets(data);
                } catch (Exception e) {
                    // After a failure, retries from the asset alone, at most twice over the
                    // object's life: isPosition passes at 0 and 1, then blocks further retries.
                    if(isPosition < 2) {
                        List<JsonCityBean> data = FaseJsonUtils.toJSONList(AsstesUtils.readFile("china_city_data.json"), JsonCityBean.class);
                        loadAssets(data);
                        isPosition ++ ;
                    }
                }
            }
        });
    }
    /**
     * Counts the asset fallbacks made from readCity's catch block; it is never reset.
     */
    private int isPosition;

    /**
     * Clears the existing trees and refills them in place, so a second load replaces the first.
     * Nothing is loaded once close has run.
     */
    private void loadAssets(List<JsonCityBean> data) {
        if (mStart) return;
        mListProvince.clear();
        mListCity.clear();
        mListArea.clear();
        mListCityJson.clear();
        mListAreaJson.clear();
        mListProvinceJson = data;

        if (mListProvinceJson != null) {
            // First pass: builds the bean trees that are read on submit.
            for (int i = 0; i < mListProvinceJson.size(); i++) {//遍历省份
                List<JsonCityBean.CityListBean> cityList = new ArrayList<>();
                List<List<JsonCityBean.CityListBean.AreaListBean>> provinceCityAreaAllList = new ArrayList<>();
                List<JsonCityBean.CityListBean> provinceCityList = mListProvinceJson.get(i).getCityList();

                for (int c = 0; c < provinceCityList.size(); c++) {//遍历该省份的所有城市
                    JsonCityBean.CityListBean cityBean = provinceCityList.get(c);
                    cityList.add(cityBean);//添加城市
                    List<JsonCityBean.CityListBean.AreaListBean> cityAreaList = new ArrayList<>();

                    //无地区数据时添加一个空项
                    if (cityBean.getAreaList() == null || cityBean.getAreaList().size() == 0) {
                        // Placeholder so the bean tree has the same shape as the name tree, which
                        // gets an empty string in the same spot.
                        cityAreaList.add(new JsonCityBean.CityListBean.AreaListBean());
                    } else {
                        cityAreaList.addAll(cityBean.getAreaList());
                    }
                    provinceCityAreaAllList.add(cityAreaList);//添加该省所有地区数据
                }

                /**
                 * 添加城市数据
                 */
                mListCityJson.add(cityList);

                /**
                 * 添加地区数据
                 */
                mListAreaJson.add(provinceCityAreaAllList);
                if(mStart) break;
            }
            // Second pass: builds the name trees given to the wheels. Example: a province whose
            // first city has districts a and b and whose second has none adds [c1, c2] to
            // mListCity and [[a, b], [""]] to mListArea.
            if (mListProvinceJson != null) {
                for (int i = 0; i < mListProvinceJson.size(); i++) {//遍历省份
                    List<String> cityList = new ArrayList<>();
                    List<List<String>> provinceCityAreaAllList = new ArrayList<>();
                    List<JsonCityBean.CityListBean> provinceCityList = mListProvinceJson.get(i).getCityList();

                    for (int c = 0; c < provinceCityList.size(); c++) {//遍历该省份的所有城市
                        JsonCityBean.CityListBean cityBean = provinceCityList.get(c);
                        cityList.add(cityBean.getName());//添加城市
                        List<String> cityAreaList = new ArrayList<>();

                        List<JsonCityBean.CityListBean.AreaListBean> areaList = cityBean.getAreaList();
                        //无地区数据时添加空字符串
                        if (areaList == null || areaList.size() == 0) {
                            cityAreaList.add("");
                            provinceCityAreaAllList.add(cityAreaList);
                        } else {
                            for (int z = 0; z < areaList.size(); z++) {//遍历该城市的所有地区
                                cityAreaList.add(areaList.get(z).getName());
                            }
                            provinceCityAreaAllList.add(cityAreaList);//添加该省所有地区数据
                        }
                    }

                    /**
                     * 添加城市数据
                     */
                    mListCity.add(cityList);
                    /**
                     * 添加地区数据
                     */
                    mListArea.add(provinceCityAreaAllList);

                    // The province entry is appended after its cities and districts, so if close
                    // breaks this loop all three name lists still have the same length.
                    JsonBean cityBean = new JsonBean();
                    cityBean.setName(mListProvinceJson.get(i).getName());
                    mListProvince.add(cityBean);
                    if(mStart) break;
                }
            }
        }
    }

    /**
     * Receives the province, city and district names of a confirmed selection.
     */
    public interface OnPickerListener {
        void onPicker(String province, String city, String area);
    }

    /**
     * Ends this instance for good. The lists become null afterwards, so any later load is
     * skipped and any later selection fails.
     */
    public void close() {
        mStart = true;
        mListProvince.clear();
        mListCity.clear();
        mListArea.clear();
        mListProvinceJson.clear();
        mListCityJson.clear();
        mListAreaJson.clear();
        if(pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
            pickerView = null;
        }
        mListArea = null;
        mListProvince = null;
        mListCity = null;
        mListAreaJson = null;
        mListCityJson = null;
        mListProvinceJson = null;
    }
}
