/*
 * Debounces clicks on the main screen's camera button: a click counts only if more than interval
 * ms have passed since the last counted one, or if the view is Checkable. A counted click clears
 * ActionState.currentAction and starts the "TakePhoto" ad flow. For example, with a 200 ms
 * interval and the last click at 1000, a click at 1150 is ignored and one at 1201 goes through.
 */
package com.bz.ziti.diy.activity

import android.view.View
import android.widget.Checkable
import com.bz.ziti.diy.util.ActionState
import com.bz.ziti.diy.util.click.ClickUtils

/**
 * 过滤按钮重复点击
 *
 * 时间戳主要用来记录上一次点击事件
 * 判断相邻时长内是否执行了事件，执行事件成功则更新时间戳的值
 */
class TakePhotoClickListener(
    private val view: View, private val interval: Long,private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val curClickTime = System.currentTimeMillis()
        // 两次点击的时常相差大于设定幅值或者是checkableView
        if ((curClickTime - ClickUtils.getLastClickTime(view) > interval)
            || view is Checkable
        ) {
            // 把当前时间戳设置成最近点击的一次时间
            ClickUtils.setLastClickTime(view, curClickTime)
            ActionState.currentAction = ""
            MainActivity.showPage(activity,"TakePhoto")
        }
    }
}
