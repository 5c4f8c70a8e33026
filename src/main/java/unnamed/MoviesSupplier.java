/*
 * Wraps one MovieLoader.loadMovies call as a no-argument Supplier, with the list type, query and
 * page number fixed when the object is built.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.Supplier;

/** One page of the classics listing, fetched with the values captured at request time. */
public final class MoviesSupplier implements Supplier<List<MovieItem>> {
    public final MovieLoader movieLoader;
    public final String tipoLista;
    public final String query;
    public final int pagina;

    public MoviesSupplier(MovieLoader movieLoader, String tipoLista, String query, int pagina) {
        this.movieLoader = movieLoader;
        this.tipoLista = tipoLista;
        this.query = query;
        this.pagina = pagina;
    }

    @Override
    public final List<MovieItem> get() {
        try {
            return movieLoader.loadMovies(tipoLista, query, pagina);
        } catch (IOException e) {
            // Supplier.get cannot declare IOException, so it is wrapped in UncheckedIOException
            // with the original exception kept as its cause.
            throw new UncheckedIOException(e);
        }
    }
}
