/*
 * Draws a team's header card from a single TeamEntity: a faded avatar backdrop, a cover image, the
 * name, a formatted like count, the viewer's role and an optional site link, then a recruitment
 * note below when the team is recruiting. All data comes from the entity passed in, and nothing is
 * stored between recompositions. Site clicks open the browser through the Android context. Clicks
 * on the recruitment text go back to the caller through onClickPushMessage with the owner's id.
 */
package ru.dorletix.presentation.screen.team

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.dorletix.R
import ru.dorletix.core.components.StatsSection
import ru.dorletix.core.util.clickableNoIndication
import ru.dorletix.data.db.user.team.TeamEntity
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.dorletix.util.system.openInBrowser
import java.text.NumberFormat

/**
 * The caller's modifier is applied to several nested layouts, not only the outer Box, so size or
 * padding passed in shows up at each of those levels.
 */
@Composable
fun TeamImgInfo(
  modifier: Modifier = Modifier,
  teamEntity: TeamEntity,
  onClickPushMessage: (Int) -> Unit,
) {
  // The context is read here, during composition, because the click lambdas below run outside
  // composition and cannot read LocalContext themselves.
  val context = LocalContext.current
  Column(Modifier.fillMaxWidth()) {
    Box(
      modifier = modifier,
      contentAlignment = Alignment.Center
    ) {
      val backdropGradientColors = listOf(
        Color.Transparent,
        MaterialTheme.colorScheme.background
      )
      // matchParentSize makes the backdrop take the Box's size. The Box is therefore sized by the
      // Row below, including its 100dp top padding, and not by the image.
      AsyncImage(
        model = teamEntity.avatar,
        contentDescription = null,
        modifier = Modifier
          .matchParentSize()
          .drawWithContent {
            drawContent()
            drawRect(
              brush = Brush.verticalGradient(backdropGradientColors)
            )
          }
          .alpha(0.2f),
        contentScale = ContentScale.Crop
      )

      // This sets the default colour for text and icons inside it that set no colour of their own,
      // such as the team name.
      CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onSurface) {
        Row(
          modifier = modifier
            .wrapContentHeight()
            .padding(start = 16.dp, top = 100.dp, end = 16.dp, bottom = 16.dp)
            .fillMaxWidth()
            .align(Alignment.Center),
          horizontalArrangement = Arrangement.Center
        ) {
          // sizeIn caps the cover at 80dp wide. With clip = true, the shadow also clips the image
          // to the 7dp rounded shape.
          BookCover.Book(
            Modifier
              .sizeIn(maxWidth = 80.dp)
              .shadow(8.dp, RoundedCornerShape(7.dp), clip = true),
            teamEntity.avatar,
            Alignment.BottomCenter,
            contentDescription = stringResource(id = R.string.confirm_lock_change),
            onClick = {},
          )
          Column(
            modifier = modifier
              .padding(start = 16.dp, end = 16.dp)
              .fillMaxWidth(),
            horizontalAlignment = Alignment.Start
          ) {
            Text(
              modifier = Modifier,
              text = teamEntity.name,
              fontSize = 20.sp,
              maxLines = 2,
              style = MaterialTheme.typography.titleMedium,
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
              Text(
                text = "Лайки: ",
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.outline,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
              )
              Row(
                modifier = Modifier
                  .padding(top = 8.dp)
                  .background(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.shapes.extraLarge),
                verticalAlignment = Alignment.CenterVertically
              ) {
                Text(
                  modifier = Modifier.padding(start = 7.dp),
                  text = NumberFormat.getNumberInstance().format(teamEntity.books_likes),
                  color = MaterialTheme.colorScheme.onBackground,
                  fontSize = 14.sp,
                  fontWeight = FontWeight.Bold,
                  style = MaterialTheme.typography.titleMedium,
                )
                Icon(
                  imageVector = Icons.Filled.Favorite,
                  contentDescription = "",
                  modifier = modifier
                    .padding(start = 4.dp, end = 7.dp)
                    .size(15.dp),
                  tint = Color.Red
                )
              }
            }

            // The label is bold in the outline colour set on the Text, and the role value is a
            // second span with its own colour.
            Text(
              text = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                  append("Роль: ")
                }
                withStyle(
                  SpanStyle(
                    color = when (teamEntity.my_role) {
                      // Only role 2 is highlighted in the primary colour. Every other value,
                      // including ones outside 0 to 2, uses onBackground.
                      2 -> MaterialTheme.colorScheme.primary
                      else -> MaterialTheme.colorScheme.onBackground
                    },
                    fontWeight = FontWeight.Bold
                  )
                ) {
                  append(
                    when (teamEntity.my_role) {
                      0 -> "Не состоите в группе"
                      1 -> "Участник"
                      else -> "Создатель"
                    }
                  )
                }
              },
              modifier = Modifier,
              color = MaterialTheme.colorScheme.outline,
              fontSize = 14.sp,
              maxLines = 2,
              style = MaterialTheme.typography.titleMedium,
            )
            // The site line is shown only when the entity's site value is not empty. Tapping
            // anywhere on it passes that value to openInBrowser.
            if (teamEntity.site != "") {
              Text(
                modifier = Modifier
                  .clickable { context.openInBrowser(teamEntity.site) },
                text = buildAnnotatedString {
                  withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("Cайт: ")
                  }
                  withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)) {
                    append(teamEntity.site)
                  }
                },
                color = MaterialTheme.colorScheme.outline,
                fontSize = 14.sp,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
              )
            }
          }
        }
      }
    }
    // The recruitment block appears only when looking_for is exactly 1. Any other value hides it.
    if (teamEntity.looking_for == 1) {
      Box(contentAlignment = Alignment.Center) {
        StatsSection("") {
          Text(
            text = buildAnnotatedString {
              // The sentence invites people to write to the owner's login, which is appended as a
              // highlighted span.
              append("Мы ищем новых участников в команду. По вопросам участия пишите на почту ")
              pushStringAnnotation(teamEntity.owner.login, "https://example.com/pona")
              withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.Bold)) {
                append(teamEntity.owner.login)
              }
              // pop closes the annotation opened above, so the trailing period is outside both the
              // annotation and the highlighted span.
              pop()
              append(".")
            },
            modifier = Modifier
              .clickableNoIndication {
                // The whole Text is the click target, so a tap anywhere on the sentence, not just
                // the login, sends the owner's id to the caller.
                onClickPushMessage(teamEntity.owner.id)
              },
          )
        }
      }
    }
  }
}
