/*
 * Collects the server endpoint addresses as public static string constants, with no methods, so
 * there is no call order to follow. Most fields are built by joining the baseUrl root to a fixed
 * path. Others are written out in full, either with the same host text as baseUrl or on separate
 * hosts, so they do not follow a change to baseUrl. The one non-final field, serviceHostUrl, is
 * the only state in the class that can change at run time.
 */
package com.hi.pejvv.config;

/**
 * 
 * 服务器相关 Url
 */
public class ServerUrls {

	/**
	 * Root for every field built as baseUrl plus a path. Those joins are constant expressions, so
	 * Java computes them at compile time and copies the results into any class that reads them.
	 * Changing this value therefore needs those classes recompiled. It has no trailing slash, so
	 * each joined path supplies its own leading slash.
	 */
	public static final String baseUrl 									= "http://api.claw.example";

	public static final String indexUrl 								= baseUrl + "/mobile/index/index";

	/**
	 * Shares the check path segment with countOrderMailFeeUrl below; the two are separate
	 * endpoints under one folder.
	 */
	public static final String checkMailFeeUrl 							= baseUrl + "/mobile/check/mailFee";

	// 地址列表
	public static final String addressListUrl							= baseUrl + "/mobile/address/list";
	// 增加地址
	public static final String addressAddUrl							= baseUrl + "/mobile/address/add";
	// 删除地址
	public static final String addressDelUrl							= baseUrl + "/mobile/address/del";
	// 编辑地址
	public static final String addressEditUrl							= baseUrl + "/mobile/address/edit";

	public static final String mailUrl 									= baseUrl + "/mobile/mail";

	public static final String countOrderMailFeeUrl 					= baseUrl + "/mobile/check/countOrderMailFee";

	public static final String collectionIndexUrl 						= baseUrl + "/mobile/collection/index";

	public static final String roomDetailUrl 							= baseUrl + "/mobile/room/detail";

	/**
	 * Ends in a slash, so any text joined to it becomes a further path segment. While baseUrl
	 * keeps its current value, it equals the literal toyDetailPrefixUrl.
	 */
	public static final String toyDetailUrl 							= baseUrl + "/mobile/toy/detail/";

	public static final String gameResultQueryUrl 						= baseUrl + "/mobile/gameResult/query";

	public static final String collectionAddUrl 						= baseUrl + "/mobile/collection/add";

	public static final String collectionDelUrl 						= baseUrl + "/mobile/collection/del";

	/**
	 * The open, recharge and query endpoints share the box/user path prefix and differ only in the
	 * last segment.
	 */
	public static final String boxUserOpenUrl 			= baseUrl + "/mobile/box/user/open";
	public static final String boxUserRechargeUrl 		= baseUrl + "/mobile/box/user/recharge";
	public static final String boxUserQueryUrl 			= baseUrl + "/mobile/box/user/query ";
	public static final String rechargeEnableUrl 		= baseUrl + "/mobile/recharge/enable";

	/**
	 * Each of these endpoints sits under a different folder after the mobile segment, even though
	 * they are declared together.
	 */
	public static final String androidSplashUrl 		= baseUrl + "/mobile/app/androidSplash";
	public static final String othersRewardUrl 			= baseUrl + "/mobile/account/othersReward";
	public static final String recentRecordsUrl 		= baseUrl + "/mobile/gameRecord/getRecentRecords";
	public static final String updateNickNameUrl 		= baseUrl + "/mobile/customer/updateNickName";
	public static final String reputationEnableUrl 		= baseUrl + "/mobile/reputation/enable";
	public static final String reputationBalanceUrl 	= baseUrl + "/mobile/reputation/balance";

	/**
	 * The sign and push groups each keep their endpoints under one shared folder.
	 */
	public static final String announceListUrl 			= baseUrl + "/mobile/push/announceList";
	public static final String announceUrl 				= baseUrl + "/mobile/push/announce";
	public static final String signUrl 					= baseUrl + "/mobile/sign/sign";
	public static final String signEnableUrl			= baseUrl + "/mobile/sign/enable";

