/*
 * Renders a chat user's profile card as a RecyclerView item through LegoComponent: d inflates the
 * layout into a ViewHolder, and g binds a UserCardModel to it. The model is filled by fromBean,
 * which turns the bean's raw gender, birth date and marital status into display strings, or into
 * null when there is nothing to show. bindCard then shows or hides each tag, the tag row, the
 * signature and the album strip according to those values, and sets click handlers that open the
 * user's profile or album only when userId is non-null. The model's loggedView flag carries over
 * between binds, so the family badge's show event is tracked once per model instance, while clicks
 * on the badge go to the shared InfoCardClickListener.
 */
package com.lorrenia.chatlib.chat.component.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatPrivateUserCardBean
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.general.album.AlbumExtra
import com.lorrenia.quasato.general.profile.ConstellationHelper
import com.lorrenia.quasato.general.profile.MaritalStatusConverter
import com.lorrenia.quasato.user.model.Family
import com.lorrenia.quasato.user.view.UserNameView

class UserProfileComponent : LegoComponent<UserProfileComponent.ViewHolder, UserProfileComponent.UserCardModel>() {

    /**
     * Delegates to createViewHolder; every AppMethodBeat.i here and below is matched by an o with
     * the same number on each exit path, so any new early return needs its own o call.
     */
    override fun d(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(138528)
        val holder = createViewHolder(viewGroup)
        AppMethodBeat.o(138528)
        return holder
    }

