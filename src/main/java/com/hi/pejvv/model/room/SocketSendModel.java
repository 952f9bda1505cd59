/*
 * Builds a command for the game-control socket, turns it into JSON and sends it.
 * sendCommandSocketCommand sets all four fields on a fresh instance and serializes it with
 * FaseJsonUtils.toJSONString. It then passes the text to sendSocketCommand, which logs it and
 * hands it to SocketLog.sendLog. sendJoinSocketCommand makes the same call with gameUniqueCode
 * fixed to an empty string.
 */
package com.hi.pejvv.model.room;

import com.hi.pejvv.socket.SocketLog;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.volley.util.FaseJsonUtils;

/**
 * socket实体类
 */
public class SocketSendModel {

    /**
     * Log tag for the debug line written before each send.
     */
    private static String tag = "SocketSendModel";

    /**
     * 加入游戏
     */
    public static final String CMD_JOIN = "JOIN";

    public static final String CMD_UP = "UP";

    public static final String CMD_DOWN = "DOWN";

    public static final String CMD_LEFT = "LEFT";

    public static final String CMD_RIGHT = "RIGHT";

    public static final String CMD_CATCH = "CATCH";

    public static final String CMD_PASS = "PASS";

    public static final String CMD_CONFIRM = "CONFIRM";

    /**
     * 重连
     */
    public static final String CMD_REG = "REG";

    private int customerId;

    private int roomId;

    private String command;

    private String gameUniqueCode;


    /**
     * No argument is checked: a null command or gameUniqueCode goes to the serializer as is. A new
     * instance is built on each call, so calls share no state.
     */
    public static void sendCommandSocketCommand(int customerId, int roomId, String command,
                                                String gameUniqueCode) {
        SocketSendModel mSocketSendModel = new SocketSendModel();
        mSocketSendModel.setCustomerId(customerId);
        mSocketSendModel.setRoomId(roomId);
        mSocketSendModel.setCommand(command);
        mSocketSendModel.setGameUniqueCode(gameUniqueCode);
        String mStr = FaseJsonUtils.toJSONString(mSocketSendModel);
        sendSocketCommand(mStr);
    }

    public static void sendJoinSocketCommand(int customerId,
                                             int roomId, String command) {
        // Forwards any command it is given, not only CMD_JOIN; only gameUniqueCode is preset, to
        // an empty string rather than null.
        SocketSendModel.sendCommandSocketCommand(customerId,
                roomId, command, "");
    }

    private static void sendSocketCommand(String message) {
        // The full JSON text is passed to LogUtils.debug before sending, so each outgoing command
        // can be traced in debug logs.
        LogUtils.debug(tag, "sendSocketCommand is " + message);

        SocketLog.sendLog(message);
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

    public String getGameUniqueCode() {
        return gameUniqueCode;
    }

    public void setGameUniqueCode(String gameUniqueCode) {
        this.gameUniqueCode = gameUniqueCode;
    }

    @Override
    public String toString() {
        return "SocketSendModel{" +
                "customerId=" + customerId +
                ", roomId=" + roomId +
                ", command='" + command + '\'' +
                ", gameUniqueCode='" + gameUniqueCode + '\'' +
                '}';
    }
}
