/*
 * Routes a mail action one of two ways. When isSent is true, it builds a path
 * "sentmail/<id>/<folder>" and passes it to onSendMail. Otherwise it passes the mail's id, the
 * folder and the isStarred flag to onMove.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class SentMailAction implements Function0 {
    public final boolean isSent;
    public final kotlin.jvm.functions.Function1 onSendMail;
    public final app.campus.Mail mail;
    public final String folder;
    public final kotlin.jvm.functions.Function3 onMove;
    public final boolean isStarred;

    public SentMailAction(boolean isSent, kotlin.jvm.functions.Function1 onSendMail, app.campus.Mail mail, String folder, kotlin.jvm.functions.Function3 onMove, boolean isStarred) {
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
        app.campus.Mail mail = this.mail;
        String folder = this.folder;
        if (isSent) {
            // For id 42 and folder "inbox" the path is "sentmail/42/inbox"; the folder is appended
            // as given, with no escaping.
            String path = "sentmail/" + mail.getId() + "/" + folder;
            onSendMail.invoke(path);
        } else {
            Integer schoolId = mail.getId();
            Boolean starred = this.isStarred;
            onMove.invoke(schoolId, folder, starred);
        }
        return kotlin.Unit.INSTANCE;
    }
}
