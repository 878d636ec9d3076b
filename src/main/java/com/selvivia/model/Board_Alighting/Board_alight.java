/*
 * A top-level Gson model whose DATA key holds the stop data.
 */
package com.selvivia.model.Board_Alighting;

import com.google.gson.annotations.SerializedName;

public class Board_alight{

	@SerializedName("DATA")
	private Board_alightData data;

	public Board_alightData getData(){
		return data;
	}
}