	public static final String cheapenIsShowUrl 		= baseUrl + "/mobile/recharge/cheapenIsShow";
	public static final String customerPointLogUrl 		= baseUrl + "/mobile/customer/getCustomerPointLog";
	public static final String recycleUrl 				= baseUrl + "/mobile/account/recycle";

	// 备用地址
	public static final String backupHostUrl 			= "http://203.0.113.10:7080";


	public static final String receivePrizeUrl 			= baseUrl + "/mobile/receivePrize";
	public static final String provisionalCheckIdCarderUrl = baseUrl + "/mobile/provisionalOrder/checkIdCarder";

	public static final String toyShoppingPayUrl 		= baseUrl + "/mobile/toyShopping/pay";

	//预留金币：
	public static final String luckyReserveUrl 			= baseUrl + "/mobile/store/luckyReserve";
	// 抽奖盒转盘：
	public static final String luckLotteryUrl 			= baseUrl + "/mobile/recharge/luckLottery";

	//邀请记录
	public static final String customerApplicationUrl	= baseUrl + "/mobile/customer/application";
	//绑定手机
	public static final String customerPhoneUrl			= baseUrl + "/mobile/customer/phone";
	//绑定奖励
	public static final String customerPhoneAwardUrl	= baseUrl + "/mobile/customer/phoneAward";
	//钻石余额
	public static final String diamondUrl 				= baseUrl + "/mobile/index/diamond";
	/**
	 * A full literal on a host separate from baseUrl, so it stays the same if baseUrl changes.
	 */
	public static final String toCommunityUrl 			= "http://203.0.113.20/mobile/community/toCommunity";

	// 新手礼包接口：
	public static final String newcomerPackageEnableUrl = "http://api.claw.example/mobile/newcomerPackageEnable";

	// 新充值接口
	public static final String newRechargeQueryUrl 		= "http://api.claw.example/mobile/newRecharge/query";

	/**
	 * Written as a literal repeating baseUrl's host text rather than joined to baseUrl. It has the
	 * same value today, but it will not move with baseUrl; the same holds for the lucky box
	 * literals that follow.
	 */
	public static final String redEnvelopesUrl 			= "http://api.claw.example/mobile/account/redEnvelopes";
	
	// 扭蛋  接口
	public static final String luckyBoxDisplayUrl 			= "http://api.claw.example/mobile/luckyBox/luckyBoxDisplay";
	// 扭蛋  商品列表
	public static final String luckyBoxListUrl 				= "http://api.claw.example/mobile/luckyBox/luckyBoxList";
	// 扭蛋  商品详情
	public static final String luckyBoxDetailUrl 			= "http://api.claw.example/mobile/luckyBox/luckyBoxDetaile";
	// 扭蛋玩具详情
	public static final String realToyDetailsUrl 			= "http://toys.claw.example/Real_Toy/";

	/**
	 * Fields from here through luckLotteryNewUrl are joined to baseUrl again, except the two
	 * literals toyDetailPrefixUrl and setLikeAltUrl.
	 */
	public static final String homeJumpWebviewUrl 			= baseUrl + "/mobile/account/homeJumpWebview";

	/**
	 * The pay, reward, history, mail and verify endpoints all sit under the luckyBox folder.
	 */
	public static final String payLuckyBoxUrl 				= baseUrl + "/mobile/luckyBox/payLuckyBox";
	public static final String customerRewardOrderIdUrl 	= baseUrl + "/mobile/luckyBox/customerRewardOfOrderFormId";
	public static final String customerRewardUrl 			= baseUrl + "/mobile/luckyBox/customerReward";
	public static final String customerRewardHistoryUrl 	= baseUrl + "/mobile/luckyBox/customerRewardHistory";
	// 邮寄
	public static final String luckBoxMailUrl 				= baseUrl + "/mobile/luckyBox/luckBoxMail";
	public static final String verifyLuckBoxRewardsUrl 		= baseUrl + "/mobile/luckyBox/verifyLuckBoxRewards";
	//获取是否开启扭蛋
	public static final String luckyBoxEnableUrl 			= baseUrl + "/mobile/luckyBox/enable";


