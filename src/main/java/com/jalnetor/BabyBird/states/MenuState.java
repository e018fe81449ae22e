/*
 * Draws the intro picture over a 240 by 400 camera; a touch has the manager replace it with a new
 * PlayState, which disposes this menu and its texture.
 */
package com.jalnetor.BabyBird.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The first screen. It shows Intro.png, and a touch starts a round.
 */
public class MenuState extends State {
    private Texture background;

    public MenuState(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, 240, 400);
        background = new Texture("Intro.png");
    }

    @Override
    protected void handleInput() {
        // justTouched holds only on the frame a touch starts, so a held finger starts one round.
        if (Gdx.input.justTouched())
            gsm.set(new PlayState(gsm));
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        // setToOrtho centres the camera at (120, 200), so x is 120 - 120 = 0 and the picture fills
        // the view.
        sb.draw(background, cam.position.x - (cam.viewportWidth / 2), 0, cam.viewportWidth, cam.viewportHeight);
        sb.end();
    }

    @Override
    public void dispose() {
        background.dispose();
    }
}
