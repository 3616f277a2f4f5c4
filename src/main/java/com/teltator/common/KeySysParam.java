package com.teltator.common;

/**
 * 描述：系统设置
 */
public class KeySysParam {
    /**
     * 环境标识
     */
    public static String ENVIRONMENT_TYPE = "environmentType";
    /**
     * 每个系统可发送短信条数
     */
    public static String SMS_SEND_NUM = "smsSendNum";
    /**
     * 用户业务服务器地址 ip参数
     */
    public static String USER_SERVER_ADDRESS_IP = "userServerAddressIp";
    /**
     * 用户业务服务器地址 端口号
     */
    public static String USER_SERVER_ADDRESS_PORT = "userServerAddressPort";
    /**
     * 用户业务服务器地址 名字
     */
    public static String USER_SERVER_ADDRESS_NAME = "userServerAddressName";
    /**
     * 微信密钥
     */
    public static String WECHAT_KEY = "wechat_key";
    /**
     * 证书位置
     */
    public static String CERT_LOCAL_PATH = "certLocalPath";
    /**
     * 定时任务服务器IP
     */
    public static String BACK_SERVER_TIMER_TASK_IP = "backServerTimerTaskIp";
    /**
     * 签名密钥
     */
    public static String SIGN_KEY = "sign_key";

}
