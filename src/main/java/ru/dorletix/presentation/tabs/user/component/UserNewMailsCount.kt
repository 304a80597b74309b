/*
 * Sets the produceState value once from the entity's new_mails, using 0 when it is null.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.ProduceStateScope
import ru.dorletix.data.db.user.UserMeEntity

suspend fun ProduceStateScope<Int>.userNewMailsCount(userMeEntity: UserMeEntity) {
    value = userMeEntity.new_mails ?: 0
}
