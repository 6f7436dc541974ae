/*
 * Pairs a question with its list of answer choices, with value equality. equals compares the
 * question first, then the choices. hashCode is question.hashCode() * 31 + choices.hashCode(), so
 * equal instances hash alike. Both fields must be non-null, because equals, hashCode and toString
 * dereference them.
 */
package app.campus;

import java.util.ArrayList;

public final class SecurityQuestion {
    public final ArrayList<String> choices;
    public final String question;

    public SecurityQuestion(String question, ArrayList<String> choices) {
        this.question = question;
        this.choices = choices;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SecurityQuestion)) {
            return false;
        }
        if(!this.question.equals(((SecurityQuestion)other).question)) {
            return false;
        }
        return this.choices.equals(((SecurityQuestion)other).choices);
    }

    @Override
    public final int hashCode() {
        return this.choices.hashCode() + this.question.hashCode() * 0x1F;
    }

    @Override
    public final String toString() {
        return "SecurityQuestion(question=" + this.question + ", choices=" + this.choices + ")";
    }
}
