/*
 * Zero-argument action that applies one read state to a mail through MailUiKt.setFlag and returns
 * Unit. It forwards the session, UI state, cached service, mail and mail id captured when it was
 * built. Variant 0 applies UNREAD, 1 applies READ, 2 applies UNARCHIVE and any other value applies
 * ARCHIVE. The work happens inside setFlag; this class only picks the ReadState.
 */
package app.ui;

import app.campus.Mail;
import app.campus.ReadState;
import app.mail.ui.MailUiKt;
import app.navigation.CachedValue;
import app.navigation.SessionRepository;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MarkStatusAction implements Function0 {
    // Selects which read state is applied
    public final int variant;
    public final SessionRepository session;
    public final MutableState state;
    public final CachedValue service;
    public final Mail mail;
    public final String mailId;

    /**
     * Both the mail object and its id string are kept, and both are passed unchanged to setFlag in
     * every branch.
     */
    public MarkStatusAction(SessionRepository session, MutableState state, CachedValue service, Mail mail, String mailId, int variant) {
        this.variant = variant;
        this.session = session;
        this.state = state;
        this.service = service;
        this.mail = mail;
        this.mailId = mailId;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    ReadState readState = ReadState.UNREAD;
                    MailUiKt.setFlag(session, state, service, mail, mailId, readState);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ReadState readState = ReadState.READ;
                    MailUiKt.setFlag(session, state, service, mail, mailId, readState);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    ReadState readState = ReadState.UNARCHIVE;
                    MailUiKt.setFlag(session, state, service, mail, mailId, readState);
                    return Unit.INSTANCE;
                }
            // Any variant above 2, and any negative one, lands here and applies ARCHIVE, so an
            // unexpected number archives the mail instead of failing.
            default:
                {
                    ReadState readState = ReadState.ARCHIVE;
                    MailUiKt.setFlag(session, state, service, mail, mailId, readState);
                    return Unit.INSTANCE;
                }
        }
    }
}
