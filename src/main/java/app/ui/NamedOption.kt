package app.ui

/** Une option désignée par son nom ; StateSetterAction (variant 0) écrit ce nom dans un état. */
class NamedOption(@JvmField val name: String)

/** Un raccourci : sa clé, que StateSetterAction (variant 2) transmet, et la route qu'il ouvre. */
class Shortcut(@JvmField val key: String, val route: String)
