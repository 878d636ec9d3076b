package common;

/**
 * The merchant shown in the checkout header. Its held value is the name.
 */
public final class MerchantInfo extends ValueHolder {
    public final Object logoUrl;
    public final Object name;

    public MerchantInfo(Object logoUrl, Object name) {
        super(name);
        this.logoUrl = logoUrl;
        this.name = name;
    }
}
