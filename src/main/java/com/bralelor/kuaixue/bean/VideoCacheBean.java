/*
 * Reply listing groups of videos: each DataBean has a title, a cover and a list of VideoBean
 * entries with an id, a title and a src. Unlike the other entries in these beans, VideoBean also
 * has a constructor. Code can therefore build entries itself as well as read them from a reply.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class VideoCacheBean {
    private String msg;
    private boolean sta;
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String title;
        private List<VideoBean> video;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public static class VideoBean {
            private int id;
            private String title;
            private String src;

            /**
             * Sets all three values at once. With no setters in the class, an entry keeps these
             * values after it is built.
             */
            public VideoBean(int id, String title, String src) {
                this.id = id;
                this.title = title;
                this.src = src;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSrc() {
                return src;
            }
        }
    }
}
