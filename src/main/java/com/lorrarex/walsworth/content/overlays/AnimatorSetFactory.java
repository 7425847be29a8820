/*
 * Returns a new, independent AnimatorSet on every call.
 */
package com.lorrarex.walsworth.content.overlays;

import android.animation.AnimatorSet;

public class AnimatorSetFactory {
    public AnimatorSet create() {
        return new AnimatorSet();
    }
}
