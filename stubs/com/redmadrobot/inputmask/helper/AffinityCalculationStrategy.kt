// Stand-in for redmadrobot inputmask: how well a text fits a mask, to pick among affine formats.
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

enum class AffinityCalculationStrategy {
    WHOLE_STRING;

    fun calculateAffinity(mask: Mask, text: CaretString) = mask.apply(text).affinity
}
