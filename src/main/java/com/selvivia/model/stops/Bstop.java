package com.selvivia.model.stops;

import h6.b_2;

/**
 * Only the code and display name can be read back; nothing in this class assigns any field.
 */
public class Bstop {

@b_2("BSTOP_ID")
private String bstopId;
@b_2("BSTOP_NAME")
private String bstopName;
@b_2("DISP_BSTOP_NAME")
private String dispBstopName;


    public String getBstopCd ( ) {
return bstopCd;
}


@b_2("BSTOP_CD")
private String bstopCd;



    public String getDispBstopName ( ) {
return dispBstopName;
}




}
