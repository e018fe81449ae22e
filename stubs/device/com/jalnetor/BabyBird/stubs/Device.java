// Stand-in for the phone around the app, for the tests and the start: it has Robolectric create
// AndroidLauncher as Android would, gives its music a length, passes the user's touches and keys to
// the game view, and moves the app to the background and back.
package com.jalnetor.BabyBird.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.BabyBird.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

public class Device {
    private final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private boolean inBackground;

    /** Launches the app and waits until the game has drawn its first frames. */
    public Device() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        frames(2);
    }

    private View gameView() {
        return ((AndroidGraphics) Gdx.graphics).getView();
    }

    /** A touch, down and up, at (x, y) of the game view. */
    public void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and point, so the touch has no length or movement, unlike a
        // finger.
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        gameView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        frames(2);
    }

    public void tap() {
        tap(gameView().getWidth() / 2f, gameView().getHeight() / 2f);
    }

    /** A touch on the actor showing this text, on the stage that takes the input. */
    public void tap(String text) {
        Actor actor = find(((Stage) Gdx.input.getInputProcessor()).getRoot(), text);
        Vector2 center = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(center);
        tap(center.x, center.y);
    }

    private static Actor find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            Actor found = actor instanceof Label && ((Label) actor).textEquals(text) ? actor
                    : actor instanceof Group ? find((Group) actor, text) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    /** The texts of the labels on a stage, in the order they were added, e.g. "LEVEL PIPES SCORE 1 0 0". */
    public static String text(Stage stage) {
        return text(stage.getRoot()).trim();
    }

    private static String text(Group group) {
        StringBuilder text = new StringBuilder();
        for (Actor actor : group.getChildren())
            text.append(actor instanceof Label ? " " + ((Label) actor).getText()
                    : actor instanceof Group ? text((Group) actor) : "");
        return text.toString();
    }

    /** BACK, held for a few frames, as the activity receives it. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(3);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    public void leave() {
        controller.pause().stop();
        inBackground = true;
    }

    public void comeBack() {
        controller.restart().resume();
        inBackground = false;
        frames(3);
    }

    public boolean inBackground() {
        return inBackground;
    }

    /** Waits until the game has drawn n more frames. */
    public void frames(int n) {
        long frame = Gdx.graphics.getFrameId() + n;
        waitFor(() -> Gdx.graphics.getFrameId() >= frame);
    }

    /** Waits until the condition holds, letting the main thread run what is posted to it. */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            // Measured in real time, not Robolectric's clock: after 60 s without the condition
            // this throws.
            if (System.currentTimeMillis() > end)
                throw new IllegalStateException("the game stopped drawing frames");
            // On a phone the main thread runs its queue by itself; here posted work runs only when
            // idle is called.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sound pool, which tells the sounds played by the names of their assets. */
    public ShadowSoundPool soundPool() {
        return Shadow.extract(ReflectionHelpers.getField(Gdx.audio, "soundPool"));
    }

    /** Ends the activity's life, so its GL thread stops. */
    public void close() {
        if (!inBackground)
            controller.pause().stop();
        controller.destroy();
    }
}
