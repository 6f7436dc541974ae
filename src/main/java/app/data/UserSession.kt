package app.data

import app.campus.Period
import app.campus.Reply
import app.campus.SchoolService
import app.model.AiSettings

/** La période dont le coach parle (null tant que les notes ne sont pas chargées). */
typealias UserSession = Period?

/** Le choix de l'IA du coach (Gemini en ligne ou le modèle du téléphone). */
typealias UserSettings = AiSettings

/** Ce qui accompagne une réponse du coach : la page à ouvrir et les relances. */
typealias MessageAttachment = Reply

/** Le service de l'école que reçoivent les chargements des écrans (rememberCached). */
typealias ApiClient = SchoolService

/** Le chargement des cours des quatre semaines que lit « Mon mois de cours » (workloadContent). */
typealias WorkloadRepository = app.navigation.CachedValue
