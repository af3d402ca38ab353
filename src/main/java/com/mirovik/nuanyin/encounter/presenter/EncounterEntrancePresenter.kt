/*
 * Keeps no state of its own: initialize just tells the attached view to show the encounter page,
 * and does nothing when no view is attached.
 */
package com.mirovik.nuanyin.encounter.presenter

import android.content.Context
import com.mirovik.nuanyin.encounter.contract.IEncounterEntranceContract
import com.mirovik.nuanyin.thirdparty.photo.BasePresenterImp

class EncounterEntrancePresenter(context: Context) : BasePresenterImp<IEncounterEntranceContract.View>(context),
    IEncounterEntranceContract.Presenter {

    override fun initialize() {
        iView?.showEncounter()
    }
}
