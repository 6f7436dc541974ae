package app.notes

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf

/** Une note : son texte, si elle est épinglée, et si l'élève peut la gérer (il l'a écrite). */
class Note(val id: String, val text: String, val pinned: Boolean, val canManage: Boolean)

/** Ce à quoi une note est attachée (un cours, un devoir…), par sa clé. */
class NoteTarget(val key: String)

/** Les notes affichées, et pour chaque cible si la note est pour tous ou juste pour l'élève. */
class NotesViewModel {
    val notes = mutableStateListOf<Note>()
    val sharedByTarget = mutableStateMapOf<String, Boolean>()
    val hidden = mutableStateListOf<String>()

    fun togglePin(note: Note) {
        val index = notes.indexOfFirst { it.id == note.id }
        if (index >= 0) notes[index] = Note(note.id, note.text, !note.pinned, note.canManage)
    }

    fun delete(note: Note) {
        notes.removeAll { it.id == note.id }
    }

    fun toggleHidden(note: Note) {
        if (!hidden.remove(note.id)) hidden.add(note.id)
    }
}

object NoteParts {
    val segmentIcon: @Composable () -> Unit = { Icon(Icons.Rounded.Visibility, contentDescription = null) }
}
