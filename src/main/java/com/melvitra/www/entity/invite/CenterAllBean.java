/*
 * Parses one member's profile response into nested groups: core info and relation flags, received
 * gifts, base details, contact visibility, space posts, photos, videos and tags. Photo and video
 * items share one base class, MediaListBean. That is why the two preview adapters read is_vip_show
 * the same way and differ only in which image they load. Only the relation flags in InfoBean have
 * setters; every other field changes only when the response is parsed again.
 */
package com.melvitra.www.entity.invite;

import java.util.List;

/**
 * 个人中心全部信息 (centerAll)
 */
public class CenterAllBean {

    /**
     * Null when the response has no data, so every reader checks it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each group is its own object, and any of them is null when the response leaves it out;
     * gift_list and tag then stay null rather than empty.
     */
    public static class DataBean {
        private InfoBean info;
        /**
         * One entry per kind of gift, with its count in GiftListBean.num.
         */
        private List<GiftListBean> gift_list;
        private BaseInfoBean baseInfo;
        private ContactBean contact;
        private SpaceBean space;
        private PhotoBean photo;
        private VideoBean video;
        /**
         * Kept as plain strings in the server's order.
         */
        private List<String> tag;

        public InfoBean getInfo() {
            return info;
        }

        public List<GiftListBean> getGift_list() {
            return gift_list;
        }

        public BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public ContactBean getContact() {
            return contact;
        }

