/*
 * Gives each user-facing SDK event a numeric action code and converts codes back to constants,
 * through a table filled in a static block once all constants exist.
 */
package com.fenmetix.libsupersdk.constants;

import android.util.SparseArray;

/**
 * 用户行为定义
 * 
 */
public enum UserAction {
  INIT_SUCCESS    ( 1001 ),  // SDK初始化成功
  INIT_FAIL       ( 1002 ),  // SDK初始化失败
  LOGIN_SUCCESS   ( 1101 ),  // 用户登录成功
  LOGIN_FAIL      ( 1102 ),  // 用户登录失败
  ACCOUNTSWITCH_SUCCESS   ( 1201 ),  // 切换帐号成功
  ACCOUNTSWITCH_FAIL      ( 1202 ),  // 切换帐号失败
  PAUSE_PAGE      ( 1301 ),  // 暂离页面
  RESUME_PAGE     ( 1302 ),  // 恢复页面
  LOGIN_CANCEL    ( 1401 ),  // 取消登录操作/点击关闭按钮
  ANTIADDICTION_QUERY ( 1402),  //防沉迷设置-年龄段
  REALNAME_REGISTER ( 1403),    //防沉迷设置-实名制
  LOGOUT_SUCCESS    ( 1404 ),  // 注销成功
  EXIT_PAGE     ( 1405 ),  // 退出页面
  PLATFORM_ENTER    ( 1406 ),  //进入平台
  EXTEND_SDK     ( 1407 ),  // 扩展接口
  ;
  
  final public int actionCode;
  
  UserAction( int actionCode ) {
    this.actionCode = actionCode;
  }
  
  private static SparseArray<UserAction> map = new SparseArray<UserAction>();
  static {
    for ( UserAction action : values() ) {
      map.put( action.actionCode, action );
    }
  }
  
  /**
   * Returns null for a code no constant uses, for example 1500.
   */
  public static UserAction valueOf( int actionCode ) {
    return map.get( actionCode );
  }
  
  /**
   * Scans every constant instead of using the table, giving the same answer as valueOf(code) !=
   * null: 1402 returns true, 1500 returns false.
   */
  public static boolean isUserAction(int actionCode) {
    for ( UserAction action : values() ) {
      if (action.actionCode == actionCode)
        return true;
    }
    return false;
  }
}
