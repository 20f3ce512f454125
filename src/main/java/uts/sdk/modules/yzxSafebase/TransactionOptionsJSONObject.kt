package uts.sdk.modules.yzxSafebase

import io.dcloud.uts.UTSJSONObject

// 数据库事务管理
// 替代 interface 定义的 JSONObject 子类
open class TransactionOptionsJSONObject : UTSJSONObject() {
  /**
   * lateinit: reading operation before it has been set throws an exception.
   */
  lateinit var operation: String
}
