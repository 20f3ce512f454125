package uts.sdk.modules.yzxSafebase

import io.dcloud.uts.UTSJSONObject

// 数据库语句执行
// 替代 interface 定义的 JSONObject 子类
open class ExecuteSqlOptionsJSONObject : UTSJSONObject() {
  /**
   * lateinit: reading sql before it has been set throws an exception.
   */
  lateinit var sql: String
}
