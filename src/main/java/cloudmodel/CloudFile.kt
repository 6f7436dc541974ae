package cloudmodel

import app.campus.CloudItem

/** Un fichier du cloud dans son menu ; isActive : le fichier est visible. */
class CloudFile(val item: CloudItem, val isActive: Boolean)
