/*
 * Maps each Gender constant's ordinal to a fixed case number so a switch over Gender can branch on
 * an int.
 */
package com.mirovik.nuanyin.recommend.dialog;

import com.mirovik.nuanyin.thirdparty.data.model.Gender;

// Lookup table from Gender ordinals to switch case indices
@kotlin.Metadata(mv = {1, 1, 7}, bv = {1, 0, 2}, k = 3)
public final class GenderSwitchMap {
    // Sized by Gender.values(), so any constant not set below keeps 0.
    public static final int[] $SwitchMap$com$sdo$nuanyin$thirdparty$data$model$Gender = new int[Gender.values().length];

    static {
        $SwitchMap$com$sdo$nuanyin$thirdparty$data$model$Gender[Gender.ALL.ordinal()] = 1;
        $SwitchMap$com$sdo$nuanyin$thirdparty$data$model$Gender[Gender.FEMALE.ordinal()] = 2;
        $SwitchMap$com$sdo$nuanyin$thirdparty$data$model$Gender[Gender.MALE.ordinal()] = 3;
    }
}
