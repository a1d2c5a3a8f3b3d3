package com.bz.ziti.diy.util.ext

import android.view.View
import com.bz.ziti.diy.util.click.ClickUtils

/** The view's last accepted click time, the value ClickUtils keeps. */
var View.lastClickTime: Long
    get() = ClickUtils.getLastClickTime(this)
    set(value) = ClickUtils.setLastClickTime(this, value)
