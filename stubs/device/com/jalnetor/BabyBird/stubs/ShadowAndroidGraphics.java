// Stand-in for the phone's GPU and for Android's GL thread, as a Robolectric shadow of libGDX's
// AndroidGraphics: no GL driver or EGL surface exists here. While the activity is resumed, a thread
// of its own hands the graphics a do-nothing GL, reports the view's size once (libGDX then creates
// the game) and draws a frame every 16 ms, each 16 ms of the device's clock.
package com.jalnetor.BabyBird.stubs;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import android.view.View;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    private static final AtomicInteger glNames = new AtomicInteger();
    @RealObject
    private AndroidGraphics graphics;
    private volatile Thread glThread;
    private boolean surfaceReady;

    @Implementation
    protected boolean checkGL20() {
        // Always reports GL ES 2.0 support, where libGDX's AndroidGraphics asks EGL whether the
        // device offers it.
        return true;
    }

    @Implementation
    public void onResumeGLSurfaceView() {
        glThread = new Thread(this::drawWhileResumed, "GLThread");
        glThread.start();
    }

    @Implementation
    public void onPauseGLSurfaceView() throws InterruptedException {
        Thread thread = glThread;
        glThread = null;
        thread.join();
    }

    private void drawWhileResumed() {
        GL10 gl10 = gl(GL10.class);
        View view = graphics.getView();
        while (glThread == Thread.currentThread()) {
            if (!surfaceReady && view.getWidth() > 0 && view.getHeight() > 0) {
                graphics.setGL20(gl(GL20.class));
                graphics.onSurfaceChanged(gl10, view.getWidth(), view.getHeight());
                surfaceReady = true;
            }
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (surfaceReady)
                graphics.onDrawFrame(gl10);
        }
    }

    /** A GL that draws nothing: new names for new objects, shaders that compile, and defaults. */
    private static <T> T gl(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glCreateShader":
                case "glCreateProgram":
                case "glGenTexture":
                case "glGenBuffer":
                    return glNames.incrementAndGet();
                case "glGetShaderiv":
                case "glGetProgramiv":
                    if ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)
                        ((IntBuffer) args[2]).put(0, 1);
                    return null;
            }
            Class<?> result = method.getReturnType();
            // Any other GL call does nothing and returns an empty string, zero, false or null
            // according to its return type, where a driver would return real state.
            return result == String.class ? "" : result == int.class ? (Object) 0
                    : result == boolean.class ? (Object) false : result == float.class ? (Object) 0f : null;
        }));
    }
}
