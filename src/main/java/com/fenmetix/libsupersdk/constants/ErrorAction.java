/*
 * Maps each SDK error condition to a fixed integer code, 3001 to 3005 and 10001 to 10016, and lets
 * callers turn a received code back into its constant through valueOf(int), using a table built
 * once when the enum class initializes.
 */
package com.fenmetix.libsupersdk.constants;

import android.util.SparseArray;

/**
 * Error Code Enum
 * 
 */
public enum ErrorAction {

  PAY_NETWORK_ERROR          ( 3001 ),  // 充值(由SDK提供)，网络错误
  PAY_INFO_INCOMPLETE        ( 3002 ),  // 充值(由SDK提供)，充值信息不完整
  PAY_PAYING                 ( 3003 ),  // 充值(由SDK提供)，充值等待中, 如订单未处理完,禁止充值等操作
  PAY_USERINFO_FAIL          ( 3004 ),  // 用户信息校验失败
  NEED_UPDATE                ( 3005 ),  // 版本太旧，需要更新客户端
  
  USER_INFO_NULL             ( 10001 ),  // 无效的用户信息
  SDK_PAY_FAIL               ( 10002 ),  // 角色充值逻辑错误，支付SDK调用失败
  LOCAL_CONFIG_ERROR         ( 10003 ),  // 服务端返回的配置信息有误, CFG_DATA NULL
  GET_USERINFO_FAILED        ( 10004), // 从SDK拉取用户信息失败(由SDK提供)
  GET_USERINFO_FROMSERVER_INCOMPLETE  ( 10005 ),  // SDK拉取的用户信息不完整
  SERVER_RESPONSE_FORMAT_ILLEGAL      ( 10006 ),  // 服务器返回的用户信息格式非法
  SDK_LOGIN_FAILED              ( 10007 ),  // 用户登录失败(由SDK提供)
  GET_ORDERID_ERROR           ( 10008 ),  // 获取订单号失败
  SDK_LOGOUT_FAILED             ( 10009 ),  // 用户注销失败(由SDK提供)
  SDK_INIT_FAILED              ( 10010 ),  // 初始化序列中有失败的项(由SDK提供)
  SDK_TOKEN_INVALID         ( 10011 ),  // 用户不合法（Token被篡改或修改）
  SSDKPAYINFO_INCOMPLETE          ( 10012 ),  // SDK直接提供的充值信息不完整
  ILLEGAL_SUPERSDK_UID        ( 10013 ),  // 无效的统一通行证ID
  GET_SDKCONFIG_FAILED        ( 10014 ),  // 获取游戏配置失败
  NETWORK_TIME_OUT     ( 10015 ),  // 网络请求超时
  SDK_ACCOUNT_SWITCH_FAIL_WITH_LOGIN_WINDOW ( 10016 ),
  ;
  
  public Integer errorNo;
  
  ErrorAction( int errorNo ) {
    this.errorNo = errorNo;
  }
  
  /**
   * Filled in the static block below, not in the constructor, because enum constants are created
   * before this field is assigned.
   */
  private static SparseArray<ErrorAction> map = new SparseArray<ErrorAction>();
  static {
    for ( ErrorAction action : values() ) {
      map.put( action.errorNo, action );
    }
  }

  /**
   * Overloads the built-in valueOf(String): 10015 gives NETWORK_TIME_OUT, while an unlisted code
   * such as 2000 gives null, so callers must check.
   */
  public static ErrorAction valueOf(int errorNo) {
    return map.get( errorNo );
  }
}
