package unnamed;

/**
 * Conversion from {@code F} to {@code T}.
 *
 * @param <F> Type to convert from.
 * @param <T> Type to convert to.
 */
public interface Converter<F, T> {
}
