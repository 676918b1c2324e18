/*
 * Immutable charge-station record: address, name, an integer number, and province, city and
 * district names.
 */
package com.zm.sport_zy.bean

data class XlybChargeStationEntity(
    val cdz_addr: String,
    val cdz_name: String,
    val cdz_num: Int,
    val city_name: String,
    val district_name: String,
    val province_name: String
)
