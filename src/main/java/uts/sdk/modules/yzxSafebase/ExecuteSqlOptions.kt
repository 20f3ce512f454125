package uts.sdk.modules.yzxSafebase

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 数据库语句执行
open class ExecuteSqlOptions (
  @JsonNotNull
  var sql: String,
) : UTSObject()
