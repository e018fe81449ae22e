/*
 * Holds screens on a stack and forwards each frame's update and render to the top one; set swaps
 * the top screen, disposing the old one first.
 */
package com.jalnetor.BabyBird.states;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

/**
 * A stack of states. Only the top one is updated and rendered.
 */
public class GameStateManager {
    private Stack<State> states = new Stack<State>();

    public void push(State state) {
        states.push(state);
    }

    /**
     * Replaces the top state and disposes the one it replaces.
     */
    public void set(State state) {
        // Needs a state already pushed, since popping an empty Stack throws EmptyStackException.
        states.pop().dispose();
        states.push(state);
    }

    public void update(float dt) {
        states.peek().update(dt);
    }

    public void render(SpriteBatch sb) {
        states.peek().render(sb);
    }
}
