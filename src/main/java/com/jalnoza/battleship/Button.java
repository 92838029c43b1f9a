/*
 * Draws a textured button and turns touch events into press, move and release callbacks. Each
 * event is mapped from screen pixels to game coordinates and tested against the button rectangle.
 * The first finger to press or slide in owns the button until it lifts or slides out, and other
 * fingers are ignored meanwhile. present draws the down texture while held, otherwise the up
 * texture.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Button extends InputAdapter {

	private IButton listener;

	// touch
	public boolean stateDown;
	public boolean stateUp;

	private boolean isState = false;

	private Texture button_0;
	private Texture button_1;
	private Sound sound_1;
	private Sound sound_2;
	private float posX;
	private float posY;

	/**
	 * Extra touch margin beyond the texture on the left, right, top and bottom; with all four at
	 * zero the hit area is just the texture.
	 */
	private float deltaX_L;
	private float deltaX_R;
	private float deltaY_T;
	private float deltaY_B;

	private float width;
	private float height;

	/**
	 * Pointer that holds the button, or -1 when free.
	 */
	private int lastFingerId = -1;

	public Button(Texture tex_0, Texture tex_1, Sound sound_1, Sound sound_2, float startX, float startY, float deltaX0,
                  float deltaX1, float deltaY0, float deltaY1, IButton listener) {
		this.listener = listener;

		this.button_0 = tex_0;
		this.button_1 = tex_1;
		this.sound_1 = sound_1;
		this.sound_2 = sound_2;
		posX = startX;
		posY = startY;

		deltaX_L = deltaX0;
		deltaX_R = deltaX1;
		deltaY_T = deltaY0;
		deltaY_B = deltaY1;

		// The hit size comes from the up texture, else from the down one; with neither, only the
		// margins form the area.
		if (button_0 != null) {
			width = button_0.getWidth();
			height = button_0.getHeight();
		} else if (button_1 != null) {
			width = button_1.getWidth();
			height = button_1.getHeight();
		} else {
			width = 0;
			height = 0;
		}
	}

	public void present(SpriteBatch batch, float deltaTime) {
		if (isState) {
			if (button_1 != null)
				batch.draw(button_1, posX, posY);
		} else {
			if (button_0 != null)
				batch.draw(button_0, posX, posY);
		}
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// screen coordinates to the 1024x600 game space
		int touthX = (x - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		// The arithmetic is integer, and y is flipped because screen y grows downward. For
		// example, with svY 0, svH 1200 and WinHconst 600, a touch at y = 300 maps to 600 - 150 =
		// 450.
		int touthY = MyGdxGame.WinHconst - (y - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		if (contains(touthX, touthY)) {
			if (lastFingerId == -1) {
				isState = true;
				lastFingerId = pointer;
				if (sound_1 != null && Data._sound == 1) sound_1.play(1f);
				listener.onTouthDown();
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		int touthX = (x - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		int touthY = MyGdxGame.WinHconst - (y - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		// There are three cases. The owner moving inside reports a move. A finger sliding onto a
		// free button takes it over with the press sound but reports a move, not a down. The owner
		// sliding out lets go with the press sound and no up callback.
		if (contains(touthX, touthY) && lastFingerId == pointer) {
			listener.onTouthMoved();
		} else if (contains(touthX, touthY) && lastFingerId == -1) {
			isState = true;
			lastFingerId = pointer;
			if (sound_1 != null && Data._sound == 1) sound_1.play(1f);
			listener.onTouthMoved();
		} else if (!contains(touthX, touthY) && lastFingerId == pointer) {
			isState = false;
			lastFingerId = -1;
			if (sound_1 != null && Data._sound == 1) sound_1.play(1f);
		}
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		int touthX = (x - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		int touthY = MyGdxGame.WinHconst - (y - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		// Fires only when the owning finger lifts inside the area. Returning true stops the event
		// reaching later processors. Lifted elsewhere, the finger only lets the button go.
		if (contains(touthX, touthY) && lastFingerId == pointer) {
			isState = false;
			lastFingerId = -1;
			if (sound_2 != null && Data._sound == 1) sound_2.play(1f);
			listener.onTouthUp();
			return true;
		} else if (lastFingerId == pointer) {
			isState = false;
			lastFingerId = -1;
		}
		return false;
	}

	public boolean contains(int touthX, int touthY) {
		// Edges are inclusive: with posX 387, width 100 and no margins, x from 387 to 487 counts
		// as inside.
		return (touthX >= (posX - deltaX_L) && touthX <= (posX + deltaX_R + width) &&
				touthY >= (posY - deltaY_B) && touthY <= (posY + deltaY_T + height));
	}

	public boolean getState() {
		return isState;
	}

}
