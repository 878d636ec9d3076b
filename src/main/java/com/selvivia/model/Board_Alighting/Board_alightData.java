package com.selvivia.model.Board_Alighting;

import h6.b_2;

import java.util.List;

public class Board_alightData{

	@b_2("BOARDING_STOPS")
	private List<BoardingStop> boardingStops;

	/**
	 * May return null, so callers should check before iterating.
	 */
	public List<BoardingStop> getBoardingStops(){
		return boardingStops;
	}
}
