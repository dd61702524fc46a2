/*
 * Declares the program's message and result codes as named constants: one String and several
 * hundred int values, with no methods and no mutable state, so there is no call order to keep.
 * Most int codes come in pairs, a _SUCC or _SUCCESS name followed by a _FAIL name one higher,
 * while others, often prefixed TO_, CHOOSE_ or FINISH_, stand alone. Values are not unique: many
 * names share a number, so code that compares a received int against these constants cannot tell
 * such names apart. Every field is a compile-time constant, so javac copies its value into each
 * class that reads it, and changing a value means recompiling those classes too.
 */
package com.melladex.guotuan;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; all
 * members are static, so an instance holds nothing. Because the fields are constant expressions
 * they can label the cases of a switch on an int, but two names with the same value cannot both
 * appear in one switch, since Java rejects a duplicate case label.
 */
public final class HandlerCode {

	/**
	 * The only String here, so it cannot be compared with the int codes directly; text built at
	 * run time with the same characters is not guaranteed to be the same object, so equals gives
	 * the reliable comparison where == may not.
	 */
	public final static String RESULT_OK = "1";
	/**
	 * SUCCESS holds 10001, the same value as GET_MY_ADDRESS_LIST_FAIL and TO_PAY, so a test
	 * against SUCCESS also accepts either of those codes; FAIL at 90002 is shared with no other
	 * constant here.
	 */
	public final static int SUCCESS = 10001;
	public final static int FAIL = 90002;

	// 通用
	public final static int GET_COMMON_PARAMENTER_SUCC = 2001;// 获取通用参数成功
	/**
	 * In the 2001 to 2056 run, each failure code is its success code plus one, for example
	 * LOGIN_SUCC 2003 and LOGIN_FAIL 2004, and the pairs follow one another without gaps or
	 * overlaps.
	 */
	public final static int GET_COMMON_PARAMENTER_FAIL = 2002;// 获取通用参数失败

	public final static int LOGIN_SUCC = 2003;
	public final static int LOGIN_FAIL = 2004;
	public final static int REGISTER_VERTIFY_SUCC = 2005;
	public final static int REGISTER_VERTIFY_FAIL = 2006;
	public final static int REGISTER_SUCC = 2007;
	public final static int REGISTER_FAIL = 2008;
	public final static int FINDPWD_SUCC = 2009;
	public final static int FINDPWD_FAIL = 2010;
	public final static int GET_USER_RESIDENT_SUCC = 2011;
	public final static int GET_USER_RESIDENT_FAIL = 2012;
	public final static int GETALL_OPENCITY_SUCC = 2013; // 获取开通的城市列表成功
	public final static int GETALL_OPENCITY_FAIL = 2014; // 获取开通的城市列表失败
	public final static int GETALL_COMMUNITY_LIST_SUCC = 2015;
	public final static int GETALL_COMMUNITY_LIST_FAIL = 2016;
	public final static int SAVE_ADDRESS_SUCC = 2017; // 保存开通城市中开通的小区
														// 其中包含地址
	public final static int SAVE_ADDRESS_FAIL = 2018;
	public final static int GET_SET_LIST_ADDRESS_SUCC = 2019; // 获取我的地址列表
	/**
	 * The failure names in this group and the next two contain a double underscore while their
	 * success names do not, so a search on one spelling misses the other; the values still follow
	 * the plus-one pattern, 2019 to 2020.
	 */
	public final static int GET_SET_LIST__ADDRESS_FAIL = 2020;
	public final static int DEL_LIST_ADDRESS_SUCC = 2021; // 删除地址
	public final static int DEL_LIST__ADDRESS_FAIL = 2022;
	public final static int VERTIFY_LIST_ADDRESS_SUCC = 2023; // 设置为默认地址
	public final static int VERTIFY_LIST__ADDRESS_FAIL = 2024;
	public final static int REFRESH_USER_SUCC = 2025;// 刷新用户数据 SUCC
	public final static int REFRESH_USER_FAIL = 2026;// 刷新用户数据失败
	public final static int GET_LUNBO_SUCC = 2027; // 获取轮播图
	public final static int GET_LUNBO_FAIL = 2028; // 获取轮播图
	public final static int GET_CARPORT_LIST_SUCC = 2029; // 获取车位列表
	public final static int GET_CARPORT_LIST_FAIL = 2030; // 获取车位列表
	public final static int GET_BILL_UTILIITES_BIG_SUCC = 2031; // 获取账单
	public final static int GET_BILL_UTILIITES_BIG_FAIL = 2032; // 获取账单
	public final static int GET_BILL_UTILIITES_SMALL_SUCC = 2033; // 获取账单
	public final static int GET_BILL_UTILIITES_SMALL_FAIL = 2034; // 获取账单
	public final static int GET_BILL_CARPORT_BIG_SUCC = 2035; // 获取账单
	public final static int GET_BILL_CARPORT_BIG_FAIL = 2036; // 获取账单
	public final static int GET_BILL_CARPORT_SMALL_SUCC = 2037; // 获取账单
	public final static int GET_BILL_CARPORT_SMALL_FAIL = 2038; // 获取账单
	public final static int GET_BILL_PROPERTY_BIG_SUCC = 2039; // 获取账单
	public final static int GET_BILL_PROPERTY_BIG_FAIL = 2040; // 获取账单
	public final static int GET_BILL_PROPERTY_SMALL_SUCC = 2041; // 获取账单
	public final static int GET_BILL_PROPERTY_SMALL_FAIL = 2042; // 获取账单
	public final static int GET_INQUIRY_LIST_SUCC = 2043;
	public final static int GET_INQUIRY_LIST_FAIL = 2044;
	public final static int GET_INQUIRY_DETAIL_SUCC = 2045;
	public final static int GET_INQUIRY_DETAIL_FAIL = 2046;
	public final static int GET_INQUIRY_SUBMIT_SUCC = 2047;
	public final static int GET_INQUIRY_SUBMIT_FAIL = 2048;
	public final static int GET_MY_INFO_NUMBER_SUCC = 2049;
	public final static int GET_MY_INFO_NUMBER_FAIL = 2050;
	public final static int GET_INQURY_PEOPLE_SUCC = 2051;
	public final static int GET_INQURY_PEOPLE_FAIL = 2052;

	public final static int BIND_PHONE_SUCC = 2053;
	public final static int BIND_PHONE_FAIL = 2054;
	public final static int GET_NOTICE_LIST_SUCC = 2055;
	public final static int GET_NOTICE_LIST_FAIL = 2056;
	/**
	 * CHANGE_SEX sits at 7001, outside the 2000 range around it, and has no _SUCC or _FAIL partner
	 * of the same number.
	 */
	public final static int CHANGE_SEX = 7001;
	public final static int CHANGE_SEX_SUCC = 2057;
	/**
	 * From here the plus-one pairs overlap: CHANGE_SEX_FAIL and CHAT_LIST_SUCC are both 2058, and
	 * CHAT_SAVE_FAIL and FEED_BACK_SUCC are both 2061, so a receiver cannot tell the chat list
	 * from a failed sex change, or a saved chat failing from feedback succeeding.
	 */
	public final static int CHANGE_SEX_FAIL = 2058;
	public final static int CHAT_LIST_SUCC = 2058;
	public final static int CHAT_LIST_FAIL = 2059;
	public final static int CHAT_SAVE_SUCC = 2060;
	public final static int CHAT_SAVE_FAIL = 2061;
	public final static int FEED_BACK_SUCC = 2061; // 意见反馈
	public final static int FEED_BACK_FAIL = 2062; // 意见反馈
	public final static int UPDATE_PWD_SUCC = 2063;
	public final static int UPDATE_PWD_FAIL = 2064;

	/**
	 * The 7062 to 7105 run keeps the plus-one pairing, but declaration order does not follow
	 * numeric order: GETALL_CARD at 7100 and 7101 is declared before GET_GOOD_STANDARD at 7098 and
	 * 7099, so a new value has to be checked against the whole class, not just nearby lines.
	 */
	public final static int GETIS_OPENCITY_SUCC = 7062; // 是否开通城市
	public final static int GETIS_OPENCITY_FAIL = 7063; // 是否开通城市
	public final static int GETCOM_BYCITY_SUCC = 7064;
	public final static int GETCOM_BYCITY_FAIL = 7065;
	public final static int USERIN_COMMUNITY_SUCC = 7066;
	public final static int USERIN_COMMUNITY_FAIL = 7067;
	public final static int GET_ALLCOM_SUCC = 7068;
	public final static int GET_ALLCOM_FAIL = 7069;
	public final static int GETCOM_BYAREAID_SUCC = 7070;
	public final static int GETCOM_BYAREAID_FAIL = 7071;
	public final static int SAVEUSER_COM_SUCC = 7072;
	public final static int SAVEUSER_COM_FAIL = 7073;
	public final static int GET_HOT_KEYWORD_SUCC = 7074;
	public final static int GET_HOT_KEYWORD_FAIL = 7075;

