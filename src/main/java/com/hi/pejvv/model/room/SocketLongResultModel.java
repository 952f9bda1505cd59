/*
 * Describes a message received on the long-lived connection, together with the command names such
 * a message may carry. parseJson accepts either an org.json object or raw text. The object form
 * converts itself to text and calls the text form, which gives the whole string with this class to
 * FaseJsonUtils.toJSONBean, so top-level keys must match the field names. The CMD_ constants hold
 * command strings to set beside getCommand(). Getters and setters do no validation.
 */
package com.hi.pejvv.model.room;

import android.text.TextUtils;

import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

/**
 * 长连接接收数据解析实体类
 */
public class SocketLongResultModel {

    /**
     * 命令 ONLINE
     */
    public static final String CMD_ONLINE = "ONLINE";

    /**
     * Each constant is the exact text of a command value, so any comparison with getCommand() has
     * to use the same spelling, CMD_CATCHSUCESS included as written.
     */
    public static final String CMD_OFFLINE = "OFFLINE";

    public static final String CMD_QUEUE = "QUEUE";

    /**
     * 游戏时间结束
     */
    public static final String CMD_WARNING = "WARNING";

    /**
     * 开箱结果
     */
    public static final String CMD_CATCHSUCESS = "CATCHSUCESS";

    /**
     * 命令 NOTIFY 消息通知
     */
    public static final String CMD_NOTIFY = "NOTIFY";
    /**
     * 命令 UNBOXING 打开盲盒结束
     */
    public static final String CMD_UNBOXING = "UNBOXING";

    /**
     * customerId, roomId and the count fields are ints that stay 0 until set, so a 0 reading
     * cannot be told apart from an absent value.
     */
    private int customerId;

    private int roomId;

    private String message;

    private int circuseeCount;

    private int queueSize;

    private String command;

    private int playerId;

    private String playerNickname;

    private String playerPortrait;

    private String devNote;

    private String deviceIdentity;

    /**
     * timeStamp is kept as text and is never parsed into a number or date here.
     */
    private String timeStamp;

    /**
     * A null object gives null before toString is called on it, avoiding a NullPointerException.
     */
    public static SocketLongResultModel parseJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        return parseJson(jsonObject.toString());
    }

    public static SocketLongResultModel parseJson(String jsonStr) {
        // Null or empty text returns null without parsing. There is no try/catch, so any exception
        // from toJSONBean on malformed text reaches the caller, unlike
        // PGameRoomOutModel.parserJson.
        if (TextUtils.isEmpty(jsonStr)) return null;
        // The whole string is mapped at the top level, with no wrapper key such as "detail" being
        // unpacked first.
        SocketLongResultModel mRecodeListModel = FaseJsonUtils.toJSONBean(jsonStr,
                SocketLongResultModel.class);
        return mRecodeListModel;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCircuseeCount() {
        return circuseeCount;
    }

    public void setCircuseeCount(int circuseeCount) {
        this.circuseeCount = circuseeCount;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public String getPlayerNickname() {
        return playerNickname;
    }

    public void setPlayerNickname(String playerNickname) {
        this.playerNickname = playerNickname;
    }

    public String getPlayerPortrait() {
        return playerPortrait;
    }

    public void setPlayerPortrait(String playerPortrait) {
        this.playerPortrait = playerPortrait;
    }

    public String getDevNote() {
        return devNote;
    }

    public void setDevNote(String devNote) {
        this.devNote = devNote;
    }

    public String getDeviceIdentity() {
        return deviceIdentity;
    }

    public void setDeviceIdentity(String deviceIdentity) {
        this.deviceIdentity = deviceIdentity;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Prints every field for logging, with string fields quoted and int fields bare.
        return "SocketLongResultModel{" +
                "customerId=" + customerId +
                ", roomId=" + roomId +
                ", message='" + message + '\'' +
                ", circuseeCount=" + circuseeCount +
                ", queueSize=" + queueSize +
                ", command='" + command + '\'' +
                ", playerId=" + playerId +
                ", playerNickname='" + playerNickname + '\'' +
                ", playerPortrait='" + playerPortrait + '\'' +
                ", devNote='" + devNote + '\'' +
                ", deviceIdentity='" + deviceIdentity + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                '}';
    }
}
