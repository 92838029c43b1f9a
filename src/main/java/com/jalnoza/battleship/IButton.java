package com.jalnoza.battleship;

/**
 * Callbacks given to each Button. Scenes put their action in onTouthUp.
 */
public interface IButton {

    void onTouthUp();
    void onTouthMoved();
    void onTouthDown();
    /** A finger slid off a RadioButton, or was lifted outside it. */
    default void offState() {}
}
