/*
 * Wraps a recharge list response: the PReChargeModel rows, a list of PBannerModel banners, a
 * temporary discount text and two display flags. Both lists are kept as given with no copy, and
 * either stays null until set. toString prints all five fields; printing list calls
 * PReChargeModel.toString for each row.
 */
package com.hi.pejvv.model.recharge;

import com.hi.pejvv.model.home.PBannerModel;

import java.util.List;

public class PReChargeOutModel {

    private List<PReChargeModel> list;
    private List<PBannerModel> board;
    private String tempDiscount;//临时折扣文字
    /**
     * Both flags start false; their setters drop the is prefix, as in setSendPoints and
     * setShowlocalDiamondNum.
     */
    private boolean isSendPoints;//是否送邮票
    private boolean isShowlocalDiamondNum;//是否显示视为钻石

    public boolean isSendPoints() {
        return isSendPoints;
    }

    public void setSendPoints(boolean sendPoints) {
        isSendPoints = sendPoints;
    }

    public boolean isShowlocalDiamondNum() {
        return isShowlocalDiamondNum;
    }

    public void setShowlocalDiamondNum(boolean showlocalDiamondNum) {
        isShowlocalDiamondNum = showlocalDiamondNum;
    }

    public String getTempDiscount() {
        return tempDiscount;
    }

    public void setTempDiscount(String tempDiscount) {
        this.tempDiscount = tempDiscount;
    }

    public List<PReChargeModel> getList() {
        return list;
    }

    public void setList(List<PReChargeModel> list) {
        this.list = list;
    }

    public List<PBannerModel> getBoard() {
        return board;
    }

    public void setBoard(List<PBannerModel> board) {
        this.board = board;
    }

    @Override
    public String toString() {
        return "PReChargeOutModel{" +
                "list=" + list +
                ", board=" + board +
                ", tempDiscount='" + tempDiscount + '\'' +
                ", isSendPoints=" + isSendPoints +
                ", isShowlocalDiamondNum=" + isShowlocalDiamondNum +
                '}';
    }
}
