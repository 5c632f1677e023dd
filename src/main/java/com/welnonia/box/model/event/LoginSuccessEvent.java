package com.welnonia.box.model.event;

/**
 * 登录成功
 */
public class LoginSuccessEvent {
}
