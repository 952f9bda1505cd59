/*
 * Eager singleton that holds one mutable relative resource path prefix, shared by every caller.
 */
package com.hi.pejvv.config;

public class LuckyBoxConfig {
    private static final LuckyBoxConfig instance=new LuckyBoxConfig();
    private LuckyBoxConfig(){

    }

    public static LuckyBoxConfig getInstance(){
        return instance;
    }

    public String resPath="res/LuckyBox/";
}
