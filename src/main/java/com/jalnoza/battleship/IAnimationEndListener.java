/*
 * Callback interface passed to AnimatedFrame.setAnimation; MenuScene's implementations are empty.
 */
package com.jalnoza.battleship;

public interface IAnimationEndListener {
    public void OnEndAnimation();
}
