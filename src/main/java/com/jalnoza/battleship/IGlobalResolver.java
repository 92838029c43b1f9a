/*
 * Platform hooks: a destroy callback, a global text message and a Pixmap for setWebImage.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.Pixmap;

public interface IGlobalResolver {

    void onDestroy();

    void globalMessage(String message);

    void setWebImage(Pixmap pixmap);
}
