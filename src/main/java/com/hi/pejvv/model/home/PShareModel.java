/*
 * Serializable share payload, so it can be passed in an Intent; title, detail, image and shareURL
 * are all kept as unparsed strings.
 */
package com.hi.pejvv.model.home;

import java.io.Serializable;

/**
 * Share content: title, text, image and link; type tells the kind of share (0 or 1).
 */
public class PShareModel implements Serializable {
    private String title;
    private String detail;
    private String image;
    private String shareURL;
    /**
     * Any int is accepted; nothing here restricts it to the two kinds the class comment names.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShareURL() {
        return shareURL;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
