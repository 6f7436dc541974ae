/*
 * Emits one fixed piece of dialog content chosen by an index. invoke takes a composer and an
 * integer flag, and a switch on index then calls A1_2.a with an image and an optional description
 * string, calls Y3_2.b with a label string, or makes no call. The 22 public constants cover
 * indexes 0 through 21. Case 17 builds its image on first use and keeps it in L1.s_2.m, while
 * every other image is obtained by a call made on each invocation.
 */
package app.chat2;

import K.A1_2;
import K.Y3_2;

public final class DialogTextContent implements a5.d_2 {
    public static final DialogTextContent BACK_ICON = new DialogTextContent(0);
    public static final DialogTextContent UNPIN_ICON = new DialogTextContent(1);
    public static final DialogTextContent CANCEL_ICON = new DialogTextContent(2);
    public static final DialogTextContent EMPTY_CONTENT = new DialogTextContent(3);
    public static final DialogTextContent MESSAGE_NOT_SENT_TEXT = new DialogTextContent(4);
    public static final DialogTextContent WALLPAPER_TEXT = new DialogTextContent(5);
    public static final DialogTextContent BLANK_CONTENT = new DialogTextContent(6);
    public static final DialogTextContent OPTIONS_ICON = new DialogTextContent(7);
    public static final DialogTextContent REPORT_TEXT = new DialogTextContent(8);
    public static final DialogTextContent DETAILS_TEXT = new DialogTextContent(9);
    public static final DialogTextContent GROUP_NAME_TEXT = new DialogTextContent(10);
    public static final DialogTextContent GROUP_INFO_TEXT = new DialogTextContent(11);
    public static final DialogTextContent GROUP_EXAMPLES_TEXT = new DialogTextContent(12);
    public static final DialogTextContent TEACHERS_TEXT = new DialogTextContent(13);
    public static final DialogTextContent MAIL_CANNOT_BE_UNDONE_TEXT = new DialogTextContent(14);
    public static final DialogTextContent SHARE_ICON = new DialogTextContent(15);
    public static final DialogTextContent WALLPAPER_LABEL = new DialogTextContent(16);
    public static final DialogTextContent WALLPAPER_ICON = new DialogTextContent(17);
    public static final DialogTextContent DEFAULT_ICON = new DialogTextContent(18);
    public static final DialogTextContent REPORT_LABEL = new DialogTextContent(19);
    public static final DialogTextContent ALTERNATE_ICON = new DialogTextContent(20);
    public static final DialogTextContent SHARE_LINK_ICON = new DialogTextContent(21);
    /**
     * Set at construction and read only by the switch in invoke; any value outside 0 to 20 takes
     * the default branch, the same one index 21 uses.
     */
    public final int index;

