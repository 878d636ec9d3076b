package cardutil;

import java.util.regex.Pattern;

import checkout.R;

/**
 * Card brands told apart by the leading digits of the number. UNKNOWN matches nothing and has no
 * icon.
 */
public enum CardType {
    VISA("^4\\d*$", R.drawable.cf_ic_card_visa),
    MASTERCARD("^(5[1-5]|2[2-7])\\d*$", R.drawable.cf_ic_card_mastercard),
    AMEX("^3[47]\\d*$", R.drawable.cf_ic_card_amex),
    RUPAY("^(60|65|81|82|508)\\d*$", R.drawable.cf_ic_card_rupay),
    UNKNOWN("^$", null);

    public final Pattern pattern;
    public final Integer iconRes;

    CardType(String regex, Integer iconRes) {
        this.pattern = Pattern.compile(regex);
        this.iconRes = iconRes;
    }
}
