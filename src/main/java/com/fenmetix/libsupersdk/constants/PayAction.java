/*
 * Payment outcomes, each bound to a fixed numeric action code from 2001 to 2004.
 */
package com.fenmetix.libsupersdk.constants;

/**
 * 支付行为定义
 */
public enum PayAction {
  PAY_SUCCESS     ( 2001 ),  // 支付成功
  PAY_FAIL        ( 2002 ),  // 支付失败
  PAY_CANCEL      ( 2003 ),  // 取消支付
  PAY_WAIT_CHECK  ( 2004 ),  // 支付结果待确认
  ;

  final public int actionCode;

  PayAction( int actionCode ) {
    this.actionCode = actionCode;
  }
}
