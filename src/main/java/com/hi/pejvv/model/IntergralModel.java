/*
 * Maps one row of the ORMLite table IntergralModel, with columns named after the fields since no
 * column names are given. ORMLite uses the no-argument constructor that Java supplies to create
 * instances when reading rows. It fills the fields directly, so the getters and setters add no
 * checks.
 */
package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "IntergralModel")
public class IntergralModel {
    /**
     * Assigned by the database when the row is created, not by the caller; a new object holds 0
     * until then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private boolean isSave;
    @DatabaseField
    private String coverPic;//封面图片

    @DatabaseField
    private String grandPrixTitle;//积分赛title

    @DatabaseField
    private String grandPrixUrl;//积分赛连接

    /**
     * Stored as text rather than a number, so any arithmetic on the sum has to parse it first.
     */
    @DatabaseField
    private String sumCollectIntegral;

    @DatabaseField
    private String portrait;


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

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getGrandPrixTitle() {
        return grandPrixTitle;
    }

    public void setGrandPrixTitle(String grandPrixTitle) {
        this.grandPrixTitle = grandPrixTitle;
    }

    public String getGrandPrixUrl() {
        return grandPrixUrl;
    }

    public void setGrandPrixUrl(String grandPrixUrl) {
        this.grandPrixUrl = grandPrixUrl;
    }


    public String getSumCollectIntegral() {
        return sumCollectIntegral;
    }

    public void setSumCollectIntegral(String sumCollectIntegral) {
        this.sumCollectIntegral = sumCollectIntegral;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * Lists every persisted field, including id and isSave.
     */
    @Override
    public String toString() {
        return "IntergralModel{" +
                "id=" + id +
                ", isSave=" + isSave +
                ", coverPic='" + coverPic + '\'' +
                ", grandPrixTitle='" + grandPrixTitle + '\'' +
                ", grandPrixUrl='" + grandPrixUrl + '\'' +
                ", sumCollectIntegral='" + sumCollectIntegral + '\'' +
                ", portrait='" + portrait + '\'' +
                '}';
    }
}
