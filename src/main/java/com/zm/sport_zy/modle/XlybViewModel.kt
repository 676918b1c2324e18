/*
 * Fetches charge-station areas level by level, plus paged station lists, and exposes each result
 * through its own LiveData. Each load launches in viewModelScope and posts a map through getHttp.
 * On error code 0 it parses the response array with getArray and posts it. All area levels use one
 * endpoint, told apart by type: 1 for provinces, 2 for cities and 3 for counties, with parent_name
 * naming the chosen parent. Callers therefore move from province to city to county. Only the
 * county load posts null on failure; the others keep their previous value.
 */
package com.zm.sport_zy.modle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zm.common.Kue
import com.zm.sport_zy.bean.XlybAreaEntity
import com.zm.sport_zy.bean.XlybChargeStationEntity

import configs.getArray
import configs.getErrorCode
import configs.getHttp

import kotlinx.coroutines.launch

class XlybViewModel : ViewModel() {

    //(1-省  2-市)
    val provinceList = MutableLiveData<List<XlybAreaEntity>>()

    /**
     * Each call replaces the value with a single page, so pages do not build up here.
     */
    val chargeStations = MutableLiveData<List<XlybChargeStationEntity>>()

    val cityList = MutableLiveData<List<XlybAreaEntity>>()

    val countyList = MutableLiveData<List<XlybAreaEntity>>()

    /**
     * Asks for ten stations per page and sends page exactly as given.
     */
    fun loadChargeStations(province: String, city: String, county: String, page: Int) {
        viewModelScope.launch {
            getHttp(Kue.kue)
                .post {
                    url = "question/charge_station/list"
                    data = mapOf("province_name" to province,
                        "city_name" to city,
                        "district_name" to county,
                        "page" to page,
                        "page_size" to 10)

                    then {
                        when (it.getErrorCode()) {
                            0 -> {
                                val list = it.getArray(XlybChargeStationEntity::class.java)
                                chargeStations.postValue(list)
                            }
                            else -> {

                            }
                        }
                    }
                }
        }
    }

    /**
     * Type 2 requests the cities under the province named by parent_name.
     */
    fun loadCityList(parent_name: String) {
        viewModelScope.launch {
            getHttp(Kue.kue)
                .post {
                    url = "question/charge_station/area_list"
                    data = mapOf("type" to 2, "parent_name" to parent_name)

                    then {
                        when (it.getErrorCode()) {
                            0 -> {
                                val data = it.getArray(XlybAreaEntity::class.java)
                                cityList.postValue(data)
                            }
                            else -> {

                            }
                        }
                    }
                }
        }
    }

    /**
     * Type 3 requests the counties under the city named by parent_name.
     */
    fun loadCountyList(parent_name: String) {
        viewModelScope.launch {
            getHttp(Kue.kue)
                .post {
                    url = "question/charge_station/area_list"
                    data = mapOf("type" to 3, "parent_name" to parent_name)

                    then {
                        when (it.getErrorCode()) {
                            0 -> {
                                val data = it.getArray(XlybAreaEntity::class.java)
                                countyList.postValue(data)
                            }
                            else -> {
                                // Posting null on a non-zero code or a thrown error replaces any
                                // earlier county list.
                                countyList.postValue(null)
                            }
                        }
                    }
                    catch {
                        countyList.postValue(null)
                    }
                }
        }
    }

    /**
     * The top-level request sends only type 1, with no parent_name.
     */
    fun loadProvinceList() {
        viewModelScope.launch {
            getHttp(Kue.kue)
                .post {
                    url = "question/charge_station/area_list"
                    data = mapOf(
                        "type" to 1,
                    )

                    then {
                        when (it.getErrorCode()) {
                            0 -> {
                                val data = it.getArray(XlybAreaEntity::class.java)
                                provinceList.postValue(data)
                            }
                            else -> {

                            }
                        }
                    }
                }
        }
    }
}
