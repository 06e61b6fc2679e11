/*
 * Turns the notification popup into a family recommendation. bindModel stores the model,
 * subscribes to family-join events, fills in the content and resets the action button. The button
 * switches to its disabled joined state when joinFamily's callback runs, or when a bus event
 * arrives whose label matches the recommended family's id or the starting user's family id.
 * Dismissing the popup opens the family home link, so bindModel should come first, since every
 * other method reads familyModel.
 */
package com.lorrenia.quasato.popup

import android.content.Context
import android.widget.Button

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel

import io.reactivex.android.schedulers.AndroidSchedulers

class FamilyRecommendDialog(context: Context) : NotificationPopup(context) {

    private var familyModel: ShareRecommendFamilyModel? = null

    private fun observeFamilyJoin() {
        // Each call to bindModel adds one more subscription to disposables.
        disposables.add(RxEventBus.getInstance().observe(FamilyKeyLabelPair::class.java)
            .filter { labelPair -> labelPair.label == familyModel?.startRecordingUser?.family?.familyId || labelPair.label == familyModel?.family?.id }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateButtonState(true)
            })
    }

    private fun updateButtonState(isJoined: Boolean) {
        if (isJoined) {
            btnAction.isEnabled = false
            btnAction.text = ResourceUtils.getString(R.string.aaf)
        } else {
            btnAction.isEnabled = true
            btnAction.text = ResourceUtils.getString(R.string.am6)
        }
    }

    override fun onActionClicked(view: Button) {
        super.onActionClicked(view)
        // Prefers the recommended family's id and falls back to the starting user's family id;
        // both may be null.
        val familyId = familyModel?.family?.id ?: familyModel?.startRecordingUser?.family?.familyId
        FamilyServiceLocator.joinFamily(familyId, true) {
            updateButtonState(true)
        }
    }

    override fun onDismissed() {
        LinkRouter.openUrl(getContext(), DeepLinkUtils.getFamilyHomeUrl(familyModel?.family?.id))
    }

    fun bindModel(model: ShareRecommendFamilyModel) {
        this.familyModel = model
        observeFamilyJoin()
        val familyUser = model.startRecordingUser
        updateContent(
            familyUser?.stageName,
            model.recommendReason,
            ResourceUtils.getString(R.string.am6),
            familyUser?.avatar
        )
        updateButtonState(false)
    }

}
