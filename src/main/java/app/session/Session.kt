package app.session

// La session de l'élève connecté.
typealias Session = app.navigation.SessionRepository
typealias HomeworkFilters = app.navigation.SessionRepository
