package com.teltator.common;

/**
 * 全局变量
 */
public class Constants {

	/** 已登录标识 */
	public static final String LOGINED = "user_login_id";

	/** 失败时返回码 */
	public static final String FAIL = "0";
	/** 成功时返回码 */
	public static final String SUCCESS = "100";
	/** 登录会话超时时返回码 */
	public static final String LOGIN_TIMEOUT = "1";
	/** 接口访问类型 */
	public static final String TRANSACTION_TYPE = "4";

	// ↓↓↓↓↓↓↓↓↓↓ redis缓存KEY ↓↓↓↓↓↓↓↓↓↓
	/** 第一次载入系统参数 */
	public static final String FIRST_LOAD_SYSPARAM = "fl_systemParameter";
	/** 第一次载入充电桩规格型号 */
	public static final String FIRST_LOAD_POWERTYPE = "fl_powerType";
	/** 第一次载入广告列表 */
	public static final String FIRST_LOAD_ADVERT = "fl_advertInfo";
	// ↑↑↑↑↑↑↑↑↑↑ redis缓存KEY ↑↑↑↑↑↑↑↑↑↑

	// ↓↓↓↓↓↓↓↓↓↓ 开发环境类型 ↓↓↓↓↓↓↓↓↓↓
	/** 当前环境类型(开发:测试1) */
	public static final String ENVIRONMENT_TEST1 = "1";
	/** 当前环境类型(开发:测试2) */
	public static final String ENVIRONMENT_TEST2 = "2";
	/** 当前环境类型(正式) */
	public static final String ENVIRONMENT_FORMAL = "9";
	// ↑↑↑↑↑↑↑↑↑↑ 开发环境类型 ↑↑↑↑↑↑↑↑↑↑

	// ↓↓↓↓↓↓↓↓↓↓ UUID规则相关 ↓↓↓↓↓↓↓↓↓↓
	/** UUID:用户 */
	public static final String UUID_FLAG_USER_ID = "10";
	/** UUID:职员 */
	public static final String UUID_FLAG_WORKER_ID = "11";
	/** UUID:个人订单 */
	public static final String UUID_FLAG_MANAGER_ORDER_ID = "12";
	/** UUID:WECHAT—SP流水 */
	public static final String UUID_FLAG_TRANS_WECHAT_SP_ID = "13";
	/** UUID:电源（充电桩） */
	public static final String UUID_FLAG_POWER_ID = "14";
	/** UUID:门店 */
	public static final String UUID_FLAG_STORE_ID = "15";
	/** UUID:共享充电宝订单 */
	public static final String UUID_FLAG_BORROW_POWER_ORDER_ID = "16";
	/** UUID:购卡/续费ID */
	public static final String UUID_FLAG_BUY_CARD_ID = "17";
	/** UUID:其他 */
	public static final String UUID_FLAG_OTHER_ID = "99";

	// ↑↑↑↑↑↑↑↑↑↑ UUID规则相关 ↑↑↑↑↑↑↑↑↑↑

	// ↓↓↓↓↓↓↓↓↓↓ 数据常数 ↓↓↓↓↓↓↓↓↓↓
	/** 系统类型(WECHAT_SP) */
	public static final String SYS_TYPE_WECHAT_SP = "1100";
	/** 系统类型(MANAGER) */
	public static final String SYS_TYPE_MANAGER = "1101";

	/** 用户角色常数(用户) */
	public static final String USER_TYPE_USER = "1200";
	/** 用户角色常数(职员) */
	public static final String USER_TYPE_WORKER = "1201";
	/** 用户角色常数(管理员) */
	public static final String USER_TYPE_MANAGER = "1202";

	/** 借电常数(无) */
	public static final String BORROW_POWER_STATUS_NONE = "1300";
	/** 借电常数(已借电) */
	public static final String BORROW_POWER_STATUS_BORROWED = "1301";
	/** 借电常数(已归还) */
	public static final String BORROW_POWER_STATUS_RETURNED = "1302";

	/** 审核常数(未审核) */
	public static final String CHECK_FLAG_STATUS_WAIT = "1400";
	/** 审核常数(已通过) */
	public static final String CHECK_FLAG_STATUS_PASS = "1401";
	/** 审核常数(未通过) */
	public static final String CHECK_FLAG_STATUS_FAILED = "1402";

	/** 借电日志FLAG(借电) */
	public static final String BORROW_POWER_FLAG_BORROW = "1500";
	/** 借电日志FLAG(换电) */
	public static final String BORROW_POWER_FLAG_CHANGE = "1501";
	/** 借电日志FLAG(还电) */
	public static final String BORROW_POWER_FLAG_RETURN = "1502";
	/** 借电日志FLAG(审核) */
	public static final String BORROW_POWER_FLAG_CHECK = "1503";

	/** 用户交易FLAG(卡) */
	public static final String USER_TRANS_FLAG_CARD = "1600";
	/** 用户交易FLAG(押金) */
	public static final String USER_TRANS_FLAG_DEPOSIT = "1601";

	/** 用户交易类型(卡使用扣款) */
	public static final String USER_TRANS_TYPE_CARD_PAY = "1700";
	/** 用户交易类型(卡使用返款) */
	public static final String USER_TRANS_TYPE_CARD_REFUND = "1701";
	/** 用户交易类型(押金使用扣款) */
	public static final String USER_TRANS_TYPE_DEPOSIT_PAY = "1702";
	/** 用户交易类型(押金使用返款) */
	public static final String USER_TRANS_TYPE_DEPOSIT_REFUND = "1703";
	/** 用户交易类型(卡和押金同时生成) */
	public static final String USER_TRANS_TYPE_CARD_DEPOSIT_PAY = "1704";
	/** 用户交易类型(卡使用置换) */
	public static final String USER_TRANS_TYPE_USED_DEDUCTION = "1705";
	/** 用户交易类型(使用卡片进行支付) */
	public static final String USER_TRANS_TYPE_USED_PAY = "1706";

	/** 卡状态(未激活) */
	public static final String CARD_STATUS_UNACTIVE = "1800";
	/** 卡状态(已激活) */
	public static final String CARD_STATUS_ACTIVE = "1801";
	/** 卡状态(失效) */
	public static final String CARD_STATUS_INVALID = "1802";
	/** 卡状态(归还中) */
	public static final String CARD_STATUS_RETURNING = "1803";
	/** 卡状态(已归还) */
	public static final String CARD_STATUS_RETURNED = "1804";

	/** 交易确认标识(未确认) */
	public static final String TRANS_CONFIRM_FLAG_NONE = "1900";
	/** 交易确认标识(成功) */
	public static final String TRANS_CONFIRM_FLAG_OK = "1901";
	/** 交易确认标识(失败) */
	public static final String TRANS_CONFIRM_FLAG_NG = "1902";

	/** 优惠券使用常数(未使用) */
	public static final String USER_COUPON_USE_STATUS_NONE = "2000";
	/** 优惠券使用常数(已使用) */
	public static final String USER_COUPON_USE_STATUS_USED = "2001";
	/** 优惠券使用常数(无效) */
	public static final String USER_COUPON_USE_STATUS_INVALID = "2002";

	/** 支付方式(WECHAT_SP) */
	public static final String PAY_WAY_WECHAT_SP = "2100";
	/** 支付方式(线下交易) */
	public static final String PAY_WAY_BANK = "2101";
	/** 支付方式(系统操作) */
	public static final String PAY_WAY_SYSTEM = "2102";


	// ↑↑↑↑↑↑↑↑↑↑ 数据常数 ↑↑↑↑↑↑↑↑↑↑
}
