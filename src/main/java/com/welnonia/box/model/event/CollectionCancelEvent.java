package com.welnonia.box.model.event;

/**
 * 我的收藏列表已被清空
 */
public class CollectionCancelEvent {
}
