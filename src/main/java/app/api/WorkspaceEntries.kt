package app.api

import app.data.ApiClient
import app.school.api.SchoolDataParser

/** Les messages d'accueil de l'espace de travail [id] (onglet « Accueil »). */
suspend fun loadEntry(api: ApiClient, id: Int): Any? = SchoolDataParser.fetchTopics(api, id)

/** L'activité de l'espace de travail [id] (onglet « Activité »). */
suspend fun loadEntryDetails(api: ApiClient, id: Int): Any? = SchoolDataParser.fetchActivities(api, id)
