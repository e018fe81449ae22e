package com.jalnetor.BabyBird.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Splash shown between levels. PlayState has already advanced level, so it shows the level about
 * to start. Wrapping past 10 shows Intro.png.
 */
public class levelTransition extends State {
    private Texture bg;
    /**
     * Set by render and read by handleInput. Input is checked before render on the first frame, so
     * the switch waits until the splash has been drawn once.
     */
    public static int rendered = 0;

    protected levelTransition(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, 240, 400); //this class displays the next level screen in case user clears previous one
    }

    @Override
    public void dispose() {
        bg.dispose();
    }

    @Override
    protected void handleInput() {
        Gdx.graphics.requestRendering(); //requesting a new render.
        if (Gdx.input.justTouched() || rendered == 1) { //on touch or once the splash has been drawn the play state is loaded

            try {
                // This blocks the thread, so the last drawn splash stays up for 5 seconds.
                Thread.sleep(5000); // waiting 5 seconds before going to the next page.
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Cleared so the next transition also waits for its own first draw.
            rendered = 0;
            // This must be cleared before the new PlayState renders. Otherwise it would bounce
            // straight back here.
            PlayState.newlevelsplash = 0;
            gsm.set(new PlayState(gsm));
        }
    }

    @Override
    public void render(SpriteBatch sb) {
        rendered = 1; //marking the splash as drawn, so handleInput moves on to the play state.
        sb.setProjectionMatrix(cam.combined); // setting the spritebatch to the projection matrix calculated with our camera.
        switch (PlayState.level) { // loading the splash screen for the current level.
            case 1:
                bg = new Texture("Intro.png");
                break;
            case 2:
                bg = new Texture("Splash2.png");
                break;
            case 3:
                bg = new Texture("Splash3.png");
                break;
            case 4:
                bg = new Texture("Splash4.png");
                break;
            case 5:
                bg = new Texture("Splash5.png");
                break;
            case 6:
                bg = new Texture("Splash6.png");
                break;
            case 7:
                bg = new Texture("Splash7.png");
                break;
            case 8:
                bg = new Texture("Splash8.png");
                break;
            case 9:
                bg = new Texture("Splash9.png");
                break;
            case 10:
                bg = new Texture("Splash10.png");
                break;
        }
        sb.begin(); //starting the batch and rendering the background onto the screen.
        sb.draw(bg, cam.position.x - (cam.viewportWidth / 2), 0, cam.viewportWidth, cam.viewportHeight);
        sb.end(); //ending the batch.
    }

    @Override
    public void update(float dt) {
        handleInput(); //allows user to work with the states, calls the handleinput of this class.
    }

}
