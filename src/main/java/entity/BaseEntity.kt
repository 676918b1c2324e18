/*
 * Shared parent giving subclasses a nullable error code, defaulting to 0, and message.
 */
package entity

/**
 * 基础数据类，用于接口返回值的读取
 */
open class BaseEntity {
    var errorCode: Int? = 0
    var errorMessage: String? = ""
}
