/*
 * Carries the parts of a mailing address as strings with plain accessors. The setters store values
 * without checks, so null or empty parts pass through, and AddressEditParame adds the address id
 * on top of these fields.
 */
package com.hi.pejvv.volley.bean;

/**
 * A new mailing address.
 */
public class AddAddressParame extends BaseParame {
    /**
     * Name of the person who receives the mail.
     */
    private String receiver;
    private String mobile;
    private String province;
    private String city;
    private String district;
    /**
     * The rest of the address after province, city and district.
     */
    private String detail;
    /**
     * Held as a plain string like the other fields, so no length or format is checked here.
     */
    private String idCardNo;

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
