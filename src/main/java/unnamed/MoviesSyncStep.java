/*
 * Copies the films returned for the signed-in user into local favourites. Each FichaDto is mapped
 * to a new Favoritos and handed to the session store. The returned stage completes only once every
 * one of those saves has finished.
 */
package unnamed;

import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.dtos.FichaDto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/**
 * Step of LoginViewModel.verificarCodigo after the session is stored (action 0, the only one
 * built): the user's list from /v2/users/movies is copied into the local favourites.
 */
public final class MoviesSyncStep implements Function<FichaDto[], CompletionStage<Void>> {
   public final LoginRepositoryImpl repository;
   public final int action;

   public MoviesSyncStep(LoginRepositoryImpl repository, int action) {
      this.repository = repository;
      this.action = action;
   }

   @Override
   public final CompletionStage<Void> apply(FichaDto[] peliculas) {
      // A failed request yields null: nothing is copied and the login still completes.
      if (peliculas == null) return CompletableFuture.completedFuture(null);
      List<CompletableFuture<Integer>> guardados = new ArrayList<>();
      for (FichaDto ficha : peliculas) {
         Favoritos fav = new Favoritos();
         fav.setTituloId(ficha.getPeliculaId());
         // The GUID is stored as text, and a film without one gets a null GUID instead of failing.
         fav.setGuidTitulo(ficha.getGuidPelicula() != null ? ficha.getGuidPelicula().toString() : null);
         fav.setTitulo(ficha.getTituloOriginal());
         fav.setUrlFoto(ficha.getUrlImagenPortada());
         // noAgregar = true: a title already saved locally stays as it is, nothing is removed.
         guardados.add(repository.sessionStore.toggleFavoritoCompleto(fav, true));
      }
      // allOf completes when every save completes, and completes at once for an empty array. If
      // any save fails, the combined stage fails too.
      return CompletableFuture.allOf(guardados.toArray(new CompletableFuture[0]));
   }
}
