package unnamed;

/**
 * Implementation that does nothing.
 */
public final class NoOpHandler implements EventHandler {

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
    }
}