        public SpaceBean getSpace() {
            return space;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public VideoBean getVideo() {
            return video;
        }

        public List<String> getTag() {
            return tag;
        }

        /**
         * Holds the viewed member's identity, fees and flags as ints, so every flag reads 0 when
         * its field is missing.
         */
        public static class InfoBean {
            private int id;
            private int age;
            private int sex;
            private int vip_level;
            private int is_real;
            private int is_cert;
            private int video_status;
            private int is_friend;
            private int is_follow;
            private int is_hi;
            private int is_black;
            /**
             * video_fee, audio_fee and text_fee are ints here, so unlike the string call_fee in
             * ChatVideoCallBean they need no parsing.
             */
            private int video_fee;
            private int audio_fee;
            private int text_fee;
            /**
             * avatar, bg_photo and nickname are the only strings in InfoBean, and each is null
             * when missing.
             */
            private String avatar;
            private String bg_photo;
            private String nickname;

            public int getId() {
                return id;
            }

            public int getAge() {
                return age;
            }

            public int getSex() {
                return sex;
            }

            public int getVip_level() {
                return vip_level;
            }

            public int getIs_real() {
                return is_real;
            }

            public int getIs_cert() {
                return is_cert;
            }

            public int getVideo_status() {
                return video_status;
            }

            public int getIs_friend() {
                return is_friend;
            }

            /**
             * is_friend, is_follow, is_hi and is_black are the only InfoBean fields with setters.
             * A screen updates them in place after the member acts, without loading the profile
             * again.
             */
            public void setIs_friend(int is_friend) {
                this.is_friend = is_friend;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public int getIs_hi() {
                return is_hi;
            }

            public void setIs_hi(int is_hi) {
                this.is_hi = is_hi;
            }

            public int getIs_black() {
                return is_black;
            }

            public void setIs_black(int is_black) {
                this.is_black = is_black;
            }

            public int getVideo_fee() {
                return video_fee;
            }

            public int getAudio_fee() {
                return audio_fee;
            }

            public int getText_fee() {
                return text_fee;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getBg_photo() {
                return bg_photo;
            }

            public String getNickname() {
                return nickname;
            }
        }

        /**
         * 礼物柜中的一种礼物及收到的数量
         */
        public static class GiftListBean {
            private String name;
            private String img;
            /**
             * Reads 0 when the response leaves it out.
             */
            private int num;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * Every field is a String, height and weight included, so any numeric use must parse them
         * first.
         */
        public static class BaseInfoBean {
            private String height;
            private String weight;
            private String province;
            private String city;
            private String area;
            private String emotion;
            private String occupation;
            private String soliloquy;

            public String getHeight() {
                return height;
            }

            public String getWeight() {
                return weight;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getEmotion() {
                return emotion;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getSoliloquy() {
                return soliloquy;
            }
        }

        /**
         * Covers three channels, qq, wechat and tel, each with an is_see_contact flag and a
         * matching show_*_diamond value; add both halves of a pair together when adding a channel.
         */
        public static class ContactBean {
            private int is_see_contact_qq;
            private int is_see_contact_wechat;
            private int is_see_contact_tel;
            private int show_qq_diamond;
            private int show_wechat_diamond;
            private int show_tel_diamond;

            public int getIs_see_contact_qq() {
                return is_see_contact_qq;
            }

            public int getIs_see_contact_wechat() {
                return is_see_contact_wechat;
            }

            public int getIs_see_contact_tel() {
                return is_see_contact_tel;
            }

            public int getShow_qq_diamond() {
                return show_qq_diamond;
            }

            public int getShow_wechat_diamond() {
                return show_wechat_diamond;
            }

            public int getShow_tel_diamond() {
                return show_tel_diamond;
            }
        }

        /**
         * Holds the member's space posts; each item pairs attachment_type with that post's
         * attachment URLs.
         */
        public static class SpaceBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * attachment_type 2 图片, 3 视频
             */
            public static class ListBean {
                private int attachment_type;
                /**
                 * Check for null and for size before reading the first URL.
                 */
                private List<String> attachment;

                public int getAttachment_type() {
                    return attachment_type;
                }

                public List<String> getAttachment() {
                    return attachment;
                }
            }
        }

        /**
         * The member and share fields that a photo and a video of the profile share.
         */
        public static class MediaListBean {
            private int id;
            private int is_follow;
            private int is_online;
            /**
             * Read by RvAdapterPhotoPreview and RvAdapterVideoPreview: 0 keeps tv_lock showing,
             * and any other value hides it.
             */
            private int is_vip_show;
            private int like_num;
            private int like_status;
            private int audio_status;
            private int video_status;
            private String avatar;
            private String nickname;
            /**
             * Each photo or video item carries its own share_title, share_desc, share_icon and
             * share_url, separate from ShareBean.
             */
            private String share_desc;
            private String share_icon;
            private String share_title;
            private String share_url;

            public int getId() {
                return id;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public int getIs_online() {
                return is_online;
            }

            public int getIs_vip_show() {
                return is_vip_show;
            }

            public int getLike_num() {
                return like_num;
            }

            public int getLike_status() {
                return like_status;
            }

            public int getAudio_status() {
                return audio_status;
            }

            public int getVideo_status() {
                return video_status;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public String getShare_icon() {
                return share_icon;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_url() {
                return share_url;
            }
        }

        public static class PhotoBean {
            private List<ListBean> list;
            /**
             * Parsed on its own rather than computed from list, so it need not equal list.size().
             */
            private int count;

            public List<ListBean> getList() {
                return list;
            }

            public int getCount() {
                return count;
            }

            /**
             * Adds the photo's id and path to the shared fields; photo_path is what
             * RvAdapterPhotoPreview loads.
             */
            public static class ListBean extends MediaListBean {
                private String photo_id;
                private String photo_path;

                public String getPhoto_id() {
                    return photo_id;
                }

                public String getPhoto_path() {
                    return photo_path;
                }
            }
        }

        public static class VideoBean {
            /**
             * Unlike PhotoBean, VideoBean has no count, so the list size is the only count
             * available.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Adds the video's id, path, cover and frame size; RvAdapterVideoPreview loads only
             * video_cover.
             */
            public static class ListBean extends MediaListBean {
                /**
                 * Width and height read 0 when missing, so any ratio computed from them must guard
                 * against a zero height.
                 */
                private int video_path_width;
                private int video_path_height;
                private String video_id;
                private String video_path;
                private String video_cover;

                public int getVideo_path_width() {
                    return video_path_width;
                }

                public int getVideo_path_height() {
                    return video_path_height;
                }

                public String getVideo_id() {
                    return video_id;
                }

                public String getVideo_path() {
                    return video_path;
                }

                public String getVideo_cover() {
                    return video_cover;
                }
            }
        }
    }
}
