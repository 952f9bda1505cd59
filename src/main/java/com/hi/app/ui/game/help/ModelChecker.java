/*
 * A process-wide singleton that holds a boolean set from outside and checks the device's brand and
 * model against a short built-in list. isModelSet returns only the stored flag. isSpecialModel
 * reads the Build values on each call and never uses or changes that flag.
 */
package com.hi.app.ui.game.help;

import android.util.Log;

/**
 * 机型检查器相关
 */
public class ModelChecker {

    private boolean isModel;
    private static final ModelChecker instance = new ModelChecker();
    public static ModelChecker getInstance() {
        return instance;
    }

    public void setModel(boolean isModel){
        this.isModel=isModel;
    }
    public boolean isModelSet(){
        Log.i("MobileModel", "isModel:"+isModel);
        return isModel;
    }

    public boolean isSpecialModel(){

        String model = android.os.Build.MODEL;
        String brand =android.os.Build.BRAND;
        Log.i("MobileModel", "model:"+model+"\tbrand:"+brand);
        // Brand and model matching is exact and case-sensitive; any brand or model not listed
        // returns false.
        if (brand.equals("HUAWEI")) {
            Log.i("MobileModel", "01  isModel:"+isModel);

            if (model.equals("HUAWEI CAZ-TL20")) {
                Log.i("MobileModel", "02  isModel:"+isModel);

                return true;
            }
        } else  if (brand.equals("HONOR")) {

        }else if (brand.equals("Xiaomi")) {
            if (model.equals("MI 6")) {
                return true;
            }
        }
        return false;

    }
}
