/*
 * Each test begins from the fresh launch GameTest makes, drives the app with Device taps, BACK
 * presses and background moves, then checks the screen, HUD labels, sounds, ads, intents and wake
 * lock. Private fields are read by reflection; values the game reads during frames are written
 * through onGLThread, and outcomes that take many frames are awaited with waitFor.
 */
package com.jalnetor.BabyBird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.BabyBird.sprites.Bird;
import com.jalnetor.BabyBird.sprites.Coins;
import com.jalnetor.BabyBird.sprites.Tube;
import com.jalnetor.BabyBird.states.MenuState;
import com.jalnetor.BabyBird.states.PlayState;
import com.jalnetor.BabyBird.states.SharePage;
import com.jalnetor.BabyBird.states.State;
import com.jalnetor.BabyBird.states.levelTransition;
import com.jalnetor.BabyBird.stubs.Device;

import org.junit.Test;

import java.io.File;
import java.util.List;

/** The game's jobs, each from the start, through AndroidLauncher. */
public class AndroidLauncherTest extends GameTest {

    private static String hud() {
        return Device.text(PlayState.hud.stage);
    }

    private static String file(Texture texture) {
        // Works only for textures loaded from a file; the cast fails on any other texture data.
        return ((FileTextureData) texture.getTextureData()).getFileHandle().name();
    }

    private boolean played(String sound) {
        // True if the sound was played since the pool's record was last cleared.
        return device.soundPool().wasPathPlayed(sound);
    }

    @Test
    public void launchShowsTheMenuUnderABannerWithMusicAndTheScreenKeptOn() {
        AndroidLauncher activity = device.activity;
        ViewGroup layout = (ViewGroup) activity.gameView.getParent();
        // The banner is the layout's first child and ends where the game view begins, so the two
        // sit one above the other.
        assertSame(activity.adview, layout.getChildAt(0));
        assertTrue(activity.adview.getHeight() > 0);
        assertEquals(activity.adview.getBottom(), activity.gameView.getTop());
        assertTrue(activity.gameView.getHeight() > 0);
        assertNotNull(activity.adview.request);
        assertNotNull(activity.fullPage.request);
        assertEquals(0, activity.fullPage.shown);
        assertTrue(activity.wl.isHeld());
        // The first Music that Gdx.audio created is taken as the game's theme.
        Music music = ((List<Music>) field(Gdx.audio, "musics")).get(0);
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        assertEquals(0.3f, music.getVolume(), 0);
        assertTrue(screen() instanceof MenuState);
    }

    @Test
    public void aTouchOnTheMenuStartsARound() {
        device.tap();
        assertTrue(screen() instanceof PlayState);
        // A new round starts at level 1 with no pipes passed and a score of 0.
        assertEquals("LEVEL PIPES SCORE 1 0 0", hud());
    }

    @Test
    public void aTouchInARoundMakesTheBirdFlap() {
        device.tap();
        // Frames let the bird start falling, so the flap must lift it above where it was.
        device.frames(5);
        Bird bird = field(screen(), "bird");
        float y = bird.getPosition().y;
        assertFalse(played("flap.ogg"));
        device.tap();
        assertTrue(bird.getPosition().y > y);
        assertTrue(played("flap.ogg"));
    }

    @Test
    public void aPipeThatLeavesTheViewMovesAheadAndCounts() {
        device.tap();
        device.frames(10);
        device.tap();
        Tube first = ((Array<Tube>) field(screen(), "tubes")).get(0);
        device.waitFor(() -> hud().equals("LEVEL PIPES SCORE 1 1 0"));
        // Expected at 4 × (325 + 52) = 1508: level 1's spacing of 325 plus the 52-pixel tube
        // width, four times.
        assertEquals(4 * (325 + 52), first.getPostoptube().x, 0);
    }

    @Test
    public void aCoinTouchedScoresTwentyAndMovesAFullCycleAhead() {
        device.tap();
        State round = screen();
        Bird bird = field(round, "bird");
        Coins coin = ((Array<Coins>) field(round, "coinset")).get(0);
        float x = coin.getPosition().x;
        // Putting the coin's bounds on the bird's on the GL thread makes the next update see a
        // touch.
        onGLThread(() -> coin.getBounds().setPosition(bird.getBounds().x, bird.getBounds().y));
        assertEquals("LEVEL PIPES SCORE 1 0 20", hud());
        assertTrue(played("bell.mp3"));
        // The coin moves ahead by the same 1508 as a passed pipe.
        assertEquals(x + 4 * (325 + 52), coin.getPosition().x, 0);
    }

