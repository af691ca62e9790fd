/*
 * Holds the app's shared constants: a disk cache directory taken from the application context, the
 * base HOST address, many endpoint URLs and a set of storage key strings. Each endpoint is built
 * by joining HOST to a relative path under "contact/". The endpoints are grouped into the nested
 * class Url and the nested interfaces, whose names often match the second path segment. HOST is
 * not final, so every concatenation runs at class initialization rather than compile time. Each
 * group therefore captures the HOST value current when that group is first touched. Reading any
 * URL first initializes ConstantUtils, which needs the application context to be set already.
 */
package com.melvitra.www.utils;

import com.melvitra.www.app.ChuYuOlApplication;

/**
 * Holds only static fields and nested types, so callers never need an instance; the static
 * initializer runs in textual order, evaluating DiskCachePath before HOST.
 */
public class ConstantUtils {
    /**
     * Evaluated once, in the static initializer, before HOST is assigned. If
     * ChuYuOlApplication.context is still null at that moment, the NullPointerException aborts
     * class initialization. Every later access to ConstantUtils, or to any URL built from HOST,
     * then fails with NoClassDefFoundError. The path is the app's cache directory as returned by
     * Context.getCacheDir.
     */
    public static String DiskCachePath = ChuYuOlApplication.context.getCacheDir().getPath();
    //请求网址地址
    public static String HOST = "https://api.chatapp.example/";
    /**
     * A full address on a different host, not built from HOST, so changing HOST leaves it
     * untouched.
     */
    public static String MEMBER_GIRL_AVATAR = "https://icon.chatapp.example/member_girl_avatar.png";

