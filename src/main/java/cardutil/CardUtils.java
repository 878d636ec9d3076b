package cardutil;

import java.util.Calendar;

public final class CardUtils {

    /**
     * The brands tried in order; the first whose pattern matches wins.
     */
    public static final CardType[] cardTypes = { CardType.VISA, CardType.MASTERCARD, CardType.AMEX, CardType.RUPAY };

    /**
     * The number without spaces, e.g. "4111 1111" gives "41111111".
     */
    public static String normalizeCardNumber(String number) {
        return number.replaceAll("\\s", "");
    }

    /**
     * True for "MM/YY" with a month from 01 to 12 that has not passed yet.
     */
    public static boolean isValidExpiry(String expiry) {
        final String[] parts = expiry.split("/");
        if (parts.length != 2 || !parts[0].matches("\\d{2}") || !parts[1].matches("\\d{2}")) {
            return false;
        }
        final int month = Integer.parseInt(parts[0]);
        final int year = 2000 + Integer.parseInt(parts[1]);
        if (month < 1 || month > 12) {
            return false;
        }
        final Calendar now = Calendar.getInstance();
        final int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }

    /**
     * A formatted card number, whether it differs from the typed text, and where the cursor goes.
     */
    public static final class FormatResult {
        public final String text;
        public final boolean changed;
        public final int selection;

        public FormatResult(String text, boolean changed, int selection) {
            this.text = text;
            this.changed = changed;
            this.selection = selection;
        }
    }
}