	public static final String lipstickEnableUrl 			= baseUrl + "/mobile/lipstick/enable";

	public static final String checkIdCarderUrl 			= baseUrl + "/mobile/account/checkIdCarder";

	public static final String nationalAreaJsonUrl 			= baseUrl + "/mobile/nationalAreaJson";

	public static final String payPostageUrl 				= baseUrl + "/mobile/account/payPostage";

	public static final String lotteryListUrl 				= baseUrl + "/mobile/lottery/list";

	public static final String rechargeLotteryListUrl 		= baseUrl + "/mobile/recharge/lotteryList";


	public static final String waistcoatEnableUrl 			= baseUrl + "/mobile/waistcoat/enable";

	/**
	 * Same text as toyDetailUrl, but as a literal it keeps this value even if baseUrl is edited.
	 * Its trailing slash means a joined suffix forms the last path segment.
	 */
	public static final String toyDetailPrefixUrl			= "http://api.claw.example/mobile/toy/detail/";

	// 代金券列表
	public static final String cashTicketListUrl 			= baseUrl + "/mobile/ticket/cashTicketList";
	
	// 锦标赛总开关
	public static final String grandPrixEnableUrl 			= baseUrl + "/mobile/grandPrix/enable";
	/**
	 * Sits directly under the mobile segment, not under the grandPrix folder used by
	 * grandPrixEnableUrl.
	 */
	public static final String onePointGrandPrixListUrl 			= baseUrl + "/mobile/onePointgrandPrixList";
	// 问卷是否开启
	public static final String questionnaireEnableUrl 			= baseUrl + "/mobile/questionnaire/enable";
	
	public static final String mailTicketOrderUrl 			= baseUrl + "/mobile/recharge/mailTickeOrder";

	public static final String commentListUrl 				= baseUrl + "/mobile/comment/commentList";
	
	public static final String setLikeUrl 					= baseUrl + "/mobile/comment/setLike";

	/**
	 * Same string as setLikeUrl while baseUrl is unchanged. Because this one is a literal, the two
	 * would differ after a change to baseUrl.
	 */
	public static final String setLikeAltUrl 				= "http://api.claw.example/mobile/comment/setLike";
	
	public static final String setBrowseNumberUrl 			= baseUrl + "/mobile/comment/setBrowseNumber";
	
	public static final String uploadCommentUrl 			= baseUrl + "/mobile/comment/uploading";
	
	//评论区总开关
	public static final String commentEnableUrl 			= baseUrl + "/mobile/comment/enable";

	// 游客模式接口
	public static final String touristIndexUrl 				= baseUrl + "/mobile/index/touristIndex";
	
	//防沉迷接口
	public static final String playGameEnableUrl 				= baseUrl + "/mobile/astrict/playGameEnable";

	public static final String patchDownloadUrl 			= baseUrl + "/mobile/download/patch";

	public static final String feedbackUrl 					= baseUrl + "/mobile/PushFeedback/feedback";
	// 回复评论
	public static final String addCommentReplyUrl 			= baseUrl + "/mobile/commentReply/addCommentReply";
	
	// 商城接口 ----------------------------------------------------------------------------------------------
	//商城列表
	public static final String toyShoppingListUrl 			= baseUrl + "/mobile/toyShopping/list";
	//商城开关
	public static final String shoppingMallEnableUrl 			= baseUrl + "/mobile/shoppingMall/enable";
	
	/**
	 * Like onePointGrandPrixListUrl, this path hangs directly off the mobile segment rather than
	 * the grandPrix folder.
	 */
	public static final String grandPrixStatusUrl 			= baseUrl + "/mobile/quaryGrandPrixStatus";

	/**
	 * Both WeChat endpoints share the wechat folder.
	 */
	public static final String wechatAppletUrl 				= baseUrl + "/mobile/wechat/getWechatApplet";
	public static final String wechatTaskListUrl 				= baseUrl + "/mobile/wechat/APPTaskList";

