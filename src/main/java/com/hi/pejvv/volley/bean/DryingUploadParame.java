/*
 * Upload request parameters: a description, a toyId and an array of picture strings, on top of the
 * inherited timestamp.
 */
package com.hi.pejvv.volley.bean;

public class DryingUploadParame extends BaseParame {
    private String description;
    private String toyId;
    private String[] picture;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public String[] getPicture() {
        return picture;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getPicture.
     */
    public void setPicture(String[] picture) {
        this.picture = picture;
    }

    /**
     * The inherited timestamp is not included.
     */
    @Override
    public String toString() {
        return "DryingUploadParame{" +
                "description='" + description + '\'' +
                ", toyId='" + toyId + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }
}