    /**
     * Unlike the interfaces, this class must mark its fields static final explicitly;
     * UPLOAD_PHOTO, SEND_SMS and FORGET_PASSWORD are not final and can be reassigned at runtime,
     * while the rest are fixed once Url initializes. Several paths repeat ones declared below, so
     * SEND_SMS and Public.sendSms give the same address. Similar names can still differ: FEEDBACK
     * uses contact/publics but QUESTION_FEEDBACK uses contact/help, and the SCHEME_2 entries
     * mirror GODDESS_CALL, GODDESS_VIDEO_CALL and REFUSE_GODDESS_VIDEO under contact/call_pro
     * instead of contact/call.
     */
    public static class Url {
        //上传图片
        public static String UPLOAD_PHOTO = HOST + "contact/upload/upload";
        //发送验证码
        public static String SEND_SMS = HOST + "contact/publics/sendSms";
        //忘记密码
        public static String FORGET_PASSWORD = HOST + "contact/publics/forgetPassword";
        //更新公共信息
        public static final String contact_public_update = HOST + "contact/publics/update";
        //打招呼
        public static final String HELLO_GODDESS = HOST + "contact/invite/helloGoddess";
        //批量打招呼
        public static final String SAY_HELLO = HOST + "contact/invite/batchCall";
        //礼物背包
        public static final String GIFT_BACKAGE = HOST + "contact/invite/memberPackage";
        //广告
        public static final String ADVERTISING = HOST + "contact/invite/ad";
        //搜索推荐
        public static final String SEARCH_RECOMMEND = HOST + "contact/invite/searchRecommend";
        //拨打电话
        public static final String CALL = HOST + "contact/invite/call";
        //女神周榜单
        public static final String GIRL_WEEK = HOST + "contact/rank/girlWeek";
        //男神周榜单
        public static final String MAN_WEEK = HOST + "contact/rank/manWeek";
        //是否打开定位
        public static final String LOCATION = HOST + "contact/nearby/location";
        //每日签到
        public static final String SIGN_IN = HOST + "contact/invite/signIn";
        //签到信息
        public static final String SIGN_INFO = HOST + "contact/invite/signInfo";
        //展示视频
        public static final String SHOW_VIDEO = HOST + "contact/invite/showVideo";
        //附近视频
        public static final String NEAR_VIDEO = HOST + "contact/nearby/videos";
        //个人资料
        public static final String PERSONAL_INFO = HOST + "contact/invite/info";
        //个人相册
        public static final String PERSONAL_ALBUM = HOST + "contact/invite/photo";
        //个人资料
        public static final String PERSONAL_DATA = HOST + "contact/invite/base";
        //个人视频
        public static final String PERSONAL_VIDEO = HOST + "contact/invite/video";
        //个人礼物
        public static final String PERSONAL_GIFT = HOST + "contact/invite/memberGift";
        //拉黑
        public static final String PULL_BLACK = HOST + "contact/invite/pullBlack";
        //举报
        public static final String REPORT = HOST + "contact/invite/report";
        //相册点赞
        public static final String PHOTO_LIKE = HOST + "contact/invite/photoLike";
        //视频点赞
        public static final String VIDEO_LIKE = HOST + "contact/invite/videoLike";
        //取关
        public static final String UN_FOLLOW = HOST + "contact/invite/unFollow";
        //礼物
        public static final String GIFT = HOST + "contact/invite/gift";
        //送真实礼物
        public static final String SEND_GIFT = HOST + "contact/invite/sendGift";
        ////////////我的！！// ！！！ ！！！ ！！
        //个人信息
        public static final String MY_INFO = HOST + "contact/member/info";
        //我的基本信息
        public static final String MY_BASE_INFO = HOST + "contact/member/base";
        //保存基本信息
        public static final String SAVE_BASE_INFO = HOST + "contact/member/saveBase";
        //设置视频收费
        public static final String SET_VIDEO_FEE = HOST + "contact/member/setVideoFee";
        //我的访客
        public static final String GET_VISITOR = HOST + "contact/member/getVisitor";
        //我的粉丝
        public static final String GET_FANS = HOST + "contact/member/getFan";
        //我的关注
        public static final String GET_FOLLOW = HOST + "contact/member/getFollow";
        //我的好友
        public static final String GET_FRIENDS = HOST + "contact/member/getFriend";
        //我的收益
        public static final String MY_INCOME = HOST + "contact/member/shareCenter";
        //奖励补贴
        public static final String REWARD_SUBSIDIARY = HOST + "contact/member/shareFeeLog";
        //分享会员
        public static final String SHARE_MEMBER = HOST + "contact/member/shareMember";
        //设置密码
        public static final String SAVE_PASSWORD = HOST + "contact/member/savePassword";
        //商品配置
        public static final String PRODUCT_CONFIG = HOST + "contact/member/productConfig";
        //查询钱包
        public static final String MY_WALLET = HOST + "contact/member/wallet";
        //钻石明细
        public static final String DIAMOND_DETAIL = HOST + "contact/member/diamondFeeLog";
        //聊币明细
        public static final String LIAOBI_DETAIL = HOST + "contact/member/chatFeeLog";
        //剩余奖励补贴明细
        public static final String MONEY_DETAIL = HOST + "contact/member/moneyFeeLog";
        //聊币奖励补贴明细
        public static final String CHAT_MONEY_DETAIL = HOST + "contact/member/chatMoneyFeeLog";
        //绑定手机
        public static final String BINDING_TEL = HOST + "contact/member/bindtel";
        //账户黑名单
        public static final String BLACKLIST = HOST + "contact/member/blackList";
        //账户解除黑名单
        public static final String REMOVE_BLACK = HOST + "contact/member/removeBlack";
        //提现
        public static final String WITHDRAW = HOST + "contact/member/withdraw";
        //聊币提现
        public static final String CHAT_WITHDRAW = HOST + "contact/member/chatWithdraw";
        //提现申请
        public static final String WITHDRAW_APPLY = HOST + "contact/member/withdrawApply";
        //聊币提现申请
        public static final String CHAT_WITHDRAW_APPLY = HOST + "contact/member/chatWithdrawApply";
        //设置支付宝
        public static final String SET_ALIPAY = HOST + "contact/member/saveAlipay";
        //货币
        public static final String CURRENCY = HOST + "contact/member/currency";
        //视频状态
        public static final String VIDEO_STATUS = HOST + "contact/member/videoStatus";
        //设置联系方式
        public static final String SET_CONTACT = HOST + "contact/member/memberContact";
        //设置qq
        public static final String SET_QQ = HOST + "contact/member/saveQqContact";
        //设置微信
        public static final String SET_WECHAT = HOST + "contact/member/saveWechatContact";
        //设置手机号码
        public static final String SET_TEL = HOST + "contact/member/saveTelContact";
        //批量上传
        public static final String BATCH_UPLOAD = HOST + "contact/upload/batchUpload";
        //我的相册
        public static final String PHOTOS = HOST + "contact/member/photos";
        //我的视频
        public static final String VIDEOS = HOST + "contact/member/videos";
        //上传相册地址
        public static final String UPLOAD_PHOTOS = HOST + "contact/member/uploadPhotos";
        //上传视频地址
        public static final String UPLOAD_VIDEO = HOST + "contact/member/uploadVideo";
        //删除视频
        public static final String DELETE_VIDEO = HOST + "contact/member/delVideo";
        //删除相册
        public static final String DELETE_PHOTO = HOST + "contact/member/delPhoto";
        //设置打招呼语
        public static final String SET_CALL_CONTENT = HOST + "contact/invite/setCallContent";
        //提现明细
        public static final String WITHDRAW_LOG = HOST + "contact/member/withdrawLog";
        //聊币提现明细
        public static final String CAHTA_WITHDRAW_LOG = HOST + "contact/member/chatWithdrawLog";
        //推广链接
        public static final String SHARE_URL = HOST + "contact/member/getShareUrl";
        //版本更新
        public static final String CHECK_VESION = HOST + "contact/publics/version";
        //帮助列表
        public static final String HELP_LIST = HOST + "contact/help/getHelpList";
        //帮助详情
        public static final String HELP_DETAILS = HOST + "contact/help/getHelpDetails";
        //问题反馈
        public static final String QUESTION_FEEDBACK = HOST + "contact/help/questionFeedback";
        //申诉
        public static final String APPEAL = HOST + "contact/publics/memberState";
        //设置视频VIp专享
        public static final String VIDEO_VIP_SHOW_STATUS = HOST + "contact/member/saveVideoVipShowStatus";
        //设置相册VIp专享
        public static final String PHOTO_VIP_SHOW_STATUS = HOST + "contact/member/savePhotoVipShowStatus";
        //未成年视频
        public static final String TEEN_VIDEO = HOST + "contact/teenager/getVideoList";
        //开屏广告
        public static final String START_AD = HOST + "contact/publics/startAd";
        //智能意群推动
        public static final String INTELLIGENT = HOST + "contact/call/intelligent";
        //查询被推动阶段
        public static final String QUERY_PUSH_PHASE = HOST + "contact/call/querySendStage";
        //女神推荐发送短信
        public static final String SEND_WAISTCOAT_MSG = HOST + "contact/call/send";
        //发送招呼提醒语
        public static final String SEND_GODDESS_MSG = HOST + "contact/call/generaMemberGoddessCall";
        //语音
        public static final String GODDESS_CALL = HOST + "contact/call/goddessCall";
        //视频
        public static final String GODDESS_VIDEO_CALL = HOST + "contact/call/goddessVideoCall";
        //拒绝视频
        public static final String REFUSE_GODDESS_VIDEO = HOST + "contact/call/refuseGoddessVideoCall";
        //查询被推字段
        public static final String QUERY_INTELLIGENT_ID = HOST + "contact/call/queryIntelligentId";
        //访客统计
        public static final String STATISITICS = HOST + "contact/invite/memberVisitorCount";
        //发送注册消息
        public static final String SEND_REGISTRT_MSG = HOST + "contact/member/sendRegisterMsg";
        //反馈
        public static final String FEEDBACK = HOST + "contact/publics/questionFeedback";
        //绑定邀请码
        public static final String BIND_INVITE_CODE = HOST + "contact/member/bindInviteCode";
        //极速模式语音
        public static final String SCHEME_2_GODDESS_CALL = HOST + "contact/call_pro/goddessCall";
        //极速模式视频
        public static final String SCHEME_2_GODDESS_VIDEO_CALL = HOST + "contact/call_pro/goddessVideoCall";
        //极速模式拒绝视频
        public static final String SCHEME_2_REFUSE_GODDESS_VIDEO = HOST + "contact/call_pro/refuseGoddessVideoCall";
        //快速充值
        public static final String QUICK_VIP_RECHARGE = HOST + "contact/vip/show";
        //支付配置
        public static final String PAYMENT_CONFIG = HOST + "contact/member/payConfig";
        //会员中心
        public static final String MEMBER_CENTER = HOST + "contact/vip/center";
    }