	public static final String mailTicketGiftShowUrl 		= baseUrl + "/mobile/customer/mailTicketGiftShow";
	public static final String payMailTicketGiftUrl 		= baseUrl + "/mobile/recharge/payMailTicketGift";
	public static final String mailTicketNumberUrl 			= baseUrl + "/mobile/customer/getMailTicketNumber";
	public static final String gameResultParameterUrl 		= baseUrl + "/mobile/gameResult/parameter";
	/**
	 * These two paths are distinct from luckyReserveUrl and luckLotteryUrl. Both pairs stay
	 * defined, so each caller picks one by name.
	 */
	public static final String luckyReserveNewUrl 			= baseUrl + "/mobile/store/luckyReserveNew";
	public static final String luckLotteryNewUrl 			= baseUrl + "/mobile/recharge/luckLotteryNew";
	

	/**
	 * The only non-final field. Any code can reassign it, and because it is static, the new value
	 * is shared by every reader in the same class loader. It is not a compile-time constant, so
	 * readers fetch it at run time. Its starting text matches baseUrl, but reassigning it changes
	 * neither baseUrl nor any field derived from baseUrl.
	 */
	public static 		  String serviceHostUrl 				= "http://api.claw.example";

	/**
	 * Final copy of the same starting host, so it keeps this value even after serviceHostUrl is
	 * reassigned.
	 */
	public static final String serviceRootUrl 				= "http://api.claw.example";

	// 用户协议
	public static final String agreementUrl 				= "http://static.claw.example/ftp_user1/agreement/index.html";

	/**
	 * Like agreementUrl, this points to a static page on a separate host, not to an API path.
	 */
	public static final String privacyPolicyUrl 		= "http://static.claw.example/ftp_user1/android/policy/index.html";


	// -----------------------------------------------------------------------
	public static final String mobileBaseUrl 			= "http://api.claw.example/mobile/";


	// 用户注册协议
	public static final String registerAgreementUrl = "http://api.claw.example/mobile/agreement/registerAgreement";


	/**
	 * From here to the end, every field is a full literal repeating baseUrl's host text. None of
	 * them is joined to baseUrl, so each must be edited by hand if the host moves.
	 */
	public static final String upToDateUrl = "http://api.claw.example/mobile/app/version/upToDate";

	// 请求发送手机验证码
	public static final String smsUrl = "http://api.claw.example/mobile/auth/sms";

	/**
	 * Sits in the same auth folder as smsUrl; the two are separate endpoints.
	 */
	public static final String smsLoginUrl = "http://api.claw.example/mobile/auth/smsLogin";

	//绑定手机
	public static final String bindMobileUrl = "http://api.claw.example/mobile/bindMobile";


	/**
	 * The two login endpoints differ only in the final path segment and sit directly under the
	 * mobile segment.
	 */
	public static final String wxLoginUrl = "http://api.claw.example/mobile/appWXLogin";
	public static final String hwLoginUrl = "http://api.claw.example/mobile/appHWLogin";

	//退出登录
	public static final String logoutUrl = "http://api.claw.example/mobile/logout";


	// 充值清单
	public static final String rechargeListUrl = "http://api.claw.example/mobile/recharge/list";


	// 创建充值记录
	public static final String 		rechargeOrderUrl 	= "http://api.claw.example/mobile/recharge/order";


	// 创建充值记录
	public static final String 		rechargeOrderTimeLimitedUrl 	= "http://api.claw.example/mobile/recharge/orderTimeLimited";


	// 查询支付情况
	public static final String 		rechargeQueryUrl 	= "http://api.claw.example/mobile/recharge/query";


	/**
	 * Shares the account folder with rewardHistoryUrl.
	 */
	public static final String rewardUrl = "http://api.claw.example/mobile/account/reward";

	public static final String rewardHistoryUrl = "http://api.claw.example/mobile/account/rewardHistory";
}
