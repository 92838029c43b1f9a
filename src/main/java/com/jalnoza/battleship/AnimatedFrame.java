/*
 * Plays a sprite-sheet animation. The constructor cuts one texture into a grid of equal frames,
 * and setAnimation sets the speed, mode, repeat count and end listener. Each getKeyFrame call then
 * adds the elapsed time and returns the frame to draw. setAnimation must run first, because
 * getKeyFrame switches on a mode that is null until then, which throws NullPointerException.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedFrame {

    public static enum AnimationMode {

        LOOP, PINGPONG
    };

    private int totalFrames = 1;
    private float posX;
    private float posY;
    private int colSize, rowSize;
    private int row, column;
    private TextureRegion[][] texture;
    private float timeCount;
    private int frameIndex; //frame index

    private float framesPerSecond;
    private float frameDuration;
    /**
     * -1 plays forever, a positive value counts the passes still to play, and 0 means finished.
     */
    private int loop; //number of loop
    private IAnimationEndListener endListener;

    private AnimationMode mode;

    public AnimatedFrame(Texture txt,int width, int height,float x, float y, int col, int row, int count) {
        posX = x;
        posY = y;
        colSize = col;
        rowSize = row;

        totalFrames = count;
        // Tiles are width / row pixels wide and height / col high, so the row argument gives the
        // frames across the sheet and col the frames down. The getFrame methods map index i to
        // texture[i / rowSize][i % rowSize]; with 4 frames across, frame 5 is row 1, column 1.
        texture = TextureRegion.split(txt, width / rowSize, height / colSize);
        timeCount = 0;
        frameIndex = 0;

    }

    public void setAnimation(float fps, AnimationMode pMode, int loop, IAnimationEndListener sender) {
        this.framesPerSecond = fps;
        frameDuration = 1 / framesPerSecond;
        this.loop = loop;

        pingPongDirection = 1;
        pingPongPhase = 1; // ping

        mode = pMode;

        endListener = sender;
        timeCount = 0;
        frameIndex = 0;
    }

    public TextureRegion getKeyFrame(float deltaTime) {
        switch (mode) {
            case LOOP:
                return getFrameLoop(deltaTime);

            case PINGPONG:
                return getFramePingPong(deltaTime);

            default:
                return getFrameLoop(deltaTime);
        }
    }

    public TextureRegion getFrameLoop(float deltaTime) {

        //if loop (infinite)
        //if number of loop
        if (loop > 0 || loop == -1) {
            timeCount += deltaTime;

            // There is at most one frame step per call, and the timer resets to 0 rather than
            // keeping the overshoot.
            if (timeCount > frameDuration) {
                timeCount = 0;

                if (frameIndex < totalFrames - 1) {
                    frameIndex++;
                } else {
                    if (loop != -1) {
                        loop--;
                    }

                    frameIndex = 0;
                }
            }
        }

        // Once the count reaches 0, the last frame is pinned and the listener is called again on
        // every later call.
        if (loop == 0) {
            frameIndex = totalFrames - 1;
            if (endListener != null) {
                endListener.OnEndAnimation();
            }
        }
        row = frameIndex / rowSize;
        column = frameIndex % rowSize;
        return texture[row][column];
    }

    private int pingPongDirection;
    private int pingPongPhase;

    public TextureRegion getFramePingPong(float deltaTime) {

        //if loop (infinite)
        //if number of loop
        if (loop > 0 || loop == -1) {
            timeCount += deltaTime;

            if (timeCount > frameDuration) {
                timeCount = 0;

                //at the end of a pass change direction and phase
                if (pingPongDirection * frameIndex < pingPongPhase * (totalFrames - 1)) {
                    frameIndex += pingPongDirection;
                } else {
                    if (loop != -1) {
                        loop--;
                    }

                    pingPongDirection *= -1;

                    // A single frame has nowhere to turn to.
                    if (totalFrames > 1) frameIndex += pingPongDirection;

                    pingPongPhase = (pingPongPhase + 1) % 2;
                }
            }
        }

        if (loop == 0) {
            frameIndex = totalFrames - 1;
            if (endListener != null) {
                endListener.OnEndAnimation();
            }
        }

        row = frameIndex / rowSize;

        column = frameIndex % rowSize;
        return texture[row][column];
    }
}