    /**
     * Interface fields are implicitly public static final, but because their initializers read
     * HOST they are still computed at runtime, when Public is first initialized. sendSms and
     * update give the same addresses as Url.SEND_SMS and Url.contact_public_update.
     */
    public interface Public {
        ////公共模块
        //获取登录信息
        String login = HOST + "contact/publics/login";
        //获取配置信息
        String config = HOST + "contact/publics/config";
        //发送短信
        String sendSms = HOST + "contact/publics/sendSms";
        //注册
        String register = HOST + "contact/publics/register";
        //设置昵称
        String nickname = HOST + "contact/publics/nickname";
        //更新
        String update = HOST + "contact/publics/update";
    }

    /**
     * Endpoints under contact/member, each ending in a segment equal to its field name. base,
     * saveBase, memberContact, wallet and saveAlipay resolve to the same addresses as
     * Url.MY_BASE_INFO, Url.SAVE_BASE_INFO, Url.SET_CONTACT, Url.MY_WALLET and Url.SET_ALIPAY.
     */
    public interface Member {
        //个人信息
        String base = HOST + "contact/member/base";
        //退出登录
        String logout = HOST + "contact/member/logout";
        //修改积分
        String consume = HOST + "contact/member/consume";
        //通话记录
        String callLog = HOST + "contact/member/callLog";
        //审核信息
        String cert = HOST + "contact/member/cert";
        //保存个人信息
        String saveBase = HOST + "contact/member/saveBase";
        //是否有联系方式
        String memberContact = HOST + "contact/member/memberContact";
        //保存审核信息
        String saveCert = HOST + "contact/member/saveCert";
        //是否有联系方式
        String goddessContact = HOST + "contact/member/goddessContact";
        //获取缓存图片
        String goddessPhotos = HOST + "contact/member/goddessPhotos";
        //保存女神图片
        String saveGoddessPhotos = HOST + "contact/member/saveGoddessPhotos";
        //保存女神联系方式
        String saveGoddessContact = HOST + "contact/member/saveGoddessContact";
        //保存审核图片
        String saveGoddessCertification = HOST + "contact/member/saveGoddessCertification";
        //得到缓存数据
        String goddessCertification = HOST + "contact/member/goddessCertification";
        //女神认证
        String saveGirlCert = HOST + "contact/member/saveGirlCert";
        /**
         * The entries from here to canApplyGoddess carry no comment; each is HOST plus
         * "contact/member/" plus a segment spelled exactly like the field name, so the address can
         * be read off the identifier.
         */
        String girlCert = HOST + "contact/member/girlCert";
        String girlCertGetFaceid = HOST + "contact/member/girlCertGetFaceid";
        String queryGoddess = HOST + "contact/member/queryGoddess";
        String systemPrompt = HOST + "contact/member/systemPrompt";
        /**
         * goddessGetFaceid and deviceGetFaceid share the GetFaceid ending with girlCertGetFaceid,
         * but all three are separate constants with distinct path segments.
         */
        String goddessGetFaceid = HOST + "contact/member/goddessGetFaceid";
        String saveGoddessFace = HOST + "contact/member/saveGoddessFace";
        String saveGirlCertFace = HOST + "contact/member/saveGirlCertFace";
        String saveGirlCertPhoto = HOST + "contact/member/saveGirlCertPhoto";
        String saveGoddessCertPhoto = HOST + "contact/member/saveGoddessCertPhoto";
        String deviceGetFaceid = HOST + "contact/member/deviceGetFaceid";
        String saveDeviceMark = HOST + "contact/member/saveDeviceMark";
        String showRank = HOST + "contact/member/showRank";
        String showGift = HOST + "contact/member/showGift";
        String autoCall = HOST + "contact/member/autoCall";
        String updateMemberOnline = HOST + "contact/member/updateMemberOnline";
        String canApplyGoddess = HOST + "contact/member/canApplyGoddess";
        //注销账户及押金退还相关接口地址
        String destory = HOST + "contact/member/destory";
        /**
         * The path segment is spelled exactly like the field names (destory, destoryApply,
         * destoryCancel); editing the literal changes the address that is requested, so the field
         * names and paths must be kept in step by hand.
         */
        String destoryApply = HOST + "contact/member/destoryApply";
        String destoryCancel = HOST + "contact/member/destoryCancel";
        /**
         * The refundDeposit entries follow the same base, Apply and Cancel pattern as the destory
         * entries above, plus refundDepositLog.
         */
        String refundDeposit = HOST + "contact/member/refundDeposit";
        String refundDepositApply = HOST + "contact/member/refundDepositApply";
        String refundDepositCancel = HOST + "contact/member/refundDepositCancel";
        String refundDepositLog = HOST + "contact/member/refundDepositLog";
        /**
         * Same address as Url.MY_WALLET, as long as both groups were initialized while HOST held
         * the same value.
         */
        String wallet = HOST + "contact/member/wallet";
        /**
         * saveAlipayDeposit is a separate path from saveAlipay on the next line, which matches
         * Url.SET_ALIPAY.
         */
        String saveAlipayDeposit = HOST + "contact/member/saveAlipayDeposit";
        String saveAlipay = HOST + "contact/member/saveAlipay";
    }

