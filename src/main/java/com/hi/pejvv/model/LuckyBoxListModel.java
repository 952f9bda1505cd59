/*
 * Plain holder for one entry of the lucky box list, filled through its setters; unset ints stay 0
 * and unset strings stay null.
 */
package com.hi.pejvv.model;

/**
 * One lucky box of the lucky box list.
 */
public class LuckyBoxListModel {
    /**
     * An int here, while LuckyBoxDialogModel holds box ids as strings, so passing one to the other
     * needs a conversion.
     */
    private int boxId;
    private String title;
    private String subtitle;
    private String picture;
    private String price;
    /**
     * Both type codes are bare ints; this class gives no meaning to their values.
     */
    private int typeBox;
    private int typeMaterial;

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTypeBox() {
        return typeBox;
    }

    public void setTypeBox(int typeBox) {
        this.typeBox = typeBox;
    }

    public int getTypeMaterial() {
        return typeMaterial;
    }

    public void setTypeMaterial(int typeMaterial) {
        this.typeMaterial = typeMaterial;
    }
}
