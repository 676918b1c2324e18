/*
 * Fragment registered under an ARouter path that reports a fixed page name and adds no other
 * behavior.
 */
package com.ys.peaswalk.component

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/module_ks_video/index")
class KsVideoFragment : BaseVideoFragment() {

    override fun getPageName(): String {
        return "ks_video_page"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