    /**
     * Endpoints under contact/invite. base, call, info, ad, gift, photo, video, report, unFollow,
     * sendGift and memberVisitorCount give the same addresses as Url.PERSONAL_DATA, Url.CALL,
     * Url.PERSONAL_INFO, Url.ADVERTISING, Url.GIFT, Url.PERSONAL_ALBUM, Url.PERSONAL_VIDEO,
     * Url.REPORT, Url.UN_FOLLOW, Url.SEND_GIFT and Url.STATISITICS.
     */
    public interface Invite {
        //个人信息
        String base = HOST + "contact/invite/base";
        //电话返回结果
        String call = HOST + "contact/invite/call";
        //女神名人列表
        String info = HOST + "contact/invite/info";
        //女神广告
        String ad = HOST + "contact/invite/ad";
        //礼物
        String gift = HOST + "contact/invite/gift";
        //图集
        String photo = HOST + "contact/invite/photo";
        //视频
        String video = HOST + "contact/invite/video";
        //访客
        String memberVisitorCount = HOST + "contact/invite/memberVisitorCount";
        //举报
        String report = HOST + "contact/invite/report";
        //中心全部信息
        String centerAll = HOST + "contact/invite/centerAll";
        //查看微信
        String seeWeChat = HOST + "contact/invite/seeWeChat";
        //查看电话
        String seeTel = HOST + "contact/invite/seeTel";
        //查看qq
        String seeQQ = HOST + "contact/invite/seeQQ";
        //添加好友
        String addFriends = HOST + "contact/invite/addFriends";
        //关注
        String addFollow = HOST + "contact/invite/addFollow";
        //取消关注
        String unFollow = HOST + "contact/invite/unFollow";
        //删除好友
        String delFriends = HOST + "contact/invite/delFriends";
        //免费赠送礼物
        String sendGift = HOST + "contact/invite/sendGift";
        //回复礼物地址信息
        String giftAnswer = HOST + "contact/invite/giftAnswer";
        //同意好友申请
        String agreeFriendApply = HOST + "contact/invite/agreeFriendApply";
        //拒绝好友
        String refuseFriendApply = HOST + "contact/invite/refuseFriendApply";
    }

