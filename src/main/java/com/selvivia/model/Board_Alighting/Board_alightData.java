/*
 * A Gson model for the DATA object, exposing its BOARDING_STOPS list. The list stays null when the
 * key is absent.
 */
package com.selvivia.model.Board_Alighting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Board_alightData{

	@SerializedName("BOARDING_STOPS")
	private List<BoardingStop> boardingStops;

	public List<BoardingStop> getBoardingStops(){
		return boardingStops;
	}
}