	public final static int GET_ACTIVITYLIST_SUCC = 7076;
	public final static int GET_ACTIVITYLIST_FAIL = 7077;
	/**
	 * These two values, 7078 and 7079, are also held by GET_HOME_RECOMMENT_SUCC and
	 * GET_HOME_RECOMMENT_FAIL further down.
	 */
	public final static int GET_ACTIVITYINFO_SUCC = 7078;
	public final static int GET_ACTIVITYINFO_FAIL = 7079;
	public final static int GET_ACTIVITYUSERLIST_SUCC = 7080;
	public final static int GET_ACTIVITYUSERLIST_FAIL = 7081;
	public final static int ADD_ACTIVITY_SUCC = 7082;
	public final static int ADD_ACTIVITY_FAIL = 7083;
	public final static int COLLECT_ACTIVITY_SUCC = 7084;
	public final static int COLLECT_ACTIVITY_FAIL = 7085;
	public final static int IS_COLLECT_SUCC = 7086;
	public final static int IS_COLLECT_FAIL = 7087;
	public final static int GET_COLLECTACTIVITY_SUCC = 7090;
	public final static int GET_COLLECTACTIVITY_FAIL = 7091;
	public final static int SAVE_USERCARD_SUCC = 7092;
	public final static int SAVE_USERCARD_FAIL = 7093;
	public final static int GETUSER_CARDLIST_SUCC = 7094;
	public final static int GETUSER_CARDLIST_FAIL = 7095;
	public final static int CHANGECARD_BYINTEGRAL_SUCC = 7096;
	public final static int CHANGECARD_BYINTEGRAL_FAIL = 7097;
	public final static int GETALL_CARD_SUCC = 7100;
	public final static int GETALL_CARD_FAIL = 7101;
	public final static int GET_GOOD_STANDARD_SUCC = 7098;
	public final static int GET_GOOD_STANDARD_FAIL = 7099;
	public final static int GETOPENSER_BYAREAID_SUCC = 7102;
	public final static int GETOPENSER_BYAREAID_FAIL = 7103;
	public final static int GET_CATEGORYLIST_SUCC = 7104;
	public final static int GET_CATEGORYLIST_FAIL = 7105;

	/**
	 * A lone code with no success or failure partner; no other constant here holds 7106.
	 */
	public final static int CHANGE_SLIDE_METHOD = 7106; // 改变轮播方式

	public final static int ORDER_SUBMIT_SUCC = 7107; // 下单
	public final static int ORDER_SUBMIT_FAIL = 7108; // 下单
	/**
	 * 7109 and 7110 are also ORDER_DETAIL_GET_SUCC and ORDER_DETAIL_GET_FAIL, and SAVE_ORDER
	 * shares 7111 and 7112 with ORDER_LIST_GET, so these four order operations collapse into two
	 * pairs of numbers.
	 */
	public final static int ORDER_SUBMIT_CACO_SUCC = 7109; // 下单参数
	public final static int ORDER_SUBMIT_CACO_FAIL = 7110; // 下单
	public final static int SAVE_ORDER_SUCC = 7111; // 下单

	public final static int SAVE_ORDER_FAIL = 7112; // 下单
	public final static int ORDER_LIST_GET_SUCC = 7111; // 订单列表
	public final static int ORDER_LIST_GET_FAIL = 7112; // 订单列表
	public final static int ORDER_DETAIL_GET_SUCC = 7109; // 订单详情参数
	public final static int ORDER_DETAIL_GET_FAIL = 7110; // 订单详情参数
	public final static int ORDER_CONSLE_SUCC = 7117;
	public final static int ORDER_CONSLE_FAIL = 7118;
	/**
	 * GET_ORDERLIST at 7113 and 7114 and GET_ORDERINFO at 7115 and 7116 sit numerically between
	 * SAVE_ORDER and ORDER_CONSLE but are declared after ORDER_CONSLE.
	 */
	public final static int GET_ORDERLIST_SUCC = 7113;
	public final static int GET_ORDERLIST_FAIL = 7114;
	public final static int GET_ORDERINFO_SUCC = 7115;
	public final static int GET_ORDERINFO_FAIL = 7116;

	/**
	 * The cart codes 7119 through 7126 form four plus-one pairs, and none of these eight values is
	 * reused by another constant in the class.
	 */
	public final static int CART_ADD_GOODS_SUCC = 7119; // 购物车 成功
	public final static int CART_ADD_GOODS_FAIL = 7120; // 购物车 失败
	public final static int CART_DELETE_SUCC = 7121; // 购物车 成功
	public final static int CART_DELETE_FAIL = 7122; // 购物车 失败
	public final static int CART_UPDATE_NUMBER_SUCC = 7123; // 购物车 成功
	public final static int CART_UPDATE_NUMBER_FAIL = 7124; // 购物车 失败
	public final static int CART_LIST_SUCC = 7125; // 购物车 成功
	public final static int CART_LIST_FAIL = 7126; // 购物车 失败

	public final static int UPDATE_ORDER_SUCC = 7127;
	public final static int UPDATE_ORDER_FAIL = 7128;
	public final static int ORDER_GOODS_COMMENT_SUCC = 7129; // 评论
	public final static int ORDER_GOODS_COMMENT_FAIL = 7130; // 评论

	/**
	 * 7131 and 7132, between the comment pair and these search codes, belong to ASSESS_ORDER
	 * declared much later in the class.
	 */
	public final static int SEARCH_SERVICE_SUCC = 7133; // 搜索
	public final static int SEARCH_SERVICE_FAIL = 7134; // 搜索
	public final static int ORDER_COMPLAINT_SUCC = 7135; // 订单投诉
	public final static int ORDER_COMPLAINT_FAIL = 7136; // 订单投诉

	public final static int GET_CATEGORYBYID_SUCC = 7137; // 获取商品分类根据id
	public final static int GET_CATEGORYBYID_FAIL = 7138; // 获取商品分类根据id
	public final static int GET_SUPERMARKET_SUCC = 7139; // 首页列表成功
	public final static int GET_SUPERMARKET_FAIL = 7140; // 首页列表失败
	public final static int PAY_GOODORDER_SUCC = 7141; // 商品支付
	public final static int PAY_GOODORDER_FAIL = 7142; // 商品支付
	/**
	 * SEARCH_REGION_SUCCESS at 7020 has no failure partner; 7021, the next value, is shared by
	 * CHANGE_GATEGORY_SUCC and GET_ADS_LUNBO_SUCC.
	 */
	public final static int SEARCH_REGION_SUCCESS = 7020; // 搜索附近

	public final static int ORDER_APLY_RETURN_GOODS_SUCC = 7143;
	public final static int ORDER_APLY_RETURN_GOODS_FAIL = 7144;
	public final static int ORDER_APLY_CHANGE_GOODS_SUCC = 7145;
	public final static int ORDER_APLY_CHANGE_GOODS_FAIL = 7146;
	/**
	 * SET_RECEIPT at 7149 and 7150 is declared before GETUSER_RECEIPT at 7147 and 7148, though
	 * both keep the plus-one pairing.
	 */
	public final static int SET_RECEIPT_SUCC = 7149;
	public final static int SET_RECEIPT_FAIL = 7150;
	public final static int GETUSER_RECEIPT_SUCC = 7147;
	public final static int GETUSER_RECEIPT_FAIL = 7148;
	public final static int GET_LIST_RETURN_GOODS_SUCC = 7151; // 获取退货列表成功
	public final static int GET_LIST_RETURN_GOODS_FAIL = 7152; // 获取退货列表失败
	public final static int GET_LIST_CHANGE_GOODS_SUCC = 7153; // 获取换货列表成功
	public final static int GET_LIST_CHANGE_GOODS_FAIL = 7154; // 获取换货列表失败
	public final static int ORDER_QUEREN_SHOUHUO_SUCC = 7155;
	public final static int ORDER_QUEREN_SHOUHUO_FAIL = 7156;
	public final static int GET_SERVICEACTIVITY_SUCC = 7157; // 获取活动
	public final static int GET_SERVICEACTIVITY_FAIL = 7158;
	public final static int GET_SHARECONTENT_SUCC = 7159;
	public final static int GET_SHARECONTENT_FAIL = 7160;
	public final static int REMOVE_COMMUNITY_SUCC = 7161; // 搬出小区
	public final static int REMOVE_COMMUNITY_FAIL = 7162; // 搬出小区
	/**
	 * CARD_TO_GOODS_DETAIL, 7165, is a single code placed numerically between the 7163 and 7164
	 * pair and the 7166 and 7167 pair declared after it.
	 */
	public final static int CARD_TO_GOODS_DETAIL = 7165; // 名片 商品 详情

	public final static int GET_CAREFULLY_GOODS_List_SUCC = 7163; // 名片 精选 商品
																	// 列表
	public final static int GET_CAREFULLY_GOODS_List_FAIL = 7164; // 名片 精选 商品
																	// 列表
	public final static int GET_DELIVERY_FEE_SUCC = 7166; // 名片 获取配送费
	public final static int GET_DELIVERY_FEE_FAIL = 7167; // 名片 获取配送费

	public final static int GET_INFO_RETURN_GOODS_SUCC = 7168;
	public final static int GET_INFO_RETURN_GOODS_FAIL = 7169;
	public final static int GET_INFO_CHANGE_GOODS_SUCC = 7170;
	public final static int GET_INFO_CHANGE_GOODS_FAIL = 7171;

	/**
	 * The TO_ codes 7172, 7173 and 7174 are single values; 7174 is also SAVE_SHAKE_SUCC, so the
	 * two cannot be told apart by value.
	 */
	public final static int TO_MIAO_DUI_TE_QU = 7172;
	public final static int TO_DUI_HUAN_SHANG_CHENG = 7173;

	public final static int TO_PING_TAI_SHANG_JIA = 7174;

	// 获取商家详情
	public final static int GET_SHOP_DETAIL_SUCC = 7176;
	public final static int GET_SHOP_DETAIL_FAIL = 7177;

