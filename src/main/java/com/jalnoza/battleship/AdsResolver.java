/*
 * Declares the two house-ad steps: fetching an ad, then showing it.
 */
package com.jalnoza.battleship;

public interface AdsResolver {
	
	public void showHouseAds();

	public void getHouseAds();

}
