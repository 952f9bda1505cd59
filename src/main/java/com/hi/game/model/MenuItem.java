/*
 * Five fixed tags with no fields, compared by identity.
 */
package com.hi.game.model;

/**
 * 微信小程序里打开的页面
 */
public enum MenuItem {
    W_COSTOM_SERVICE, W_LOOK_MAILING, W_MAILING, W_NEW_PACKAGE, W_TASK_LIST
}