	/**
	 * Four pairs share 7178 for success and 7179 for failure: GET_GOOD_DETAIL, GET_GOOD_LIST,
	 * GET_GOOD_HISTORY (whose failure name is GET_GOOD_HISTORYL_FAIL) and GET_ADV.
	 */
	public final static int GET_GOOD_DETAIL_SUCC = 7178;
	public final static int GET_GOOD_DETAIL_FAIL = 7179;

	public final static int GET_GOOD_LIST_SUCC = 7178;
	public final static int GET_GOOD_LIST_FAIL = 7179;

	public final static int GET_GOOD_HISTORY_SUCC = 7178;
	public final static int GET_GOOD_HISTORYL_FAIL = 7179;

	public final static int GET_ADV_SUCC = 7178;
	public final static int GET_ADV_FAIL = 7179;

	/**
	 * TO_HOME is 7180 and TO_LIULAN 7182; the value between them, 7181, is TO_SHOP_HOME, declared
	 * near the end of the class.
	 */
	public final static int TO_HOME = 7180;
	public final static int TO_LIULAN = 7182;

	public final static int TO_GET_HEIGHT = 7183;

	public final static int SAVE_FEEDBACK_SUCC = 7018;// 保存至反馈意见列表完成后
	public final static int SAVE_FEEDBACK_FAIL = 7019;// 保存至反馈意见列表失败
	/**
	 * CHANGE_GATEGORY_SUCC shares 7021 with GET_ADS_LUNBO_SUCC, and CHANGE_ORDER_SUCC shares 7022
	 * with GET_ADS_LUNBO_FAIL, so one number can mean a success for one name and a failure for
	 * another.
	 */
	public final static int CHANGE_GATEGORY_SUCC = 7021;// 首页分类改变成功
	public final static int CHANGE_ORDER_SUCC = 7022;// 筛选不好评论 订单改变成功
	public final static int GET_DAY_RECOMMENT_GOODS_SUCC = 7023;// 首页获取今日推荐
	public final static int GET_DAY_RECOMMENT_GOODS_FAIL = 7024;// 首页获取今日推荐
	public final static int GET_GOODS_CATAGARE_SUCC = 7025;// 获取商品详情里面的分类
	public final static int GET_GOODS_CATAGARE_FAIL = 7026; // 失败后
	public final static int GET_ADS_LUNBO_SUCC = 7021;// 获取广告轮播图
	public final static int GET_ADS_LUNBO_FAIL = 7022;// 获取广告轮播图

	/**
	 * GET_GOODS_List at 7045 and 7046 is declared before GET_GOODS_INFO at 7043 and 7044; the
	 * mixed-case List belongs to the name and must be written that way.
	 */
	public final static int GET_GOODS_List_SUCC = 7045; // 获取商品详情里面的商品详情
	public final static int GET_GOODS_List_FAIL = 7046; // 获取商品详情里面的商品详情
	public final static int GET_GOODS_INFO_SUCC = 7043; // 获取商品详情
	public final static int GET_GOODS_INFO_FAIL = 7044; // 获取商品详情
	public final static int GET_GOODS_COLLECT_SUCC = 7047; // 商品收藏
	public final static int GET_GOODS_COLLECT_FAIL = 7048; // 商品收藏
	public final static int GET_GOODS_DIS_COLLECT_SUCC = 7049; // 商品取消收藏
	public final static int GET_GOODS_DIS_COLLECT_FAIL = 7050; // 商品取消收藏
	public final static int GET_GOODS_IS_COLLECT_SUCC = 7051; // 商品是否已收藏
	public final static int GET_GOODS_IS_COLLECT_FAIL = 7052; // 商品是否已收藏
	/**
	 * GET_GOODS_COMMENT_SUCC and SAVE_USER_COMPLAINT_SUCC are both 7053, while the complaint
	 * failure is 7055, two above its success, because 7054 is taken by GET_GOODS_COMMENT_FAIL.
	 */
	public final static int GET_GOODS_COMMENT_SUCC = 7053; // 发表评论
	public final static int GET_GOODS_COMMENT_FAIL = 7054; // 发表评论

	public final static int SAVE_USER_COMPLAINT_SUCC = 7053;
	public final static int SAVE_USER_COMPLAINT_FAIL = 7055;
	public final static int GET_USER_COMPLAINT_LIST_SUCC = 7056;
	public final static int GET_USER_COMPLAINT_LIST_FAIL = 7057;
	public final static int IS_USER_IN_COMUNITY_SUCC = 7058;
	public final static int IS_USER_IN_COMUNITY_FAIL = 7059;
	public final static int GET_AREA_NOTICE_SUCC = 7060; // 当选择地址的时候 获取公告
	public final static int GET_AREA_NOTICE_FAIL = 7061; // 当选择地址的时候 获取公告
	/**
	 * The comment-list pair uses 8129 and 8130, outside the 7000 run around it; neither value is
	 * shared.
	 */
	public final static int GET_GOODS_COMMENT_LIST_SUCC = 8129; // 评论列表
	public final static int GET_GOODS_COMMENT_LIST_FAIL = 8130; // 评论列表

	public final static int GET_AREA_SUCC = 7029;// 根据经纬度获取所在地址成功
	public final static int GET_AREA_FAIL = 7030;// 根据经纬度获取地址失败
	/**
	 * The failure here is declared before its success, but the values, 7031 for success and 7032
	 * for failure, still follow the plus-one rule.
	 */
	public final static int GETCOM_BYAREA_FAIL = 7032;// 获取某区的小区
	public final static int GETCOM_BYAREA_SUCC = 7031;// 获取某区的小区
	/**
	 * GET_MESSAGE_LIST shares 4100 and 4101 with GET_MY_WUYE_REPAIRS_LIST, and GET_MESSAGE_DETAIL
	 * shares 4102 and 4103 with SAVA_WUYE_REPAIRS, so message and repair results overlap by value.
	 */
	public final static int GET_MESSAGE_LIST_SUCC = 4100;
	public final static int GET_MESSAGE_LIST_FAIL = 4101;
	public final static int GET_MESSAGE_DETAIL_SUCC = 4102;
	public final static int GET_MESSAGE_DETAIL_FAIL = 4103;

	public final static int GET_MY_WUYE_REPAIRS_LIST_SUCC = 4100;
	public final static int GET_MY_WUYE_REPAIRS_LIST_FAIL = 4101;

	/**
	 * 123455 and 12346 differ by 111109, so code that derives a failure code as success plus one
	 * does not reach SAVE_POST_FAIL from SAVE_POST_IMAGE_SUCC; neither value is shared.
	 */
	public final static int SAVE_POST_IMAGE_SUCC = 123455;// 发表帖子列表保存图片成功
	public final static int SAVE_POST_FAIL = 12346;// 发表帖子列表失败
	/**
	 * ADD has the same value, 8003, as CITY_CHOSE, and CHOOSE_PICTURE has 8004 like
	 * COMMUNITY_CHOSE.
	 */
	public final static int ADD = 8003;// 加

	public final static int CHOOSE_PICTURE = 8004;// 选择图片

	/**
	 * The codes from 4005 to 4012 are single values without failure partners, even the ones ending
	 * in _SUCC; CHOOSE_REPAIRS_TYPE_SUCC at 4019 is the same kind.
	 */
	public final static int CHOOSE_TOTAL_PRICE_SORT = 4005;// 选择总价排序
	public final static int CHOOSE_MORE_SORT = 4006;// 选择更多排序
	public final static int CHOOSE_HOUSE_COMMUNITY = 4007;
	public final static int CHOOSE_HOUSE_TYPE = 4008;// 选择租售
	public final static int CHOOSE_HOUSE_RELEASE_TYPE_SUCC = 4009; // 选择出租的种类

	public final static int CHOOSE_HOUSE_ASPECT_SUCC = 4010;
	public final static int CHOOSE_CARTPORT_SUCC = 4011;
	public final static int CHOOSE_YEAR_SUCC = 4012;

	public final static int GET_RELEASE_HOUSE_TYPE_LIST_SUCC = 4001;// 获取发布房屋租售类型成功
	public final static int GET_RELEASE_HOUSE_TYPE_LIST_FAIL = 4002;
	public final static int GET_RELEASE_HOUSE_DETAILS_SUCC = 4003;
	public final static int GET_RELEASE_HOUSE_DETAILS_FAIL = 4004;
	/**
	 * GET_MY_ADDRESS_LIST_FAIL, 10001, equals SUCCESS and TO_PAY, so a failed address list reads
	 * the same as a general success.
	 */
	public final static int GET_MY_ADDRESS_LIST_SUCC = 10000;
	public final static int GET_MY_ADDRESS_LIST_FAIL = 10001;
	public final static int GET_RELEASE_HOUSE_LIST_SUCC = 4013;// 获取发布房屋列表
	public final static int GET_RELEASE_HOUSE_LIST_FAIL = 4014;

	public final static int CITY_CHOSE = 8003;// 选择城市返回
	public final static int COMMUNITY_CHOSE = 8004;// 选择小区返回

	/**
	 * The codes 8001 to 8006 are spread across two groups and not declared in numeric order:
	 * TO_UPDATEE is 8001 and TO_DELETE 8002, while 8003 and 8004 are used twice each.
	 */
	public final static int TO_DELETE = 8002;
	public final static int TO_UPDATEE = 8001;
	public final static int TO_VISIBALE = 8006;
	public final static int TO_COLLECT = 8005;

