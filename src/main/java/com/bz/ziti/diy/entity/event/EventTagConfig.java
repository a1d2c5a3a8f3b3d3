/*
 * Shared integer event tags, implicitly public static final because they are interface fields.
 */
package com.bz.ziti.diy.entity.event;

public interface EventTagConfig {

    /** 刷新用户状态 */
    int TAG_REFRESH_USER_STATUS = 10000;
}
