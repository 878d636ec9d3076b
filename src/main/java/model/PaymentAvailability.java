package model;

import java.util.ArrayList;
import java.util.List;

import checkout.model.PaymentOption;

/**
 * The options offered for each list-based payment mode.
 */
public final class PaymentAvailability {
    public List<PaymentOption> netBanking = new ArrayList<>();
    public List<PaymentOption> wallets = new ArrayList<>();
    public List<PaymentOption> payLater = new ArrayList<>();
}
