package app.sync

/** Une attente du verrou, avec le propriétaire qu'elle a donné. */
class LockWaiter(val owner: Any?)
