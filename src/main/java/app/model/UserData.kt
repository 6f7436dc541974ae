package app.model

/** The signed-in user's record. */
typealias UserData = app.chat2.UserRecord