	/**
	 * FINISH shares 1111 with GET_SHOW_INFO_SUCC and FINISH_ACTIVITY shares 1112 with
	 * GET_SHOW_INFO_FAIL, so a finish signal and a show-info result cannot be told apart; REFRESH
	 * at 1110 is unique.
	 */
	public final static int FINISH = 1111;
	public final static int REFRESH = 1110;
	public final static int FINISH_ACTIVITY = 1112;

	public final static int TO_PAY = 10001;// 调取支付
	public final static int TO_QUEREN_RECIVER = 10003;
	/**
	 * Every ORDER_ code from 10049 to 10057 shares its value with another name: 10049
	 * GET_MAP_LIST_FAIL, 10050 GET_GROUPBUY_FIRST_CATEGORY_FAIL, 10051 CHANGE_AREA_SUCC, 10052
	 * CHANGE_SORT_SUCC, 10053 GET_GROUP_SHOP_SUCC, 10054 GET_GROUP_SHOP_FAIL, 10055 and 10056 the
	 * group-buy shop list pair, 10057 CHANGE_FIRST_GATEGORY_SUCC.
	 */
	public final static int ORDER_DELETE = 10049;// 订单进行 删除
	public final static int ORDER_CANCEL = 10050;// 订单进行 取消
	public final static int ORDER_HINT_SEND = 10051;// 订单进行 提醒发货
	public final static int ORDER_CONFRIM_SHOUHUO = 10052;// 订单进行 确认收货
	/**
	 * ORDER_APPLY_TUIHUO, 10054, is declared before ORDER_APPLY_TUIKUAN, 10053, so numeric order
	 * and declaration order differ here.
	 */
	public final static int ORDER_APPLY_TUIHUO = 10054;// 订单进行 退换货
	public final static int ORDER_APPLY_TUIKUAN = 10053;// 订单进行 退款
	public final static int ORDER_DETELE_POST = 10055;
	public final static int ORDER_TUIHUO_POST_INTO = 10056;
	public final static int ORDER_SHENSU_POST = 10057;
	/**
	 * The TO_ codes 8010 to 8019 run without gaps and are each used once in the class.
	 */
	public final static int TO_REOKAT_BACK_MONEY = 8010;// 调取退款
	public final static int TO_REOKAT_BACK_GOODS = 8011;// 退货
	public final static int TO_SEE_ZITIDIAN = 8012;// 去看自提点
	public final static int TO_REQUIE_RECIVER = 8013;// 催卖家发货
	public final static int TO_COMMENT = 8014;// 去评论
	public final static int TO_CHANGE_CHECKED = 8015;// 去改变选中状态
	public final static int TO_FANGSHI = 8016;// 改变支付 切换支付方式
	public final static int TO_ORDER_TYPE = 8017;// 展示说有类型的订单
	public final static int TO_CHANGE_NUMBER = 8018;// 改变购物车数量
	public final static int TO_RESION = 8019;

	/**
	 * ORDER_OPERATE_SECENE_START at 10060 equals GET_GROUPBUY_COMMENT_LIST_FAIL;
	 * ORDER_OPERATE_POST_START at 10059 equals GET_GROUPBUY_COMMENT_LIST_SUCC.
	 */
	public final static int ORDER_OPERATE_SECENE_START = 10060;// 现场酒店 入住和退房
	/**
	 * 10031 is also SUBMIT_ORDER_SUCC and GET_BANK_LIST_FAIL; 10032 is also SUBMIT_ORDER_FAIL and
	 * APPLY_FOR_REFUND_ORDER_SUCC.
	 */
	public final static int SECENCE_OPERATE_SUCC = 10031;// 现场酒店 入住和退房
	public final static int SECENCE_OPERATE_FAIL = 10032;// 现场酒店 入住和退房
	/**
	 * The pairs from here to 349 overlap in a chain: YONGJIN 10046/10047, SCENE_LIST 10047/10048,
	 * SCENE_NUMBER 10045/10046, POST_LIST 10043/10044, so a single value such as 10046 is both a
	 * success for one name and a failure for another.
	 */
	public final static int GET_YONGJIN_LIST_SUCC = 10046;// 获取佣金
	public final static int GET_YONGJIN_LIST_FAIL = 10047;// 获取佣金
	public final static int GET_SCENE_LIST_SUCC = 10047;// 获取现场点单订单
	public final static int GET_SCENE_LIST_FAIL = 10048;// 获取现场点单订单
	public final static int GET_SCENE_NUMBER_SUCC = 10045;// 获取现场点单订单
	public final static int GET_SCENE_NUMBERT_FAIL = 10046;// 获取现场点单订单
	public final static int GET_POST_LIST_SUCC = 10043;// 获取邮寄订单列表
	public final static int GET_POST_LIST_FAIL = 10044;// 获取邮寄订单列表
	/**
	 * 10041 is held by eight names: GET_POST_NUMBER_SUCC, GET_SONS_LIST_SUCC,
	 * GET_GOLD_OR_CASH_SUCC, GET_FANS_LIST_SUCC, GET_GOLD_LIST_SUCC, SET_NEW_PAY_PWD_SUCC,
	 * VERFY_PWD_SUCC and CANCEL_FOOD_ORDER_FAIL; 10042 likewise covers their failures plus
	 * SAVA_FOOD_COMMENT_SUCC.
	 */
	public final static int GET_POST_NUMBER_SUCC = 10041;// 获取邮寄订单列表 数量
	public final static int GET_POST_NUMBERT_FAIL = 10042;// 获取邮寄订单列表

	public final static int GET_SONS_LIST_SUCC = 10041;// 获取子订单列表
	public final static int GET_SONS_LIST_FAIL = 10042;// 获取子订单列表
	/**
	 * POST_OPERATE_SUCC at 10021 equals SAVE_BIND_BANK_CARD_FAIL, and POST_OPERATE_FAIL at 10022
	 * equals GET_BANK_CARD_LIST_SUCC.
	 */
	public final static int POST_OPERATE_SUCC = 10021;// 获取邮寄订单内部 操作
	public final static int POST_OPERATE_FAIL = 10022;// 获取邮寄订单内部 操作

	public final static int GOODS_DETELE_ORDER = 10002;// 删除商城
	public final static int GOODS_ORDER_OPERATION_SUCC = 10004;// 取消退款
	public final static int GOODS_ORDER_OPERATION_FAIL = 10005;

	public final static int GET_GOODS_DETAILS_SUCC = 10006;// 获取商品详情
	public final static int GET_GOODS_DETAILS_FAIL = 10007;

	public final static int COLLECT_TOGGLE_SUCC = 10008;// 收藏商品
	public final static int COLLECT_TOGGLE_FAIL = 10009;// 收藏商品

	public final static int SAVE_SHOW_SUCC = 10012;// 保存清单
	public final static int SAVE_SHOW__FAIL = 10013;// 保存清单

	public final static int TOP_SHOW_SUCC = 10014;// 边框清单
	public final static int TOP_SHOW_FAIL = 10015;// 边框清单

	public final static int DIS_SHOW_SUCC = 10016;// 取消边框清单
	public final static int DIS_SHOW_FAIL = 10017;// 取消边框清单

	public final static int GET_SHOW_LIST_SUCC = 10018;// 获取清单列表
	public final static int GET_SHOW_LIST_FAIL = 10019;// 获取清单列表
	/**
	 * GET_GOODS_LIST uses the same two values as GET_SHOW_LIST just above, 10018 and 10019.
	 */
	public final static int GET_GOODS_LIST_SUCC = 10018;
	public final static int GET_GOODS_LIST_FAIL = 10019;

	/**
	 * DEL_FOOD at 10066 and ADD_FOOD at 10065 collide with the group-buy goods codes
	 * GET_GROUPBUY_HUODONG_GOODS_SUCC and GET_GROUPBUY_TUIJIAN_GOODS_FAIL.
	 */
	public final static int DEL_FOOD = 10066;
	public final static int ADD_FOOD = 10065;
	public final static int TO_CONSLE_ORDER = 8009;// 去取消订单订单
	public final static int TO_CHANG_DOWN = 7175;
	public final static int ACCOUNT_EXCHARGE_BY_CARD_SUCC = 10210;
	public final static int ACCOUNT_EXCHARGE_BY_CARD_FAIL = 10211;
	public final static int TO_PUTONG_SETTING = 9026;// 普通设置
	public final static int TO_DINGTOU_SETTING = 9025;// 顶投设置
	public final static int TO_CONSLE_PUBLISH = 9027;// 取消发布
	public final static int TO_RE_PUBLISH = 9029;// 重新发布

	public final static int GET_VISIT_HIS_SUCSS = 9184;// 智能约单左上角 浏览记录
	public final static int GET_VISIT_HIS_FAIL = 9185;// 智能约单左上角 浏览记录
	public final static int SEND_WAITER_COMMENT = 10140;// 发送服务人员评论
	/**
	 * 10044 and 10045 are used by five pairs or parts of pairs: COMMIT_ANSWER, SET_PAY_PWD,
	 * SAVA_FEEDBACK, UPDATE_NEW_PAY_PWD, and also GET_POST_LIST_FAIL, GET_ORDER_DETSIL_FAIL and
	 * GET_SCENE_NUMBER_SUCC.
	 */
	public final static int COMMIT_ANSWER_SUCC = 10044;// 提交技能响应成功
	public final static int COMMIT_ANSWER_FAIL = 10045;// 提交技能响应失败

	public final static int GET_MAP_LIST_SUCC = 10048;// 获取店铺列表
	public final static int GET_MAP_LIST_FAIL = 10049;// 获取店铺列表

