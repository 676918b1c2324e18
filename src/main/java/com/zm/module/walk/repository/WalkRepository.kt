/*
 * Calls walk-module endpoints through the shared Kue HTTP client and turns the responses into
 * entities or flags. Calls that set synch = true read the returned response directly and block
 * their caller. getActivityCoin instead reports through LiveData from callbacks. Coin-granting
 * calls toast any non-empty server error message.
 */
package com.zm.module.walk.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bravavik.android.log.TaggedLogger
import com.zm.common.Kue
import com.zm.common.utils.ToastUtils
import com.zm.module.walk.data.ActivityBubbleEntity
import com.zm.module.walk.data.FloatRedPackageList
import com.zm.module.walk.data.TaskEntity

import configs.Constants
import configs.get
import configs.getArray
import configs.getErrorCode
import configs.getErrorMessage
import configs.getHttp

import entity.BaseEntity

object WalkRepository {
    //活动加币/ 奖励金币翻倍
    fun addCoin(position: Int, coin: Int, addDouble: Int = 0): BaseEntity? {
        val kue = getHttp(Kue.kue)
        val response = kue.post {
            url = "walk/getRandomCi/addCi"
            data = mapOf(
                "position" to position,
                "coin" to coin,
                "udi" to Constants.UDI,
                "add_double" to addDouble
            )
            // Needed so post returns the response that the following lines inspect.
            synch = true
        }
        // Only a non-empty message is toasted; a null response or an empty message shows nothing.
        response?.getErrorMessage()?.let {
            if (it.isNotEmpty()) {
                ToastUtils.toast(it)
            }
        }
        TaggedLogger.tag("WalkRepository").d(response?.getErrorCode().toString())
        TaggedLogger.tag("WalkRepository").d(response?.getData())
        // Null when there was no response; otherwise the body parsed as a plain BaseEntity.
        return response?.get(BaseEntity::class.java)
    }

    //浮标红包加币
    fun addFloatRedPackageCoin(position: Int): Boolean {
        val kue = getHttp(Kue.kue)
        val response = kue.post {
            url = "walk/floatRedPackage/addCi"
            data = mapOf(
                "position" to position
            )
            synch = true
        }
        response?.getErrorMessage()?.let {
            if (it.isNotEmpty()) {
                ToastUtils.toast(it)
            }
        }
        // With a null response the comparison is null == 0, so the result is false.
        return response?.getErrorCode() == 0
    }

    fun getActivityCoin(): LiveData<List<ActivityBubbleEntity>?> {
        val data = MutableLiveData<List<ActivityBubbleEntity>?>()
        getHttp(Kue.kue).post {
            url = "walk/activityBubble/getActivityBubble"
            then {
                // postValue can be called from any thread, unlike setValue.
                data.postValue(it.getArray(ActivityBubbleEntity::class.java))
            }
            catch {
                // Failure posts null, so observers can tell it apart from an empty list.
                data.postValue(null)
            }
        }
        return data
    }

    fun getTasks(): List<TaskEntity>? {
        // Null if there is no response; otherwise the response array parsed into TaskEntity items.
        return getHttp(Kue.kue).post {
            url = "ciCommon/task/bddTask/getTasks"
            synch = true
        }?.getArray(TaskEntity::class.java)
    }


    fun getUserFloatRedPackage(): FloatRedPackageList? {
        return getHttp(Kue.kue).post {
            url = "walk/floatRedPackage/getUserFloatRedPackage"
            synch = true
        }?.get(FloatRedPackageList::class.java)
    }

}
