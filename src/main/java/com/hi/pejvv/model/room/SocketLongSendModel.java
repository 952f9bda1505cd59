/*
 * Builds a command and sends it over the long-lived connection. sendCommandLongSocketCommand fills
 * a fresh instance from its arguments and from the stored login time. It serializes that instance
 * with FaseJsonUtils.toJSONString and passes the text to LongSocketCommands.sendLongCommand.
 */
package com.hi.pejvv.model.room;

import android.content.Context;

import com.hi.game.AppConfig2;
import com.hi.pejvv.longsocket.LongSocketCommands;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.volley.util.FaseJsonUtils;

/**
 * 长连接发送到服务器实体类
 */
public class SocketLongSendModel {

    public static final String CMD_REG = "REG";

    public static final String CMD_IN = "IN";
    public static final String CMD_OUT = "OUT";

    private int customerId;

    private int roomId;

    private String command;

    /**
     * 此次启动手机用户唯一标识
     */
    private String deviceIdentity;

    private long loginTime;

    /**
     * roomId -1 means no room: roomId then keeps its default 0, and for CMD_REG deviceIdentity
     * carries AppConfig2.token. Example: (ctx, 7, -1, "REG") sends customerId 7, roomId 0, the
     * token and the stored login time, while (ctx, 7, 12, "IN") sends roomId 12 and no
     * deviceIdentity. command must not be null, because command.equals is called on it.
     */
    public static void sendCommandLongSocketCommand(Context mContext, int customerId, int roomId, String command) {
        // Reads the "LoginTime" preference, falling back to 0 when none is stored.
        long loginTime = PreTemp.getLong(mContext, "LoginTime", 0L);
        SocketLongSendModel mSocketSendModel = new SocketLongSendModel();
        mSocketSendModel.setCustomerId(customerId);
        if (roomId != -1) {
            mSocketSendModel.setRoomId(roomId);
        }
        // 不带房间的注册命令需要附带设备标识
        if (command.equals(CMD_REG) && roomId == -1)
            mSocketSendModel.setDeviceIdentity(AppConfig2.token);
        mSocketSendModel.setLoginTime(loginTime);

        mSocketSendModel.setCommand(command);
        String mStr = FaseJsonUtils.toJSONString(mSocketSendModel);
        // Sending happens inside this call and nothing is returned, so the caller gets no signal
        // about whether delivery worked.
        sendLongSocketCommand(mStr);
    }

    private static void sendLongSocketCommand(String message) {
        LongSocketCommands.sendLongCommand(message);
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

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getDeviceIdentity() {
        return deviceIdentity;
    }

    public void setDeviceIdentity(String deviceIdentity) {
        this.deviceIdentity = deviceIdentity;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public String toString() {
        return "SocketLongSendModel{" +
                "customerId=" + customerId +
                ", roomId=" + roomId +
                ", command='" + command + '\'' +
                ", deviceIdentity='" + deviceIdentity + '\'' +
                ", loginTime='" + loginTime + '\'' +
                '}';
    }
}
