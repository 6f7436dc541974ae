package app.ui

import app.campus.SchoolService

// Suspend block that passes the id, text and flag on to the service.
fun saveExport(id: Int, text: String, flag: Boolean): suspend SchoolService.() -> Any? =
    { getMessage(id, text, flag) }