    /**
     * Delegates to bindCard with the holder produced by d.
     */
    override fun g(holder: ViewHolder, model: UserCardModel) {
        AppMethodBeat.i(138544)
        bindCard(holder, model)
        AppMethodBeat.o(138544)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(138526)
        val view =
                LayoutInflater.from(viewGroup.context).inflate(R.layout.chat_q0_user_profile_component, viewGroup, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(138526)
        return holder
    }

    /**
     * Holders are recycled across models, so each branch below sets visibility both ways;
     * otherwise a view hidden or shown for one user would stay that way for the next. The click
     * listeners are replaced on every bind and capture this model.
     */
    fun bindCard(holder: ViewHolder, model: UserCardModel) {
        AppMethodBeat.i(138541)
        val view = holder.cardAvatar
        view.setAvatarWithVerified(model.avatarUrl, model.verifiedType)

        holder.cardContainer.setOnClickListener {
            AppMethodBeat.i(138513)
            // With a null userId the click does nothing instead of opening a profile.
            model.userId?.let {
                val context = holder.cardAvatar.context
                ChatMessageUtils.openUserProfile(context, it)
            }
            AppMethodBeat.o(138513)
        }

        holder.cardStageName.text = model.stageName

        with(model.gender) {
            val gender = this
            val birthdate = model.birthDate
            val maritalStatus = model.maritalStatus

            // The tag row is hidden only when all four values are absent; for example, a non-empty
            // gender with the other three null keeps the row visible and hides birth date, marital
            // status and family one by one.
            if (gender.isNullOrEmpty() && birthdate.isNullOrEmpty() && maritalStatus.isNullOrEmpty() && model.family == null) {
                holder.cardTagsLl.visibility = View.GONE
            } else {
                holder.cardTagsLl.visibility = View.VISIBLE
                if (gender.isNullOrEmpty()) {
                    holder.cardGender.visibility = View.GONE
                } else {
                    holder.cardGender.visibility = View.VISIBLE
                    holder.cardGender.text = model.gender
                }
                if (birthdate.isNullOrEmpty()) {
                    holder.cardBirthDate.visibility = View.GONE
                } else {
                    holder.cardBirthDate.visibility = View.VISIBLE
                    holder.cardBirthDate.text = model.birthDate
                }
                if (maritalStatus.isNullOrEmpty()) {
                    holder.cardMaritalStatus.visibility = View.GONE
                } else {
                    holder.cardMaritalStatus.visibility = View.VISIBLE
                    holder.cardMaritalStatus.text = model.maritalStatus
                }
                if (model.family == null) {
                    holder.cardFamilyTailLight.visibility = View.GONE
                } else {
                    holder.cardFamilyTailLight.visibility = View.VISIBLE
                    // InfoCardClickListener holds no state, so one object serves every card.
                    holder.cardFamilyTailLight.bindFamily(model.family, InfoCardClickListener)
                    // The family badge exposure is logged only once per model
                    if (!model.loggedView) {
                        model.loggedView = true
                        AppEventLogger.getInstance().trackShow("chat_conversation", "information_card", null, null)
                    }
                }
            }

        }

        with(model.signature) {
            if (this.isNullOrEmpty()) {
                holder.cardSignature.visibility = View.GONE
            } else {
                holder.cardSignature.visibility = View.VISIBLE
                holder.cardSignature.text = model.signature
            }
        }

        // Same userId guard as the card click; a fresh default AlbumExtra is built per click.
        holder.cardPhotoll.setOnClickListener {
            AppMethodBeat.i(138520)
            model.userId?.let {
                val context = holder.cardPhotoll.context
                val albumExtra = AlbumExtra.createDefault()
                RecorderRouter.jump2AlbumActivityForUser(context, it, albumExtra)
            }
            AppMethodBeat.o(138520)
        }

        // A null list and a one-entry list both hide the album strip; it appears only with two or
        // more URLs.
        if (model.photoUrls == null) {
            holder.cardAlbumContainer.visibility = View.GONE
        } else {
            with(model.photoUrls!!) {
                val photoList = this
                if (photoList.size <= 1) {
                    holder.cardAlbumContainer.visibility = View.GONE
                } else {
                    holder.cardAlbumContainer.visibility = View.VISIBLE
                    val maxPhoto = photoList.size

                    // There are only four slots, so URLs past the fourth are ignored; with three
                    // URLs, slots 0 to 2 load and slot 3 is hidden.
                    holder.cardPhotoViews.forEachIndexed { index, pair ->
                        val photoRL = pair.first
                        val photoImg = pair.second

                        if(index<maxPhoto) {
                            // An empty URL hides its own slot without hiding the strip, so a list
                            // of one URL plus one empty string shows the strip with a single
                            // photo.
                            if(photoList[index].isNotEmpty()) {
                                photoRL.visibility = View.VISIBLE
                                GlideApp.with(photoImg.context)
                                        .load(photoList[index])
                                        .withDiskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .withPlaceholderResource(R.color.m)
                                        .withErrorResource(R.color.m)
                                        .withErrorResource(0)
                                        .into(photoImg)
                            } else {
                                photoRL.visibility = View.GONE
                            }

                        } else {
                            photoRL.visibility = View.GONE
                        }
                    }
                }
            }
        }


        AppMethodBeat.o(138541)
    }

    class UserCardModel {

        val initialHash = hashCode()

        var userId: String? = null
        var stageName: String? = null
        var avatarUrl: String? = null
        var verifiedType: Int? = null
        var gender: String? = null
        var signature: String? = null
        var birthDate: String? = null
        var maritalStatus: String? = null
        var photoUrls: List<String>? = null
        var family: Family? = null

        /**
         * Not part of equals; it only records whether this instance has already logged the family
         * badge exposure.
         */
        var loggedView: Boolean = false

        /**
         * Overwrites every displayed field of this instance and returns it, so it can be chained
         * as UserCardModel().fromBean(bean). A gender code of 3 or a marital status code of 8 maps
         * to null, which hides that tag in bindCard.
         */
        fun fromBean(bean: ChatPrivateUserCardBean): UserCardModel {
            AppMethodBeat.i(138517)
            userId = bean.userId
            stageName = bean.stageName
            avatarUrl = bean.profileImage
            verifiedType = bean.verifiedType

            gender = if(bean.gender!=null) {
                if(bean.gender == 3) null
                else com.lorrenia.quasato.general.profile.GenderConverter.formatGender(bean.gender)
            } else null

            signature = bean.signature

            // The card shows the constellation text that ConstellationHelper derives from the
            // parsed date, not the raw date; a null or empty date gives null.
            birthDate = if(bean.birthDate==null || bean.birthDate.isNullOrEmpty())
                null
            else
                ConstellationHelper.getConstellationOfYear(StringUtils.parseDate(bean.birthDate))

            maritalStatus = if(bean.maritalStatus!=null) {
                if(bean.maritalStatus == 8) null
                else MaritalStatusConverter.formatMaritalStatus(bean.maritalStatus)
            } else null

            // A null photoList stays null and hides the album; entries whose cloudUrl is null are
            // dropped, so three photo beans with one null URL yield two URLs.
            photoUrls = if(bean.photoList==null) null
                        else ArrayList<String>().apply {
                            bean.photoList?.forEach { photoBean->
                                if(photoBean.cloudUrl!=null) {
                                    add(photoBean.cloudUrl!!)
                                }
                            }
                        }

            family = bean.family

            AppMethodBeat.o(138517)

            return this

        }

        /**
         * Compares every field bindCard displays; photoUrls uses List equality and family uses
         * Family's own equals. loggedView and initialHash are ignored, and any non-UserCardModel,
         * including null, gives false.
         */
        override fun equals(other: Any?): Boolean {
            AppMethodBeat.i(138522)
            val model = other as? UserCardModel
            if (model != null) {
                val result = userId == model.userId &&
                        avatarUrl == model.avatarUrl &&
                        stageName == model.stageName &&
                        verifiedType == model.verifiedType &&
                        gender == model.gender &&
                        signature == model.signature &&
                        birthDate == model.birthDate &&
                        maritalStatus == model.maritalStatus &&
                        photoUrls == model.photoUrls &&
                        family == model.family
                AppMethodBeat.o(138522)
                return result
            }
            AppMethodBeat.o(138522)
            return false
        }

    }

    /**
     * Each view is a delegated property bound by its resource id in the inflated item layout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val cardContainer: LinearLayout by bindView(R.id.F)
        val cardAvatar: BadgeAvatarView by bindView(R.id.D)
        val cardMore: ImageView by bindView(R.id.J)
        val cardStageName: TextView by bindView(R.id.U)

        val cardTagsLl: LinearLayout by bindView(R.id.V)
        val cardGender: TextView by bindView(R.id.H)
        val cardBirthDate: TextView by bindView(R.id.E)
        val cardFamilyTailLight: UserNameView by bindView(R.id.G)
        val cardMaritalStatus: TextView by bindView(R.id.I)

        val cardSignature: TextView by bindView(R.id.T)
        val cardPhotoll: LinearLayout by bindView(R.id.S)
        val cardAlbumContainer: LinearLayout by bindView(R.id.C)
        private val cardPhoto1Rl: EnhancedRelativeLayout by bindView(R.id.L)
        private val cardPhoto1: ImageView by bindView(R.id.K)
        private val cardPhoto2Rl: EnhancedRelativeLayout by bindView(R.id.N)
        private val cardPhoto2: ImageView by bindView(R.id.M)
        private val cardPhoto3Rl: EnhancedRelativeLayout by bindView(R.id.P)
        private val cardPhoto3: ImageView by bindView(R.id.O)
        private val cardPhoto4Rl: EnhancedRelativeLayout by bindView(R.id.R)
        private val cardPhoto4: ImageView by bindView(R.id.Q)

        /**
         * The slot pairs are ordered first to fourth, so bindCard maps photoUrls index i to pair
         * i.
         */
        val cardPhotoViews: List<Pair<EnhancedRelativeLayout, ImageView>> =
            listOf(cardPhoto1Rl to cardPhoto1, cardPhoto2Rl to cardPhoto2, cardPhoto3Rl to cardPhoto3, cardPhoto4Rl to cardPhoto4)
    }

    object InfoCardClickListener: View.OnClickListener {
        /**
         * Only records the click event; the badge itself performs no navigation here.
         */
        override fun onClick(v: View?) {
            AppMethodBeat.i(138515)
            AppEventLogger.getInstance().trackClick("chat_conversation", "information_card", null, null)
            AppMethodBeat.o(138515)
        }

    }
}
