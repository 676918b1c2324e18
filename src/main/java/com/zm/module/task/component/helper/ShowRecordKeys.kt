package com.zm.module.task.component.helper

/**
 * Keys of the once-a-day dialogs.
 */
object ShowRecordKeys {
    /**
     * Renaming this value leaves records stored under the old key unread.
     */
    const val readCalPaperBagRedPackage = "read_cal_paper_bag_red_package"
}
