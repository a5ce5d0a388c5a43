package support;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Runs the paused main looper until a condition holds, as answers from other threads arrive. */
public final class Idle {

    private Idle() {
    }

    public static boolean until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            // The main looper is paused, so posted callbacks run only here; the sleep lets answers
            // from other threads arrive.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
