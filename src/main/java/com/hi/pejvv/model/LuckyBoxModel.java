/*
 * Describes one lucky box as a list item: box id, box type, count, an animation flag, and the item
 * type that a multi-item list adapter reads through getItemType.
 */
package com.hi.pejvv.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 礼物盲盒
 */
public class LuckyBoxModel implements MultiItemEntity {

    //盲盒ID
    private int boxId;

    //盲盒类型
    private int typeBox;

    //数量
    private int number;

    //视图类型
    private int itemType;

    //是否加载出现动画
    private boolean isAnimation;


    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public int getTypeBox() {
        return typeBox;
    }

    public void setTypeBox(int typeBox) {
        this.typeBox = typeBox;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }


    /**
     * Returns the stored itemType unchanged, which is 0 until setItemType is called, so every item
     * left unset shares that one view type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }


    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
