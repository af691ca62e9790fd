/*
 * Wraps a member's photo list reply: data.list holds photo items, each MediaBean's shared fields
 * plus a photo id and an image path.
 */
package com.melvitra.www.entity.invite;

import java.util.ArrayList;

/**
 * 个人相册
 */
public class PhotosBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Declared as ArrayList, which is Serializable, unlike the List interface. It is null when
         * the reply has no list, so check it before iterating.
         */
        private ArrayList<photo> list;

        public ArrayList<photo> getList() {
            return list;
        }

        /**
         * The lowercase class name is kept as it stands. Its two fields serialize together with
         * the inherited MediaBean fields.
         */
        public static class photo extends MediaBean {
            private String photo_id;
            private String photo_path;

            public String getPhoto_id() {
                return photo_id;
            }

            public void setPhoto_id(String photo_id) {
                this.photo_id = photo_id;
            }

            public String getPhoto_path() {
                return photo_path;
            }

            public void setPhoto_path(String photo_path) {
                this.photo_path = photo_path;
            }
        }
    }
}
