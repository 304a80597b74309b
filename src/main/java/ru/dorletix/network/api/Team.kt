/*
 * Declares the team lookups: a team, its books, its members, and the TeamEntity list for a user.
 * Each is keyed by one integer query parameter.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.user.team.TeamEntity
import ru.dorletix.data.db.user.team.TeamMembers
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

interface Team {

    @GET("teamBooks")
    suspend fun booksTeam(
        @Query("team_id") teamId: Int,
    ): Response<ResultsResponseList<BaseItemList>>

    @GET("team")
    suspend fun getTeam(
        @Query("team_id") teamId: Int,
    ): Response<ResultsResponse<TeamEntity>>

    @GET("teamMembers")
    suspend fun membersTeam(
        @Query("team_id") teamId: Int,
    ): Response<ResultsResponseList<TeamMembers>>

    /**
     * The argument named teamId is sent as user_id, so callers pass a user's id here.
     */
    @GET("userTeams")
    suspend fun userTeams(
        @Query("user_id") teamId: Int,
    ): Response<ResultsResponseList<TeamEntity>>
}
