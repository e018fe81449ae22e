/*
 * Checks the game's pieces one at a time: Bird motion, Tube and Coins placement and collision,
 * Animation timing, GameStateManager's set and PlayState's level rules. Leaving first keeps the
 * game loop from running alongside these direct calls and static writes, which GameTest.launch has
 * already reset.
 */
package com.jalnetor.BabyBird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.jalnetor.BabyBird.sprites.Animation;
import com.jalnetor.BabyBird.sprites.Bird;
import com.jalnetor.BabyBird.sprites.Coins;
import com.jalnetor.BabyBird.sprites.Tube;
import com.jalnetor.BabyBird.states.GameStateManager;
import com.jalnetor.BabyBird.states.PlayState;
import com.jalnetor.BabyBird.states.State;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the jobs rest on, run on the test's thread while the app is in the background. */
public class GameRulesTest extends GameTest {

    @Before
    public void leaveTheAppForTheTest() {
        device.leave();
    }

    @Test
    public void theBirdJumpsFallsByGravityAndStopsAtTheFloor() {
        Bird bird = new Bird(50, 250, 1);
        // Each 0.1 s step moves x by 10; from rest y drops 2, just after a jump it rises 18, and a
        // step later 14, as gravity slows the rise.
        bird.update(0.1f);
        assertEquals(60, bird.getPosition().x, 1e-4);
        assertEquals(250 - 2, bird.getPosition().y, 1e-4);
        bird.jump();
        bird.update(0.1f);
        assertEquals(248 + 18, bird.getPosition().y, 1e-4);
        bird.update(0);
        assertEquals(266, bird.getPosition().y, 1e-4);
        bird.update(0.1f);
        assertEquals(266 + 14, bird.getPosition().y, 1e-4);

        Bird low = new Bird(50, 1, 1);
        low.update(0.1f);
        // The floor clamps y at 0, while the bounds are expected at y 10.
        assertEquals(0, low.getPosition().y, 0);
        assertEquals(10, low.getBounds().y, 0);
    }

    @Test
    public void tubesKeepTheirGapAndOpeningRangeAndTheirBoundsGoWithThem() {
        Tube tube = new Tube(100f, 1);
        // Repositions 200 times, 400 further right each time, checking every new opening.
        for (int i = 0; i < 200; i++) {
            float x = 100 + 400 * i;
            if (i > 0)
                tube.reposition(x);
            float opening = tube.getPostoptube().y;
            assertTrue(opening >= 200 && opening < 350);
            // The opening is the top tube's y; the bottom tube's top sits exactly 100 below it.
            assertEquals(opening - 100, tube.getPosbottube().y + tube.getBottube().getHeight(), 0);
            // One-pixel boxes at the top tube's bottom-left and top-right and the bottom tube's
            // bottom-right all collide, within the 52-pixel width.
            assertTrue(tube.collides(new Rectangle(x, opening, 1, 1)));
            assertTrue(tube.collides(new Rectangle(x + 51, opening + tube.getToptube().getHeight() - 1, 1, 1)));
            assertTrue(tube.collides(new Rectangle(x + 51, tube.getPosbottube().y, 1, 1)));
            // A 52-wide box from 99 to 1 below the opening fits inside the gap and misses; a box
            // ending 1 left of x misses too.
            assertFalse(tube.collides(new Rectangle(x, opening - 99, 52, 98)));
            assertFalse(tube.collides(new Rectangle(x - 2, opening, 1, 1)));
        }
    }

    @Test
    public void aCoinCollidesOnlyWhereItStands() {
        Coins coin = new Coins(198, 100);
        assertTrue(coin.getPosition().y >= 100 && coin.getPosition().y < 350);
        assertTrue(coin.collides(new Rectangle(200, coin.getPosition().y + 2, 19, 9)));
        // After setposition(500) the coin is expected at (500, 100); a box over x 505 hits, one
        // starting at 516 misses, and the old place misses.
        coin.setposition(500);
        assertEquals(100, coin.getPosition().y, 0);
        assertTrue(coin.collides(new Rectangle(505, 105, 19, 9)));
        assertFalse(coin.collides(new Rectangle(516, 105, 19, 9)));
        assertFalse(coin.collides(new Rectangle(200, 105, 19, 9)));
    }

    @Test
    public void anAnimationStepsThroughItsFramesOnceACycle() {
        Animation animation = new Animation(new TextureRegion(new Texture("flyBird.png")), 4, 0.5f);
        assertEquals(0, animation.getframe().getRegionX());
        assertEquals(34, animation.getframe().getRegionWidth());
        // 4 frames over 0.5 s is 0.125 s each: 0.1 s stays on frame 0, +0.05 makes 0.15, one step
        // to x 34 with 0.025 left, and +0.375 makes 0.4, three steps to 4 % 4 = frame 0.
        animation.update(0.1f);
        assertEquals(0, animation.getframe().getRegionX());
        animation.update(0.05f);
        assertEquals(34, animation.getframe().getRegionX());
        animation.update(0.375f);
        assertEquals(0, animation.getframe().getRegionX());
    }

    @Test
    public void setDisposesTheReplacedStateAndTheNewOneRenders() {
        List<String> calls = new ArrayList<>();
        // Expects the menu's dispose before the round's first update; render(null) works because
        // Recorder never touches the batch.
        GameStateManager gsm = new GameStateManager();
        gsm.push(new Recorder(gsm, "menu", calls));
        gsm.set(new Recorder(gsm, "round", calls));
        gsm.update(0.016f);
        gsm.render(null);
        assertEquals(Arrays.asList("menu disposed", "round updated", "round rendered"), calls);
    }

    @Test
    public void levelNEndsAtTenTimesNPipesAndLevelTenWrapsToOne() {
        // One round is reused for all ten levels, starting from the spacing of 325 and totalscore
        // of 0 that launch set.
        PlayState round = new PlayState(new GameStateManager());
        for (int level = 1; level <= 10; level++) {
            PlayState.level = level;
            PlayState.score = 20;
            // One pipe short keeps the level; reaching 10 × level advances it, resets pipes and
            // score, adds the 20 to totalscore and raises the splash flag.
            PlayState.pipecount = 10 * level - 1;
            round.update(0.016f);
            assertEquals(level, PlayState.level);
            PlayState.pipecount = 10 * level;
            round.update(0.016f);
            assertEquals(level % 10 + 1, PlayState.level);
            assertEquals(0, PlayState.pipecount);
            assertEquals(0, PlayState.score);
            assertEquals(20 * level, PlayState.totalscore);
            assertEquals(1, PlayState.newlevelsplash);
            // Spacing after level n is 325 - 10n, e.g. 315 after level 1, but 300 after level 10.
            assertEquals(level < 10 ? 325 - 10 * level : 300, (int) ReflectionHelpers.getStaticField(PlayState.class, "TUBE_SPACING"));
        }
    }

    /**
     * Records each call in the shared list, so the test sees the order in which the manager made
     * them.
     */
    private static class Recorder extends State {
        private final String name;
        private final List<String> calls;

        Recorder(GameStateManager gsm, String name, List<String> calls) {
            super(gsm);
            this.name = name;
            this.calls = calls;
        }

        @Override
        protected void handleInput() {
        }

        @Override
        public void update(float dt) {
            calls.add(name + " updated");
        }

        @Override
        public void render(SpriteBatch sb) {
            calls.add(name + " rendered");
        }

        @Override
        public void dispose() {
            calls.add(name + " disposed");
        }
    }
}
