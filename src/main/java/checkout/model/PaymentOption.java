package checkout.model;

/**
 * One bank, wallet or pay-later provider offered for payment. id is the provider's name key (e.g.
 * "sbi", it names the icon), code is its payment code.
 */
public final class PaymentOption {
    public String id;
    public int code;
    public String name;
    public String displayName;
    public boolean enabled = true;

    public PaymentOption(String id, int code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.displayName = name;
    }
}
