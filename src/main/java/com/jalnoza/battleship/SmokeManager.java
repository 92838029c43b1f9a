/*
 * Spawns a smoke puff at the given point every frequency seconds and draws every puff in the list
 * each frame. Finished puffs are removed only on spawn ticks, so a dead puff stays in the list
 * until the next spawn and is drawn at zero alpha.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class SmokeManager {
	private float countTime = 0;
	private Texture smokeAtlas;
	private int colSize, rowSize, totalFrames;
	private float delta;
	private ArrayList<Smoke>mSmoke;

	public SmokeManager(Texture txt, int frameCols, int frameRows, int framesTotal, float frequency){
		this.smokeAtlas = txt;
		this.colSize = frameCols;
		this.rowSize = frameRows;
		this.totalFrames = framesTotal;
		this.delta = frequency;
		mSmoke = new ArrayList<Smoke>();
		
	}
	
	public void present(SpriteBatch batch, float deltaTime, float x, float y){		
		this.countTime += deltaTime;
		if(countTime >= delta){
			// The timer restarts from zero, which drops any overshoot past frequency.
			countTime = 0;
			mSmoke.add(new Smoke(smokeAtlas, smokeAtlas.getWidth(), smokeAtlas.getHeight(), x, y, colSize, rowSize, totalFrames));
			for(int i = 0; i < mSmoke.size(); i++){
				if(mSmoke.get(i).getState() != true){
					mSmoke.remove(i);
					// stay on the same index after removal
					i--;
				}
			}
		}
		for (int i = 0; i < mSmoke.size(); i++){
			mSmoke.get(i).present(batch, deltaTime);
		}
	}
	
}
