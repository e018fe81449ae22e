// Stand-in for the device's sound pool, as a Robolectric shadow of SoundPool: Robolectric's own one
// records the sounds that are loaded by path and played; libGDX loads its sounds from assets through
// file descriptors, so this one names each of those by the asset that it opens.
package com.jalnetor.BabyBird.stubs;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.IOException;

@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : assets.list("")) {
            try (AssetFileDescriptor asset = assets.openFd(name)) {
                // Matches on start offset alone and records a name, where Android's SoundPool
                // would decode the sound from the descriptor.
                if (asset.getStartOffset() == afd.getStartOffset())
                    return load(name, priority);
            } catch (IOException compressedOrFolder) {
            }
        }
        return load(afd.toString(), priority);
    }
}