	public final static int GET_GROUP_SHOP_SUCC = 10053;
	public final static int GET_GROUP_SHOP_FAIL = 10054;

	/**
	 * The property codes 4104 to 4115 run in plus-one pairs with no value reused elsewhere in the
	 * class.
	 */
	public final static int GET_WUYE_REPAIRS_DETAILS_SUCC = 4106;// 获取抢修详情成功

	public final static int GET_WUYE_REPAIRS_DETAILS_FAIL = 4107;// 获取抢修详情失败
	public final static int GET_COMMUNITY_PHONE_BY_ID_SUCC = 4108;// 获取物业电话成功
	public final static int GET_COMMUNITY_PHONE_BY_ID_FAIL = 4109;// 获取物业电话

	public final static int SAVA_WUYE_REPAIRS_SUCC = 4102;// 保存抢修信息成功
	public final static int SAVA_WUYE_REPAIRS_FAIL = 4103;// 保存抢修信息失败
	public final static int SAVA_WUYE_REPAIRS_COMMENT_SUCC = 4104;
	public final static int SAVA_WUYE_REPAIRS_COMMENT_FAIL = 4105;

	public final static int GET_MY_COMPLAIN_LIST_SUCC = 4110;// 获取我的投诉成功
	public final static int GET_MY_COMPLAIN_LIST_FAIL = 4111;// 获取我的投诉失败

	public final static int SAVA_COMPLAIN_COMMENT_SUCC = 4112;// 保存投诉评论成功
	public final static int SAVA_COMPLAIN_COMMENT_FAIL = 4113;// 保存投诉评论失败

	public final static int GET_COMPLAIN_DETAILS_SUCC = 4114;// 获取投诉类型详情成功
	public final static int GET_COMPLAIN_DETAILS_FAIL = 4115;// 获取投诉类型详情失败

	/**
	 * 10061 is also SHOP_START_OPERATE, OPERATE and DETELE; 10062 is also CHANGE.
	 */
	public final static int GET_GROUP_SHOP_COMMENT_SUCC = 10061;// 获取团购商城评论
	public final static int GET_GROUP_SHOP_COMMENT_FAIL = 10062;// 获取团购商城评论

	public final static int GET_WITHDRAW_LIST_SUCC = 10026;// 获取提现列表
	public final static int GET_WITHDRAW_LIST_FAIL = 10027;// 获取提现列表

	public final static int GET_DOODS_ORDER_DETAILS_SUCC = 10028;// 获取商品 订单
																	// 详情
	public final static int GET_DOODS_ORDER_DETAILS_FAIL = 10029;// 获取商品 订单
																	// 详情

	public final static int SUBMIT_ORDER_SUCC = 10031;// 提交商品订单
	public final static int SUBMIT_ORDER_FAIL = 10032;// 提交商品订单

	public final static int GET_SHOW_INFO_SUCC = 1111;
	public final static int GET_SHOW_INFO_FAIL = 1112;

	public final static int GET_SHOW_COMMENT_SUCC = 1113;
	public final static int GET_SHOW_COMMENT_FAIL = 1114;

	public final static int SAVA_COMMENT_SUCC = 10034;
	public final static int SAVA_COMMENT_FAIL = 10035;

	/**
	 * The takeout order list and details pairs, 10036 to 10039, are each used once.
	 */
	public final static int GET_TAKEOUT_ORDER_LIST_SUCC = 10036;// 获取 外卖 订单
																// 列表
	public final static int GET_TAKEOUT_ORDER_LIST_FAIL = 10037;// 获取 外卖 订单
																// 列表

	public final static int GET_TAKEOUT_ORDER_DESTAILS_SUCC = 10038;// 获取 外卖 订单
																// 详情
	public final static int GET_TAKEOUT_ORDER_DESTAILS_FAIL = 10039;// 获取 外卖 订单
																// 详情

	public final static int GET_GOLD_OR_CASH_SUCC = 10041;// 获取金额或者积分
	public final static int GET_GOLD_OR_CASH_FAIL = 10042;// 获取金额或者积分

	public final static int SET_PAY_PWD_SUCC = 10044;// 设置支付密码
	public final static int SET_PAY_PWD_FAIL = 10045;// 设置支付密码

	/**
	 * This pair straddles two shared values: its success, 10042, is a failure code for eight other
	 * names, and its failure, 10043, is also GET_POST_LIST_SUCC and GET_ORDER_DETSIL_SUCC.
	 */
	public final static int SAVA_FOOD_COMMENT_SUCC = 10042;// 保存评论
	public final static int SAVA_FOOD_COMMENT_FAIL = 10043;// 保存评论

	public final static int SAVA_FEEDBACK_FAIL = 10045;// 外卖订单投诉

	public final static int SAVA_FEEDBACK_SUCC = 10044;// 外卖订单投诉

	public final static int APPLY_FOR_WITHDRAW_SUCC = 10024;// 提交提现申请
	public final static int APPLY_FOR_WITHDRAW_FAIL = 10025;// 提交提现申请

	public final static int UPDATE_NEW_PAY_PWD_SUCC = 10044;// 修改支付密码
	public final static int UPDATE_NEW_PAY_PWD_FAIL = 10045;// 修改支付密码

	/**
	 * Three consecutive values on one base name: the plain code 4024, then 4025 for success and
	 * 4026 for failure.
	 */
	public final static int ALTER_RELEASE_HOUSE_STATUS = 4024;// 修改房屋状态
	public final static int ALTER_RELEASE_HOUSE_STATUS_SUCC = 4025;// 修改房屋状态
	public final static int ALTER_RELEASE_HOUSE_STATUS_FAIL = 4026;// 修改房屋状态

	/**
	 * TO_GROUPBUY_PAY, RETURN and COMMENT, 10070 to 10072, are unique; TO_GROUPBUY_HOTEL_PAY at
	 * 10121 and TO_GROUPBUY_HOTEL_GOODS at 10122 are also SAVE_WITHDRAW and GET_EXP_COMPANY_LIST
	 * codes.
	 */
	public final static int TO_GROUPBUY_PAY = 10070;
	public final static int TO_GROUPBUY_RETURN = 10071;
	public final static int TO_GROUPBUY_COMMENT = 10072;
	public final static int TO_GROUPBUY_HOTEL_PAY = 10121;
	public final static int TO_GROUPBUY_HOTEL_GOODS = 10122;
	public final static int TO_VARCHER = 10125;

	/**
	 * The house pairs from 4015 to 4023 are declared here in descending order of value, each still
	 * keeping failure equal to success plus one.
	 */
	public final static int SAVA_RELEASE_HOUSE_SUCC = 4020;// 保存发布房屋
	public final static int SAVA_RELEASE_HOUSE_FAIL = 4021;// 保存发布房屋

	public final static int DELETE_COLLECT_SUCC = 4022;// 删除收藏
	public final static int DELETE_COLLECT_FAIL = 4023;// 删除收藏

	public final static int SAVA_COLLECT_SUCC = 4017;// 收藏房屋成功
	public final static int SAVA_COLLECT_FAIL = 4018;// 收藏房屋失败

	public final static int GET_IS_COLLECT_SUCC = 4015;// 判断是否已收藏
	public final static int GET_IS_COLLECT_FAIL = 4016;// 判断是否已收藏

	public final static int CHOOSE_REPAIRS_TYPE_SUCC = 4019;

	public final static int CHOOSE_QUHUO_AREA_SUCC = 10151;
	public final static int CHOOSE_SONGHUO_AREA_SUCC = 10152;

	public final static int SAVA_CONVENIENCE_SERVICE_SUCC = 10184;// 保存便捷服务
	public final static int SAVA_CONVENIENCE_SERVICE_FAIL = 10185;// 保存便捷服务

	/**
	 * GET_MY_HONGBAO, 10202, is followed by its success 10203 and failure 10204; the list pair
	 * sits below at 10200 and 10201.
	 */
	public final static int GET_MY_HONGBAO = 10202;
	public final static int GET_MY_HONGBAO_SUCC = 10203;
	public final static int GET_MY_HONGBAO_FAIL = 10204;

	public final static int ASSESS_ORDER_SUCC = 7131;// 评价订单
	public final static int ASSESS_ORDER_FAIL = 7132;// 评价订单
	public final static int ADD_TO_SHOPPING_CART = 10116;// 添加商品到购物车
	/**
	 * ALTER_BIND_PHONE and REMOVER_NUMBER share 7007 and 7008.
	 */
	public final static int ALTER_BIND_PHONE_SUCC = 7007;// 修改绑定手机号成功
	public final static int ALTER_BIND_PHONE_FAIL = 7008;// 修改绑定手机号失败
	public final static int REMOVER_NUMBER_SUCC = 7007;
	public final static int REMOVER_NUMBER_FAIL = 7008;
	/**
	 * DELETE_ADDRESS at 7037 and 7038 is declared before UPDATE_ADDRESS at 7035 and 7036, and
	 * UPDATE_SHOP_ADDRESS reuses those same two values.
	 */
	public final static int DELETE_ADDRESS_SUCC = 7037;
	public final static int DELETE_ADDRESS_FAIL = 7038;
	public final static int UPDATE_ADDRESS_SUCC = 7035;
	public final static int UPDATE_ADDRESS_FAIL = 7036;
	public final static int GETDEFAULT_ADDRESS_SUCC = 7039;
	public final static int GETDEFAULT_ADDRESS_FAIL = 7040;
	public final static int GET_ADDRESSLIST_SUCC = 7041;
	public final static int GET_ADDRESSLIST_FAIL = 7042;
	/**
	 * Single codes 9154 to 9157, declared out of order and each used once.
	 */
	public final static int TO_BIND_GOODS_DELETE = 9155;
	public final static int TO_BIND_GOODS_ADD = 9156;
	public final static int SELECTED_SSX = 9157;
	public final static int TO_XIANGJI = 9154;
	/**
	 * DELELET_FOOD is 19595, unrelated in value to DEL_FOOD at 10066.
	 */
	public final static int DELELET_FOOD = 19595;

