package app.assistant

import app.api.loadEntry
import app.api.loadEntryDetails
import app.data.ApiClient

// Request run against the API client for the given id.
internal fun entryRequest(id: Int): suspend (ApiClient) -> Any? = { api -> loadEntry(api, id) }

// Details request run against the API client for the given id.
internal fun entryDetailsRequest(id: Int): suspend (ApiClient) -> Any? = { api -> loadEntryDetails(api, id) }
