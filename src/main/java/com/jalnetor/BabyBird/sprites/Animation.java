/*
 * Cuts one region into equal-width frames, left to right, and steps a wrapping index through them
 * as update adds elapsed time; getframe returns the current frame.
 */
package com.jalnetor.BabyBird.sprites;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Steps through frameCount frames that lie side by side in one region, one full cycle every
 * cycleTime seconds.
 */
public class Animation {
    private Array<TextureRegion> frames = new Array<TextureRegion>();
    private float frameTime;
    private float currentFrameTime;
    private int frame;

    public Animation(TextureRegion region, int frameCount, float cycleTime) {
        // Integer division: 136 pixels in 4 frames gives 34 each, and leftover pixels are never
        // shown.
        int frameWidth = region.getRegionWidth() / frameCount;
        for (int i = 0; i < frameCount; i++)
            frames.add(new TextureRegion(region, i * frameWidth, 0, frameWidth, region.getRegionHeight()));
        frameTime = cycleTime / frameCount;
    }

    public void update(float dt) {
        currentFrameTime += dt;
        // A long dt advances several frames, and the remainder carries into the next call.
        while (currentFrameTime >= frameTime) {
            currentFrameTime -= frameTime;
            frame = (frame + 1) % frames.size;
        }
    }

    public TextureRegion getframe() {
        return frames.get(frame);
    }
}
