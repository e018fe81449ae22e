/*
 * Base of each screen: it keeps the manager, so a screen can replace itself, and a camera that the
 * subclass sizes; the manager drives update, render and dispose.
 */
package com.jalnetor.BabyBird.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One screen of the game. The GameStateManager updates and renders the state on top of its stack.
 */
public abstract class State {
    protected OrthographicCamera cam;
    protected GameStateManager gsm;

    protected State(GameStateManager gsm) {
        this.gsm = gsm;
        // The camera has a zero viewport until the subclass calls setToOrtho.
        cam = new OrthographicCamera();
    }

    protected abstract void handleInput();
    public abstract void update(float dt);
    public abstract void render(SpriteBatch sb);
    public abstract void dispose();
}
