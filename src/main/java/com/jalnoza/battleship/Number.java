/*
 * Draws a non-negative integer with digit glyphs cut from one texture sheet, where frame k,
 * counted row by row, is digit k. setNumber() stores the value, position, spacing factor and
 * anchor, and present() draws it. LEFT grows rightward from the position and RIGHT grows leftward.
 * Negative values draw nothing.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Number {

	private TextureRegion[][] texture;
	private int frameIndex;
	private int rowSize, colSize;
	private int totalFrames;
	private long N = 0;
	private float posX, posY;
	private float delta;// коэффициент масштабирования

	private int u,v;

	private AnchorMode anchor;

	private TextureRegion tempRegion;

	public enum AnchorMode{
		LEFT,
		RIGHT
	}

	public Number(Texture txt, int textureWidth, int textureHeight, int numberOfLine, int numberOfCollumn, int totalFrame){

		this.totalFrames = 1;
		// colSize holds the number of rows and rowSize the number of columns; digit k sits at row
		// k / rowSize, column k % rowSize.
		this.colSize = numberOfLine;
		this.rowSize = numberOfCollumn;
		this.totalFrames = totalFrame;

		texture = TextureRegion.split(txt, textureWidth / rowSize, textureHeight / colSize);
	}

	public void setNumber(int number, float x, float y, float scaleDelta, AnchorMode anchorNum){
		this.N = number;
		this.posX = x;
		this.posY = y;
		this.delta = scaleDelta;
		this.anchor = anchorNum;
	}

	public void present(SpriteBatch batch, float deltaTime){
		switch (this.anchor) {
			case LEFT:
				drawTextLeft(batch,this.N, this.posX, this.posY, this.delta);
				break;

			case RIGHT:
				drawTextRight(batch,this.N, this.posX, this.posY, this.delta);
				break;
			default:
				drawTextLeft(batch,this.N, this.posX, this.posY, this.delta);
				break;
		}
	}

	/**
	 * Draws digits from the least significant, each at xPos, then steps left by the glyph width
	 * times koefDelta, so xPos is where the last digit goes. koefDelta scales only the step;
	 * glyphs keep their region size.
	 */
	public void drawTextRight(SpriteBatch batch, long score, float xPos, float yPos, float koefDelta) {

		if(score == 0) {
			frameIndex = (int) score;

			u = frameIndex / this.rowSize;
			v = frameIndex % this.rowSize;
			tempRegion = this.texture[u][v];
			batch.draw(tempRegion, xPos, yPos);
		}

		while(score > 0) {

			frameIndex = (int) (score % 10);
			u = frameIndex / this.rowSize;
			v = frameIndex % this.rowSize;
			tempRegion = this.texture[u][v];
			score /= 10;
			batch.draw(tempRegion, xPos, yPos);
			xPos -= tempRegion.getRegionWidth() * koefDelta;

		}
	}

	public void drawTextLeft(SpriteBatch batch, long score, float xPos, float yPos, float koefDelta) {
		long tempN = 0;
		int count_0 = 0;

		if(score == 0) {
			frameIndex = (int) score;

			u = frameIndex / this.rowSize;
			v = frameIndex % this.rowSize;
			tempRegion = this.texture[u][v];
			batch.draw(tempRegion, xPos, yPos);
		}

		// reverse the digits; trailing zeros are lost here and drawn afterwards
		while(score > 0) {
			// count_0 counts every zero, and the drawing loop subtracts each zero it draws, so
			// what is left is the trailing zeros. For 1200, tempN becomes 21 and count_0 is 2, so
			// the output is 1, 2, then two zeros. For 105, tempN is 501 and the inner zero is
			// drawn normally.
			frameIndex = (int) (score % 10);
			if(frameIndex == 0){
				count_0++;
			}
			tempN *= 10;
			tempN += frameIndex;
			score /= 10;
		}

		while(tempN > 0) {

			frameIndex = (int) (tempN % 10);
			if(frameIndex == 0){
				count_0--;
			}
			u = frameIndex / this.rowSize;
			v = frameIndex % this.rowSize;
			tempRegion = this.texture[u][v];
			tempN /= 10;
			batch.draw(tempRegion, xPos, yPos);
			xPos += tempRegion.getRegionWidth() * koefDelta;
		}

		while(count_0 > 0){
			// texture[0][0] is frame 0, the zero glyph.
			tempRegion = this.texture[0][0];
			batch.draw(tempRegion, xPos, yPos);
			xPos += tempRegion.getRegionWidth() * koefDelta;
			count_0--;
		}

	}

}
