/*
 * Captures a banner's title, id, list, theme and selection flag with two int bit sets, and on each
 * invoke passes them with the given composer to JsonReader.l.
 */
package app.ui;

public final class BannerContent implements a5.d_2 {
    public final String title;
    public final long id;
    public final a0.q_2 list;
    public final m0.f_2 theme;
    public final boolean isSelected;
    public final int changedBits;
    public final int flags;

    public BannerContent(String title, long id, a0.q_2 list, m0.f_2 theme, boolean isSelected, int changedBits, int flags) {
        this.title = title;
        this.id = id;
        this.list = list;
        this.theme = theme;
        this.isSelected = isSelected;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        ((Integer) o2).getClass();
        O.p_2 composer = (O.p_2) o;
        // Only changedBits gets bit 0 set before going through O.d_2.a0, so 4 becomes 5; flags is
        // passed on as captured.
        int updatedFlags = O.d_2.a0(this.changedBits | 1);
        boolean isSelected = this.isSelected;
        int flags = this.flags;
        JsonReader.l(this.title, this.id, this.list, this.theme, isSelected, composer, updatedFlags, flags);
        return N4.A_2.a;
    }
}
