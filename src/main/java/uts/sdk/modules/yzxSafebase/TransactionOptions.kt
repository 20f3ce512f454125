package uts.sdk.modules.yzxSafebase

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 数据库事务管理
open class TransactionOptions (
  @JsonNotNull
  var operation: String,
) : UTSObject()