	public final static int GET_APPLY_SHOP_INFO_SUCSS = 9152;// 加盟商家

	public final static int GET_APPLY_SHOP_INFO_FAIL = 9153;
	public final static int GET_MODIFY_SHOP_INFO_SUCSS = 9150;
	public final static int GET_MODIFY_SHOP_INFO_FAIL = 9151;
	/**
	 * The 9021 to 9029 codes here and below are single values; 9028 is held by no constant in this
	 * class.
	 */
	public final static int NEW_SPEC = 9021; // 商家入驻 新的规格

	public final static int SHOP_CLASS = 9022; // 商家入驻 分级
	public final static int CHANGE_NUMBER = 9023; // 商家入驻 更改数量
	public final static int CHANGE_SEND_AREA = 9024; // 配送设置详情

	/**
	 * The failure, 9159, is declared before its success, 9158; GET_SHOP_EXCHANGE below does the
	 * same with 9161 and 9160.
	 */
	public final static int GET_TUWEN_ADV_FAIL = 9159; // 获取图文分组
	public final static int GET_TUWEN_ADV_SUCSS = 9158;

	public final static int ADD_SHOP_EXCHANGE_SUCSS = 9162; // 添加求兑换
	public final static int ADD_SHOP_EXCHANGE_FAIL = 9163;
	public final static int GET_SHOP_EXCHANGE_FAIL = 9161;
	public final static int GET_SHOP_EXCHANGE_SUCSS = 9160;

	public final static int EXCHANG_DAYS_SAVE = 9164;
	public final static int CANCLE_SHOP_SUCC = 9173; // 取消发布
	public final static int CANCLE_SHOP_FAIL = 9174;
	public final static int AGE_SAVE = 9175;

	// 获取数据分析
	public final static int GET_DATA_ANALY_SUCSS = 9176; // 获取数据分析
	public final static int GET_DATA_ANALY_FAIL = 9177;
	public final static int GET_DATA_ANALY_DETAIL_SUCSS = 9178;
	public final static int GET_DATA_ANALY_DETAIL_FAIL = 9179;
	public final static int GET_DATA_ADV_USER_LIST_SUCSS = 9180;
	public final static int GET_DATA_ADV_USER_LIST_FAIL = 9181;
	public final static int GET_RED_PACKGE_FAIL = 9183;
	public final static int GET_RED_PACKGE_SUCSS = 9182;
	/**
	 * The three filter codes 9186, 9187 and 9188 are single values, with 9186 declared last.
	 */
	public final static int GET_SHAI_XUAN_PLAY = 9187;// 红包筛选 播放
	public final static int GET_SHAI_XUAN_SAVE = 9188;// 红包筛选 发红包
	public final static int GET_DATA_RED_PACKGE_DETAIL_FAIL = 9190;
	public final static int GET_DATA_RED_PACKGE_DETAIL_SUCSS = 9189;

	public final static int GET_SHAI_XUAN_OVER = 9186;// 筛选 结束

	// 获取短信数量
	public final static int GET_SHOP_SMS_SUCSS = 9167; // 获取短信列表成功

	public final static int GET_SHOP_SMS_FAIL = 9168;
	public final static int GET_ADD_SMS_SUCSS = 9169; // 获取添加短信列表成功
	public final static int GET_ADD_SMS_FAIL = 9170;

	public final static int GET_ADV_LIST_SUCSS = 9171;
	public final static int GET_ADV_LIST_FAIL = 9172;

	// 自定义标签
	public final static int SEND_CALL_CONUT = 10181;// 发送请求

	public final static int CALL_COUNT_FAIL = 10183;// 自定义标签 请求数量 失败
	public final static int CALL_COUNT_SUCC = 10182;// 自定义标签 请求数量成功

	/**
	 * Also the value of TO_PING_TAI_SHANG_JIA.
	 */
	public final static int SAVE_SHAKE_SUCC = 7174;

	public final static int CITY_QIDIAN = 8007;
	public final static int CITY_ZHONGDIAN = 8008;
	public final static int CHOOSE_ATANDS = 10131;// 添加服务项目
	/**
	 * ADD_FOOD_CART at 10067 equals GET_GROUPBUY_HUODONG_GOODS_FAIL and GET_GROUPBUY_SHOPIMG_FAIL;
	 * DEL_FOOD_CART at 10068 equals GET_GROUPBUY_ORDERLIST_SUCC.
	 */
	public final static int ADD_FOOD_CART = 10067;
	public final static int DEL_FOOD_CART = 10068;
	public final static int GET_FOOD_LIST_SUCC = 10113;// 获取食物列表成功
	public final static int GET_FOOD_LIST_FAIL = 10114;// 获取食物列表失败

	public final static int CHOOSE_FOOD_SEND_TIME = 10115;

	public final static int SUBMIT_FOOD_ORDER_SUCC = 10109;
	public final static int SUBMIT_FOOD_ORDER_FAIL = 10110;

	public final static int SUBMIT_GROUPBUY_SUBMIT_ORDER_SUCC = 10073;
	public final static int SUBMIT_GROUPBUY_SUBMIT_ORDER_FAIL = 10074;

	public final static int GET_GROUPBUY_SHOP_LIST_SUCC = 10055;
	public final static int GET_GROUPBUY_SHOP_LIST_FAIL = 10056;

	public final static int GET_GROUPBUY_COMMENT_LIST_SUCC = 10059;
	public final static int GET_GROUPBUY_COMMENT_LIST_FAIL = 10060;

	/**
	 * A single code that shares 10063 with CHANGE_CATEGORY.
	 */
	public final static int GET_GROUPBUY_COMMENT_NUMBER = 10063;

	/**
	 * 10057 and 10058 are also ORDER_SHENSU_POST and DITAL_KEFU; 10051 and 10052 are also
	 * ORDER_HINT_SEND and ORDER_CONFRIM_SHOUHUO.
	 */
	public final static int CHANGE_FIRST_GATEGORY_SUCC = 10057;// 改变分享分类
	public final static int CHANGE_SECOND_GATEGORY_SUCC = 10058;// 改变分享分类
	public final static int CHANGE_AREA_SUCC = 10051;// 改变成功 地区
	public final static int CHANGE_SORT_SUCC = 10052;// 改变分享排序

	public final static int SET_MESSAGE_READ_SUCC = 10188;
	public final static int SET_MESSAGE_READ_FAIL = 10189;

	public final static int GET_GROUPBUY_FILM_LIST_SUCC = 10097;
	public final static int GET_GROUPBUY_FILM_LIST_FAIL = 10098;

	/**
	 * Success 10099 and failure 100101 differ by 90002, so success plus one does not lead from one
	 * to the other.
	 */
	public final static int GET_LUNBO_PICTURE_SUCC = 10099;
	public final static int GET_LUNBO_PICTURE_FAIL = 100101;

	public final static int CLEAR_CACHE = 100102;// 清除导航界面缓存，闪
	// 屏界面将不闪烁

	public final static int GET_GROUPBUY_VOUCHERS_SUCC = 10095;
	public final static int GET_GROUPBUY_VOUCHERS_FAIL = 10096;

	public final static int SAVA_GROUP_ORDER_RETURN_MONEY_SUCC = 10077;
	public final static int SAVA_GROUP_ORDER_RETURN_MONEY_FAIL = 10078;

	public final static int SAVA_GROUP_ORDER_COMMENT_SUCC = 10075;
	public final static int SAVA_GROUP_ORDER_COMMENT_FAIL = 10076;

	public final static int APPLY_FOR_REFUND_ORDER_SUCC = 10032;
	public final static int APPLY_FOR_REFUND_ORDER_FAIL = 10033;

	public final static int GET_GROUPBUY_RETURN_ORDER_DETAILS_SUCC = 10091;
	public final static int GET_GROUPBUY_RETURN_ORDER_DETAILS_FAIL = 10092;

	public final static int GET_GROUPBUY_CANCLE_ORDER_DETAILS_SUCC = 10093;
	public final static int GET_GROUPBUY_CANCLE_ORDER_DETAILS_FAIL = 10094;

	public final static int GET_GROUPBUY_RETURN_MONEY_SUCC = 10087;
	public final static int GET_GROUPBUY_RETURN_MONEY_FAIL = 10088;

	public final static int GET_GROUPBUY_GOODS_ORDER_DETAILS_SUCC = 10089;
	public final static int GET_GROUPBUY_GOODS_ORDER_DETAILS_FAIL = 10090;

	/**
	 * The 10064 to 10069 group-buy codes overlap the food and dismiss codes: 10064 DISMISS, 10065
	 * ADD_FOOD, 10066 DEL_FOOD and GET_GROUPBUY_SHOPIMG_SUCC, 10067 ADD_FOOD_CART, 10068
	 * DEL_FOOD_CART.
	 */
	public final static int GET_GROUPBUY_HUODONG_GOODS_SUCC = 10066;
	public final static int GET_GROUPBUY_HUODONG_GOODS_FAIL = 10067;
	public final static int GET_GROUPBUY_TUIJIAN_GOODS_SUCC = 10064;
	public final static int GET_GROUPBUY_TUIJIAN_GOODS_FAIL = 10065;

