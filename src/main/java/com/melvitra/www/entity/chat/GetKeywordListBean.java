/*
 * Parses two keyword lists, each paired with its own prompt. Gift words and money words are kept
 * apart, so each list leads to its own prompt text.
 */
package com.melvitra.www.entity.chat;

import java.util.List;

/**
 * 聊天关键词提示: 礼物、金钱关键词及对应提示语
 */
public class GetKeywordListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if the response leaves it out, so any matching code checks for null before looping.
         */
        private List<String> gift_keyword;
        private String gift_prompt;
        private List<String> money_keyword;
        private String money_prompt;

        public List<String> getGift_keyword() {
            return gift_keyword;
        }

        public String getGift_prompt() {
            return gift_prompt;
        }

        public List<String> getMoney_keyword() {
            return money_keyword;
        }

        public String getMoney_prompt() {
            return money_prompt;
        }
    }
}
