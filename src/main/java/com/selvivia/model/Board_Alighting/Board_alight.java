package com.selvivia.model.Board_Alighting;

import h6.b_2;

public class Board_alight{

	@b_2("DATA")
	private Board_alightData data;

	/**
	 * Returns null when data was never populated. The class has no setter.
	 */
	public Board_alightData getData(){
		return data;
	}
}
