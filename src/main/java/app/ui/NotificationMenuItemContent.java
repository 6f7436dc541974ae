/*
 * Chooses a menu label from the repository's current sets each time it is invoked, checking
 * conversation.id against them, and passes the label to K.Y3_2.b with the composer. The label is
 * recomputed on every call, so a change to the sets shows only on the next invoke.
 */
package app.ui;

import app.chat2.ChatRepository;
import app.chat2.Conversation;

/**
 * Draws a menu label whose wording depends on whether the conversation id is in one of the
 * repository's sets. Variant 0 reads the pinned set; the others read the muted set.
 */
public final class NotificationMenuItemContent implements a5.d_2 {
    public final int variant;
    public final ChatRepository chatRepository;
    public final Conversation conversation;

    public NotificationMenuItemContent(ChatRepository chatRepository, Conversation conversation, int variant) {
        this.variant = variant;
        this.chatRepository = chatRepository;
        this.conversation = conversation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                O.p_2 composer = (O.p_2) obj;
                // Only composer.P() is called, and nothing drawn, when the low two bits of obj2
                // are 2 and composer.C() is true; the same test guards every branch.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    // A conversation already in the pinned set gets the first string, and one not
                    // in it gets the second.
                    K.Y3_2.b(this.chatRepository.getPinnedIds().contains(this.conversation.id) ? "D\u00e9s\u00e9pingler" : "\u00c9pingler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
            case 1: {
                O.p_2 composer = (O.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    // Variant 1 and the default branch are identical, so variant 2 or any other
                    // value gives the same muted-set label.
                    K.Y3_2.b(this.chatRepository.getMutedSet().contains(this.conversation.id) ? "R\u00e9activer les notifications" : "Mettre en sourdine", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
            default: {
                O.p_2 composer = (O.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.C()) {
                    K.Y3_2.b(this.chatRepository.getMutedSet().contains(this.conversation.id) ? "R\u00e9activer les notifications" : "Mettre en sourdine", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.P();
                }
                return N4.A_2.a;
            }
        }
    }
}
