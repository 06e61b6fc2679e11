/*
 * Keeps at most two recent accounts as a JSON list in AppPreferences. saveLoginUser and
 * updateCurrentUser build a RecentUser and pass it to upsertUser or removeUser. Both of those
 * reload the list, change it and write it back, and entries are matched by email alone.
 */
package com.lorrenia.quasato.user.login.recent

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.UserModel
import java.util.Locale

object RecentUserStore {

    /**
     * Returns an empty list when reading or parsing throws.
     */
    fun loadUsers(): ArrayList<RecentUser> = try {
        Gsons.defaultGson().fromJson<ArrayList<RecentUser>>(AppPreferences.getRecentUsersJson(), UserListToken().type)
    } catch (e: Exception) {
        ArrayList()
    }

    /**
     * Stamps the user with the current time and replaces any entry with the same email. An empty
     * password keeps the stored one, and the passed user is changed in place. A new email is
     * appended.
     */
    private fun upsertUser(user: RecentUser) {
        user.setLogoutTime(System.currentTimeMillis())
        val list = loadUsers().map {
            if (it.getEmail() == user.getEmail()) {
                if (user.getPassword().isEmpty()) {
                    user.setPassword(it.getPassword())
                }
                user
            } else {
                it
            }
        }.toMutableList()
        if (list.find { it.getEmail() == user.getEmail() } == null) {
            list.add(user)
        }
        if (list.size > 1) {
            list.sortWith(ByLogoutTime())
        }
        // The list is sorted oldest first, so removing from the front keeps the two latest. For
        // example, times 100, 200 and 300 leave 200 and 300. Write failures are ignored.
        while (list.size > 2) {
            list.removeAt(0)
        }
        try {
            AppPreferences.setRecentUsersJson(Gsons.defaultGson().toJson(list))
        } catch (e: Exception) {
        }
    }

    private fun removeUser(user: RecentUser) {
        val list = loadUsers()
        list.removeAll { it.getEmail() == user.getEmail() }
        AppPreferences.setRecentUsersJson(Gsons.defaultGson().toJson(list))
    }

    /**
     * 更新当前已登录用户信息
     */
    fun updateCurrentUser(isFirstLogin: Boolean) {
        val email = UserPrefs.userEmail
        if (email.isEmpty()) {
            return
        }
        // The empty password makes upsertUser keep the saved password.
        val user = RecentUser(email, UserManager2.getCurrentUser()?.avatar ?: "", "")
        if (isFirstLogin) {
            removeUser(user)
        } else {
            upsertUser(user)
        }
    }

    /**
     * 更新最近登录用户信息
     */
    fun saveLoginUser(userBean: UserModel, email: String, password: String) {
        // Both the stored email and the record are lowercased with the default locale, so later
        // email matches ignore case.
        UserPrefs.userEmail = email.lowercase(Locale.getDefault())
        upsertUser(
                RecentUser(
                        email.lowercase(Locale.getDefault()),
                        userBean.avatar ?: "",
                        password
                )
        )
    }

    /**
     * Sorts in ascending logout time, with the oldest first.
     */
    class ByLogoutTime : Comparator<RecentUser> {
        override fun compare(o1: RecentUser, o2: RecentUser): Int {
            return compareValues(o1.getLogoutTime(), o2.getLogoutTime())
        }
    }

    class UserListToken : TypeToken<ArrayList<RecentUser>>() {}
}
