/*
 * Persists lipstick display settings in the ORMLite table LipstickEnableModel. It holds picture
 * and page URLs, a room title and a room show flag, plus a database-generated id and an isSave
 * flag. Columns take the field names because none are given.
 */
package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LipstickEnableModel")
public class LipstickEnableModel {
    @DatabaseField
    private String lipstickPictureUrl;
    @DatabaseField
    private String roomLipstickPictureUrl;
    @DatabaseField
    private boolean roomLipstickShow;
    @DatabaseField
    private String roomLipstickTitle;
    @DatabaseField
    private String lipstickUrl;
    @DatabaseField
    private boolean isSave;
    /**
     * generatedId makes the database assign this key on insert, and ORMLite writes the new key
     * back into the object after a create.
     */
    @DatabaseField(generatedId = true)
    private int id;

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getLipstickUrl() {
        return lipstickUrl;
    }

    public void setLipstickUrl(String lipstickUrl) {
        this.lipstickUrl = lipstickUrl;
    }

    /**
     * ORMLite needs a no-argument constructor to build objects from rows. Keeping it explicit
     * means that adding a constructor with parameters will not remove the implicit one.
     */
    public LipstickEnableModel() {
    }

    public String getLipstickPictureUrl() {
        return lipstickPictureUrl;
    }

    public void setLipstickPictureUrl(String lipstickPictureUrl) {
        this.lipstickPictureUrl = lipstickPictureUrl;
    }

    public String getRoomLipstickPictureUrl() {
        return roomLipstickPictureUrl;
    }

    public void setRoomLipstickPictureUrl(String roomLipstickPictureUrl) {
        this.roomLipstickPictureUrl = roomLipstickPictureUrl;
    }

    public boolean isRoomLipstickShow() {
        return roomLipstickShow;
    }

    public void setRoomLipstickShow(boolean roomLipstickShow) {
        this.roomLipstickShow = roomLipstickShow;
    }

    public String getRoomLipstickTitle() {
        return roomLipstickTitle;
    }

    public void setRoomLipstickTitle(String roomLipstickTitle) {
        this.roomLipstickTitle = roomLipstickTitle;
    }

    /**
     * Leaves out id and isSave, so two rows with equal settings print the same.
     */
    @Override
    public String toString() {
        return "LipstickEnableModel{" +
                "lipstickPictureUrl='" + lipstickPictureUrl + '\'' +
                ", roomLipstickPictureUrl='" + roomLipstickPictureUrl + '\'' +
                ", roomLipstickShow=" + roomLipstickShow +
                ", roomLipstickTitle='" + roomLipstickTitle + '\'' +
                ", lipstickUrl='" + lipstickUrl + '\'' +
                '}';
    }
}
