/*
 * Static socket settings: two host and port pairs copied from AppConfig2 when the class loads,
 * plus fixed values for timeouts, buffer size, protocol and encoding versions, state codes and the
 * retry limit.
 */
package com.hi.pejvv.socket;

import com.hi.game.AppConfig2;

/**
 * Socket 服务器配置
 */
public class SocketConfig {

    /**
     * Copied once when the class loads, so later changes to AppConfig2.currentHost do not show up
     * here unless this field is assigned again.
     */
    public static String SERVER_HOST = AppConfig2.currentHost;
    public static int SERVER_PORT = AppConfig2.serverPort;

    /**
     * 备用服务器主机
     */
    public static String BACKUP_HOST = AppConfig2.fallbackHost;
    public static int BACKUP_PORT = AppConfig2.backupPort;

    /**
     * 日志开关
     */
    public static boolean LOG_ENABLED = false;

    /**
     * SOCKET 端口
     */
    public static final int SOCKET_PORT = 13908;

    /**
     * 缓冲区大小
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * 超时时间（毫秒）
     */
    public static final int CONNECT_TIMEOUT = 60 * 1000;
    /**
     * 15,000 ms, which is 15 seconds, a quarter of the 60-second connect timeout.
     */
    public static final int READ_TIMEOUT = 15 * 1000;

    /**
     * 协议版本
     */
    public static final int PROTOCOL_VERSION = 1;

    /**
     * 编码版本
     */
    public static final int ENCODING_VERSION = 1;

    /**
     * Socket 状态：空闲
     */
    public static final int STATE_IDLE = 0;

    /**
     * Socket 状态：活跃
     */
    public static final int STATE_ACTIVE = 1;

    /**
     * 最大重连次数
     */
    public static final int MAX_RETRIES = 10;

}
