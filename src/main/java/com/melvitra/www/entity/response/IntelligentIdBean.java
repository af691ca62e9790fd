/*
 * Maps the ids of conversations already pushed, kept as strings in intelligent_push; the list is
 * null unless filled, so check it before searching.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 被智能推送过的会话id
 */
public class IntelligentIdBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> intelligent_push;

        public List<String> getIntelligent_push() {
            return intelligent_push;
        }
    }
}
