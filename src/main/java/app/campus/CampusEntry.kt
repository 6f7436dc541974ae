package app.campus

/** Une entrée qui porte un élément ; C5.o_2 kind 17 n'en lit que [item]. */
class CampusEntry(val item: Any?)
