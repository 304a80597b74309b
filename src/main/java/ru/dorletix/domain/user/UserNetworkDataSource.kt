/*
 * Gives the user domain one suspend entry point per user, payment, gift, karma, notification and
 * team request on ApiService. Each method hands the matching ApiService call as a block to a
 * helper from BaseDataSource and returns what that helper returns. Arguments reach the service in
 * the order received, with a few defaults filled in.
 */
package ru.dorletix.domain.user

import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.api.ApiService

class UserNetworkDataSource(private val service: ApiService) : BaseDataSource() {

    // User
    suspend fun getUserLogin(login: String, pass: String) =
    getResultNotLog { service.getUserLogin(login, pass) }

    suspend fun getMeUser() =
        getResult { service.getMeUser() }

    suspend fun getUser(user_id: Int) =
        getResult { service.getUser(user_id) }

    suspend fun paymentMethod() =
        getResult { service.getPaymentMethod() }

    suspend fun paymentConfirm(method: String, amount: String) =
        getResult { service.getPaymentConfirm(method, amount) }

    suspend fun getUserGifts(user_id: Int) = getResult {
        service.getUserGifts(user_id)
    }

    suspend fun getUserBadges(user_id: Int) =
    getResult { service.getUserBadge(user_id) }

    /**
     * If string is omitted, its default is passed on to getUserKarma as is.
     */
    suspend fun getKarmaUser(user_id: Int,string: String = "") =
        getResult { service.getUserKarma(user_id, string) }

    suspend fun getTicketsUser() = getResult {
        service.getTicketsUser()
    }

    /**
     * Paging is passed as given, e.g. getBookUser(5, 2, 20) sends user 5, page 2, limit 20.
     */
    suspend fun getBookUser(user_id: Int, page: Int, limit: Int) =
        getResult { service.getBookUser(user_id, page, limit) }

    suspend fun getReviewUser(user_id: Int) =
        getResult { service.getReviewUser(user_id) }

    suspend fun getUserCollections(user_id: Int) =
        getResult { service.getUserCollections(user_id) }

    /**
     * Note the order limit before page; getNotification(20, 1) sends limit 20, page 1, not_seen 0.
     */
    suspend fun getNotification(limit:Int, page:Int, not_seen:Int = 0) =
        getResult { service.getNotification(limit,page,not_seen) }

    suspend fun getNotificationDeleteId(notification_id: Int) =
        getResult { service.getNotificationDeleteId(notification_id) }

    suspend fun getNotificationDeleteAll() =
        getResult { service.getNotificationDeleteAll() }

    suspend fun getNotificationDeleteSeen() =
        getResult { service.getNotificationDeleteSeen() }

    suspend fun searchUser(login: String) =
        getResult { service.getUserSearch(login) }

    /**
     * type and mark go to setKarma unchanged; mark falls back to its default when omitted.
     */
    suspend fun setKarmaUser(user_id: Int, type:Int, mark:String = "") =
        getResult { service.setKarma(user_id,type,mark) }

    suspend fun getUserTeams(user_id: Int) =
        getResult { service.userTeams(user_id) }

    /**
     * The team calls below key on team_id, not user_id.
     */
    suspend fun getTeam(team_id: Int) =
        getResult { service.getTeam(team_id) }

    suspend fun getMembersTeam(team_id: Int) =
        getResult { service.membersTeam(team_id) }

    suspend fun getTeamBooks(team_id: Int) =
        getResult { service.booksTeam(team_id) }
}
