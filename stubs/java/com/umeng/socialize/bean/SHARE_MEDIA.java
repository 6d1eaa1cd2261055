/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA, which no registry serves: the platforms
 * the app signs in with and shares to.
 */
package com.umeng.socialize.bean;

/**
 * Only WEIXIN here, unlike the SDK's enum of many platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
