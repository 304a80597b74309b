/*
 * Shows the filter controls for the tops list inside an adaptive sheet: three segmented pickers
 * for period, sort and type, and a checkbox for ongoing titles. The content keeps no state of its
 * own. Each control reads its current value from the passed TopsFilter. On a change it calls
 * onUpdate with a copy of that filter in which only one field is replaced. The caller must
 * therefore keep the filter and pass the updated copy back in, or the shown selection never moves.
 */
package ru.dorletix.presentation.tabs.browse.tops

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.segmented.Segmented
import ru.dorletix.core.components.segmented.SegmentedModel
import ru.dorletix.core.components.segmented.SegmentedValue
import ru.dorletix.presentation.components.AdaptiveSheet
import ru.dorletix.presentation.theme.TachiyomiTheme
import ru.dorletix.dorletix.ui.tabs.browser.tops.TopsFilter

/**
 * Wraps the filter content in AdaptiveSheet and forwards the dismiss callback to it. When no
 * filter is given, a default TopsFilter() is shown.
 */
@Composable
fun TopFilterBottomSheet(
    onDismissRequest: () -> Unit = {},
    filter: TopsFilter = TopsFilter(),
    onUpdate: (update: TopsFilter) -> Unit,
) {
    AdaptiveSheet(onDismissRequest) {
        TopFilterContent(filter, onUpdate)
    }
}

/**
 * Design-time preview only; it draws inside the app theme.
 */
@Preview
@Composable
private fun Preview(){
    TachiyomiTheme {
        topFilterPreview()
    }
}

@Composable
internal fun TopFilterContent(
    filter : TopsFilter,
    onUpdate: (update: TopsFilter) -> Unit,
) {
    // Each model pairs a label with the value written into the filter when that item is picked.
    // Period and sort use string codes, for example picking "Неделя" stores "week" in
    // filter.period.
    val period: List<SegmentedModel> = listOf(
        SegmentedModel("Весь", SegmentedValue.StringValue("all")),
        SegmentedModel("Месяц", SegmentedValue.StringValue("month")),
        SegmentedModel("Неделя", SegmentedValue.StringValue("week")),
        SegmentedModel("Новинки", SegmentedValue.StringValue("new")),
    )
    val sort: List<SegmentedModel> = listOf(
        SegmentedModel("Просмотры", SegmentedValue.StringValue("hits")),
        SegmentedModel("Лайки", SegmentedValue.StringValue("likes")),
        SegmentedModel("Оценки", SegmentedValue.StringValue("marks")),
        SegmentedModel("Закладки", SegmentedValue.StringValue("bookmarks")),
    )
    val copyright: List<SegmentedModel> = listOf(
        SegmentedModel("Все", SegmentedValue.IntValue(2)),
        SegmentedModel("Переводы", SegmentedValue.IntValue(0)),
        SegmentedModel("Авторские", SegmentedValue.IntValue(1)),
    )


    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.surface, RectangleShape)
            .padding(10.dp) ,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = "Фильтры",
            modifier = Modifier.fillMaxWidth().padding(vertical = 5.dp),
            color = MaterialTheme.colorScheme.onSurface.compositeOver(backdropColor()),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
        )
        TextSegment("Период")
        // The cast assumes the clicked value is a StringValue. This holds because every item in
        // period is built that way; an item of another kind would make the cast throw
        // ClassCastException.
        Segmented(
            modifier = Modifier,
            items = period,
            selectedItem = SegmentedValue.StringValue(filter.period),
            true,
            onClickedItem = {
                onUpdate(filter.copy(period = (it.value as SegmentedValue.StringValue).value))
            },
        )
        TextSegment("Сортировка")
        Segmented(
            modifier = Modifier,
            items = sort,
            selectedItem = SegmentedValue.StringValue(filter.sort),
            true,
            onClickedItem = {
                onUpdate(filter.copy(sort = (it.value as SegmentedValue.StringValue).value))
            },
        )
        TextSegment("Тип")
        Segmented(
            modifier = Modifier,
            items = copyright,
            selectedItem = SegmentedValue.IntValue(filter.copyright),
            true,
            onClickedItem = {
                onUpdate(filter.copy(copyright = (it.value as SegmentedValue.IntValue).value))
            },
        )
        // Label at the start, then the separator takes the spare width, pushing the checkbox to
        // the row's end.
        Row(
            modifier = Modifier.padding(end = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextSegment("Онгоинги")
            Separator(Modifier.fillMaxWidth())
            // ongoings is kept as an int. The box shows checked only when it is exactly 1, and any
            // other stored value shows unchecked. A toggle always writes 1 or 0.
            Checkbox(
                checked = filter.ongoings == 1,
                onCheckedChange = {
                    onUpdate(filter.copy(ongoings = if (it) 1 else 0))
                },
            )
        }
    }
}
/**
 * Section heading in bold titleSmall, tinted the same way as the sheet title.
 */
@Composable
private fun TextSegment(str: String) {
    Text(
        modifier = Modifier.padding(vertical = 5.dp),
        text = str,
        color = MaterialTheme.colorScheme.onSurface.compositeOver(backdropColor()),
        style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
    )
}

/**
 * The colour the sheet's texts are laid over: the sheet's own surface.
 */
@Composable
private fun backdropColor(): Color = MaterialTheme.colorScheme.surface

/**
 * An empty gap that takes the row's remaining width, pushing what follows to the row's end.
 */
@Composable
private fun RowScope.Separator(modifier: Modifier = Modifier) {
    // weight is only available inside a row or column scope, which is why this is a RowScope
    // extension.
    Spacer(modifier.weight(1f))
}
