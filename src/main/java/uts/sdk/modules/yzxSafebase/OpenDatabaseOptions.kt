package uts.sdk.modules.yzxSafebase

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 数据库打开时，配置项定义
open class OpenDatabaseOptions (
  @JsonNotNull
  var dbName: String, // 数据库名称
  var dbPath: String? = null, // 数据库存储目录
  @JsonNotNull
  var password: String, // 数据库密码
  var cipherType: String? = null, // 加密类型：aes256（256位加密）、aes128（128位加密）
  var pageSize: Number? = null, // 页面大小（默认 4096 字节）
  var kdfIterations: Number? = null, // 密钥拉伸迭代次数（默认 256000，提升暴力破解难度）
  var hmacEnabled: Boolean? = null, // 是否启用 HMAC 校验防篡改
) : UTSObject()
