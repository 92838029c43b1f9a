/*
 * Animation-end listener that holds a start menu scene and does nothing when an animation ends.
 */
package com.jalnoza.battleship;

class StartMenuSceneEndListener implements IAnimationEndListener{
    final StartMenuScene scene;
	
	StartMenuSceneEndListener(StartMenuScene scene) {
		this.scene = scene;
	}

	@Override
	public void OnEndAnimation() {	
	}
	
}
