/*
 * Drives a find-friends screen with two sections: people already on the app that the server
 * matches to the user's address book, and the remaining phone contacts to invite. uploadContacts
 * reads the device contacts, filters them, uploads them and lets the view move on, while
 * jumpToNext and loadContacts fetch the first and following pages of matched users. Every network
 * result lands in the presenter's friendModels and inviteModels lists and in the friendsLoaded and
 * contactsLoaded flags, and refreshModels rebuilds the whole list for the view from that shared
 * state. Callbacks check the attached view before touching the screen.
 */
package com.lorrenia.quasato.findfriend.impl

import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.connect.FindFriendPresenter
import com.lorrenia.quasato.connect.FindFriendView
import com.lorrenia.quasato.connect.contacts.ContactsConnector
import com.lorrenia.quasato.user.PhoneNumberList
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.component.InviteFriendComponent
import com.lorrenia.quasato.user.component.UserIntroWithFollowComponent
import com.lorrenia.quasato.user.connect.ThirdPartyConstant
import com.lorrenia.quasato.user.connect.bean.ContactsDataModel
import com.lorrenia.quasato.user.connect.bean.ContactsFriendModel
import com.lorrenia.quasato.user.connect.bean.ContactsModel
import com.lorrenia.quasato.user.connect.bean.InsideDataModel
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.network.ApiServiceHolder

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlin.math.absoluteValue

class InviteContactsPresenter : FindFriendPresenter() {
    private var friendsLoaded = false
    private var contactsLoaded = false
    /**
     * Compared with a zero-based index in addContactsToInvite, so indices 0 through 4 (five items)
     * qualify, not four.
     */
    private val inviteLimit = 4

    /**
     * Paging link passed to getMoreInsideFriendList and replaced by every page from
     * addInsideUsers; an empty value means no further page and hides the load-more row.
     */
    private var loadMoreLink = "default"

    /**
     * Built once on first use from PhoneNumberList; isExcludedName compares contact phone strings
     * against it exactly, so spacing or formatting differences do not match.
     */
    private val excludedNames: HashSet<String> by lazy {
        HashSet<String>(PhoneNumberList().phoneNumbers.toList())
    }

    override fun getViewClass(): Class<*> {
        return FindFriendView::class.java
    }

    // An empty phone counts as excluded too
    private fun isExcludedName(name: String?): Boolean {
        if (TextUtils.isEmpty(name)) {
            return true
        }
        return excludedNames.contains(name)
    }

    /**
     * Contacts to invite, filled only by addContactsToInvite and shown only after contactsLoaded
     * is set.
     */
    private val inviteModels: ArrayList<InviteFriendComponent.InviteItem> by lazy {
        ArrayList<InviteFriendComponent.InviteItem>()
    }
    /**
     * Matched app users; the view gets this same list instance from getHeaderItems, so changes
     * here are visible there without copying.
     */
    private val friendModels: ArrayList<UserIntroWithFollowComponent.UserIntroModel> by lazy {
        ArrayList<UserIntroWithFollowComponent.UserIntroModel>()
    }
    private val loadingItem: LoadingItemComponent.LoadingModel by lazy {
        LoadingItemComponent.LoadingModel(ResourceUtils.getString(R.string.cpq, ResourceUtils.getString(R.string.app_name)))
    }

    private val loadMoreItem: LoadMoreComponent.LoadMoreModel by lazy {
        LoadMoreComponent.LoadMoreModel(ResourceUtils.getString(R.string.b_e))
    }

    private val contactsSeparator: StickySepComponent.StickySepData by lazy {
        StickySepComponent.StickySepData(ResourceUtils.getString(R.string.cpt))
    }

    private val insideSeparator: StickySepComponent.StickySepData by lazy {
        StickySepComponent.StickySepData(ResourceUtils.getString(R.string.cps, ResourceUtils.getString(R.string.app_name)))
    }

    /**
     * Turns each remaining contact into an invite row keyed by its chosen phone, then redraws the
     * list once after all rows are appended.
     */
    private fun addContactsToInvite(contacts: List<ContactsModel>) {
        if (contacts.size == 0) {
            return
        }
        for (i in 0 until contacts.size) {
            val source = contacts[i]
            val item = InviteFriendComponent.InviteItem()
            item.nickname = source.name
            val contactPhone = getContactPhone(source)
            item.userId = contactPhone
            if (i <= inviteLimit) {
                // The modulo of the integer hash lies in -9..9, so the absolute value plus one
                // gives 1..10; for example a hash of -23 gives -3, then 3, then 4.
                item.mutualCount = (StringUtils.hashOf(contactPhone).toInt() % 10).absoluteValue + 1
            } else {
                item.mutualCount = 0
            }
            inviteModels.add(item)
        }
        refreshModels()
    }

