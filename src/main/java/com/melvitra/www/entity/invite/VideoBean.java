/*
 * Wraps a member's video list reply: data.list holds video items, each made of MediaBean's shared
 * fields plus an id, a path, a cover, and a width and height.
 */
package com.melvitra.www.entity.invite;

import java.util.ArrayList;

/**
 * 个人视频
 */
public class VideoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Declared as ArrayList, which is Serializable, so the list can go into a Bundle as it is.
         * It is null when the key is missing.
         */
        private ArrayList<video> list;

        public ArrayList<video> getList() {
            return list;
        }

        /**
         * It inherits Serializable from MediaBean, so its five fields serialize together with the
         * shared ones.
         */
        public static class video extends MediaBean {
            private String video_id;
            private String video_path;
            private String video_cover;
            /**
             * Width and height are ints that stay 0 when missing. An aspect ratio computed in
             * integer math, e.g. 720 / width with width 0, throws ArithmeticException, so guard
             * against zero.
             */
            private int video_path_width;
            private int video_path_height;

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_path() {
                return video_path;
            }

            public void setVideo_path(String video_path) {
                this.video_path = video_path;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public void setVideo_cover(String video_cover) {
                this.video_cover = video_cover;
            }

            public int getVideo_path_width() {
                return video_path_width;
            }

            public void setVideo_path_width(int video_path_width) {
                this.video_path_width = video_path_width;
            }

            public int getVideo_path_height() {
                return video_path_height;
            }

            public void setVideo_path_height(int video_path_height) {
                this.video_path_height = video_path_height;
            }
        }
    }
}
