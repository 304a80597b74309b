package ru.dorletix.dorletix.ui.tabs.user.searchUser

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.comment.Owner
import ru.dorletix.presentation.components.BookCover

/**
 * One row in the user search results; tapping anywhere on the row passes the user's id.
 */
@Composable
fun UserSearchItem(
    user: Owner,
    onClickUser: (Int) -> Unit
) {
    Row(
        modifier = Modifier
            .clickable { onClickUser(user.id) }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar reuses the book cover component at a fixed 50dp square with rounded corners.
        BookCover.Square(
            modifier = Modifier.size(50.dp).alpha(1f),
            data = user.avatar,
            shape = RoundedCornerShape(30)
        )
        // A long login is cut to one line with an ellipsis so every row keeps the same height.
        Text(
            modifier = Modifier.padding(start = 16.dp),
            text = user.login,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
