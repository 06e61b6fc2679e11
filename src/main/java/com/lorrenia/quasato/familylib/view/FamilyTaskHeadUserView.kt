/*
 * Header row showing the current user's avatar, stage name and four balances: silver, gold,
 * diamond and diamond voucher. The init block inflates the layout into this view. The child views
 * are read through bindView and used only later, inside bindBankInfo. bindBankInfo hides the whole
 * header for a null bean. Otherwise it stores the animation flag and sends each balance string
 * through setMoneyText, which hides or fills that balance's parent group.
 */
package com.lorrenia.quasato.familylib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.ticker.TickerView
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.view.UserNameView
import g.j.a.c.a

/**
 *
 * 任务内头像View
 *
 */
class FamilyTaskHeadUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, intStyDef: Int = 0
) : LinearLayout(context, attrs, intStyDef) {
    /**
     * bindBankInfo sets this before the setMoneyText calls, which read it. It keeps its last value
     * when a null bean is bound.
     */
    private var needAnim = false

    private val bavAvatar: BadgeAvatarView by bindView(R.id.family_t)

    private val unvName: UserNameView by bindView(R.id.M6)

    private val tvMoneySilver: TickerView by bindView(R.id.F5)

    private val ivMoneySilver: ImageView by bindView(R.id.n2)

    private val tvMoneyGold: TickerView by bindView(R.id.E5)

    private val ivMoneyGold: ImageView by bindView(R.id.m2)

    private val tvMoneyDiamond: TickerView by bindView(R.id.C5)

    private val ivMoneyDiamond: ImageView by bindView(R.id.k2)

    private val tvMoneyDiamondVoucher: TickerView by bindView(R.id.D5)

    private val ivMoneyDiamondVoucher: ImageView by bindView(R.id.l2)

    private val headRoot: RelativeLayout by bindView(R.id.j1)

    init {
        AppMethodBeat.i(147465)
        LayoutInflater.from(context)
            .inflate(R.layout.family_K0, this, true)
        AppMethodBeat.o(147465)
    }

    private fun setMoneyText(view: TickerView, text: String?) {
        AppMethodBeat.i(147454)
        view.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
        // Null or non-numeric text maps to -1, and so does a number beyond Int range. For example,
        // "3000000000" gives -1 and hides that balance.
        val moneyNum = text?.toIntOrNull() ?: -1
        if (text.isNullOrEmpty() || moneyNum < 0) {
            ((view.parent) as? ViewGroup)?.visibility = View.GONE
        } else {
            // Values of 1000000 and above go through a.j, and smaller ones are shown as plain
            // digits. For example, "2500" shows 2500.
            val desc = if (moneyNum >= 1000000) a.j(moneyNum.toLong()) else "$moneyNum"
            // needAnim is passed as the ticker's animate flag.
            view.setText(desc, needAnim)
            ((view.parent) as? ViewGroup)?.visibility = View.VISIBLE
        }
        AppMethodBeat.o(147454)
    }

    fun bindBankInfo(bean: FamilyUserBankBean?, isNeedAnim: Boolean) {
        AppMethodBeat.i(147450)
        if (bean == null) {
            headRoot.visibility = View.GONE
        } else {
            headRoot.visibility = View.VISIBLE
            // This must be stored before the setMoneyText calls below, which read it.
            needAnim = isNeedAnim
            val instance = UserManager2
            // A null current user passes a null avatar to the badge view.
            val currentUser = instance.getCurrentUser()
            this.bavAvatar.setAvatarBadgeData(currentUser?.avatar)
            this.unvName.setName(instance.stageName)
            val ivMoneySilver = this.ivMoneySilver
            ivMoneySilver.setImageResource(R.drawable.U)
            val ivMoneyGold = this.ivMoneyGold
            ivMoneyGold.setImageResource(R.drawable.S)
            val ivMoneyDiamond = this.ivMoneyDiamond
            ivMoneyDiamond.setImageResource(R.drawable.P)
            val ivMoneyDiamondVoucher = this.ivMoneyDiamondVoucher
            ivMoneyDiamondVoucher.setImageResource(R.drawable.Q)
            this.setMoneyText(this.tvMoneySilver, bean.silver)
            this.setMoneyText(this.tvMoneyGold, bean.gold)
            this.setMoneyText(this.tvMoneyDiamond, bean.diamond)
            this.setMoneyText(this.tvMoneyDiamondVoucher, bean.diamondVoucher)
        }
        AppMethodBeat.o(147450)
    }

    companion object {
        init {
            AppMethodBeat.i(147423)
            AppMethodBeat.o(147423)
        }
    }

}