    /**
     * upload equals Url.UPLOAD_PHOTO, while chatBatchUpload ends in a different segment from
     * Url.BATCH_UPLOAD, which uses contact/upload/batchUpload.
     */
    public interface Upload {
        //上传图片
        String upload = HOST + "contact/upload/upload";
        //批量上传图片
        String chatBatchUpload = HOST + "contact/upload/chatBatchUpload";
    }

    /**
     * All under contact/chat, the same segment that flashChat uses below. Chat.gift is a separate
     * address from Invite.gift and Live.gift, which sit under other segments.
     */
    public interface Chat {
        //聊天弹窗信息
        String window = HOST + "contact/chat/window";
        //信息记录请求
        String sendMsg = HOST + "contact/chat/sendMsg";
        //	查看文件信息
        String seeFileMsg = HOST + "contact/chat/seeFileMsg";
        //电话结束日志
        String callOver = HOST + "contact/chat/callOver";
        //视频通话
        String videoCall = HOST + "contact/chat/videoCall";
        //关闭视频通话
        String closeCall = HOST + "contact/chat/closeCall";
        //电话计费信息
        String callConsume = HOST + "contact/chat/callConsume";
        //接通通话
        String connectCall = HOST + "contact/chat/connectCall";
        //电话评价
        String callComment = HOST + "contact/chat/callComment";
        //检查通话计费
        String checkCallConsume = HOST + "contact/chat/checkCallConsume";
        //礼物信息
        String gift = HOST + "contact/chat/gift";
        //检查拉黑
        String checkBlack = HOST + "contact/chat/checkBlack";
    }

