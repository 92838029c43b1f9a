/*
 * Draws a changeable count as left-anchored digits at (x, y), with an icon 20 units to the left of
 * x.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class NumberObjects {
	Resources res;
	MyGdxGame mg;
	Data mData;
	int x,y;
	Number nNumber;
	
	public NumberObjects (MyGdxGame mg ,int x, int y, int number)
	{
		this.mg = mg;
		mData = mg.getData();
		res = mg.getResources();
		this.x = x;
		this.y = y;
		
		nNumber = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(),  res.textureAtlasCifr.getHeight(), 3, 4, 10);
		nNumber.setNumber(number, x, y, 0.4f, Number.AnchorMode.LEFT);
	}
	
	public void present (SpriteBatch batch, float deltaTime)
	{
		nNumber.present(batch, deltaTime);
		batch.draw(res.textureKrestik, x - 20, y);
	}
	
	/**
	 * Rebuilds the digits with the constructor's position, scale and anchor, so only the value
	 * changes.
	 */
	public void setNumber (int number)
	{
		nNumber.setNumber(number, x, y, 0.4f, Number.AnchorMode.LEFT);
	}
}
