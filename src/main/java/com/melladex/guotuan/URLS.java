/*
 * Builds, once at class initialization, the full address of every server action the app calls, as
 * public static strings grouped by screen. Each address is the scheme, then HOST, then the service
 * name and PORT, then a path ending in .action under /phone/. The upload path and the movie lookup
 * are the exceptions. HOST, KEY and the movie lookup come from JVM system properties with built-in
 * defaults and are not final, while every address built from HOST is final. Static fields
 * initialize in declaration order, so HOST must stay above every address that reads it.
 */
package com.melladex.guotuan;

/**
 * 
 * URL总目录
 * 
 */
public class URLS {
    /**
     * 服务器名称
     */
    public static String HOST = System.getProperty("guotuan.host", "203.0.113.10");
    /**
     * Like HOST, this is read from a system property, guotuan.key, and falls back to the embedded
     * text when that property is unset. No address in this class uses it, and because it is not
     * final, any code can reassign it at run time.
     */
    public static String KEY = System.getProperty("guotuan.key", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdbugCfgYYqo1Xe/mt/wW9dkSmNYIRw4WqwbY7sdsao98jBOWqLd1BlZrIlUnJ7eYsbgTrh1q+uOKqRobQgbsOwdqs2gDSWqaBaNrrY4oxeCHOUy42Y+m4+UbAKNGHuJnrpGFuok3TDaVCqYM1HsJd8L6Xs2Bc/WiLk0fmz1FwaQIDAQAB");
    public static final String PORT = "";// 端口号
    /**
     * First path segment of every HOST-based address. HOST is not a compile-time constant, so each
     * address below is computed when the class initializes and keeps the HOST value of that
     * moment. Assigning URLS.HOST later leaves all final addresses unchanged, so a different host
     * must be supplied as the guotuan.host property before this class is first used.
     */
    public static final String SERVICENAME = "guotuan";// 服务名称

    /**
     * 充值金额
     */
    public static final String GET_RECHARGE_MONEY_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_getAllMoney.action";
    /**
     * The one lookup that does not go through HOST. The whole address is taken from the
     * guotuan.movie.url property or its default, and because it is not final it can be replaced at
     * run time, unlike the final addresses around it.
     */
    public static String GET_MOVIE_BY_CAMI_ID = System.getProperty("guotuan.movie.url", "http://v.juhe.cn/movie/cinemas.movies");

    //	注册界面
    /**
     * 获取随机数
     */
    public static final String URL_GETRANDOM = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/sms_get.action";
    /**
     * 提交注册
     */
    public static final String REGISTER = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_register.action";
    //登录界面
    public static final String LOGIN = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_login.action";
    //	找回密码界面
    public static final String FIND_PWD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_findpassword.action";
    /**
     * Account actions sit under two prefixes, /phone/ and /phone/user/, and the prefix is part of
     * the endpoint. FIND_PWD resolves to /phone/user_findpassword.action, while FIND_PASSWORD
     * further down resolves to /phone/user/user_findpassword.action. Copy the exact path when
     * adding or changing an address.
     */
    public static final String UPDATE_BIND_PHONE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_findPhone.action";

//	我的
    /**
     * 刷新得到user
     */
    public static final String REFRESH_USER = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_get.action";
    /**
     * 修改密码
     */
    public static final String UPDATE_PWD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_changePassword.action";
    /**
     * 更新用户信息
     */
    public static final String UPDATA_USER = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_update.action";
    /**
     * 获取 外卖物流-地址列表
     */
    public static final String TAKEOUT_ADDR_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/userAddress_list.action";
    public static final String TAKEOUT_BOX_LIST="http://" + HOST + "/" + SERVICENAME + PORT + "/phone/sendBox_list.action";
    /**
     * 删除外卖物流地址
     */
    public static final String TAKEOUT_ADDR_DEL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/userAddress_delete.action";
    //我的-外卖物流地址详情
    public static final String TAKEOUT_ADDR_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/userAddress_get.action";
    //我的-添加外卖物流地址
    public static final String TAKEOUT_ADDR_ADD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/userAddress_save.action";
    /**
     * 我的-报修列表
     */
    public static final String REPAIR_LIST_MY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/repair_list.action";
    /**
     * 我的-报修详情
     */
    public static final String REPAIR_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/repair_get.action";
    /**
     * 我的-添加报修
     */
    public static final String REPAIR_ADD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/repair_save.action";

    /**
     * 点，金币记录
     */
    public static final String MONEY_OR_INTE_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/moneyDetail_list.action";
    /**
     * 我的收藏商家列表
     */
    public static final String COLLECT_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/collect_getList.action";
    /**
     * 收藏操作
     */
    public static final String COLLECT_OPERATE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/collect_save.action";
    /**
     * 判断是否已收藏
     */
    public static final String COLLECT_JUDJE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/collect_judje.action";
    // 消息我的助手
    public static final String MESSAGE_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/message_list.action";
    /**
     * 我的-我发布的
     */
    public static final String PUBLISH_LIST_MY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/publish_list.action";
    /**
     * 我的-删除我发布的
     */
    public static final String PUBLISH_DEL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/publish_delete.action";
    /**
     * 发布两级分类 -- 我发布的进入
     */
    public static final String PUBLISH_CATEGORY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/publishCategory_list.action";
    /**
     * 我的 -- 我发布的 --添加
     */
    public static final String PUBLISH_ADD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/publish_save.action";
    /**
     * 发布详情
     */
    public static final String PUBLISH_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/publish_get.action";
    /**
     * 发布页 - 查看人数
     */
    public static final String PUBLISH_ADD_LOOK = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/publish_addLook.action";
    /**
     * 开通、关闭城市API列表
     */
    public static final String GETALL_OPENCITY_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/city_open_list.action";
    /**
     * 接口：根据名称查詢是否开通
     */
    public static final String GETIS_OPENCITY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/city_getByCityName.action";
    /**
     * 得到所有子区域的api
     */
    public static final String GET_AREA = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/city_getArea.action";
    /**
     * 小区黄页
     */
    public static final String YELLOW_PAGES = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/community_yellowPages.action";

//	团购首页
    //团购首页-便民生活折扣商户列表接口
    public static final String CONVENINCE_CATEGORY_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/convenienceCategory_list.action";
    //团购首页-小区推荐商家列表
    public static final String GROUPON_SHOP_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponShop_list.action";
    //团购首页-小区下的特惠团购列表
    public static final String GROUPON_GOOD_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponGood_list.action";
    //团购首页-获取轮播广告
    public static final String GET_LUNBO = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/lunboPic_list.action";

    //附近page
    //查询团购分类列表
    public static final String GROUPON_CATEGORY_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/category_list.action";
    //查询全部团购分类列表
    public static final String GROUPON_CATEGORY_ALL_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/category_listAll.action";

    //附近-搜索页
    //商家详情
    public static final String SHOP_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/admin_getShop.action";
    //团商家详情
    public static final String GROUPON_SHOP_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponShop_get.action";
    //商家评论列表
    public static final String GROUPON_COMMENT_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponComment_list.action";
    //团购详情
    public static final String GROUPON_GOOD_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponGood_get.action";
    //团购验证码列表
    public static final String GROUPON_CODE_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponCode_list.action";
//个人中心订单 -- 团购
    //列表
    public static final String GROUPON_ORDER_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponOrder_list.action";
    //详情
    public static final String GROUPON_ORDER_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponOrder_get.action";
    //提交订单
    public static final String GROUPON_ORDER_SUMBIT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponOrder_submit.action";
    //提交商家评论
    public static final String GROUPON_COMMONT_SUMBIT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponComment_save.action";
    //提交商家评论图片
    public static final String GROUPON_COMMONT_IMAGE_SUBMIT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponComment_saveImages.action";
    //个人中心 --  订单操作
    public static final String GROUPON_ORDER_OPERATE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponOrder_order.action";

    /**
     * 小区列表
     */
    public static final String GET_COMMUNITY_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/community_list.action";
    /**
     * 得到单个小区
     */
    public static final String GET_COMMUNITY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/community_get.action";


    //	外卖美食
    //菜品分类列表
    public static final String TAKEOUT_SHOP_FOODS_CATEGORY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodCategory_list.action";
    //外卖首页--二级分类接口
    public static final String TAKEOUT_CATEGORY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodShopCategory_list.action";
    //外卖首页--查询全部分类接口
    public static final String TAKEOUT_CATEGORY_ALL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodShopCategory_listAll.action";
    //三级商家分类列表
    public static final String TAKEOUT_SHOP_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodShop_list.action";
    //免配送费统计
    public static final String GET_SHIP_FEE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodShop_getStatics.action";
    //外卖菜列表--查看列表食物
    public static final String TAKEOUT_SHOP_FOODS_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/food_list.action";

    //外卖列表
    public static final String TAKEOUT_SHOP_ORDER_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodOrder_list.action";
    //外卖列表详情
    public static final String TAKEOUT_SHOP_ORDER_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodOrder_get.action";
    //外卖提交订单
    public static final String TAKEOUT_SHOP_ORDER_SUBMIT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodOrder_submit.action";
    //外卖订单提交评论
    public static final String TAKEOUT_COMMENT_SUBMIT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodComment_save.action";
    //外卖订单提交评论图片
    public static final String TAKEOUT_COMMENT_IMAGES_SUBMIT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodComment_saveImage.action";
    //外卖商家评论列表
    public static final String TAKEOUT_COMMENT_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodComment_list.action";
    //外卖商家详情
    public static final String TAKEOUT_SHOP_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodShop_get.action";
    //外卖食物详情
    public static final String TAKEOUT_FOOD_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/food_get.action";
    //外卖商家营业时间区域列表
    public static final String TAKEOUT_WANT_TIME = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/wantTime_list.action";

    // 用户意见反馈
    public static final String FEED_BACK = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/feedBack_save.action";

    // 团购余额支付
    public static final String PAY_BALANCE_GROUPON = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponOrder_pay.action";
    // 外卖用余额支付
    public static final String PAY_BALANCE_TAKEOUT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodOrder_pay.action";
    //小区楼层
    public static final String COMMUNITY_FOLLOR_LISR = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/floor_list.action";
    //  外卖订单操作
    public static final String TAKEOUT_ORDER_OPERATE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodOrder_order.action";
    //再来一单
    public static final String TAKEOUT_AGAIN_ORDER = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/foodOrder_againOrder.action";


    //	微信统一下单地址
    public static final String WEIXIN_NOTIFY_URL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/wx_getwx.action";

    // 支付宝订单
    public static final String PAY_ZHIFUBAO_URL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/aliPay_getzfb.action";

    //	得到参数
    public static final String GET_PARAM = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/param_getParam.action";

    /**
     * Points at /phone/user_get.action, which differs from REFRESH_USER's
     * /phone/user/user_get.action only by the user/ segment, so the two are separate addresses.
     */
    public static final String TEST_URL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_get.action";

    //    注册界面 校验验证码
    public static final String REGISTER_VERTIFY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_verifyPhone.action";
    //	找回密码界面
    public static final String FIND_PASSWORD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_findpassword.action";
//    登陆保存地址
    public static final String SAVE_ADDRESS = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/userResident_save.action";
//    登陆地址列表接口
    public static final String GET_USER_RESIDENT = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_homeList.action";
//    设置地址列表接口
    public static final String SET_USER_RESIDENT_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/resident_list.action";
//    删除用户地址接口
    public static final String DEL_USER_RESIDENT_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/userResident_delete.action";
//    得到可用我的金币，余额
    public static final String GET_MY_INFO_NUMBER = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user/user_number.action";
//    绑定手机号
    public static final String BIND_PHONE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_bindPhone.action";
//    发送咨询接口
    public static final String SEND_CHAT ="http://" + HOST + "/" + SERVICENAME + PORT + "/phone/consult_save.action";
//    我的消息详情接口
    public static final String GET_MESSAGE_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/message_get.action";
//    咨询详情api
    public static final String GET_CHAT_LIST = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/consult_get.action";
    //    文件上传Action
    public static final String UP_LOAD_FILE = "http://" + HOST + "/" + SERVICENAME + PORT + "/uploadFile";

    /**
     * 电影相关
     */
    public static final String FILM_BY_CITY = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponMovie_todayList.action";
    //查询电影信息
    public static final String MOVIE_DETAIL = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponMovie_detail.action";
    //根据电影id查询团购商家
    public static final String MOVIE_SHOP_BY_MOVIE = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/grouponMovie_getCinemas.action";

    //  设置用户支付密码
    public static final String SET_USER_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_setPayPassword.action";
    //修改(密钥+新密码)
    public static final String UPDATE_USER_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_updateNewPayPassword.action";
    //根据问题和问题答案得到加密后的信息(密钥)
    public static final String VERIFY_USER_PAY_PWD_ANSWER = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_answer.action";
    //修改(密钥+新密码)
    public static final String VERIFY_USER_ANSWER_UPDATE_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_setNewPayPassword.action";
    //验证（加密后的密码）接口
    public static final String VERIFY_PAY_PWD = "http://" + HOST + "/" + SERVICENAME + PORT + "/phone/user_verifyPayPwd.action";


}
