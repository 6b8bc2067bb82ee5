/*
 * Four share destinations as plain constants with no fields or behavior.
 */
package com.lorvivo.tv.ui.dialog;

/**
 * Where a share goes: WeChat chat, QQ, WeChat moments, QQ zone.
 */
public enum ShareChannel {
    CHANNEL_QQ, CHANNEL_WX, CHANNEL_PYQ, CHANNEL_ZONE
}
