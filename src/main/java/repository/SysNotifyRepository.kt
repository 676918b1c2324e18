package repository

import com.zm.common.Kue
import configs.getArray
import configs.getHttp
import entity.SysNotifyEntity

object SysNotifyRepository {
    /** Today's notices; null when the request fails. Blocks, so call it off the main thread. */
    fun getSysNotifyList(): List<SysNotifyEntity>? =
        getHttp(Kue.kue).post {
            url = "common/sysNotify/getList"
            synch = true
        }?.getArray(SysNotifyEntity::class.java)
}
