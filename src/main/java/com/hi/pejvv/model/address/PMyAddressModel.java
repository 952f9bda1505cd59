/*
 * Serializable holder for one mailing address, so it can be put into an Intent extra or Bundle;
 * every field must stay serializable for that to keep working.
 */
package com.hi.pejvv.model.address;

import java.io.Serializable;

/**
 * A mailing address of the player, as listed by address/list.
 */
public class PMyAddressModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * removing fields changes it.
     */
    private int id;
    private String receiver;
    /**
     * Phone number kept as text; no format check happens here.
     */
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String addressDetail;
    private String idCardNo;
    /**
     * False until set.
     */
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
