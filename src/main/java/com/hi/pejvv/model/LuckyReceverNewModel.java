/*
 * Keeps the draw-result state as an ORMLite row in the table named by @DatabaseTable: a countdown,
 * show flags and links for a float, the account page and the room page, a title, an accumulated
 * amount and a ticket count. Each field marked @DatabaseField becomes a column named after the
 * field. The getters and setters only copy values in and out, with no checks. ORMLite builds rows
 * it reads back through the implicit no-argument constructor, so any new constructor has to be
 * added alongside an explicit no-argument one.
 */
package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新版中奖接口
 */
@DatabaseTable(tableName = "LuckyReceverNewModel")
public class LuckyReceverNewModel  {

    /**
     * ORMLite fills this id from the database when a row is created, so a new object keeps the
     * default 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    //是否保存
    @DatabaseField
    private boolean isSave;

    //中奖倒计时
    @DatabaseField
    private long lotteryCountdownTime;

    //浮窗是否一元开蛋
    @DatabaseField
    private boolean floatOnePointShow;

    //浮窗跳转链接
    @DatabaseField
    private String onePointFloatUrl;

    //可累计的钱
    @DatabaseField
    private double accumulativeStore;

    //账号页面是否显示一元开蛋卡片
    @DatabaseField
    private boolean accountOnePointShow;

    //房间页面是否显示一元开蛋卡片
    @DatabaseField
    private boolean roomOnePointShow;

    //房间页面一元开蛋H5链接
    @DatabaseField
    private String onePointRoomUrl;

    //一元开蛋title
    @DatabaseField
    private String title;

    //中奖码个数
    @DatabaseField
    private int luckTicketNumber;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * ORMLite reads and writes the field itself, not these accessors. Renaming isSave()/setSave
     * leaves the column alone, but renaming the field changes the column name.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    /**
     * The countdown is stored and returned as a raw long; no unit or conversion is applied here.
     */
    public long getLotteryCountdownTime() {
        return lotteryCountdownTime;
    }

    public void setLotteryCountdownTime(long lotteryCountdownTime) {
        this.lotteryCountdownTime = lotteryCountdownTime;
    }

    public boolean isFloatOnePointShow() {
        return floatOnePointShow;
    }

    public void setFloatOnePointShow(boolean floatOnePointShow) {
        this.floatOnePointShow = floatOnePointShow;
    }

    public String getOnePointFloatUrl() {
        return onePointFloatUrl;
    }

    public void setOnePointFloatUrl(String onePointFloatUrl) {
        this.onePointFloatUrl = onePointFloatUrl;
    }

    public double getAccumulativeStore() {
        return accumulativeStore;
    }

    public void setAccumulativeStore(double accumulativeStore) {
        this.accumulativeStore = accumulativeStore;
    }

    public boolean isAccountOnePointShow() {
        return accountOnePointShow;
    }

    public void setAccountOnePointShow(boolean accountOnePointShow) {
        this.accountOnePointShow = accountOnePointShow;
    }

    public boolean isRoomOnePointShow() {
        return roomOnePointShow;
    }

    public void setRoomOnePointShow(boolean roomOnePointShow) {
        this.roomOnePointShow = roomOnePointShow;
    }

    public String getOnePointRoomUrl() {
        return onePointRoomUrl;
    }

    public void setOnePointRoomUrl(String onePointRoomUrl) {
        this.onePointRoomUrl = onePointRoomUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLuckTicketNumber() {
        return luckTicketNumber;
    }

    public void setLuckTicketNumber(int luckTicketNumber) {
        this.luckTicketNumber = luckTicketNumber;
    }

    /**
     * Builds a one-line dump of all eleven fields and wraps the three String fields in quotes; a
     * null String shows as null inside the quotes.
     */
    @Override
    public String toString() {
        return "LuckyReceverNewModel{" +
                "id=" + id +
                ", isSave=" + isSave +
                ", lotteryCountdownTime=" + lotteryCountdownTime +
                ", floatOnePointShow=" + floatOnePointShow +
                ", onePointFloatUrl='" + onePointFloatUrl + '\'' +
                ", accumulativeStore=" + accumulativeStore +
                ", accountOnePointShow=" + accountOnePointShow +
                ", roomOnePointShow=" + roomOnePointShow +
                ", onePointRoomUrl='" + onePointRoomUrl + '\'' +
                ", title='" + title + '\'' +
                ", luckTicketNumber=" + luckTicketNumber +
                '}';
    }
}
