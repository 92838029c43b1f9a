/*
 * Two callbacks, one for each answer of a yes/no choice.
 */
package com.jalnoza.battleship;

public interface IPopup {
    void onYes();
    void onNo();
}
