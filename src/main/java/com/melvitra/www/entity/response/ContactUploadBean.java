/*
 * Maps an upload result: DataBean holds md5 and path strings.
 */
package com.melvitra.www.entity.response;

/**
 * 上传文件 (contact/upload/upload)
 */
public class ContactUploadBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String md5;
        private String path;

        public String getMd5() {
            return md5;
        }

        public String getPath() {
            return path;
        }

        /**
         * Only path has a setter, so it can be overwritten after the response is read; md5 is not
         * updated with it.
         */
        public void setPath(String path) {
            this.path = path;
        }
    }
}