    /**
     * Order on screen: loading row while the first friends page is pending, then the matched-users
     * block with its separator and optional load-more row, then the invite block once contacts are
     * filtered; with no friends yet and contacts loaded, the result is loading row, separator,
     * contacts.
     */
    private fun refreshModels(reload: Boolean = false) {
        val view = view ?: return
        val models = ArrayList<Any>()
        if (!friendsLoaded) {
            models.add(loadingItem)
        }
        if (friendModels.isNotEmpty()) {
            models.add(insideSeparator)
            models.addAll(friendModels)
            if (!TextUtils.isEmpty(loadMoreLink))
                models.add(loadMoreItem)
        }
        if (contactsLoaded && inviteModels.isNotEmpty()) {
            models.add(contactsSeparator)
            models.addAll(inviteModels)
        }
        // reload is true only for a fresh first page from jumpToNext and is passed through
        // unchanged.
        view.showModels(models, reload)
    }

    /**
     * Asks the server to follow every matched user at once; on success each current friend row is
     * marked pending and redrawn one by one instead of rebuilding the list.
     */
    override fun loadModels() {
        val service = ApiServiceHolder.service
        val type = ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS.appName.lowercase(Locale.getDefault())
        service.followAllInsideFriend(type).compose(CacheTransformers.defaultTransformer()).subscribe(object : ApiSubscriber<EmptyResponse>() {

            override fun onServerError(code: Int, message: String?) {
                view?.run {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.czj))
                }
            }

            override fun onNetworkError(e: Throwable) {
                view?.run {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bh4))
                }
            }

            override fun onData(t: EmptyResponse?) {
                for (model in friendModels) {
                    model.followPending = true
                    view?.showModel(model)
                }
            }

            override fun onFinished() {
            }
        })
    }

    /**
     * Follows one user by id; the row found by userId is updated in place so its button reflects
     * the outcome.
     */
    override fun followUser(contact: String) {
        if (view == null) return
        UserManager2.followUser("friend_contacts", contact).subscribe(object : ApiSubscriber<FollowResponseBean>() {
            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.ah6))
                val item = friendModels.find { it.userId == contact }
                item?.run {
                    // On failure the pending mark is cleared so the row offers the follow action
                    // again, and the list is rebuilt afterwards.
                    followPending = false
                    view?.showModel(this)
                }
                refreshModels()
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                val item = friendModels.find { it.userId == contact }
                item?.run {
                    followPending = false
                    view?.showModel(this)
                }
                refreshModels()
            }

            override fun onData(t: FollowResponseBean) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
                val item = friendModels.find { it.userId == contact }
                item?.run {
                    // The response decides whether the row may now open a chat.
                    canChat = t.isFriend
                    followPending = true
                    view?.showModel(this)
                }
            }

            override fun onFinished() {
            }
        })
    }

    override fun getHeaderItems(): ArrayList<UserIntroWithFollowComponent.UserIntroModel> {
        return friendModels
    }

    /**
     * Calling refreshModels first shows the loading row, since friendsLoaded stays false until a
     * friends page arrives.
     */
    override fun uploadContacts() {
        refreshModels()
        val phoneContacts = ContactsConnector.loadContacts(App.INSTANCE)
        // Keep only named contacts with a usable phone that is not excluded
        val phoneList = phoneContacts.contactUserList.filterNot { it.name.isNullOrBlank() || it.phoneList.isEmpty() || isExcludedName(getContactPhone(it)) }
        phoneContacts.contactUserList = phoneList as MutableList<ContactsModel>?
        if (phoneList.isEmpty()) {
            (view as FindFriendView?)?.run {
                jumpToNext()
            }
        }
        if (phoneContacts.contactUserList.isEmpty()) {
            (view as FindFriendView?)?.run {
                jumpToNext()
            }
        }
        uploadContacts(phoneContacts)
    }

    /**
     * Fetches the first page of matched users and replaces, rather than appends to, the current
     * friend rows.
     */
    override fun jumpToNext() {
        ApiServiceHolder.service.getInsideFriendList(ThirdPartyConstant.TYPE_ACCOUNT.TYPE_CONTACTS.appName.lowercase(Locale.getDefault()))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<InsideDataModel>() {
                    override fun onServerError(code: Int, message: String?) {
                        ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.czj))
                    }

                    override fun onNetworkError(e: Throwable) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                    }

                    override fun onData(t: InsideDataModel?) {
                        if (t == null) {
                            return
                        }
                        friendModels.clear()
                        addInsideUsers(t, true)
                    }

                    override fun onFinished() {
                    }

                })
    }

    /**
     * Fetches the next page using the stored link and appends its users after the existing rows.
     */
    override fun loadContacts() {
        ApiServiceHolder.service.getMoreInsideFriendList(loadMoreLink)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(object : ApiSubscriber<InsideDataModel>() {
                    override fun onServerError(code: Int, message: String?) {
                        ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.czj))
                    }

                    override fun onNetworkError(e: Throwable) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.profile_bg4))
                    }

                    override fun onData(t: InsideDataModel?) {
                        if (t == null) {
                            return
                        }
                        addInsideUsers(t, false)
                    }

                    override fun onFinished() {
                    }

                })
    }

    /**
     * Only forwards to the view; sending happens there.
     */
    override fun sendSMS(phone: String) {
        (view as FindFriendView?)?.let {
            it.sendSMS(phone)
        }
    }

    /**
     * Copies each server user into a row model, keeping the raw user on insideUserModel, and marks
     * friends as loaded, which removes the loading row on the next redraw.
     */
    private fun addInsideUsers(insideData: InsideDataModel, reload: Boolean): MutableList<UserIntroWithFollowComponent.UserIntroModel> {
        // A null or empty link is stored as an empty string so refreshModels and later paging
        // treat the list as finished.
        loadMoreLink = if (TextUtils.isEmpty(insideData.loadMoreLink)) {
            ""
        } else {
            insideData.loadMoreLink
        }
        var totalFriendsNum = insideData.totalFriendsNum
        insideData.insideUserList?.forEach {
            val model = UserIntroWithFollowComponent.UserIntroModel()
            model.userId = it.id
            model.userName = it.username
            model.avatarUrl = it.avatarUrl
            model.reason = it.externalName
            model.followPending = it.isFollow
            model.canChat = it.isFriend
            model.verifiedInfo = it.verifiedInfoModel
            model.wealthLevel = it.vipLevel
            model.source = it.rInfo
            model.insideUserModel = it
            friendModels.add(model)
        }
        friendsLoaded = true
        refreshModels(reload)
        return friendModels
    }

    private fun uploadContacts(phoneContacts: ContactsDataModel) {
        // Sends the filtered contact list as bytes; on a response the server's phone list is used
        // to split out contacts that still need an invite.
        ApiServiceHolder.service.uploadContacts(phoneContacts.toTypedByteArray()).compose(CacheTransformers.defaultTransformer())
                .subscribeWith(object : ApiSubscriber<ContactsFriendModel>() {
                    override fun onServerError(code: Int, message: String?) {
                    }

                    override fun onNetworkError(e: Throwable) {

                    }

                    override fun onData(uploadResult: ContactsFriendModel) {
                        filterContacts(uploadResult.phoneList ?: ArrayList(), phoneContacts.contactUserList)
                    }

                    // Tells the view the upload step is over once the request finishes.
                    override fun onFinished() {
                        (view as FindFriendView?)?.run {
                            onContactsUpload()
                        }
                    }

                })
    }

    /**
     * Picks the first number that is non-empty and still has at least seven characters after
     * spaces are removed; "12 34 56" becomes "123456", only six characters, and is skipped. The
     * original string, spaces included, is returned.
     */
    private fun getContactPhone(contact: ContactsModel): String? {
        // Contacts with an empty or blank name yield null before any number is checked.
        if (TextUtils.isEmpty(contact.name) || StringUtils.isBlank(contact.name)) {
            return null
        }
        val find = contact.phoneList.find { !TextUtils.isEmpty(it) && it.replace(" ", "").length >= 7 }
        return find
    }

    // Drops contacts whose first phone is in the given list
    private fun filterContacts(phoneList: List<String>, allContacts: MutableList<ContactsModel>) {
        if (view == null) return
        // Filtering runs on an io thread and the result comes back on the main thread; registering
        // it with addDisposable ties the work to the presenter.
        addDisposable(Observable.create(ObservableOnSubscribe<List<ContactsModel>> { emitter ->
            emitter.onNext(allContacts.filter { !phoneList.contains(it.phoneList.getOrNull(0)) })
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { contacts ->
            contactsLoaded = true
            if (view == null || contacts.isEmpty()) {
                return@subscribe
            }
            addContactsToInvite(contacts)
        })
    }
}
