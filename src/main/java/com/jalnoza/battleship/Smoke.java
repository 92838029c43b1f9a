/*
 * Draws one smoke puff picked at random from a sprite sheet, enlarging and fading it on each
 * present call. getState turns false once the puff is fully transparent, so an owner can drop it.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class Smoke {
	
	private boolean state = true;
	private float posX, posY;
	private int colSize, rowSize;
	private TextureRegion[][]texture;
	private int frameIndex, row, col;
	private TextureRegion tempRegion;
	private int startWidth, startHeight;
	private float scale;
	private float alpha;
	
	public Smoke(Texture txt, int width, int height, float x, float y, int frameCols, int frameRows, int totalFrames){
		this.posX = x;
		this.posY = y;
		this.colSize = frameCols;
		this.rowSize = frameRows;
		texture = TextureRegion.split(txt, width/rowSize, height/colSize);
		Random rand = new Random();
		frameIndex = rand.nextInt(totalFrames);
		// rowSize is used as the row length: with rowSize 5, frameIndex 12 gives row 2, col 2.
		row  = frameIndex / rowSize;
		col = frameIndex % rowSize;
		tempRegion = texture[row][col];
		startWidth = tempRegion.getRegionWidth();
	    startHeight = tempRegion.getRegionHeight();
	    // Integer division: a region 128 pixels wide starts at scale 25.
	    scale = tempRegion.getRegionWidth()/5;
	    alpha = 0.9f;
	    state = true;
	}

	public void present(SpriteBatch batch, float deltaTime){
		// Growth is 45 units and fading is 0.1 alpha per second, so starting from 0.9 the puff
		// lasts about 9 seconds.
		scale = scale + 45*deltaTime;
		if(alpha - 0.1f * deltaTime >= 0){
			alpha = alpha - 0.1f * deltaTime;
		}else{
			alpha  = 0;
			state = false;
		}
		Color color = batch.getColor();
		float oldAlpha =  color.a;
		color.a = this.alpha;
		// The old alpha is put back after drawing so that later sprites in the batch are not
		// faded.
		batch.setColor(color);		
		batch.draw(tempRegion, posX, posY, scale, scale);
		color.a = oldAlpha;
		batch.setColor(color);
	}
	
	public boolean getState(){
		return state;
	}
	
	
}