    /**
     * Both paths sit under contact/help, the same segment as Url.HELP_LIST, Url.HELP_DETAILS and
     * Url.QUESTION_FEEDBACK, which are declared in Url instead.
     */
    public interface Help {

        String getKeywordList = HOST + "contact/help/getKeywordList";
        /**
         * Resolves to HOST followed by contact/help/autoReply; as elsewhere, the last segment
         * matches the field name.
         */
        String autoReply = HOST + "contact/help/autoReply";

    }

    /**
     * Paths use the underscored segment contact/invite_space. Its report is a different address
     * from Invite.report and Url.REPORT, which use contact/invite.
     */
    public interface InviteSpace {
        //与女神相关信息
        String index = HOST + "contact/invite_space/index";

        //检查能否发布
        String checkPublish = HOST + "contact/invite_space/checkPublish";

        //发布
        String publish = HOST + "contact/invite_space/publish";

        //点赞
        String like = HOST + "contact/invite_space/like";

        //动态中心
        String center = HOST + "contact/invite_space/center";

        //个人信息
        String person = HOST + "contact/invite_space/person";

        //指定用户视频
        String videos = HOST + "contact/invite_space/videos";

        //通讯列表数据
        String msg = HOST + "contact/invite_space/msg";

        //清空通讯列表数据
        String cleanMsg = HOST + "contact/invite_space/cleanMsg";

        /**
         * del and back carry no comment; like the other entries here, their paths end in segments
         * equal to the field names.
         */
        String del = HOST + "contact/invite_space/del";

        String back = HOST + "contact/invite_space/back";

        //评论举报
        String report = HOST + "contact/invite_space/report";
    }

