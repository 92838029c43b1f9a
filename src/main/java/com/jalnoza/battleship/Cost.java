/*
 * Draws a fixed cost as digits from the digit atlas, right-anchored at (x, y), with an icon 20
 * units to the right of x; present needs a SpriteBatch that has already begun.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Cost {
	Resources res;
	MyGdxGame mg;
	Data mData;
	int x,y;
	Number nCost;
	
	public Cost (MyGdxGame mg ,int x, int y, int cost)
	{
		this.mg = mg;
		mData = mg.getData();
		res = mg.getResources();
		this.x = x;
		this.y = y;
		
		nCost = new Number(res.textureAtlasCifr, res.textureAtlasCifr.getWidth(),  res.textureAtlasCifr.getHeight(), 3, 4, 10);
		nCost.setNumber(cost, x, y, 0.4f, Number.AnchorMode.RIGHT);
	}
	
	public void present (SpriteBatch batch, float deltaTime)
	{
		nCost.present(batch, deltaTime);
		batch.draw(res.textureBaks_low, x + 20, y);
	}
}
