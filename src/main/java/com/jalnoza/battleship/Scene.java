package com.jalnoza.battleship;

/**
 * Base for every screen. In the shown scenes present calls update itself, so only present needs
 * driving.
 */
public abstract class Scene {

	MyGdxGame scene;
	
	public Scene(MyGdxGame scene)
	{
		this.scene=scene;
	}
	
	public MyGdxGame getScene()
	{
		return scene;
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
