/*
 * Runs a friend-finding step of a guide flow. It lists users already on the service who were found
 * through the phone's contacts, suggests a few contacts to invite by SMS, and lets the user follow
 * people. Two independent loads feed one list. loadSuggestNames fills insideUsers and sets
 * insideLoaded. uploadContacts filters local contacts, uploads them and fetches guest contacts,
 * then pickSuggestions and loadSuggestions fill inviteFriends and set contactsLoaded. Most changes
 * end in rebuildModels, which reads both flags and both lists to rebuild the whole view list.
 */
package com.lorrenia.quasato.user.guide

import android.content.Intent
import android.net.Uri
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.PhoneNumberList
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.InviteFriendComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.connect.ThirdPartyConstant
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel
import com.lorrenia.quasato.user.connect.bean.ContactsFriendModel
import com.lorrenia.quasato.user.connect.bean.ContactsModel
import com.lorrenia.quasato.user.connect.bean.InsideDataModel
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.GuestContactsModel
import com.lorrenia.quasato.user.model.NuxStep
import com.lorrenia.quasato.user.network.ApiServiceHolder
import io.reactivex.functions.Consumer
import kotlin.math.abs

class FriendGuidePresenter : GuidePresenter() {

    /**
     * Stays false until inside-friend data arrives, and while false rebuildModels puts the loading
     * item first. A null response leaves it false, so the loading row stays.
     */
    private var insideLoaded = false
    /**
     * Set once suggestions have been picked, even when none were picked. The invite section is
     * only shown after this is true.
     */
    private var contactsLoaded = false
    /**
     * 索引不大于这个数的联系人会根据手机号生成一个共同好友数量
     */
    private val randomIndexLimit = 4
    /**
     * 最多推荐的联系人数量
     */
    private var suggestLimit = 5

    /**
     * Built from PhoneNumberList on the first isExcluded call. The phone is matched exactly as
     * findValidPhone returns it, with spaces kept.
     */
    private val excludedPhones by lazy { HashSet<String>(PhoneNumberList().phoneNumbers.toList()) }

    /**
     * Cleared in fetchGuestContacts before each guest request and appended to in addInviteFriends,
     * so rows do not pile up across uploads.
     */
    private val inviteFriends by lazy { ArrayList<InviteFriendComponent.InviteItem>() }
    /**
     * Emptied by loadSuggestNames before buildInsideUsers appends to it. The follow callbacks
     * change entries in place and look them up by userId.
     */
    private val insideUsers by lazy { ArrayList<UserIntroWithFollowComponent.UserIntroModel>() }
    /**
     * One lazy instance is reused by every rebuild, so the view receives the same object each
     * time.
     */
    private val loadingItem by lazy { LoadingItemComponent.LoadingModel(ResourceUtils.formatString(R.string.F, ResourceUtils.getString(R.string.user_k))) }
    private val insideHeader by lazy { StickySepComponent.StickySepData(ResourceUtils.formatString(R.string.G, ResourceUtils.getString(R.string.user_k))) }
    private val inviteHeader by lazy { StickySepComponent.StickySepData(ResourceUtils.getString(R.string.H)) }

    /**
     * Null or empty counts as excluded, so uploadContacts drops a contact for which findValidPhone
     * found nothing.
     */
    private fun isExcluded(phone: String?): Boolean {
        if (phone.isNullOrEmpty())
            return true
        return excludedPhones.contains(phone)
    }

    /**
     * Matches on the contact's name, not its phone, against the guest model's string list. If
     * either argument is null there is no match.
     */
    private fun isInGuestList(contact: ContactsModel?, guestModel: GuestContactsModel?): Boolean {
        if (guestModel == null || contact == null)
            return false
        return guestModel.toStringList().toSet().contains(contact.name)
    }

