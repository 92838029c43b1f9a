/*
 * A two-state toggle that reads touches in virtual-screen units and draws one of four textures:
 * button_0 and button_2 for states 1 and 2 at rest, and button_1 and button_3 while pressed. A
 * press inside the hit area marks the current state as pressed and records the pointer, and only
 * that pointer's later events count. Releasing inside switches to the other state and calls
 * onTouthUp; dragging out or releasing outside restores the unpressed state and calls offState.
 * Every handler returns false, so an input multiplexer still passes the event on.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RadioButton extends InputAdapter {
	
	private IButton listener;
	
	private TextureRegion button_0,
							button_1,
							button_2,
							button_3;
					  
	private float posX,
				  posY,
				  deltaX_L,
				  deltaX_R,
				  deltaY_T,
				  deltaY_B;
			
	private Sound  sound_1,
				   sound_2;
	
	/**
	 * present draws the texture of the first flag that is set, in this order.
	 */
	private boolean isState1_0 = false,
					isState1_1 = false,
					isState2_0 = false,
					isState2_1 = false;
	
	/**
	 * Pointer that owns the current press, or -1 when none does.
	 */
	private int lastFingerId = -1;
	
	public boolean  stateUp,
					stateDown;

	public RadioButton(TextureRegion tex_0, TextureRegion tex_1, TextureRegion tex_2, TextureRegion tex_3, 
			           Sound sound_1, Sound sound_2, float startX, float startY,
					   float deltaX0, float deltaX1, float deltaY0, float deltaY1, boolean state, IButton listener) {
		
		this.listener = listener;
		
		button_0 = tex_0;
		button_1 = tex_1;
		button_2 = tex_2;
		button_3 = tex_3;

		// The fields take the sounds crosswise: argument sound_1 plays on press, slide-in and
		// drag-out, and argument sound_2 plays on release inside.
		this.sound_1 = sound_2;
		this.sound_2 = sound_1;
		
		posX = startX;
		posY = startY;
		
		deltaX_L = deltaX0;
		deltaX_R = deltaX1;
		
		deltaY_T = deltaY0;
		deltaY_B = deltaY1;
		
		isState1_1 = false;
		isState2_1 = false;

		// A true state starts the button in state 2, so getState then returns false.
		if(state)
		{
			isState1_0 = false;
			isState2_0 = true;
		}
		else
		{
			isState1_0 = true;
			isState2_0 = false;
		}
	}
	
	public void present(SpriteBatch batch, float deltaTime)
	{
	    if (isState1_0) {batch.draw(button_0, posX, posY);}
	    else if(isState1_1){batch.draw(button_1, posX, posY);}
	    else if(isState2_0){batch.draw(button_2, posX, posY);}
	    else if(isState2_1){batch.draw(button_3, posX, posY);}	    
	}
	
	public void setState(){
		isState1_0 = true;
		isState2_0 = false;
	}
	
	/**
	 * True only for state 1 at rest; a pressed state 1 also returns false.
	 */
	public boolean getState()
	{
		return isState1_0;
	}
	
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Maps the touch to virtual units and flips Y, since touch Y grows downward; with svX 100,
		// svW 1600 and WinWconst 800, screenX 500 gives 400 * 800 / 1600 = 200.
		int touthX = (screenX - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		int touthY = MyGdxGame.WinHconst - (screenY - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;

		if (contains(touthX, touthY) && lastFingerId == -1) {
			if (isState1_0) {
				isState1_0 = false;
				isState1_1 = true;
			} else if (isState2_0) {
				isState2_0 = false;
				isState2_1 = true;
			}
			
			lastFingerId = pointer;
			if (sound_2 != null) {
				sound_2.play(1.0f);
			}
			listener.onTouthDown();
		}
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		int touthX = (screenX - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		int touthY = MyGdxGame.WinHconst - (screenY - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;

		// If the owner is still inside, it only reports movement; an unowned pointer sliding in
		// counts as a fresh press; and the owner leaving undoes the press.
		if (contains(touthX, touthY) && lastFingerId == pointer) {
			listener.onTouthMoved();

		}else if (contains(touthX, touthY) && lastFingerId == -1) {
			if (isState1_0) {
				isState1_0 = false;
				isState1_1 = true;
			} else if (isState2_0) {
				isState2_0 = false;
				isState2_1 = true;
			}
			
			lastFingerId = pointer;
			if (sound_2 != null) {
				sound_2.play(1.0f);
			}
			listener.onTouthMoved();
		} else if (!contains(touthX, touthY) && lastFingerId == pointer) {
			if (isState1_1) {
				isState1_1 = false;
				isState1_0 = true;
			} else if (isState2_1) {
				isState2_1 = false;
				isState2_0 = true;
			}
			
			lastFingerId = -1;
			if (sound_2 != null) {
				sound_2.play(1.0f);
			}
			listener.offState();
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int touthX = (screenX - MyGdxGame.svX) * MyGdxGame.WinWconst / MyGdxGame.svW;
		int touthY = MyGdxGame.WinHconst - (screenY - MyGdxGame.svY) * MyGdxGame.WinHconst / MyGdxGame.svH;
		// Releasing inside the button with the owning finger switches to the other state; released
		// outside, it lets the button go as a drag out does.
		if (contains(touthX, touthY) && lastFingerId == pointer) {
			if (isState1_1) {
				isState1_1 = false;
				isState2_0 = true;
			}else if(isState2_1){
				isState2_1 = false;
				isState1_0 = true;
			}
		
			lastFingerId = -1;
			if (sound_1 != null) {
				sound_1.play(1.0f);
			}
			listener.onTouthUp();
		} else if (lastFingerId == pointer) {
			if (isState1_1) {
				isState1_1 = false;
				isState1_0 = true;
			} else if (isState2_1) {
				isState2_1 = false;
				isState2_0 = true;
			}
			lastFingerId = -1;
			listener.offState();
		}
		return false;
	}
	
	
	/**
	 * The hit box is button_0's size widened by deltaX_L on the left, deltaX_R on the right,
	 * deltaY_B below and deltaY_T above; with posX 100, width 50, deltaX_L 10 and deltaX_R 5, it
	 * accepts x from 90 to 155.
	 */
	public boolean contains(int touthX, int touthY)
	{
		if (touthX >= posX - deltaX_L     && touthX <= posX + deltaX_R + button_0.getRegionWidth()
		 && touthY >= posY - deltaY_B && touthY <= posY + deltaY_T + button_0.getRegionHeight() )
			return true;
		else
			return false;
	}
}
