package app.theme

import app.subject.AppTextStyles

// Les styles de texte sous les noms que certains écrans emploient : ceux d'AppTextStyles.
val TitleStyle get() = AppTextStyles.title
val DetailStyle get() = AppTextStyles.small
val CaptionStyle get() = AppTextStyles.caption
