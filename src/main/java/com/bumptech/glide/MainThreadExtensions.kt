package com.bumptech.glide

import android.content.Context
import app.dialog2.ShowLoadingTask
import app.flow.ValueProvider

/** f_2.G as the extension its Kotlin callers use: runs the block on the main thread. */
fun Context.G(block: ValueProvider) = f_2.G(this, block)

/** Shows the one loading dialog with the text (ShowLoadingTask), on the main thread. */
fun Context.Y(text: String) = f_2.G(this, ShowLoadingTask(this, text, false))
