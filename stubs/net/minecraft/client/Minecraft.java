/*
 * Stand-in for the game's client (the game is not rebuilt): owns SDL and a hidden window on the
 * main thread, and runs the client loop there, pumping events, running queued tasks and ticking.
 */
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.lwjgl.sdl.SDLError;
import org.lwjgl.sdl.SDLEvents;
import org.lwjgl.sdl.SDLInit;
import org.lwjgl.sdl.SDLVideo;

public class Minecraft {

    private static Minecraft instance;

    private final Window window;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile int tickCount;

    public Minecraft() {
        long handle = 0;
        if (SDLInit.SDL_Init(SDLInit.SDL_INIT_VIDEO)) {
            handle = SDLVideo.SDL_CreateWindow("Minecraft", 854, 480, SDLVideo.SDL_WINDOW_HIDDEN);
        } else {
            System.out.println("No video device (" + SDLError.SDL_GetError() + "), going on with window handle 0");
        }
        window = new Window(handle);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /** Queues the task for the client thread. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        tickCount++;
    }

    public int getTickCount() {
        return tickCount;
    }

    /** The client loop, 20 ticks a second, until the given work has ended. */
    public void run(Thread work) throws InterruptedException {
        work.start();
        while (work.isAlive() || !tasks.isEmpty()) {
            SDLEvents.SDL_PumpEvents();
            for (Runnable task; (task = tasks.poll()) != null; ) {
                task.run();
            }
            tick();
            Thread.sleep(50);
        }
    }

    public record Window(long handle) {
    }
}
