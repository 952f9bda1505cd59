/*
 * Stores lucky box display settings as one row of the ORMLite table LuckyBoxEnableModel. It holds
 * a room title, two picture URLs and two show flags, one for the room and one for the account,
 * besides a generated id and an isSave flag. It has no constructor of its own, so ORMLite uses the
 * implicit no-argument one when reading rows.
 */
package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LuckyBoxEnableModel")
public class LuckyBoxEnableModel {
    /**
     * Filled in by the database when the row is created, not by the caller.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private boolean isSave;
    @DatabaseField
    private String roomLuckBoxTitle;
    @DatabaseField
    private String roomLuckPictureUrl;
    @DatabaseField
    private boolean roomLuckBoxShow;
    @DatabaseField
    private String luckPictureUrl;
    @DatabaseField
    private boolean accountLuckBoxShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public String getRoomLuckBoxTitle() {
        return roomLuckBoxTitle;
    }

    public void setRoomLuckBoxTitle(String roomLuckBoxTitle) {
        this.roomLuckBoxTitle = roomLuckBoxTitle;
    }

    public String getRoomLuckPictureUrl() {
        return roomLuckPictureUrl;
    }

    public void setRoomLuckPictureUrl(String roomLuckPictureUrl) {
        this.roomLuckPictureUrl = roomLuckPictureUrl;
    }

    public boolean isRoomLuckBoxShow() {
        return roomLuckBoxShow;
    }

    public void setRoomLuckBoxShow(boolean roomLuckBoxShow) {
        this.roomLuckBoxShow = roomLuckBoxShow;
    }

    public String getLuckPictureUrl() {
        return luckPictureUrl;
    }

    public void setLuckPictureUrl(String luckPictureUrl) {
        this.luckPictureUrl = luckPictureUrl;
    }

    public boolean isAccountLuckBoxShow() {
        return accountLuckBoxShow;
    }

    public void setAccountLuckBoxShow(boolean accountLuckBoxShow) {
        this.accountLuckBoxShow = accountLuckBoxShow;
    }
}
