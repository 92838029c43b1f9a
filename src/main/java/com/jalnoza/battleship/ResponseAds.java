/*
 * Holds the fields of an ad response (status, ads flag, link, package name); getInform writes each
 * field to the application log under one tag.
 */
package com.jalnoza.battleship;

import com.badlogic.gdx.Gdx;

public class ResponseAds {
    public boolean status;
    public boolean ads;
    public String link;
    public String packageName;

    public void getInform(){
        Gdx.app.log("com.jalnoza.battleship", "status: " + status);
        Gdx.app.log("com.jalnoza.battleship", "ads: " + ads);
        Gdx.app.log("com.jalnoza.battleship", "link: " + link);
        Gdx.app.log("com.jalnoza.battleship", "packageName: " + packageName);
    }
}
