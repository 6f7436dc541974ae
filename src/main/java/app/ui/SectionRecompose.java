/*
 * Replays one of two composable calls through the two-argument function interface, depending on
 * which constructor was used. Mode 0 holds a Discipline, a list, a Double, a callback and a
 * Modifier for SubjectStats.ClassStatsSection. Mode 1 holds a ChatMessage, its text, a Map, a
 * Conversation and ColorUtils for ChatScreens.MessageBubble. The two modes share the same generic
 * fields, and invoke casts each field back to the type its mode stored.
 */
package app.ui;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import core.Unit;
import state.ComposeSetter;
import state.Composer;
import functions.ActionCallback;
import functions.Function2;
import app.campus.Discipline;
import app.chat2.ChatMessage;
import app.chat2.Conversation;
import app.chat.ChatScreens;
import modifier.Modifier;
import graphics.ColorUtils;

public final class SectionRecompose implements Function2 {
    public final int mode;
    public final Object item;
    public final int changedBits;
    public final boolean flag;
    /**
     * In mode 1, list holds the message text, value the Map, callback the Conversation and state
     * the ColorUtils. A wrong mode for the stored types would fail the casts in invoke.
     */
    public final Object list;
    public final Function0 onClick;
    public final Object value;
    public final Object callback;
    public final Object state;

    public SectionRecompose(Discipline item, List list, Double value, boolean flag, Function0 onClick, ActionCallback callback, Modifier state, int changedBits) {
        this.mode = 0;
        this.item = item;
        this.list = list;
        this.value = value;
        this.flag = flag;
        this.onClick = onClick;
        this.callback = callback;
        this.state = state;
        this.changedBits = changedBits;
    }

    public SectionRecompose(ChatMessage item, boolean flag, String text, Map values, Conversation conversation, ColorUtils colors, Function0 onClick, int changedBits) {
        this.mode = 1;
        this.item = item;
        this.flag = flag;
        this.list = text;
        this.value = values;
        this.callback = conversation;
        this.state = colors;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override // functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // Any mode other than 0 takes the message branch. Only the two constructors set mode, so
        // in practice it is always 0 or 1.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // In both branches bit 0 is set on changedBits before updateChangedFlags, and the
                // second argument is only type-checked.
                SubjectStats.ClassStatsSection((Discipline) this.item, (List) this.list, (Double) this.value, this.flag, this.onClick, (ActionCallback) this.callback, (Modifier) this.state, composer, ComposeSetter.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            default:
                Composer messageComposer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                ChatScreens.MessageBubble((ChatMessage) this.item, this.flag, (String) this.list, (Map) this.value, (Conversation) this.callback, (ColorUtils) this.state, this.onClick, messageComposer, ComposeSetter.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