    public DialogTextContent(int index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        O.p_2 composer = (O.p_2) obj;
        int i8 = ((Number) obj2).intValue();
        // Only the two low bits of the flag are kept: a flag of 6 becomes 6 & 3 = 2, which
        // together with composer.C() returning true sends control to composer.P() and skips the
        // switch, while a flag of 5 becomes 1 and always reaches the switch.
        i8 &= 3;
        if (i8 == 2 && composer.C()) {
            composer.P();
        } else {
            // Each branch makes at most one call and none returns early, so control always reaches
            // the shared return below.
            switch (index) {
                case 0:
                    A1_2.a(Q2.d_2.S(), "Retour", null, 0L, composer, 48, 12);
                    break;
                case 1:
                    // Only this branch passes a modifier, built from a0.n_2.a and 18, and uses 432
                    // and 8 as its last two numbers instead of 48 and 12; the other image branches
                    // pass null in that place.
                    A1_2.a(r3.b_2.s(), "D\u00e9s\u00e9pingler", androidx.compose.foundation.layout.c_2.m(a0.n_2.a, 18), 0L, composer, 432, 8);
                    break;
                case 2:
                    A1_2.a(r3.b_2.s(), "Annuler", null, 0L, composer, 48, 12);
                    break;
                // Indexes 3 and 6 make no call, so those two constants produce no content.
                case 3:
                    break;
                case 4:
                    Y3_2.b("Message non envoy\u00e9", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 5:
                    // Indexes 5 and 16 make identical calls with the same string, so either
                    // constant gives the same output.
                    Y3_2.b("Fond d'écran", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 6:
                    break;
                case 7:
                    A1_2.a(r3.b_2.x(), "Options", null, 0L, composer, 48, 12);
                    break;
                case 8:
                    Y3_2.b("Signaler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 9:
                    Y3_2.b("Pr\u00e9cisions (facultatif)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 10:
                    Y3_2.b("Nom du groupe", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 11:
                    Y3_2.b("Infos du groupe", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 12:
                    Y3_2.b("Expos\u00e9, club\u2026", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 13:
                    Y3_2.b("Professeurs", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 14:
                    Y3_2.b("Un mail envoy\u00e9 ne peut pas \u00eatre annul\u00e9.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 15:
                    // Indexes 15, 18 and 20 pass null as the description string, unlike indexes 0,
                    // 1, 2, 7 and 21, which each pass text.
                    A1_2.a(Q2.d_2.U(), null, null, 0L, composer, 48, 12);
                    break;
                case 16:
                    Y3_2.b("Fond d'écran", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    break;
                case 17: {
                    // The cached image is read first; once it has been set, the whole builder
                    // block is skipped and the same instance is passed on.
                    m0.f_2 icon = L1.s_2.m;
                    // Builds the Rounded.Wallpaper vector once and caches it.
                    if (icon == null) {
                        // The builder gets the name Rounded.Wallpaper and four values of 24; every
                        // coordinate pair passed to A.l0_2.d, path.g, path.i and path.j below,
                        // such as (4, 5) and (22, 4), lies between 0 and 24.
                        m0.e builder = new m0.e("Rounded.Wallpaper", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = m0.G.a;
                        h0.V_2 fill = new h0.V_2(h0.v_2.b);
                        // The path is written as six runs: the first starts here, the next five
                        // each start at a path.i call, and every run ends with path.b().
                        D4.p0_2 path = A.l0_2.d(4.0F, 5.0F);
                        path.d(0.0F, -0.55F, 0.45F, -1.0F, 1.0F, -1.0F);
                        path.f(5.0F);
                        path.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.k(-0.45F, -1.0F, -1.0F, -1.0F);
                        path.g(4.0F, 2.0F);
                        path.d(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        path.m(6.0F);
                        path.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                        path.k(1.0F, -0.45F, 1.0F, -1.0F);
                        path.g(4.0F, 5.0F);
                        path.b();
                        path.i(9.61F, 13.49F);
                        path.h(-2.96F, 3.7F);
                        path.d(-0.26F, 0.33F, -0.03F, 0.81F, 0.39F, 0.81F);
                        path.g(17.0F, 18.0F);
                        path.d(0.41F, 0.0F, 0.65F, -0.47F, 0.4F, -0.8F);
                        path.h(-2.0F, -2.67F);
                        path.d(-0.2F, -0.27F, -0.6F, -0.27F, -0.8F, 0.0F);
                        path.h(-1.63F, 2.18F);
                        path.h(-2.58F, -3.22F);
                        path.d(-0.2F, -0.25F, -0.58F, -0.25F, -0.78F, 0.0F);
                        path.b();
                        path.i(17.0F, 8.5F);
                        path.d(0.0F, -0.83F, -0.67F, -1.5F, -1.5F, -1.5F);
                        path.j(14.0F, 7.67F, 14.0F, 8.5F);
                        path.k(0.67F, 1.5F, 1.5F, 1.5F);
                        path.j(17.0F, 9.33F, 17.0F, 8.5F);
                        path.b();
                        path.i(20.0F, 2.0F);
                        path.f(-6.0F);
                        path.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                        path.k(0.45F, 1.0F, 1.0F, 1.0F);
                        path.f(5.0F);
                        path.d(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                        path.m(5.0F);
                        path.d(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
                        path.k(1.0F, -0.45F, 1.0F, -1.0F);
                        path.g(22.0F, 4.0F);
                        path.d(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        path.b();
                        path.i(20.0F, 19.0F);
                        path.d(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
                        path.f(-5.0F);
                        path.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                        path.k(0.45F, 1.0F, 1.0F, 1.0F);
                        path.f(6.0F);
                        path.d(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.m(-6.0F);
                        path.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.k(-1.0F, 0.45F, -1.0F, 1.0F);
                        path.m(5.0F);
                        path.b();
                        path.i(3.0F, 13.0F);
                        path.d(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                        path.m(6.0F);
                        path.d(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.f(6.0F);
                        path.d(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                        path.k(-0.45F, -1.0F, -1.0F, -1.0F);
                        path.g(5.0F, 20.0F);
                        path.d(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                        path.m(-5.0F);
                        path.d(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
                        path.b();
                        // The accumulated path.b, the value 0 and the fill object created above
                        // are handed to m0.e.a together with the builder before the image is
                        // built.
                        m0.e.a(builder, path.b, 0, fill);
                        // The built image is written to the cache and the local in one step, so
                        // later index-17 invocations skip the block and reuse it.
                        icon = L1.s_2.m = builder.b();
                    }
                    A1_2.a(icon, null, null, 0L, composer, 48, 12);
                    break;
                }
                case 18:
                    A1_2.a(R4.g_2.m(), null, null, 0L, composer, 48, 12);
                    break;
                case 19:
                    // 0x1FFFE equals 131070, the value the other text branches pass, so indexes 8
                    // and 19 make identical calls.
                    Y3_2.b("Signaler", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 0x1FFFE);
                    break;
                case 20:
                    A1_2.a(a.a_2.l(), null, null, 0L, composer, 48, 12);
                    break;
                default:
                    // Reached by index 21 and by any index not listed above.
                    A1_2.a(l4.M_2.s(), "Partager le lien d'invitation", null, 0L, composer, 48, 12);
                    break;
            }
        }

        return N4.A_2.a;
    }
}
