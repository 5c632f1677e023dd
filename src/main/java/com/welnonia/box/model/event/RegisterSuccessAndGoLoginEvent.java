package com.welnonia.box.model.event;

/**
 * 注册成功，关闭登录页
 */
public class RegisterSuccessAndGoLoginEvent {
}