    /**
     * All under contact/live. gift and feedback share names with Chat.gift and Url.FEEDBACK yet
     * resolve to separate addresses in this segment, and over and close are two distinct paths.
     */
    public interface Live {
        //热门音乐
        String hotMusic = HOST + "contact/live/hotMusic";
        //氛围音乐
        String atmosphereMusic = HOST + "contact/live/atmosphereMusic";
        //查询贡献值
        String queryContribution = HOST + "contact/live/queryContribution";
        //礼物记录
        String queryGiftLog = HOST + "contact/live/queryGiftLog";
        //用户是否是主播
        String checkLivePower = HOST + "contact/live/checkLivePower";
        //查询预约接口
        String queryEvent = HOST + "contact/live/queryEvent";
        //预约
        String event = HOST + "contact/live/event";
        //房间成员
        String getRoomMember = HOST + "contact/live/getRoomMember";
        //进入房间
        String intoRoom = HOST + "contact/live/intoRoom";
        //24小时贡献值
        String query24hourContribution = HOST + "contact/live/query24hourContribution";
        //礼物
        String gift = HOST + "contact/live/gift";
        //角色切换
        String member = HOST + "contact/live/member";
        //创建公开房间
        String open = HOST + "contact/live/open";
        //反馈
        String feedback = HOST + "contact/live/feedback";
        //结束房间
        String over = HOST + "contact/live/over";
        //关闭房间
        String close = HOST + "contact/live/close";

        //房主 踢走用户/超管 解散房间
        String adminDismissRoom = HOST + "contact/live/adminDismissRoom";
    }

    /**
     * SEARCH and SHOW live under contact/invite, while NEAR_BY uses contact/nearby, the segment
     * also used by Url.LOCATION and Url.NEAR_VIDEO.
     */
    public interface dating {
        //深度搜索
        String SEARCH = HOST + "contact/invite/search";
        String SHOW = HOST + "contact/invite/show";
        String NEAR_BY = HOST + "contact/nearby/index";
    }

    /**
     * Plain key strings rather than URLs. They do not depend on HOST, so they are compile-time
     * constants. Data saved under a key can be read back only with that exact string, so changing
     * a value would leave earlier data under the old key.
     */
    public interface SPKey {
        String chuYuOlConfigData = "chuYuOlConfigData";//保存数据
        String chuYuOlUserData = "chuYuOlUserData";//保存用户数据
        /**
         * The stored string starts with an upper-case C, unlike the field name. Lookups must use
         * this constant rather than retyping the field name as a literal.
         */
        String chuYuOlSystemData = "ChuYuOlSystemData";//保存聊天模板
        String fastReplySet = "fastReplySet";//保存快捷回复
        String chuYuOlBeautyData = "chuYuOlBeautyData";
        /**
         * This key and the two below use snake_case values while most others use camelCase; the
         * value, not the field name, is what gets stored.
         */
        String isTeenMode = "is_teen_mode";
        String teenModePassword = "teen_mode_password";
        String operateTeenModeTime = "operate_teen_mode_time";
        String channel = "channel";
        String vipIdentity = "vipIdentity";
        String intelligentConfig = "intelligent_config";
        String topConversation = "topConversation";//置顶会话
        String isSendRegisterMsg = "is_send_register_msg";
        /**
         * The only key here whose value starts with an underscore; it is stored and looked up
         * exactly as written.
         */
        String intelligentScheme2 = "_scheme2_data";//混合智能
    }

    /**
     * All five paths sit under contact/chat, like the Chat group, although they are declared
     * separately. MATCHING is the exception to the naming pattern: its path ends in
     * getFastChatMember rather than anything like its field name.
     */
    public interface flashChat {
        String FAST_CHAT = HOST + "contact/chat/fastChat";
        String MATCHING = HOST + "contact/chat/getFastChatMember";
        String SIT_CHAT = HOST + "contact/chat/sitChat";
        String OPEN_SIT_CHAT = HOST + "contact/chat/openSitChat";
        /**
         * OPEN_SIT_CHAT and CLOSE_SIT_CHAT share the sitChat stem with SIT_CHAT in their path
         * segments.
         */
        String CLOSE_SIT_CHAT = HOST + "contact/chat/closeSitChat";
    }
}
