/*
 * Declares the platform services the game reaches through one object: Bluetooth setup, discovery
 * and text messages, callback targets for scenes and global events, the ad banner and house-ad
 * clicks, the device language and opening URLs.
 */
package com.jalnoza.battleship;

public interface ActionResolver {
	 
	public void stopBluetooth();
	
	public void destroyBluetooth();
	
	public void setGlobal(IGlobalResolver pIGlobalResolver);
	
	public void setScene(Scene scene);
	
	public boolean isBluetooth();
	
	public void createBluetooth();
	
	public void makeDiscoverable();
	
	public void scanDevice();

	public void sendMsg(String message);

	public void initAdvt();
	
	public String getLanguage();
	
	public void setVisibleAdvt(boolean visible);
	
	public void setPositionAdvt(int gravity);

	public void getAdvt();
	
	public void clickHouseAdsEvent(String ads);

	public void openUrl(String url);

}