	public final static int GET_GROUPBUY_ORDERLIST_SUCC = 10068;
	public final static int GET_GROUPBUY_ORDERLIST_FAIL = 10069;
	/**
	 * The success name uses GTAKEOUT and the failure name TAKEOUT, so a search by one spelling
	 * misses the other; the values 100105 and 100106 are unique.
	 */
	public final static int GET_GTAKEOUT_GOODS_DETAILS_SUCC = 100105;
	public final static int GET_TAKEOUT_GOODS_DETAILS_FAIL = 100106;
	public final static int ORDER_PAY_SUCC = 10083;
	public final static int ORDER_PAY_FAIL = 10084;

	public final static int GET_COLLECT_LIST_SUCC = 10081;
	public final static int GET_COLLECT_LIST__FAIL = 10082;

	public final static int COLLECT_OR_SUCC = 10079;
	public final static int COLLECT_OR_FAIL = 10080;

	/**
	 * Same value, 17178, as GET_MONEY_INCOME_SUCC.
	 */
	public final static int SEARCH_FILTER = 17178;

	/**
	 * Here success, 7217, is one above failure, 7216, the reverse of the usual pairing.
	 */
	public final static int POST_MY_INVITE_SUCC = 7217;
	public final static int POST_MY_INVITE_FAIL = 7216;

	public final static int SHOP_REFUND_ORDER_LIST_GET_SUCC = 8113;
	public final static int SHOP_REFUND_ORDER_LIST_GET_FAIL = 8114;
	public final static int SHOP_REFUND_ORDER_DESTAILS_GET_SUCC = 8115;
	public final static int SHOP_REFUND_ORDER_DESTAILS_GET_FAIL = 8116;
	/**
	 * SHOP_OR_WAITER_OPERATE and VERFITY_SENCE_ORDER share 11143 and 11144.
	 */
	public final static int SHOP_OR_WAITER_OPERATE_SUCC = 11143;
	public final static int SHOP_OR_WAITER_OPERATE_FAIL = 11144;
	public final static int DELETE_CART_GOODS_SUCC = 10126;
	public final static int DELETE_CART_GOODS_FAIL = 10127;
	public final static int VERFITY_SENCE_ORDER_SUCC = 11143;
	public final static int VERFITY_SENCE_ORDER_FAIL = 11144;

	public final static int GET_MY_HONGBAO_LIST_SUCC = 10200;
	public final static int GET_MY_HONGBAO_LIST_FAIL = 10201;
	public final static int GET_FANS_LIST_SUCC = 10041;
	public final static int GET_FANS_LIST_FAIL = 10042;
	public final static int GET_GROUPBUY_CATEGORY_SUCC = 10118;
	public final static int GET_GROUPBUY_CATEGORY_FAIL = 10119;
	public final static int GET_GROUPBUY_FIRST_CATEGORY_SUCC = 10120;
	/**
	 * The failure, 10050, is not success plus one; it equals ORDER_CANCEL, while the success 10120
	 * is unique.
	 */
	public final static int GET_GROUPBUY_FIRST_CATEGORY_FAIL = 10050;
	public final static int CHANGE_GOODS_NUMBER = 10117;
	public final static int SETCLICK_ADD_CART = 10137;
	public final static int UPDATE_TAKEOUT_ADDRESS_SUCC = 8035;
	public final static int UPDATE_TAKEOUT_ADDRESS_FAIL = 8036;
	public final static int DELETE_TAKEOUT_ADDRESS_SUCC = 8037;
	public final static int DELETE_TAKEOUT_ADDRESS_FAIL = 8038;
	public final static int GET_TAKEOUT_ADDRESSLIST_SUCC = 8041;
	public final static int GET_TAKEOUT_ADDRESSLIST_FAIL = 8042;
	public final static int GETDEFAULT_TAKEOUT_ADDRESS_SUCC = 10111;
	public final static int GETDEFAULT_TAKEOUT_ADDRESS_FAIL = 10112;
	public final static int FINISH_MAKE_ORDER_ACTIVITY = 10133;
	public final static int FINISH_FOOD_ORDER_DETAILS_ACTIVITY = 10134;
	public final static int FINISH_GOODS_ORDER_DETAILS_ACTIVITY = 10135;
	public final static int FINISH_GROUPBUY_ORDER_DETAILS_ACTIVITY = 10136;
	/**
	 * 10121 and 10122 are each held by three names: this pair, GET_EXP_COMPANY_LIST and the
	 * TO_GROUPBUY_HOTEL codes.
	 */
	public final static int SAVE_WITHDRAW_SUCC = 10121;
	public final static int SAVE_WITHDRAW_FAIL = 10122;
	public final static int TO_SHOP_PAY_ORDER_LIST_SUCC = 10144;
	public final static int TO_SHOP_PAY_ORDER_LIST_FAIL = 10145;
	public final static int TO_SHOP_PAY_MAKE_ORDER_SUCC = 10142;
	public final static int TO_SHOP_PAY_MAKE_ORDER_FAIL = 10143;
	public final static int GET_TO_SHOP_PAY_SUCC = 10138;
	public final static int GET_TO_SHOP_PAY_FAIL = 10139;
	public final static int GET_GROUPBUY_SHOPIMG_SUCC = 10066;
	public final static int GET_GROUPBUY_SHOPIMG_FAIL = 10067;
	public final static int SEND_GOODS_CATEGORY = 10148;
	public final static int GET_SEND_CATEGORY_SUCC = 10149;
	public final static int GET_SEND_CATEGORY_FAIL = 10150;
	public final static int SEND_GOODS_FEE = 10147;
	public final static int GET_GOODS_TIME = 10146;
	/**
	 * Also the values of GET_POST_INNER_NUMBER_SUCC and GET_POST_INNER_NUMBERT_FAIL.
	 */
	public final static int GET_WITH_DRAW_LIST_SUCC = 11041;
	public final static int GET_WITH_DRAW_LIST_FAIL = 11042;
	public final static int GET_BANK_CARD_LIST_FAIL = 10023;
	public final static int GET_BANK_CARD_LIST_SUCC = 10022;
	public final static int SAVE_BIND_BANK_CARD_SUCC = 10020;
	public final static int SAVE_BIND_BANK_CARD_FAIL = 10021;
	public final static int PRECOMPUTATION_MYSIPPING_SUCC = 10212;
	public final static int PRECOMPUTATION_MYSIPPING_FAIL = 10213;
	public final static int CHANGE_MYSIPPING_ORDER_SUCC = 10220;
	public final static int CHANGE_MYSIPPING_ORDER_FAIL = 10221;
	public final static int APPLY_WITHDRAW_SUCC = 11121;
	public final static int APPLY_WITHDRAW_FAIL = 11122;

	public final static int GET_HOME_RECOMMENT_SUCC = 7078;
	public final static int GET_HOME_RECOMMENT_FAIL = 7079;// 获取推荐列表失败

	public final static int GET_CITY_SEND_PRICE_SUCC = 10154;
	public final static int GET_CITY_SEND_PRICE_FAIL = 10155;

	public final static int GET_POST_INNER_NUMBER_SUCC = 11041;
	public final static int GET_POST_INNER_NUMBERT_FAIL = 11042;

	/**
	 * GET_PWD and CHANGE_PWD do not follow the plus-one pattern: 5342 with 5436, and 4432 with
	 * 4543; none of the four values is shared.
	 */
	public final static int GET_PWD_SUCC = 5342;
	public final static int GET_PWD_FAIL = 5436;

	public final static int CHANGE_PWD_SUCC = 4432;
	public final static int CHANGE_PWD_FAIL = 4543;

	public final static int GET_SUBSCRIPT_CONUT_SUCC = 10186;
	public final static int GET_SUBSCRIPT_CONUT_FAIL = 10187;

	public final static int SEND_CHECK_RECHARGE_TYPE = 10207;

	public final static int GET_RECHARGE_MONEY_LIST_SUCC = 10205;
	public final static int GET_RECHARGE_MONEY_LIST_FAIL = 10206;

	public final static int SEND_EXCHANGE_BEAN = 10197;

	/**
	 * HISTORY_DEL and HISTORY_INTENT continue directly after CANCLE_CHOOSE_CATEGORY at 8194.
	 */
	public final static int HISTORY_DEL = 8195;
	public final static int HISTORY_INTENT = 8196;

	public final static int GET_JIFEN_EXCHANGE_LIST_SUCC = 10193;
	public final static int GET_JIFEN_EXCHANGE_LIST_FAIL = 10194;

	public final static int GET_VOUCHERS_SUCC = 10191;
	public final static int GET_VOUCHERS_FAIL = 10192;
	public final static int JIFEN_EXCHANGE_YOUHUIJUAN_SUCC = 10198;
	public final static int JIFEN_EXCHANGE_YOUHUIJUAN_FAIL = 10199;

	public final static int MY_JIFEN_EXCHANGE_RECORD_LIST_SUCC = 10195;
	public final static int MY_JIFEN_EXCHANGE_RECORD_LIST_FAIL = 10196;

	public final static int GET_KUAIDI_LIST_SUCC = 10222;
	public final static int GET_KUAIDI_LIST_FAIL = 10223;

