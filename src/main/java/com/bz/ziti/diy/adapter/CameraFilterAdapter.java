package com.bz.ziti.diy.adapter;

/** The camera's filter list; it starts with no filter checked. */
public class CameraFilterAdapter extends FilterAdapter {
}
