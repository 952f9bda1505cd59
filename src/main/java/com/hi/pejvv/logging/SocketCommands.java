/*
 * Sends the game room's socket commands. Each helper uses the current user id as the receiver and
 * AppConfig2.lastState as curto, then passes a keyword (IN, REG, JOIN, OUT) to a sender. The short
 * sender is SocketSendModel and the long sender is SocketLongSendModel.
 */
package com.hi.pejvv.logging;

import android.content.Context;

import com.hi.game.AppConfig2;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.room.SocketLongSendModel;
import com.hi.pejvv.model.room.SocketSendModel;

public class SocketCommands {

    /**
     * Channel labels; the methods below pick a channel by which sender they call, not by these
     * values.
     */
    public static final int TYPE_SHORT = 1;
    public static final int TYPE_LONG = 2;


    public static void sendLongConnect(Context context){
        sendLongCommand(context,getSocketType(), AppConfig2.lastState,"IN");
    }

    public static void sendLongNoTarget(Context context){
        sendLongCommand(context,getSocketType(), -1,"REG");//如果没有指定，默认给服务器返回-1
    }
    public static void sendJoinCommand(Context context){
        sendShortCommand(context,getSocketType(), AppConfig2.lastState,"JOIN");
    }

    public static void sendRegCommand(Context context){
        sendShortCommand(context,getSocketType(), AppConfig2.lastState,"REG");
    }

    public static void sendLongExit(Context context){
        sendLongCommand(context,getSocketType(), AppConfig2.lastState,"OUT");
    }

    /**
     * Works like the other long-channel calls, but passes an empty parameters string instead of a
     * keyword.
     */
    public static void sendLongDefaultRetry(Context context){
        sendLongCommand(context,getSocketType(), AppConfig2.lastState,"");
    }

    /**
     * Gives the receiver argument for every helper here. It is read from UserSession.userId at
     * call time, so a change of user applies to the next command sent.
     */
    private static int getSocketType(){
        return UserSession.userId;
    }



    public static void sendShortCommand(Context context,int receiver,int curto,String parameters){

        SocketSendModel.sendJoinSocketCommand(receiver, curto, parameters);
    }


    public static void sendLongCommand(Context context,int receiver,int curto,String parameters){

        SocketLongSendModel.sendCommandLongSocketCommand(context, receiver, curto, parameters);
    }


}
