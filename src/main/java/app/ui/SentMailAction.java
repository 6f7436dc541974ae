package app.ui;

import kotlin.jvm.functions.Function0;

/**
 * Sent items open a sentmail route. Others go to onMove with the school id, folder and starred
 * flag.
 */
public final class SentMailAction implements Function0 {
    public final boolean isSent;
    public final a5.b_2 onSendMail;
    public final School mail;
    public final String folder;
    public final a5.e onMove;
    public final boolean isStarred;

    public SentMailAction(boolean isSent, a5.b_2 onSendMail, School mail, String folder, a5.e onMove, boolean isStarred) {
        this.isSent = isSent;
        this.onSendMail = onSendMail;
        this.mail = mail;
        this.folder = folder;
        this.onMove = onMove;
        this.isStarred = isStarred;
    }

    @Override
    public final Object invoke() {
        boolean isSent = this.isSent;
        School mail = this.mail;
        String folder = this.folder;
        if (isSent) {
            // For example, id 42 and folder "inbox" give "sentmail/42/inbox". A null id is written
            // as "null".
            String path = "sentmail/" + mail.school.a + "/" + folder;
            onSendMail.invoke(path);
        } else {
            Integer schoolId = mail.school.a;
            Boolean starred = this.isStarred;
            onMove.invoke(schoolId, folder, starred);
        }
        return N4.A_2.a;
    }
}
