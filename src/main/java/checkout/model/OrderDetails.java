package checkout.model;

/**
 * The order being paid: its currency code ("INR", "USD"), amount and the customer's phone.
 */
public final class OrderDetails {
    public String currency;
    public double amount;
    public String customerPhone;

    public OrderDetails(String currency, double amount, String customerPhone) {
        this.currency = currency;
        this.amount = amount;
        this.customerPhone = customerPhone;
    }
}
