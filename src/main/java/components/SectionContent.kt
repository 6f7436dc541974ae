package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.campus.ModuleItem
import app.subject.AppColors
import app.ui.ItemBody
import app.ui.ModuleItemCard

/** The records of a school module's section, one card each (kind 11). */
fun SectionContent(records: List<*>, title: String, colors: AppColors, state: MutableState<*>, kind: Int): ItemBody = {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) { records.forEach { ModuleItemCard(it as ModuleItem) } }
}
