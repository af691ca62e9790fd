/*
 * Holds one day's local greeting record: the goddess ids already greeted, a text and video send
 * tally per goddess, and the ids that reached a text or video limit. It has no logic of its own.
 * Callers read, change and replace its lists and timestamp directly.
 */
package com.melvitra.www.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案二打招呼的本地记录 (按天)
 */
public class GoddessGreentingBean {

    /**
     * Null until set; only the two over-limit lists start out empty.
     */
    private List<Integer> goddess_sent;
    /**
     * Marks the day the record belongs to, in whatever unit the caller writes.
     */
    private int timestamp;
    private List<GoddessData> goddessData;
    /**
     * Both over-limit lists start empty, so a new record can be added to at once; a setter can
     * still replace them with null.
     */
    private ArrayList<Integer> text_over_limit = new ArrayList<>();
    private ArrayList<Integer> video_over_limit = new ArrayList<>();

    public List<Integer> getGoddess_sent() {
        return goddess_sent;
    }

    public void setGoddess_sent(List<Integer> goddess_sent) {
        this.goddess_sent = goddess_sent;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public List<GoddessData> getGoddessData() {
        return goddessData;
    }

    public void setGoddessData(List<GoddessData> goddessData) {
        this.goddessData = goddessData;
    }

    public ArrayList<Integer> getText_over_limit() {
        return text_over_limit;
    }

    public void setText_over_limit(ArrayList<Integer> text_over_limit) {
        this.text_over_limit = text_over_limit;
    }

    public ArrayList<Integer> getVideo_over_limit() {
        return video_over_limit;
    }

    public void setVideo_over_limit(ArrayList<Integer> video_over_limit) {
        this.video_over_limit = video_over_limit;
    }

    /**
     * Counts, for one goddess id, how many text and how many video greetings were sent; both
     * counts start at 0.
     */
    public static class GoddessData {
        private int id;
        private int text_sent_quantity;
        private int video_sent_quantity;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getText_sent_quantity() {
            return text_sent_quantity;
        }

        public void setText_sent_quantity(int text_sent_quantity) {
            this.text_sent_quantity = text_sent_quantity;
        }

        public int getVideo_sent_quantity() {
            return video_sent_quantity;
        }

        public void setVideo_sent_quantity(int video_sent_quantity) {
            this.video_sent_quantity = video_sent_quantity;
        }
    }
}
