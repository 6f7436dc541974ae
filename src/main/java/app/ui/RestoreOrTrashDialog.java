/*
 * Builds prompt text for a CloudItem. isRestore selects the restore wording, otherwise the trash
 * wording is used. The prefix, the item's name and the suffix go in that order to A.l0_2.o, whose
 * result becomes the first argument of K.Y3_2.b.
 */
package app.ui;

import app.campus.CloudItem;

public final class RestoreOrTrashDialog implements a5.d_2 {
    public final boolean isRestore;
    public final CloudItem mail;

    public RestoreOrTrashDialog(boolean isRestore, CloudItem mail) {
        this.isRestore = isRestore;
        this.mail = mail;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        O.p_2 composer = (O.p_2) o;
        // The body runs unless the low two bits of the second argument equal 2 and composer.C()
        // returns true; in that case composer.P() is called instead.
        if ((((Number) o2).intValue() & 3) != 2 || !composer.C()) {
            boolean isRestore = this.isRestore;
            CloudItem mail = this.mail;
            String name;
            String prefix;
            String suffix;
            if (isRestore) {
                name = mail.name;
                prefix = "Restaurer « ";
                suffix = " » ?";
            } else {
                name = mail.name;
                prefix = "Mettre « ";
                suffix = " » à la corbeille ?";
            }
            K.Y3_2.b(A.l0_2.o(prefix, name, suffix), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        } else composer.P();
        return N4.A_2.a;
    }
}
