package com.bz.ziti.diy.entity;

/**
 * Posted on the EventBus when a new photo has been saved.
 */
public class RefreshWorkEvent {
}
