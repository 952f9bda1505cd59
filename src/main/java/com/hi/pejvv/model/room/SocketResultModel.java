/*
 * Describes a reply received on the game-control socket, together with the command names such a
 * reply may carry. parseJson has an org.json overload that converts the object to text, and a text
 * overload that gives the whole string with this class to FaseJsonUtils.toJSONBean. Because the
 * whole string is mapped, top-level keys must match the field names. Fields cover the round's
 * outcome, queue position, balance and remaining time, and the getters and setters only read and
 * write them.
 */
package com.hi.pejvv.model.room;

import android.text.TextUtils;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

/**
 * socket实体类
 */
public class SocketResultModel {

    /**
     * 心跳
     */
    public static final String CMD_SLOT = "SLOT";

    /**
     * 加入排队回复
     */
    public static final String CMD_QUEUE = "QUEUE";

    /**
     * The command constants without comments are plain strings; matching one against getCommand()
     * needs exactly the same text.
     */
    public static final String CMD_RECONNECT = "RECONNECT";

    public static final String CMD_SUCCESS = "SUCCESS";

    public static final String CMD_FAILED = "FAILED";

    public static final String CMD_READY = "READY";

    /**
     * 开始遥控
     */
    public static final String CMD_REG_STATE = "REG_STATE";

    /**
     * CMD_RESULT is only a string value; nothing in this class ties it to catchSuccess or
     * showResult.
     */
    public static final String CMD_RESULT = "RESULT";

    public static final String CMD_BALANCE_LOW = "BALANCE_LOW";


    /**
     * 是否抓取成功
     */
    private boolean catchSuccess;

    /**
     * 命令词
     */
    private String command;

    /**
     * 本局游戏唯一标识
     */
    private String gameUniqueCode;

    /**
     * 报错信息
     */
    private String message; /**
     * 当前余额
     */
    private long nowBalance;

    /**
     * 当前用户在队列中的位置
     */
    private int queueIndex;

    /**
     * 当前房间总排队数
     */
    private int queueSize;

    /**
     * 游戏是否结束
     */
    private boolean showResult;

    /**
     * 返回剩余时间
     */
    private long leftTime;

    /**
     * 是否排队中
     */
    private boolean inQueue;

    /**
     * 时间戳
     */
    private String timeStamp;

    public static SocketResultModel parseJson(JSONObject jsonObject) {
        // Returns null for a null object, so toString is never called on null.
        if (jsonObject == null) return null;
        return parseJson(jsonObject.toString());
    }

    public static SocketResultModel parseJson(String jsonStr) {
        // Null or empty text returns null. Any other text goes straight to toJSONBean with no
        // try/catch, so parse failures surface to the caller.
        if (TextUtils.isEmpty(jsonStr)) return null;
        SocketResultModel mRecodeListModel = FaseJsonUtils.toJSONBean(jsonStr,
                SocketResultModel.class);
        return mRecodeListModel;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }

    public boolean isCatchSuccess() {
        return catchSuccess;
    }

    public void setCatchSuccess(boolean catchSuccess) {
        this.catchSuccess = catchSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * nowBalance and leftTime are longs and queueIndex and queueSize are ints, each 0 until set,
     * so a zero reading may also mean the key was absent.
     */
    public long getNowBalance() {
        return nowBalance;
    }

    public void setNowBalance(long nowBalance) {
        this.nowBalance = nowBalance;
    }

    public int getQueueIndex() {
        return queueIndex;
    }

    public void setQueueIndex(int queueIndex) {
        this.queueIndex = queueIndex;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    /**
     * showResult and catchSuccess are separate flags, both false until set; reading one says
     * nothing about the other.
     */
    public boolean isShowResult() {
        return showResult;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public long getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(long leftTime) {
        this.leftTime = leftTime;
    }

    public boolean isInQueue() {
        return inQueue;
    }

    public void setInQueue(boolean inQueue) {
        this.inQueue = inQueue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Lists every field for logging, with timeStamp printed without quotes even though it is a
        // string.
        return "SocketResultModel{" +
                "catchSuccess=" + catchSuccess +
                ", command='" + command + '\'' +
                ", gameUniqueCode='" + gameUniqueCode + '\'' +
                ", message='" + message + '\'' +
                ", nowBalance=" + nowBalance +
                ", queueIndex=" + queueIndex +
                ", queueSize=" + queueSize +
                ", showResult=" + showResult +
                ", leftTime=" + leftTime +
                ", inQueue=" + inQueue +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
