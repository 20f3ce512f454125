package uts.sdk.modules.yzxSafebase

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 自定义返回类型
open class SafeBaseResult (
@JsonNotNull
  var code: Number,
  @JsonNotNull
  var errMsg: String,
  var data: Any? = null,
  
) : UTSObject()