    private fun addInviteFriends(list: ArrayList<ContactsModel>) {
        if (list.size == 0)
            return
        for (i in 0 until list.size) {
            val contact = list[i]
            val item = InviteFriendComponent.InviteItem()
            item.nickname = contact.name
            item.userId = findValidPhone(contact)
            // Only indices 0 to randomIndexLimit (the first five rows) get a derived count. abs of
            // a remainder by 10 is 0..9, so the count is 1..10. If StringUtils.toInt gives
            // 1234567, 7 + 1 = 8, and -23 gives 3 + 1 = 4.
            if (i <= randomIndexLimit) {
                item.mutualCount = abs(StringUtils.toInt(item.userId) % 10) + 1
            } else {
                item.mutualCount = 0
            }
            // Appends without clearing, so it relies on fetchGuestContacts having cleared the
            // list.
            inviteFriends += item
        }
        rebuildModels()
    }

    /**
     * Returns the first phone whose text without spaces has at least 7 characters, keeping its
     * spaces. "123 456" (6) is skipped and "555 1234" (7) is returned as is. A blank or special
     * name yields null whatever the phones are.
     */
    private fun findValidPhone(contact: ContactsModel): String? {
        if (contact.name.isNullOrEmpty() || StringUtils.isSpecialName(contact.name))
            return null
        return contact.phoneList.firstOrNull {
            !it.isNullOrEmpty() && it.replace(" ", "").length >= 7
        }
    }

    /**
     * Each outcome leads to loadSuggestions. On a server or network error the guest model is null,
     * so no contact counts as a guest.
     */
    private fun fetchGuestContacts(phoneContacts: ContactsDataModel) {
        inviteFriends.clear()
        ApiServiceHolder.service
            .getGuestContacts()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(object : ApiSubscriber<GuestContactsModel>() {
                override fun onFinished() {

                }

                override fun onServerError(code: Int, msg: String?) {
                    loadSuggestions(null, phoneContacts.contactUserList)
                }

                override fun onNetworkError(t: Throwable) {
                    loadSuggestions(null, phoneContacts.contactUserList)
                }

                override fun onData(contactsModel: GuestContactsModel) {
                    loadSuggestions(contactsModel, phoneContacts.contactUserList)
                }
            })
    }

    /**
     * Returns at most suggestLimit contacts. The input is copied, so the caller's list is never
     * reordered.
     */
    private fun pickSuggestions(guestContactsModel: GuestContactsModel?, contacts: List<ContactsModel>): ArrayList<ContactsModel> {
        val resultList = ArrayList<ContactsModel>()

        val sampleList = ArrayList<ContactsModel>()
        sampleList.addAll(contacts)
        // Shuffles only when there are more contacts than the limit. With 5 or fewer, all are kept
        // anyway.
        if (suggestLimit < sampleList.size)
            sampleList.shuffle()

        // A guest model whose userList is empty takes the first five from the unshuffled input. A
        // null userList is not equal to 0, so it falls through to the matching below.
        if (guestContactsModel != null && guestContactsModel.userList?.size == 0) {
            for (contact in contacts) {
                resultList.add(contact)
                if (resultList.size >= suggestLimit) {
                    return resultList
                }
            }
            return resultList
        }

        // Guest-list matches come first, in shuffled order.
        for (contact in sampleList) {
            if (isInGuestList(contact, guestContactsModel)) {
                resultList.add(contact)
                if (resultList.size >= suggestLimit) {
                    return resultList
                }
            }
        }

        // The rest is filled from non-matching contacts in shuffled order. For example, with 8
        // contacts of which 2 match, the result is those 2 followed by 3 others.
        val unGuestList = ArrayList<ContactsModel>()
        for (contact in sampleList) {
            if (!resultList.contains(contact)) {
                unGuestList.add(contact)
            }
        }
        for (contact in unGuestList) {
            resultList.add(contact)
            if (resultList.size >= suggestLimit) {
                return resultList
            }
        }

        return resultList
    }

