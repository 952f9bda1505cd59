/*
 * Mutable holder for one discount coupon record: an int id, two double amounts and two long time
 * values. Each field has a plain getter and setter with no checks, and toString prints all five
 * for logging.
 */
package com.hi.pejvv.model.account;

public class DiscountCouponModel {

    private int cashTicketId;
    /**
     * Both amounts are doubles, so sums or comparisons of them can carry floating-point rounding.
     */
    private double cutdownMoney;
    private double useablePrice;
    /**
     * Stored exactly as set; no unit or range is enforced here.
     */
    private long uselessTime;
    private long createTime;

    public int getCashTicketId() {
        return cashTicketId;
    }

    public void setCashTicketId(int cashTicketId) {
        this.cashTicketId = cashTicketId;
    }

    public double getCutdownMoney() {
        return cutdownMoney;
    }

    public void setCutdownMoney(double cutdownMoney) {
        this.cutdownMoney = cutdownMoney;
    }

    public double getUseablePrice() {
        return useablePrice;
    }

    public void setUseablePrice(double useablePrice) {
        this.useablePrice = useablePrice;
    }

    public long getUselessTime() {
        return uselessTime;
    }

    public void setUselessTime(long uselessTime) {
        this.uselessTime = uselessTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, for example DiscountCouponModel{cashTicketId=7,
        // cutdownMoney=5.0, ...}.
        return "DiscountCouponModel{" +
                "cashTicketId=" + cashTicketId +
                ", cutdownMoney=" + cutdownMoney +
                ", useablePrice=" + useablePrice +
                ", uselessTime=" + uselessTime +
                ", createTime=" + createTime +
                '}';
    }
}