	/**
	 * FINISH_MYSIPPING_ACTIVITY, 10219, is one above the NEXT variant, 10218, which is declared
	 * after it.
	 */
	public final static int FINISH_MYSIPPING_ACTIVITY = 10219;
	public final static int FINISH_MYSIPPING_NEXT_ACTIVITY = 10218;

	public final static int GET_MYSIPPING_DETAILS_SUCC = 10216;
	public final static int GET_MYSIPPING_DETAILS_FAIL = 10217;

	public final static int GET_MYSIPPING_LIST_SUCC = 10214;
	public final static int GET_MYSIPPING_LIST_FAIL = 10215;

	public final static int GET_SHOP_BEAN_SUCC = 10224;
	public final static int GET_SHOP_BEAN_FAIL = 10225;

	public final static int GET_RECOMMEND_GOODS_LIST_SUCC = 10226;
	public final static int GET_RECOMMEND_GOODS_LIST_FAIL = 10227;// 获取推荐列表失败

	public final static int SEEK_JOB_ORDER = 10164;

	/**
	 * The job codes from 10157 to 10178 form plus-one pairs with no value reused elsewhere;
	 * SEEK_JOB_ORDER at 10164 and CATEGORY_SEEK_JOB at 10163 fill the gap in the middle.
	 */
	public final static int GET_JOB_CATEGORY_LIST_SUCC = 10161;
	public final static int GET_JOB_CATEGORY_LIST_FAIL = 10162;
	public final static int GET_SEEK_JOB_LIST_SUCC = 10159;
	public final static int GET_SEEK_JOB_LIST_FAIL = 10160;
	public final static int GET_SEEKJOB_CATEGORY_LIST_SUCC = 10157;
	public final static int GET_SEEKJOB_CATEGORY_LIST_FAIL = 10158;
	public final static int SAVE_JOB_INFO_SUCC = 10165;
	public final static int SAVE_JOB_INFO_FAIL = 10166;
	public final static int GET_SEEK_JOB_DETAIL_SUCC = 10167;
	public final static int GET_SEEK_JOB_DETAIL_FAIL = 10168;
	public final static int GET_SEEK_WORKER_LIST_SUCC = 10169;
	public final static int GET_SEEK_WORKER_LIST_FAIL = 10170;
	public final static int GET_SEEK_WORKER_DETAIL_SUCC = 10171;
	public final static int GET_SEEK_WORKER_DETAIL_FAIL = 10172;

	public final static int GETSERVICELIST_SUCC = 10173;
	public final static int GETSERVICELIST_FAIL = 10174;

	public final static int GET_COMPANY_INFO_SUCC = 10175;
	public final static int GET_COMPANY_INFO_FAIL = 10176;

	public final static int GET_CONVENIENCE_SERVICE_DETAILS_SUCC = 10179;// 获取便捷服务
	public final static int GET_CONVENIENCE_SERVICE_DETAILS_FAIL = 10180;// 获取便捷服务

	public final static int SAVE_WORKER_INFO_SUCC = 10177;
	public final static int SAVE_WORKER_INFO_FAIL = 10178;

	/**
	 * The shop address list uses 9041 and 9042, but UPDATE_SHOP_ADDRESS reuses UPDATE_ADDRESS's
	 * 7035 and 7036.
	 */
	public final static int GET_SHOP_ADDRESSLIST_SUCC = 9041;
	public final static int GET_SHOP_ADDRESSLIST_FAIL = 9042;
	public final static int UPDATE_SHOP_ADDRESS_SUCC = 7035;
	public final static int UPDATE_SHOP_ADDRESS_FAIL = 7036;

	public final static int TO_SHOP_HOME = 7181;

	public final static int FINISH_HUODONG_LIST_ACTIVITY = 10190;

	public final static int FINISH_SHOP_WAITER_LIST_ACTIVITY = 10141;

	public final static int FINISH_JSGOODS_LIST_ACTIVITY = 10123;
	public final static int FINISH_JS_FENLEIGOODS_ACTIVITY = 10132;
	public final static int FINISH_PAYMENT_ACTIVITY = 10124;
	public final static int FINISH_BANK_PAY_ACTIVITY = 10153;
	public final static int ALTER_BIND_QQ_PHONE_SUCC = 7009;// 修改绑定手机号成功
	public final static int ALTER_BIND_QQ_PHONE_FAIL = 7010;// 修改绑定手机号失败

	public final static int THE_THIRD_LOGIN = 1003;
	/**
	 * Despite the matching trailing comments, ORDER_OPERATE_POST_START is 10059 and
	 * SHOP_START_OPERATE is 10061.
	 */
	public final static int ORDER_OPERATE_POST_START = 10059;// 获取邮寄订单内部 操作
	public final static int SHOP_START_OPERATE = 10061;// 获取邮寄订单内部 操作

	public final static int STOP_VOICE = 11111;

	public final static int WEIXN_PAY_BACK = 8020;

	public final static int DITAL_KEFU = 10058;

	public final static int OPERATE = 10061;

	public final static int CANCLE_CHOOSE_CATEGORY = 8194;

	/**
	 * The failure 10041 is shared with the eight 10041 success names listed earlier.
	 */
	public final static int CANCEL_FOOD_ORDER_SUCC = 10040;
	public final static int CANCEL_FOOD_ORDER_FAIL = 10041;
	public final static int CATEGORY_SEEK_JOB = 10163;
	public final static int CHANGE = 10062;
	public final static int CHANGE_CATEGORY = 10063;
	public final static int DETELE = 10061;
	public final static int DISMISS = 10064;
	/**
	 * GET_AUTH_NAME and GET_AUTH_PHONE hold the same pair, 6544 and 6754, with a gap of 210
	 * between success and failure; GET_RANDOM further down follows the same spacing at 6543 and
	 * 6753.
	 */
	public final static int GET_AUTH_NAME_SUCC = 6544;
	public final static int GET_AUTH_NAME_FAIL = 6754;
	public final static int GET_AUTH_PHONE_SUCC = 6544;
	public final static int GET_AUTH_PHONE_FAIL = 6754;
	public final static int GET_BANK_LIST_SUCC = 10030;
	public final static int GET_BANK_LIST_FAIL = 10031;
	public final static int GET_COLLECTION_SUCC = 8183;
	public final static int GET_COLLECTION_FAIL = 8184;
	public final static int GET_EXP_COMPANY_LIST_SUCC = 10121;
	public final static int GET_EXP_COMPANY_LIST_FAIL = 10122;
	public final static int GET_GOLD_LIST_SUCC = 10041;
	public final static int GET_GOLD_LIST_FAIL = 10042;
	public final static int GET_GROUPBUY_GOODS_DETAILS_SUCC = 10107;
	public final static int GET_GROUPBUY_GOODS_DETAILS_FAIL = 10108;
	/**
	 * The failure is two above the success; no constant in this class holds 8181.
	 */
	public final static int GET_IS_COLLECTION_SUCC = 8180;
	public final static int GET_IS_COLLECTION_FAIL = 8182;
	public final static int GET_MONEY_INCOME_SUCC = 17178;
	public final static int GET_MONEY_INCOME_FAIL = 17179;
	/**
	 * GET_ORDER_DETSIL uses 10043 and 10044, both shared with other names; the BY_CODE variant at
	 * 11043 and 11044 is unique.
	 */
	public final static int GET_ORDER_DETSIL_SUCC = 10043;
	public final static int GET_ORDER_DETSIL_FAIL = 10044;
	public final static int GET_ORDER_DETSIL_BY_CODE_SUCC = 11043;
	public final static int GET_ORDER_DETSIL_BY_CODE_FAIL = 11044;
	public final static int GET_RANDOM_SUCC = 6543;
	public final static int GET_RANDOM_FAIL = 6753;
	public final static int GET_RECOMMEND_DISCOUNT_SHOP_SUCC = 10208;
	public final static int GET_RECOMMEND_DISCOUNT_SHOP_FAIL = 10209;
	public final static int GET_SHOP_LIST_SUCC = 8192;
	public final static int GET_SHOP_LIST_FAIL = 8193;
	public final static int GET_SHOP_STYLE_SUCC = 8185;
	public final static int GET_SHOP_STYLE_FAIL = 8186;
	public final static int GET_XIAN_SUCC = 8190;
	public final static int GET_XIAN_FAIL = 8191;
	public final static int GOLD_GET_SUCC = 7184;
	public final static int GOLD_GET_FAIL = 7185;
	/**
	 * A lone success code; SAVE_FEEDBACK at 7018 and 7019 follows it numerically.
	 */
	public final static int SAVEPOST_TOP_SUCC = 7017;
	public final static int SET_LIST_SIZE = 10156;
	public final static int SET_NEW_PAY_PWD_SUCC = 10041;
	public final static int SET_NEW_PAY_PWD_FAIL = 10042;
	public final static int SHOP_ORDER_LIST_GET_SUCC = 10085;
	public final static int SHOP_ORDER_LIST_GET_FAIL = 10086;
	/**
	 * One base name with three values: 10128 on its own, 10129 for success and 10130 for failure.
	 */
	public final static int UPDATA_CART_GOODS_NUMBER = 10128;
	public final static int UPDATA_CART_GOODS_NUMBER_SUCC = 10129;
	public final static int UPDATA_CART_GOODS_NUMBER_FAIL = 10130;
	/**
	 * VERFY_PWD shares 10041 and 10042 with SET_NEW_PAY_PWD just above and with the other names
	 * that use those two values.
	 */
	public final static int VERFY_PWD_SUCC = 10041;
	public final static int VERFY_PWD_FAIL = 10042;
}
