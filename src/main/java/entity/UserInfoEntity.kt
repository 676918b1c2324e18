package entity

/**
 * The answer to a user request such as a WeChat bind: errorCode 0 is success.
 */
class UserInfoEntity : BaseEntity()
