package com.bumptech.glide

import android.content.Context
import toast.ToastDuration

/** e_2.K as the extension its Kotlin callers use. */
fun Context.K(message: String, duration: ToastDuration) = e_2.K(this, message, duration)
