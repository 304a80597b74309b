/*
 * Wraps a PreferenceStore with typed accessors for the signed-in user's session data, unread
 * counters, age-visibility flags and library update settings. Each accessor returns a Preference
 * for a fixed key and default, so callers read, write or observe it themselves. The user object is
 * kept as Gson JSON under a single key. clear() deletes a chosen subset of these keys.
 */
package ru.dorletix.domain.user

import com.google.gson.Gson

import ru.dorletix.core.preference.Preference
import ru.dorletix.core.preference.PreferenceStore
import ru.dorletix.data.db.user.UserMeEntity

class UserPreferences(
    private val preferenceStore: PreferenceStore
) {
    /**
     * Read once, when this object is built. Later writes through user or clear() do not change it.
     */
    val savedUser: UserMeEntity? = user.get()

    /**
     * Returns -1 while no id is stored.
     */
    fun userId() = preferenceStore.getInt("pref_user_if", -1)

    fun userToken() = preferenceStore.getString("pref_user_token", "")

    fun userLogin() = preferenceStore.getString("pref_user_login", "")

    fun userBalance() = preferenceStore.getString("pref_user_balance", "")

    fun userNewMail() = preferenceStore.getInt("pref_user_new_mail", 0)

    fun userNewComments() = preferenceStore.getInt("pref_user_new_comments", 0)

    fun userNewNotices() = preferenceStore.getInt("pref_user_new_notices", 0)

    fun userPaymentMethod() = preferenceStore.getString("pref_user_payment_method", "")

    fun authLoginUser() = preferenceStore.getBoolean("pref_auth_login", false)

    fun authAvatarUser() = preferenceStore.getString("pref_auth_avatar", "")

    /**
     * Each access builds a new Preference over the same key, and each conversion creates a fresh
     * Gson. The value is null until a user has been saved.
     */
    val user
        get() = preferenceStore.getObject(
            key = "pref_auth_user_entity",
            defaultValue = null,
            serializer = { user: UserMeEntity? ->
                Gson().toJson(user)
            },
            deserializer = { jsonString ->
                Gson().fromJson(jsonString, UserMeEntity::class.java)
            },
        )

    /**
     * The stored signed-in user, the same preference as [user]; its value is null when nothing is
     * saved. Its JVM name differs, as the property's getter already takes getUser.
     */
    @JvmName("getUserPreference")
    fun getUser() = user

    /**
     * Uses a different key and type from visiblyAge18, so the two values are independent of each
     * other.
     */
    fun visiblyAge18Int() = preferenceStore.getInt("pref_visible_age_18", 1)

    fun visiblyAge18() = preferenceStore.getBoolean("pref_visible_age_18_book", false)

    fun oldVisibleNotificationId() = preferenceStore.getInt("pref_user_old_id_notification", 0)

    fun oldVisibleMessageId() = preferenceStore.getInt("pref_user_old_id_message", 0)

    fun libraryUpdateInterval(): Preference<Int> =
        preferenceStore.getInt("pref_library_update_interval_key", 1)

    fun libraryUpdateDeviceRestriction(): Preference<Set<String>> =
        preferenceStore.getStringSet(
            "library_update_restriction",
            setOf("network_not_metered"),
        )

    fun userNoVisibleBookCloseTik(): Preference<Boolean> =
        preferenceStore.getBoolean("pref_user_no_visible_book_close_tik", true)

    /**
     * Deletes each listed key so that its default comes back. The new-mail, comment and notice
     * counters, the payment method and the update-restriction keys are left as they are.
     */
    fun clear() {
        userToken().delete()
        userId().delete()
        userLogin().delete()
        userBalance().delete()
        authLoginUser().delete()
        authAvatarUser().delete()
        user.delete()
        visiblyAge18Int().delete()
        visiblyAge18().delete()
        authLoginUser().delete()
        oldVisibleNotificationId().delete()
        oldVisibleMessageId().delete()
        libraryUpdateInterval().delete()
        userNoVisibleBookCloseTik().delete()
    }
}
