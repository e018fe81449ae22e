/*
 * Base of the test classes: before each test it resets the game's statics and launches a Device,
 * and after it closes the Device; screen, field and onGLThread let tests read and change the
 * running game between frames.
 */
package com.jalnetor.BabyBird;

import com.badlogic.gdx.Gdx;
import com.jalnetor.BabyBird.states.PlayState;
import com.jalnetor.BabyBird.states.State;
import com.jalnetor.BabyBird.states.levelTransition;
import com.jalnetor.BabyBird.stubs.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Stack;
import java.util.concurrent.atomic.AtomicReference;

/** Launches the app on the device stand-in before each test and closes it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Device device;

    @Before
    public void launch() {
        // A launch on a phone starts a new process, so the game's statics start over.
        PlayState.level = 1;
        PlayState.pipecount = 0;
        PlayState.score = 0;
        PlayState.totalscore = 0;
        PlayState.newlevelsplash = 0;
        PlayState.hud = null;
        // Reflection puts TUBE_SPACING back to level 1's 325.
        ReflectionHelpers.setStaticField(PlayState.class, "TUBE_SPACING", 325);
        levelTransition.rendered = 0;
        device = new Device();
    }

    @After
    public void close() {
        device.close();
    }

    /** The state that the game shows: the top of its GameStateManager, read between two frames. */
    protected State screen() {
        AtomicReference<State> top = new AtomicReference<>();
        Stack<State> states = field(field(Gdx.app.getApplicationListener(), "gsm"), "states");
        // The peek is posted so it runs on the GL thread between frames rather than racing it;
        // waitFor then spins the main looper until it has run.
        Gdx.app.postRunnable(() -> top.set(states.peek()));
        device.waitFor(() -> top.get() != null);
        return top.get();
    }

    protected static <T> T field(Object object, String name) {
        return ReflectionHelpers.getField(object, name);
    }

    /** Runs this on the GL thread between two frames, where the game's own code runs. */
    protected void onGLThread(Runnable runnable) {
        Gdx.app.postRunnable(runnable);
        // A posted runnable runs as the next frame starts; waiting two frames ensures a whole
        // frame has run after it, so its effects have been seen.
        device.frames(2);
    }
}
