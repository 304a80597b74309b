/*
 * Draws a segmented scale as a row of equal-weight boxes. Each box is coloured by comparing its
 * index with progress. It holds no state and only reflects the two counts it is given, so the
 * caller decides what the counts mean.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * The text size scale of the reader settings: [steps] segments, the first [progress] of them
 * filled. For example, sizes 16 to 35 with 20 chosen give 19 steps with 4 filled.
 */
@Composable
fun SizeTextProgressBar(
    steps: Int,
    progress: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(8.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The index runs from 0 up to steps, and a segment is filled when index < progress.
        // Progress 0 fills none, and progress equal to or above steps fills all. Steps of zero or
        // less leave the row empty.
        repeat(steps) { index ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(8.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(
                        if (index < progress) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        },
                    ),
            )
        }
    }
}

@Preview
@Composable
private fun SizeTextProgressBarPreview() {
    ReaderSettingThemeLambdas.sizeTextProgressBarSample()
}
