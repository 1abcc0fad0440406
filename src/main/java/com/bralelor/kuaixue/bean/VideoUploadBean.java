package com.bralelor.kuaixue.bean;

/**
 * A lesson video of the course being edited: its id on the server, cover and video addresses.
 */
public class VideoUploadBean {
    private String id;
    private String cover;
    private String src;

    public VideoUploadBean(String id, String cover, String src) {
        this.id = id;
        this.cover = cover;
        this.src = src;
    }

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }
}