    @Test
    public void theGroundOrAPipeEndsTheRoundAndAFreshOneStartsAtTheSameLevel() {
        // Set before the tap, so the round starts at level 2.
        PlayState.level = 2;
        device.tap();
        State round = screen();
        int[] textures = new int[2];
        onGLThread(() -> {
            // Counted inside the round, to compare with the count once the fresh round has loaded
            // its own textures.
            textures[0] = Texture.getNumManagedTextures();
            // Nonzero pipes and score, to show that a death resets them.
            PlayState.pipecount = 3;
            PlayState.score = 40;
        });
        // With no more taps the bird falls to the ground and the round ends.
        device.waitFor(() -> screen() != round);
        assertTrue(played("splat.ogg"));
        assertTrue(screen() instanceof PlayState);
        assertEquals("LEVEL PIPES SCORE 2 0 0", hud());
        onGLThread(() -> textures[1] = Texture.getNumManagedTextures());
        assertEquals("the old round's textures are released", textures[0], textures[1]);

        device.soundPool().clearPlayed();
        State fresh = screen();
        Bird bird = field(fresh, "bird");
        Tube tube = ((Array<Tube>) field(fresh, "tubes")).get(1);
        // A pipe hit: the tube's top bounds are moved onto the bird, with the score set again to
        // see it reset.
        onGLThread(() -> {
            PlayState.score = 40;
            ((Rectangle) field(tube, "boundsTop")).setPosition(bird.getBounds().x, bird.getBounds().y);
        });
        assertNotSame(fresh, screen());
        assertTrue(played("splat.ogg"));
        assertEquals("LEVEL PIPES SCORE 2 0 0", hud());
    }

    @Test
    public void tenPipesAtLevelOneShowTheSplashThenLevelTwo() {
        device.tap();
        device.tap();
        // One pipe short of level 1's ten, so the next pipe passed ends the level.
        onGLThread(() -> {
            PlayState.pipecount = 9;
            PlayState.score = 40;
        });
        State[] splash = new State[1];
        // The splash counts only once its bg field holds a texture.
        device.waitFor(() -> (splash[0] = screen()) instanceof levelTransition && field(splash[0], "bg") != null);
        assertEquals("Splash2.png", file(field(splash[0], "bg")));
        State[] round = new State[1];
        device.waitFor(() -> (round[0] = screen()) instanceof PlayState);
        assertEquals("LEVEL PIPES SCORE 2 0 40", hud());
        assertEquals("Bg2.png", file(field(round[0], "bg")));
        assertEquals("ground2.png", file(field(round[0], "ground")));
        Tube second = ((Array<Tube>) field(round[0], "tubes")).get(1);
        assertEquals("Tpipe2.png", file(second.getToptube()));
        assertEquals("Bpipe2.png", file(second.getBottube()));
        // Level 2's spacing is 325 - 10 = 315, so the second tube stands at 315 + 52 = 367.
        assertEquals(315 + 52, second.getPostoptube().x, 0);
    }

    @Test
    public void backInARoundShowsTheSharePage() {
        // Set before the round so the share page shows it as the score.
        PlayState.totalscore = 60;
        device.tap();
        device.back();
        assertTrue(screen() instanceof SharePage);
        assertEquals("Level: 1 Score: 60 Share", Device.text((Stage) Gdx.input.getInputProcessor()));
    }

    @Test
    public void shareSendsAPictureOfTheScreenAndExits() {
        device.tap();
        device.back();
        // Taps the centre of the label reading Share on the share page's stage.
        device.tap("Share");
        File picture = Gdx.files.external("mypixmap.png").file();
        Pixmap shot = new Pixmap(Gdx.files.absolute(picture.getPath()));
        assertEquals(Gdx.graphics.getBackBufferWidth(), shot.getWidth());
        assertEquals(Gdx.graphics.getBackBufferHeight(), shot.getHeight());
        // The app asks for a chooser around an image send, with the saved picture as the stream
        // and a text.
        Intent chooser = shadowOf(device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("BabyBird Challenge", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("BabyBird\nhttps://play.google.com/store/apps/details?id=com.jalnetor.BabyBird&hl=en",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing releases the wake lock and finishes the activity.
        assertFalse(device.activity.wl.isHeld());
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void backOnTheSharePageShowsTheInterstitialAndExits() {
        device.tap();
        device.back();
        // The first BACK only opens the share page; the second shows the interstitial once and
        // exits.
        assertFalse(device.activity.isFinishing());
        device.back();
        assertEquals(1, device.activity.fullPage.shown);
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void comingBackStartsAFreshRoundThatFliesFlapsAndDies() {
        device.tap();
        State round = screen();
        // Going to the background releases the wake lock; coming back takes it again and puts a
        // new round on top.
        device.leave();
        assertFalse(device.activity.wl.isHeld());
        device.comeBack();
        assertTrue(device.activity.wl.isHeld());
        State fresh = screen();
        assertNotSame(round, fresh);
        Bird bird = field(fresh, "bird");
        float y = bird.getPosition().y;
        device.frames(3);
        // Three frames without a tap leave the bird lower: it falls from the start.
        assertTrue(bird.getPosition().y < y);
        device.tap();
        assertTrue(played("flap.ogg"));
        // No more taps, so the bird eventually hits something and the splat plays.
        device.waitFor(() -> played("splat.ogg"));
    }
}
