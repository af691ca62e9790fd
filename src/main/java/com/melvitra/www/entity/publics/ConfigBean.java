/*
 * Maps the config response: an outer holder wraps DataBean, whose fields have getters only.
 * Nothing in the class assigns them, so the strings and lists stay null and one_call stays 0
 * unless filled reflectively; check getData() and each list before iterating.
 */
package com.melvitra.www.entity.publics;

import java.util.List;

/**
 * contact/publics/config
 */
public class ConfigBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Getters return the stored list objects themselves, so a change made to a returned list is
     * seen by every later getter call.
     */
    public static class DataBean {
        /**
         * upload_file_size is text; no unit or parsing is applied here.
         */
        private String upload_file_size;
        private String client_ip_address;
        private String system_im_customer_id;
        private String system_im_customer_avatar;
        private String system_im_customer_nickname;
        private List<String> chat_filtration;
        private List<String> video_chat_select;
        private List<String> audio_chat_select;
        private List<String> emotion;
        private List<String> occupation;
        /**
         * one_call is a primitive int, so a missing value reads as 0, not null.
         */
        private int one_call;

        public String getUpload_file_size() {
            return upload_file_size;
        }

        public String getClient_ip_address() {
            return client_ip_address;
        }

        public String getSystem_im_customer_id() {
            return system_im_customer_id;
        }

        public String getSystem_im_customer_avatar() {
            return system_im_customer_avatar;
        }

        public String getSystem_im_customer_nickname() {
            return system_im_customer_nickname;
        }

        public List<String> getChat_filtration() {
            return chat_filtration;
        }

        public List<String> getVideo_chat_select() {
            return video_chat_select;
        }

        public List<String> getAudio_chat_select() {
            return audio_chat_select;
        }

        public List<String> getEmotion() {
            return emotion;
        }

        public List<String> getOccupation() {
            return occupation;
        }

        public int getOne_call() {
            return one_call;
        }
    }
}
