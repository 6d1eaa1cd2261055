/*
 * Holds one base server address and builds from it every endpoint address used by the app, each
 * stored as a public static string. Each address is the base followed by a PHP query that names a
 * controller in c= and an action in a=. Driver is the most common controller, and Member, Message,
 * Notice, Common, Ocr, Login, Homepage and Tengxun serve the rest.
 */
package com.training.xdjc_demo.MVC.Entity;

/**
 * APP_URL is read from the app.url system property once, when the class is initialized. The url_
 * fields are concatenated in that same initializer, so setting the property after Urls is first
 * used changes none of them. APP_URL must stay declared above the url_ fields, because static
 * fields are initialized in text order. Moved below them, it would still be null and each address
 * would begin with "null". The fields are not final, so a reassignment anywhere is seen by every
 * later reader.
 */
public class Urls {
    //服务器地址，可由系统属性 app.url 指向其他服务器
    private static String APP_URL = System.getProperty("app.url", "https://interface.example/");
    //请求失败（网络不通、超时）时交给回调的提示
    public static final String NET_FAIL = "网络连接失败，请稍后重试";

    /**
     * Every address already contains a ?, so any extra parameter must be added with &. url_ccgy
     * already carries &type=1. url_Diaopei ends in &driver_id= with no value, so the id is
     * appended straight onto that string. Some labels are shared by different requests:
     * url_setClxx and url_certification call driver_car_info and driver_save_info, and url_UpImg
     * and url_UpImgs call Common oss_add and Ocr index.
     */
    public static String
            url_login = APP_URL + "index.php?m=api&c=Driver&a=driver_login",//登录
            url_registered = APP_URL + "index.php?m=api&c=Driver&a=driver_register",//注册
            url_forgetpassword = APP_URL + "index.php?m=api&c=Driver&a=driver_edit_password",//忘记密码
            url_getUsetData = APP_URL + "index.php?m=api&c=Driver&a=driver_info",//获取司机信息
            url_checkPhone = APP_URL + "index.php?m=api&c=Driver&a=jy_code",//验证手机号
            url_setPhone = APP_URL + "index.php?m=api&c=Driver&a=driver_edit_phone",//设置手机号
            url_walletDetails = APP_URL + "index.php?m=api&c=Driver&a=driver_account",//钱包明细
            url_setName = APP_URL + "index.php?m=api&c=Driver&a=driver_nick_name",//设置昵称
            url_zhaomu = APP_URL + "index.php?m=api&c=Driver&a=driver_zm",//招募二维码生成
            url_tixian = APP_URL + "index.php?m=api&c=Driver&a=driver_tx",//司机提现
            url_xgUserZt = APP_URL + "index.php?m=api&c=Driver&a=driver_gz_status",//修改司机运营状态
            url_wxLogIn = APP_URL + "index.php?m=api&c=Driver&a=driver_wx_register",//微信登录
            url_wxBdPhone = APP_URL + "index.php?m=api&c=Member&a=driver_phone",//微信绑定手机号
            url_state = APP_URL + "index.php?m=api&c=Driver&a=driver_fatigue",//疲劳进行查询
            url_check = APP_URL + "index.php?m=api&c=Driver&a=driver_rz",//是否完成认证
            url_carOrder = APP_URL + "index.php?m=api&c=Driver&a=all_urban_order",//抢单列表
            url_xlsz = APP_URL + "index.php?m=api&c=Driver&a=driver_xl",//线路设置
            url_setClxx = APP_URL + "index.php?m=api&c=Driver&a=driver_car_info",//车辆信息填写
            url_certification = APP_URL + "index.php?m=api&c=Driver&a=driver_save_info",//车辆信息填写
            url_getUserInfo = APP_URL + "index.php?m=api&c=Driver&a=driver_rz_info",//拉取认证信息
            url_getOrderList = APP_URL + "index.php?m=api&c=Driver&a=driver_order_list",//司机获取订单列表
            url_getCityCarOrder = APP_URL + "index.php?m=api&c=Driver&a=driver_order_city",//司机获取城际约租车信息
            url_setCarOrderType = APP_URL + "index.php?m=api&c=Driver&a=driver_status",//司机设置抢单模式
            url_CarQiangDanXQ = APP_URL + "index.php?m=api&c=Driver&a=driver_robbing_details",//校车抢单详情
            url_JianCeShangCheDian = APP_URL + "index.php?m=api&c=Driver&a=driver_testing",//检测是否到达站点
            url_CarQiangDan = APP_URL + "index.php?m=api&c=Driver&a=driver_robbing",//司机抢单
            url_OrderXq = APP_URL + "index.php?m=api&c=Driver&a=driver_order_details",//订单详情
            url_CityCarOrderXq = APP_URL + "index.php?m=api&c=Driver&a=driver_order_city_details",//约租车详情
            url_YesCityOrder = APP_URL + "index.php?m=api&c=Driver&a=driver_city_confirm",//确认接约租车
            url_YesReachCar = APP_URL + "index.php?m=api&c=Driver&a=driver_urban_arrive",//校车/包车出发点司机确认到达接口
            url_YesReachCityCar = APP_URL + "index.php?m=api&c=Driver&a=driver_city_arrive",//约租车车当点司机确认到达接口
            url_XsTime = APP_URL + "index.php?m=api&c=Driver&a=xs_time",//显示时间接口
            url_IsJinE = APP_URL + "index.php?m=api&c=Driver&a=jf_gzs",//积分、是否显示金额
            url_CityQxOrder = APP_URL + "index.php?m=api&c=Driver&a=driver_city_qx",//商务车取消订单
            url_CarGxf = APP_URL + "index.php?m=api&c=Driver&a=driver_thanks_fee",//司机对乘客给予感谢费
            url_SjBaobei_bq = APP_URL + "index.php?m=api&c=Driver&a=driver_report_bq",//司机申请免于屏蔽标签
            url_Sjbaobei = APP_URL + "index.php?m=api&c=Driver&a=driver_report",//司机对乘客的申请屏蔽提交
            url_BaobeiLiebiao = APP_URL + "index.php?m=api&c=Driver&a=driver_report_list",//获取屏蔽乘客列表
            url_BaobeiXq = APP_URL + "index.php?m=api&c=Driver&a=driver_report_details",//屏蔽乘客详情
            url_sjSs = APP_URL + "index.php?m=api&c=Driver&a=driver_appeal",//司机对屏蔽的申诉功能
            url_cityOk = APP_URL + "index.php?m=api&c=Driver&a=driver_city_user_confirm",//司机对商务车被取消的确认
            url_JinxzOrder = APP_URL + "index.php?m=api&c=Driver&a=driver_ongoing",//进行中的约租车订单接口
            url_pjBq = APP_URL + "index.php?m=api&c=Driver&a=driver_pj_user_bq",//司机加载乘客评价标签接口
            url_pjYh = APP_URL + "index.php?m=api&c=Driver&a=driver_comment_order",//司机评价用户接接口
            url_tdjc = APP_URL + "index.php?m=api&c=Driver&a=driver_order",//团队获取订单接口
            url_wxtxpd = APP_URL + "index.php?m=api&c=Driver&a=driver_txs",//检测是否有微信收款码
            url_phoneBdwx = APP_URL + "index.php?m=api&c=Driver&a=driveroid",//司机手机号是否已被绑定微信
            url_HuiHuaList = APP_URL + "index.php?m=api&c=Message&a=driver_message",//司机会话列表
            url_HuiHuaLiaoTian = APP_URL + "index.php?m=api&c=Message&a=driver_message_detail",//司机会话聊天详情
            url_FaQiHuiHua = APP_URL + "index.php?m=api&c=Message&a=chat_say",//发起会话
            url_FaQiHuiHuaBq = APP_URL + "index.php?m=api&c=Message&a=chat",//会话提供标签
            url_WeiDu = APP_URL + "index.php?m=api&c=Message&a=messages_driver",//司机未读消息
            url_GgList = APP_URL + "index.php?m=api&c=Notice&a=driver_messages",//司机公告通知列表
            url_GgDetail = APP_URL + "index.php?m=api&c=Notice&a=driver_message_detail",//司机公告通知详情
            url_SsBq = APP_URL + "index.php?m=api&c=Member&a=label_list",//诉说标签列表
            url_TjiaoFk = APP_URL + "index.php?m=api&c=Member&a=add_feedback",//提交反馈
            url_dx = APP_URL + "index.php?m=api&c=Common&a=duanxin",//发送短信
            url_UpImg = APP_URL + "index.php?m=api&c=Common&a=oss_add",//上传图片
            url_UpImgs = APP_URL + "index.php?m=api&c=Ocr&a=index",//上传图片
            url_smrz = APP_URL + "index.php?m=api&c=Member&a=apply_agents",//司机申请实名认证
            url_getCity = APP_URL + "index.php?m=api&c=Homepage&a=address",//获取城市列表
            url_getXy = APP_URL + "index.php?m=api&c=Login&a=login_treaty",//获取协议
            url_ccgy = APP_URL + "index.php?m=api&c=Member&a=pact&type=1",//协议
            url_rldb = APP_URL + "index.php?m=api&c=Tengxun&a=userinfo",//人脸识别
            url_getCjwtList = APP_URL + "index.php?m=api&c=Member&a=question_list",//司机常见问题列表
            url_getWtxq = APP_URL + "index.php?m=api&c=Member&a=question_detail",//问题详情
            url_sCluYin = APP_URL + "index.php?m=api&c=Common&a=sound_recording",//上传语音
            url_openGg = APP_URL + "index.php?m=api&c=Driver&a=banner",//登陆后弹出公告
            url_Banbengx = APP_URL + "index.php?m=api&c=Driver&a=config",//司机安装包更新
            url_setQiaoshang = APP_URL + "index.php?m=api&c=Driver&a=up_down",//司机上、下班设置
            url_Jianting = APP_URL + "index.php?m=api&c=Driver&a=is_up_down",//监听上、下班
            url_getZmxx = APP_URL + "index.php?m=api&c=Member&a=teams_driver",//获取招募信息
            url_Diaopei = APP_URL + "index.php?m=api&c=Driver&a=urban_driver&driver_id=",//获取调配
            url_Lahei = APP_URL + "index.php?m=api&c=Driver&a=black",//乘客拉黑
            url_hqwz = APP_URL + "index.php?m=api&c=Common&a=latlng",//获取位置
            url_Chufa = APP_URL + "index.php?m=api&c=Driver&a=now",//触发提醒
            url_Update = APP_URL + "index.php?m=api&c=Message&a=yz_num";//消息未读数
}
