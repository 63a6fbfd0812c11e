package com.prilavo.manyi.library.interpolator;

import android.animation.TimeInterpolator;

public class JumpInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        // Three parabolas that reach 1.0 at 0.4, 0.8 and 1.0, dipping back to 0.5 at 0.6 and 0.75
        // at 0.9.
        if (input <= 0.4f) {
            return 6.25f * (input * input);
        } else if (input <= 0.8f) {
            return 0.5f + 12.5f * ((input - 0.6f)
                    * (input - 0.6f));
        } else {
            return 0.75f + 25f * ((input - 0.9f)
                    * (input - 0.9f));
        }
    }
}
