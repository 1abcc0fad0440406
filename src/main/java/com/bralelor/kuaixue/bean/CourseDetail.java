/*
 * Describes one course in full: its category (cid, cid_name), teacher, text, pay fields, and lists
 * of documents, goods and videos. DocBean and VideosBean each carry one field that the client sets
 * through a setter (localSrc and play). Every other field has a getter only. The list getters
 * return the stored list itself, so a null list stays null, and changes made through a returned
 * list change this object.
 */
package com.bralelor.kuaixue.bean;

import java.util.List;

public class CourseDetail {
    private String msg;
    private boolean sta;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public boolean isSta() {
        return sta;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int cid;
        private String cid_name;
        /**
         * An int, not a boolean; a missing value reads 0.
         */
        private int collection;
        private String content;
        private String cover;
        private List<DocBean> doc;
        private String free_time;
        /**
         * A list of strings; null when the field is absent.
         */
        private List<String> give_pay;
        private List<GoodsBean> goods;
        private int id;
        private String introduce;
        /**
         * An int flag; a missing value reads 0.
         */
        private int is_available;
        /**
         * Kept as a String, not parsed into a number.
         */
        private String pay;
        private TeacherBean teacher;
        private String title;
        /**
         * Null when absent; the getter does not replace it with an empty list.
         */
        private List<VideosBean> videos;

        public int getCid() {
            return cid;
        }

        public String getCid_name() {
            return cid_name;
        }

        public int getCollection() {
            return collection;
        }

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        /**
         * Returns the stored list itself, so calling setLocalSrc on its entries updates this
         * detail object.
         */
        public List<DocBean> getDoc() {
            return doc;
        }

        public String getFree_time() {
            return free_time;
        }

        public List<String> getGive_pay() {
            return give_pay;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public int getId() {
            return id;
        }

        public String getIntroduce() {
            return introduce;
        }

        public int getIs_available() {
            return is_available;
        }

        public String getPay() {
            return pay;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list itself, so setPlay on an entry is seen by every holder of this
         * detail object.
         */
        public List<VideosBean> getVideos() {
            return videos;
        }

        /**
         * localSrc is not sent: it is the downloaded file's path.
         */
        public static class DocBean {
            private int id;
            private String localSrc;
            private String name;
            private String src;

            public int getId() {
                return id;
            }

            public String getLocalSrc() {
                return localSrc;
            }

            /**
             * localSrc stays null until this is called, so a null value means no path has been set
             * yet.
             */
            public void setLocalSrc(String localSrc) {
                this.localSrc = localSrc;
            }

            public String getName() {
                return name;
            }

            public String getSrc() {
                return src;
            }
        }

        public static class GoodsBean {
            private String cover;
            private int id;
            /**
             * integral_price and price are both Strings, so comparing or adding them needs a parse
             * first.
             */
            private String integral_price;
            private String price;
            private String title;
            /**
             * An int; a missing value reads 0.
             */
            private int type;

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public String getIntegral_price() {
                return integral_price;
            }

            public String getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }
        }

        public static class TeacherBean {
            private String head_img;
            private int id;
            private String real_name;

            public String getHead_img() {
                return head_img;
            }

            public int getId() {
                return id;
            }

            public String getReal_name() {
                return real_name;
            }
        }

        /**
         * play is not sent: it marks the lesson now playing.
         */
        public static class VideosBean {
            private String cover;
            private int id;
            private boolean play;
            private String src;
            private String title;

            public String getCover() {
                return cover;
            }

            public int getId() {
                return id;
            }

            public boolean isPlay() {
                return play;
            }

            /**
             * Marking one lesson does not clear the others, so a caller that wants only one lesson
             * marked must reset the rest first.
             */
            public void setPlay(boolean play) {
                this.play = play;
            }

            public String getSrc() {
                return src;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
