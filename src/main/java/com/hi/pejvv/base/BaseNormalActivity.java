package com.hi.pejvv.base;

/**
 * 登录、网页等普通页面的基类，与 BaseActivity 同一套钩子和方法
 */
public abstract class BaseNormalActivity extends BaseActivity {
}
