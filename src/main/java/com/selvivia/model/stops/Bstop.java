/*
 * Gson-mapped bus stop read from the BSTOP_* JSON names; only the code and display name have
 * getters, and each is null when its key is absent from the JSON.
 */
package com.selvivia.model.stops;

import com.google.gson.annotations.SerializedName;

public class Bstop {

@SerializedName("BSTOP_ID")
private String bstopId;
@SerializedName("BSTOP_NAME")
private String bstopName;
@SerializedName("DISP_BSTOP_NAME")
private String dispBstopName;


    public String getBstopCd ( ) {
return bstopCd;
}


@SerializedName("BSTOP_CD")
private String bstopCd;



    public String getDispBstopName ( ) {
return dispBstopName;
}




}