    /**
     * Does nothing once the view is detached. The picked list is delivered on the Android main
     * thread.
     */
    private fun loadSuggestions(guestContactsModel: GuestContactsModel?, contacts: List<ContactsModel>) {
        if (view == null)
            return
        io.reactivex.Observable.just(pickSuggestions(guestContactsModel, contacts))
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(Consumer<ArrayList<ContactsModel>> {
                // Set before the empty check. An empty pick therefore marks contacts as loaded
                // without a rebuild or any invite rows.
                contactsLoaded = true
                if (view == null || it.isEmpty())
                    return@Consumer
                addInviteFriends(it)
            })
    }

    /**
     * Order: the loading item if inside users are not loaded, then the inside header with its
     * users, then the invite header with its rows. A section with no rows gets no header.
     */
    private fun rebuildModels(animated: Boolean = false) {
        if (view == null)
            return
        val list = ArrayList<Any>()
        if (!insideLoaded) {
            list += loadingItem
        }
        if (insideUsers.isNotEmpty()) {
            list += insideHeader
            list.addAll(insideUsers)
        }
        if (contactsLoaded && inviteFriends.isNotEmpty()) {
            list += inviteHeader
            list.addAll(inviteFriends)
        }
        (view as? GuideView)?.showModels(list, animated)
    }

    /**
     * The response body is ignored. Only onFinished has code, and it tells the view the upload is
     * done.
     */
    private fun uploadContacts(contactsDataModel: ContactsDataModel) {
        ApiServiceHolder.service
            .uploadContacts(contactsDataModel.toTypedByteArray())
            .compose(CacheTransformers.defaultTransformer<ContactsFriendModel>())
            .subscribe(object : ApiSubscriber<ContactsFriendModel>() {
                override fun onFinished() {
                    (view as? GuideView)?.onContactsUpload()
                }

                override fun onServerError(code: Int, msg: String?) {
                }

                override fun onNetworkError(t: Throwable) {
                }

                override fun onData(model: ContactsFriendModel) {
                }
            })
    }

    /**
     * Appends to insideUsers, so callers clear it first. It then sets insideLoaded and rebuilds,
     * and returns the same shared list.
     */
    private fun buildInsideUsers(userListInfo: InsideDataModel, animated: Boolean): List<UserIntroWithFollowComponent.UserIntroModel> {
        val totalFriendsNum = userListInfo.totalFriendsNum
        userListInfo.insideUserList?.forEach { userInfo ->
            val item = UserIntroWithFollowComponent.UserIntroModel()
            item.userId = userInfo.id
            item.userName = userInfo.username
            item.avatarUrl = userInfo.avatarUrl
            item.reason = userInfo.externalName
            // New rows start unfollowed, and the follow flow later flips this flag.
            item.followPending = false
            item.verifiedInfo = userInfo.verifiedInfoModel
            item.wealthLevel = userInfo.vipLevel
            item.source = userInfo.rInfo
            insideUsers += item
        }
        insideLoaded = true
        rebuildModels(animated)
        return insideUsers
    }

    override fun getViewClass() = GuideView::class.java

    /**
     * The follow state is set before the request. A server or network error reverts it, and success sets it
     * again.
     */
    override fun saveInviteCode(userID: String?) {
        // 修改内部好友列表
        insideUsers.firstOrNull { it.userId == userID }?.let { user ->
            // 假设一定能关注成功，设置关注状态
            user.followPending = true
            (view as? GuideView)?.showModel(user)
        }
        // Runs even when userID is null. The elvis on the next line then returns before any
        // request, and the row state stays as set above.
        rebuildModels(false)
        // 关注特定用户
        val followObservable = UserManager2.followUser(javaClass.name, userID ?: return)
        val subscriber = object : ApiSubscriber<FollowResponseBean>() {
            override fun onFinished() {
            }

            // Reverts the optimistic flag and rebuilds. The toast uses the server message, or the
            // fallback string when it is null.
            override fun onServerError(code: Int, msg: String?) {
                ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.t))
                // 关注失败，改回原样
                insideUsers.firstOrNull { it.userId == userID }?.let { user ->
                    // 设置未关注样式
                    user.followPending = false
                    (view as? GuideView)?.showModel(user)
                }
                rebuildModels(false)
            }

