/*
 * Holds the app id and key used for platform initialisation, plus a debug switch.
 */
package com.oblalia.dk;

/**
 * 常量类
 */
public class Constant {

    public static final String appKey_DkDemo = "YOUR_APP_KEY";
    public static final String appId_DkDemo = "YOUR_APP_ID";
    /**测试模式*/
    public static final boolean DEBUG = false;
}
