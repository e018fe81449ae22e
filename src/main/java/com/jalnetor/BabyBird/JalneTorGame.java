/*
 * Runs the game on libGDX. create starts looping background music at volume 0.3, makes the shared
 * SpriteBatch and the GameStateManager, sets a white clear color and pushes a MenuState. Each
 * render clears the screen, then has the manager update with the frame's delta time and draw with
 * the batch.
 */
package com.jalnetor.BabyBird;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalnetor.BabyBird.states.GameStateManager;
import com.jalnetor.BabyBird.states.MenuState;
import com.jalnetor.BabyBird.states.PlayState;

public class JalneTorGame extends Game implements ApplicationListener {
	/**
	 * Bridge from game code to the platform; the Android launcher resolves the path given to
	 * shareActivity under external storage.
	 */
	public interface Share{
		public void shareActivity(String path);
		public void setMyGameCallback(Share share);
	}

	ApplicationListener gamelistener;
	public static final int Width=480;
	public static final int Height=800;
	private Music music;
	/**
	 * Static so that states can reach the one batch made in create; it is freed in dispose.
	 */
	public static SpriteBatch batch;
	public static final String TITLE = "Baby Bird";
	public static Share share;
	private GameStateManager gsm;





	@Override
	public void create () {
		// Listener is built but never registered or stored
		new ApplicationListener() {
			@Override
			public void create() {

			}

			@Override
			public void resize(int width, int height) {

			}

			@Override
			public void render() {

			}

			@Override
			public void pause() {
			}

			@Override
			public void resume() {
				gsm.push(new PlayState(gsm));
			}

			@Override
			public void dispose() {
			}
		};

		// Loaded from internal assets and freed in dispose together with the batch.
		music=Gdx.audio.newMusic(Gdx.files.internal("chirping.ogg"));
		music.setLooping(true);
		music.setVolume(0.3f);
		music.play();
		gsm=new GameStateManager();
		batch=new SpriteBatch();
		Gdx.gl.glClearColor(1, 1, 1, 1);
		gsm.push(new MenuState(gsm));

	}

	@Override
	public void dispose() {
		super.dispose();
		music.dispose();
		batch.dispose();

	}

	@Override
	public void resume() {
		// Each resume hands gsm.set a fresh PlayState, whatever state was showing before the
		// pause.
		gsm.set(new PlayState(gsm));
	}

	@Override
	public void render () {
		// The clear uses the white color set in create, so each frame starts from a blank screen
		// before the states draw.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(batch);
	}

}
