package com.valvinor.moushi.h;

/**
 * 授权页面设置
 */
public interface AuthPage {

    /**
     * 准备授权页
     */
    void prepare();

    /**
     * 配置一键登录页面
     */
    void configure();

    /**
     * 释放授权页相关监听与配置
     */
    void release();
}
