package enumutil;

public final class EnumOrdinals {

    /**
     * The ordinal of a pay-later provider code: codes start at 1, ordinals at 0.
     */
    public static int ordinal(int providerCode) {
        return providerCode - 1;
    }
}
