package com.bumptech.glide;

import java.lang.ref.Reference;

/** The one loading dialog that is showing, held weakly (ShowLoadingTask sets it, DialogTask clears it). */
public final class DialogHolder {
    public static Reference dialogRef;
}
