package com.selvivia.model.ticketDetails;

import h6.b_2;

public class ReceiptFareModel {

@b_2("IH_DESC")
        private String ihDesc;
@b_2("AMOUNT")
        private String amount;

    public String getIhDesc() {
        return ihDesc;
    }

    public void setIhDesc(String ihDesc) {
        this.ihDesc = ihDesc;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * ihId and seqId have no getters or setters, and nothing in this class reads them.
     */
    @b_2("IH_ID")
        private String ihId;
@b_2("SEQ_ID")
        private String seqId;

}
