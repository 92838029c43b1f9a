/*
 * Base for the game's screens: it keeps the MyGdxGame reference and declares the update, drawing,
 * lifecycle and data hooks that each scene implements.
 */
package com.jalnoza.battleship;

public abstract class Scene {

	MyGdxGame game;
	
	public Scene(MyGdxGame game)
	{
		this.game=game;
	}
	
	public MyGdxGame getGame()
	{
		return game;
	}
	
	public abstract void update(float deltaTime);
	public abstract void present(float deltaTime);
	public abstract void pause();
	public abstract void resume();
	public abstract void dispose();
	public abstract void send(String data);
	public abstract void read(String data);
	public abstract Scene setScene(int scene);
	public abstract void setItem(int i);
	
}
