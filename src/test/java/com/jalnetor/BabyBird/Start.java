/*
 * Runs the game for a person at the console: main hands the play test to JUnitCore so
 * Robolectric's runner sets up Android, and exits 0 only if it passed. play shows the first
 * screen, then turns each input line into one Device action and prints a status line through show,
 * until input ends or the activity finishes. show names the screen from the input processor and
 * PlayState's statics, and reports only what happened since its last line.
 */
package com.jalnetor.BabyBird;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.jalnetor.BabyBird.states.PlayState;
import com.jalnetor.BabyBird.stubs.Device;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * The start: runs AndroidLauncher under Robolectric on the stand-ins in stubs/ and takes one command
 * a line on standard input: tap, back, share, wait S, leave, return. After each it prints one line:
 * what the screen shows, the sounds played, and any started activity, ad shown or exit.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String[] SOUNDS = {"flap.ogg", "bell.mp3", "splat.ogg"};
    private int adsShown;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures())
            failure.getException().printStackTrace();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Device device = new Device();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        show(device);
        // Checks finishing first, so no line is read after a share or a second BACK ends the app.
        for (String line; !device.activity.isFinishing() && (line = input.readLine()) != null; ) {
            // Splits on whitespace, so "wait 2.5" gives "wait" and "2.5", and an empty line gives
            // one empty command that falls to the help text.
            String[] command = line.trim().split("\\s+");
            switch (command[0]) {
                case "tap": device.tap(); break;
                case "back": device.back(); break;
                case "share": device.tap("Share"); break;
                case "leave": device.leave(); break;
                case "return": device.comeBack(); break;
                case "wait":
                    // wait 2.5 sets end 2500 ms ahead on Robolectric's clock.
                    long end = SystemClock.uptimeMillis() + (long) (Float.parseFloat(command[1]) * 1000);
                    // In the background the clock is moved straight to end; otherwise waitFor
                    // keeps the app running until the clock reaches it.
                    if (device.inBackground())
                        ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
                    device.waitFor(() -> SystemClock.uptimeMillis() >= end);
                    break;
                default:
                    System.out.println("commands: tap, back, share, wait S, leave, return");
                    // continue skips show, so the help text is the only output for that line.
                    continue;
            }
            show(device);
        }
        device.close();
    }

    private void show(Device device) {
        InputProcessor input = Gdx.input.getInputProcessor();
        // The first test that holds names the screen: background, a Stage as input processor for
        // the share page, no processor for the menu, the splash flag, else the round's HUD.
        StringBuilder line = new StringBuilder(device.inBackground() ? "in the background"
                : input instanceof Stage ? "share page: " + Device.text((Stage) input)
                : input == null ? "menu"
                : PlayState.newlevelsplash == 1 ? "splash of level " + PlayState.level
                : "round: " + Device.text(PlayState.hud.stage));
        ShadowSoundPool sounds = device.soundPool();
        for (String sound : SOUNDS)
            if (sounds.wasPathPlayed(sound))
                line.append(" | played ").append(sound).append(" x").append(sounds.getPathPlaybacks(sound).size());
        // Cleared so the next line counts only the sounds of the next command.
        sounds.clearPlayed();
        // getNextStartedActivity takes the intent off the list, so each start is reported once.
        Intent started = shadowOf(device.activity).getNextStartedActivity();
        if (started != null) {
            Intent sent = started.getParcelableExtra(Intent.EXTRA_INTENT);
            line.append(" | started ").append(started.getAction()).append(" \"").append(started.getCharSequenceExtra(Intent.EXTRA_TITLE))
                    .append("\" for ").append(sent.getAction()).append(' ').append(sent.getType())
                    .append(" stream ").append((Object) sent.getParcelableExtra(Intent.EXTRA_STREAM))
                    .append(" text \"").append(sent.getStringExtra(Intent.EXTRA_TEXT).replace("\n", "\\n")).append('"');
        }
        if (device.activity.fullPage.shown > adsShown)
            line.append(" | interstitial ad shown");
        // Remembers the count so only a new show is reported.
        adsShown = device.activity.fullPage.shown;
        if (device.activity.isFinishing())
            line.append(" | exit");
        System.out.println(line);
    }
}
