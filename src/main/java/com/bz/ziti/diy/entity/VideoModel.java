package com.bz.ziti.diy.entity;

/** One video tip: its title, the video url and the cover picture url. */
public class VideoModel {
    public String title;
    public String url;
    public String cover;
}
