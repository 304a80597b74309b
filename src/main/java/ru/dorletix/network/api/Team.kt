package ru.dorletix.network.api

import g6.Q
import i6.f_2
import i6.t_2
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.user.team.TeamEntity
import ru.dorletix.data.db.user.team.TeamMembers
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

/**
 * Team lookups and listings.
 */
interface Team {

    @f_2("teamBooks")
    suspend fun booksTeam(
        @t_2("team_id") teamId: Int,
    ): Q<ResultsResponseList<BaseItemList>>

    @f_2("team")
    suspend fun getTeam(
        @t_2("team_id") teamId: Int,
    ): Q<ResultsResponse<TeamEntity>>

    @f_2("teamMembers")
    suspend fun membersTeam(
        @t_2("team_id") teamId: Int,
    ): Q<ResultsResponseList<TeamMembers>>

    /**
     * The parameter is named teamId, but the server key is "user_id" and the value is a user id.
     */
    @f_2("userTeams")
    suspend fun userTeams(
        @t_2("user_id") teamId: Int,
    ): Q<ResultsResponseList<TeamEntity>>
}
