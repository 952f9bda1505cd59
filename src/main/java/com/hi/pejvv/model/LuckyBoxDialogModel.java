/*
 * Data bag for the lucky box pay dialog; setters store references as given, so setBoxIds keeps the
 * caller's list and getBoxIds returns that same list.
 */
package com.hi.pejvv.model;

import java.util.List;

/**
 * What the lucky box pay dialog shows and pays for.
 */
public class LuckyBoxDialogModel {
    private String name;
    /**
     * Price kept as text; nothing here parses or validates it.
     */
    private String price;
    private String luckBoxId;
    private List<String> boxIds;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLuckBoxId() {
        return luckBoxId;
    }

    public void setLuckBoxId(String luckBoxId) {
        this.luckBoxId = luckBoxId;
    }

    public List<String> getBoxIds() {
        return boxIds;
    }

    public void setBoxIds(List<String> boxIds) {
        this.boxIds = boxIds;
    }
}