            override fun onNetworkError(t: Throwable) {
                // Reuses the server-error path with a null message, so the fallback toast text is
                // shown.
                onServerError(-1, null)
            }

            // Sets the flag again and refreshes only that row through showModel. No full rebuild
            // happens here.
            override fun onData(followResponseBean: FollowResponseBean?) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.u))
                // 关注成功，设置已关注样式
                insideUsers.firstOrNull { it.userId == userID }?.let { user ->
                    // 设置已关注样式
                    user.followPending = true
                    (view as? GuideView)?.showModel(user)
                }
            }
        }
        followObservable.subscribe(subscriber)
        // Tracks the subscription so the presenter can dispose of it together with its others.
        addDisposable(subscriber.disposable)
    }

    override fun jumpToNext() {
        // Posts the step after LOCATION_FRIENDS. The view receives the returned step, or null on
        // failure.
        val postNux = UserHelper.postNuxStep(NuxStep.SupportSteps.getNextStep(NuxStep.SupportSteps.LOCATION_FRIENDS))
            .subscribe(Consumer<NuxStep> {
                (view as? GuideView)?.setNextStep(it)
            }, Consumer<Throwable> { (view as? GuideView)?.setNextStep(null) })
        this.addDisposable(postNux)
    }

    override fun uploadContacts() {
        // Rebuilds first so the loading item appears before contacts are read.
        rebuildModels()
        val contactsDataModel = AppRouter.loadPhoneContacts() as ContactsDataModel
        val resultList = arrayListOf<ContactsModel>()
        // Drops contacts with a blank name, no phones, or a chosen phone that is missing or in
        // excludedPhones. The filtered list replaces contactUserList on the model that is
        // uploaded.
        contactsDataModel.contactUserList.forEach { contactsModel: ContactsModel ->
            val containsEmptyString = contactsModel.name.isNullOrBlank() || contactsModel.phoneList.isEmpty() ||
                isExcluded(findValidPhone(contactsModel))
            if (containsEmptyString)
                return@forEach
            resultList += contactsModel
        }
        contactsDataModel.contactUserList = resultList
        // An empty result asks the view to move on, but the upload and guest fetch below still run
        // with the empty list.
        if (contactsDataModel.contactUserList.isEmpty()) {
            (view as? GuideView)?.jumpToNext()
        }

        // The upload and the guest fetch start together, and neither waits for the other.
        uploadContacts(contactsDataModel)
        fetchGuestContacts(contactsDataModel)
    }

    /**
     * Sends the lowercased appName of the contacts account type as the request argument. Results
     * are shown with animation.
     */
    override fun loadSuggestNames() {
        ApiServiceHolder.service
            .getInsideFriendList(ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS.appName.lowercase())
            .compose(CacheTransformers.defaultTransformer<InsideDataModel>())
            .subscribe(object : ApiSubscriber<InsideDataModel>() {
                override fun onFinished() {}
                override fun onServerError(code: Int, message: String?) {
                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.T))
                }

                override fun onNetworkError(e: Throwable) {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.B))
                }

                override fun onData(userListInfo: InsideDataModel?) {
                    if (userListInfo != null) {
                        insideUsers.clear()
                        buildInsideUsers(userListInfo, true)
                    }
                }
            })
    }

    override fun selectSuggestName(phone: String) {
        // The smsto scheme with ACTION_SENDTO addresses an SMS composer to this phone.
        val uri = Uri.parse("smsto:${phone}")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        // The body is the formatted invite text, one space, then the configured download URL.
        val message = String.format(
            "%s %s",
            ResourceUtils.formatString(
                R.string.user_E,
                ResourceUtils.getString(R.string.user_k),
                UserManager2.stageName
            ),
            AppConfig.getAppConfigData().downloadUrl
        )
        intent.putExtra("sms_body", message)
        // Nothing happens if there is no top activity. Any exception from startActivity, such as
        // no app handling the intent, is swallowed.
        try {
            StateManager.getInstance().topActivity?.startActivity(intent)
        } catch (e: Exception) {
        }
    }

}
