/*
 * Mutable task record whose nullable integer fields all default to zero.
 */
package com.zm.module.walk.data

import entity.BaseEntity

class TaskEntity : BaseEntity() {

    var id: Int? = 0 //任务主键id
    var task_id: Int? = 0 //任务id
    var receive_coin_status: Int? = 0 //金币领取状态：0:未领取,1:已领取
    var coin: Int? = 0
}
