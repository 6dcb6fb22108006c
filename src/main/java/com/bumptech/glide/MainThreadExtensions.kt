package com.bumptech.glide

import android.content.Context
import app.dialog2.ShowLoadingTask
import app.flow.ValueProvider

/** UiUtils.runOnMainThread as the extension its Kotlin callers use: runs the block on the main thread. */
fun Context.runOnMainThread(block: ValueProvider) = UiUtils.runOnMainThread(this, block)

/** Shows the one loading dialog with the text (ShowLoadingTask), on the main thread. */
fun Context.showLoading(text: String) = UiUtils.runOnMainThread(this, ShowLoadingTask(this, text, false))
