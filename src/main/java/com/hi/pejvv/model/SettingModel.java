/*
 * Loads saved settings from the text that AppConfig.globalPath.getSettingFile() returns into a
 * plain bean: auid, music status and volume, guide flags, dafultAddressId and hostUrl.
 * parseSetting returns null when that text is empty or any read fails. Otherwise it returns a
 * model in which missing keys keep their defaults (null, false, 0). The other members are getters,
 * setters and toString.
 */
package com.hi.pejvv.model;

import com.hi.pejvv.AppConfig;

import org.json.JSONObject;

/**
 * 设置配置类
 */
public class SettingModel{

    /**
     * Each field stays null, false or 0 unless parseSetting finds its key or a setter is called.
     */
    private String auid;
    private boolean bgMusicStatus;
    private String dafultAddressId;
    private boolean isClearAuid;
    private String hostUrl;
    private boolean isOpenGuide;
    private boolean isOpenRoomGuide;
    private boolean isOpenAccountGuide;
    private int musicVolume;

    /**
     * 设置文件的json字符串解析方法
     * @return 解析结果；设置文件为空或解析失败时为null
     */
    public static SettingModel parseSetting() {
        SettingModel model = new SettingModel();
        String json= AppConfig.globalPath.getSettingFile();
        // An empty settings file yields null rather than a default-filled model.
        if(json.equals(""))
            return null;
        try {
            // Invalid JSON or a value of the wrong type throws into the catch, and the whole
            // result is discarded.
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has("auid"))
                model.setAuid(jsonObject.getString("auid"));
            if (jsonObject.has("bgMusicStatus"))
                model.setBgMusicStatus(jsonObject.getBoolean("bgMusicStatus"));
            if (jsonObject.has("dafultAddressId"))
                model.setDafultAddressId(jsonObject.getString("dafultAddressId"));
            // The file key keeps the "is" prefix although the setter drops it; only the string
            // literal has to match the stored settings.
            if (jsonObject.has("isClearAuid"))
                model.setClearAuid(jsonObject.getBoolean("isClearAuid"));
            if (jsonObject.has("hostUrl"))
                model.setHostUrl(jsonObject.getString("hostUrl"));
            if (jsonObject.has("isOpenGuide"))
                model.setOpenGuide(jsonObject.getBoolean("isOpenGuide"));
            if (jsonObject.has("isOpenRoomGuide"))
                model.setOpenRoomGuide(jsonObject.getBoolean("isOpenRoomGuide"));
            if (jsonObject.has("isOpenAccountGuide"))
                model.setOpenAccountGuide(jsonObject.getBoolean("isOpenAccountGuide"));
            // No range check is applied; whatever int the file holds is stored.
            if (jsonObject.has("musicVolume"))
                model.setMusicVolume(jsonObject.getInt("musicVolume"));

            return model;
        } catch (Exception e) {
            // Unlike RoomGameInfoModel, no partial model is returned here: any exception ends in
            // null.
            e.printStackTrace();
        }
        return null;
    }


    public boolean isBgMusicStatus() {
        return bgMusicStatus;
    }

    public void setBgMusicStatus(boolean bgMusicStatus) {
        this.bgMusicStatus = bgMusicStatus;
    }

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public String getDafultAddressId() {
        return dafultAddressId;
    }

    public void setDafultAddressId(String dafultAddressId) {
        this.dafultAddressId = dafultAddressId;
    }

    public boolean isClearAuid() {
        return isClearAuid;
    }

    public void setClearAuid(boolean clearAuid) {
        isClearAuid = clearAuid;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    public boolean isOpenGuide() {
        return isOpenGuide;
    }

    public void setOpenGuide(boolean openGuide) {
        isOpenGuide = openGuide;
    }

    public boolean isOpenRoomGuide() {
        return isOpenRoomGuide;
    }

    public void setOpenRoomGuide(boolean openRoomGuide) {
        isOpenRoomGuide = openRoomGuide;
    }

    public boolean isOpenAccountGuide() {
        return isOpenAccountGuide;
    }

    public void setOpenAccountGuide(boolean openAccountGuide) {
        isOpenAccountGuide = openAccountGuide;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    @Override
    public String toString() {
        // hostUrl is printed without quotes, unlike the other string fields.
        return "SettingModel{" +
                "auid='" + auid + '\'' +
                ", bgMusicStatus=" + bgMusicStatus +
                ", dafultAddressId='" + dafultAddressId + '\'' +
                ", isClearAuid=" + isClearAuid +
                ", hostUrl=" + hostUrl +
                ", isOpenGuide=" + isOpenGuide +
                ", isOpenRoomGuide=" + isOpenRoomGuide +
                ", isOpenAccountGuide=" + isOpenAccountGuide +
                ", musicVolume=" + musicVolume +
                '}';
    }
}
