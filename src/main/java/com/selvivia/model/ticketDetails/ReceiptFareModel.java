/*
 * Gson-mapped fare line pairing a description (IH_DESC) with an amount (AMOUNT), both kept as
 * strings, so callers must parse the amount before arithmetic; IH_ID and SEQ_ID are filled from
 * JSON but have no accessors.
 */
package com.selvivia.model.ticketDetails;

import com.google.gson.annotations.SerializedName;

public class ReceiptFareModel {

@SerializedName("IH_DESC")
        private String ihDesc;
@SerializedName("AMOUNT")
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

    @SerializedName("IH_ID")
        private String ihId;
@SerializedName("SEQ_ID")
        private String seqId;

}
