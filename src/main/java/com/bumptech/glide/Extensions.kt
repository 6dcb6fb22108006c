package com.bumptech.glide

import android.content.Context
import toast.ToastDuration

/** ToastUtils.showToast as the extension its Kotlin callers use. */
fun Context.showToast(message: String, duration: ToastDuration) = ToastUtils.showToast(this, message, duration)
