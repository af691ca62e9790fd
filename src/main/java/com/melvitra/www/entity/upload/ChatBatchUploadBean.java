/*
 * Gson holder for a batch upload reply. Match each URL in data.list to its file by position, not
 * by name.
 */
package com.melvitra.www.entity.upload;

import java.util.List;

/**
 * 聊天批量上传: 按上传顺序返回的文件地址
 */
public class ChatBatchUploadBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
