/*
 * Maps the intelligent push config: DataBeanX holds an IntervalConfigBean of switches, limits and
 * time windows, a stage_status flag, and a call_list of CallListBean plans whose msgBean entries
 * carry duration and sort. Only stage_status, today and sendIndex have setters, so these three may
 * change after the response is read while every other value stays as received. All scalar fields
 * are primitive ints that read 0 when absent; the lists and nested beans read null and need
 * checking.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 智能推送配置与男神开场白计划
 */
public class IntelligentBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private IntervalConfigBean interval_config;
        /**
         * stage_status is the only DataBeanX field with a setter, so it can be rewritten locally;
         * call_list and interval_config stay as received.
         */
        private int stage_status;
        /**
         * getCall_list returns the stored list itself, so removing entries through it changes this
         * bean.
         */
        private List<CallListBean> call_list;

        public IntervalConfigBean getInterval_config() {
            return interval_config;
        }

        public int getStage_status() {
            return stage_status;
        }

        public void setStage_status(int stage_status) {
            this.stage_status = stage_status;
        }

        public List<CallListBean> getCall_list() {
            return call_list;
        }

        /**
         * Times are whole seconds; every *_end must be above zero.
         */
        public static class IntervalConfigBean {
            /**
             * The two project switches are plain ints; the class neither restricts them to 0 or 1
             * nor stops both from being on.
             */
            private int intelligent_call_project_one_switch;
            private int intelligent_call_project_two_switch;
            /**
             * Project two's text time has its own start and end pair, separate from the numbered
             * windows below.
             */
            private int intelligent_call_project_two_text_time;
            private int intelligent_call_project_two_text_time_end;
            /**
             * The limit fields are counts held as ints; an absent value also reads 0, so a limit
             * of 0 and a missing one look the same.
             */
            private int intelligent_call_project_two_member_limit;
            private int intelligent_call_project_two_girl_to_boy_text_limit;
            private int intelligent_call_project_two_girl_to_boy_video_limit;
            /**
             * video_interval and video_delay are further time values for project two, distinct
             * from the text time pair.
             */
            private int intelligent_call_project_two_video_interval;
            private int intelligent_call_project_two_video_delay;
            /**
             * today is the only IntervalConfigBean field with a setter (setToday), so it can be
             * changed after the response is read.
             */
            private int today;
            private int intelligent_call_one_goddess_push;
            /**
             * Windows one to four are start and end pairs, and windows one to three also carry a
             * goddess_push value that window four lacks. For example, a start of 60 and an end of
             * 300 are 240 seconds apart.
             */
            private int intelligent_call_one_start;
            private int intelligent_call_one_end;
            private int intelligent_call_two_goddess_push;
            private int intelligent_call_two_start;
            private int intelligent_call_two_end;
            private int intelligent_call_three_goddess_push;
            private int intelligent_call_three_start;
            private int intelligent_call_three_end;
            private int intelligent_call_four_start;
            private int intelligent_call_four_end;
            /**
             * goddess_call and goddess_video_call each have their own start and end pair, separate
             * from the numbered windows.
             */
            private int goddess_call_start;
            private int goddess_call_end;
            private int goddess_video_call_start;
            private int goddess_video_call_end;

            public int getIntelligent_call_project_one_switch() {
                return intelligent_call_project_one_switch;
            }

            public int getIntelligent_call_project_two_switch() {
                return intelligent_call_project_two_switch;
            }

            public int getIntelligent_call_project_two_text_time() {
                return intelligent_call_project_two_text_time;
            }

            public int getIntelligent_call_project_two_text_time_end() {
                return intelligent_call_project_two_text_time_end;
            }

            public int getIntelligent_call_project_two_member_limit() {
                return intelligent_call_project_two_member_limit;
            }

            public int getIntelligent_call_project_two_girl_to_boy_text_limit() {
                return intelligent_call_project_two_girl_to_boy_text_limit;
            }

            public int getIntelligent_call_project_two_girl_to_boy_video_limit() {
                return intelligent_call_project_two_girl_to_boy_video_limit;
            }

            public int getIntelligent_call_project_two_video_interval() {
                return intelligent_call_project_two_video_interval;
            }

            public int getIntelligent_call_project_two_video_delay() {
                return intelligent_call_project_two_video_delay;
            }

            public int getToday() {
                return today;
            }

            public int getIntelligent_call_one_goddess_push() {
                return intelligent_call_one_goddess_push;
            }

            public int getIntelligent_call_one_start() {
                return intelligent_call_one_start;
            }

            public int getIntelligent_call_one_end() {
                return intelligent_call_one_end;
            }

            public int getIntelligent_call_two_goddess_push() {
                return intelligent_call_two_goddess_push;
            }

            public int getIntelligent_call_two_start() {
                return intelligent_call_two_start;
            }

            public int getIntelligent_call_two_end() {
                return intelligent_call_two_end;
            }

            public int getIntelligent_call_three_goddess_push() {
                return intelligent_call_three_goddess_push;
            }

            public int getIntelligent_call_three_start() {
                return intelligent_call_three_start;
            }

            public int getIntelligent_call_three_end() {
                return intelligent_call_three_end;
            }

            public int getIntelligent_call_four_start() {
                return intelligent_call_four_start;
            }

            public int getIntelligent_call_four_end() {
                return intelligent_call_four_end;
            }

            public int getGoddess_call_start() {
                return goddess_call_start;
            }

            public int getGoddess_call_end() {
                return goddess_call_end;
            }

            public int getGoddess_video_call_start() {
                return goddess_video_call_start;
            }

            public int getGoddess_video_call_end() {
                return goddess_video_call_end;
            }

            public void setToday(int today) {
                this.today = today;
            }
        }

        /**
         * One waistcoat list. sendIndex is kept on the client only.
         */
        public static class CallListBean {
            /**
             * id identifies the list. data holds its msgBean entries in the order received, and
             * nothing here sorts them by sort.
             */
            private int id;
            private List<msgBean> data;
            /**
             * sendIndex is a plain int starting at 0 with no bounds check. If it is used to index
             * data, check it against data.size() first: with three entries, only 0, 1 and 2 are
             * valid.
             */
            private int sendIndex;

            public int getId() {
                return id;
            }

            public List<msgBean> getData() {
                return data;
            }

            public int getSendIndex() {
                return sendIndex;
            }

            public void setSendIndex(int sendIndex) {
                this.sendIndex = sendIndex;
            }

            public static class msgBean {
                /**
                 * duration and sort read 0 when absent; the class neither orders entries by sort
                 * nor checks duration against the interval config.
                 */
                private int duration;
                private int sort;

                public int getDuration() {
                    return duration;
                }

                public int getSort() {
                    return sort;
                }
            }
        }
    }
}
