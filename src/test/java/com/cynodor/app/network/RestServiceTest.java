/*
 * Runs the app's REST client, taken from the application object, against the local BackendServer
 * that Backend starts once per run. It checks home rows, search paging and filters, title lookup,
 * login codes, the user gallery, notifications, token checks and ranged media. Every client call
 * returns a CompletableFuture, and done() waits on it while running the main looper, so results
 * delivered through the looper arrive before join(). Tests read server-side state straight from
 * BackendServer, such as the last code sent to an address, a user's guid or gallery. They also
 * create state there, such as notifications and tokens.
 */
package com.cynodor.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.dtos.AccionGalleryDto;
import com.cynodor.app.dtos.DataInicioDto;
import com.cynodor.app.dtos.FichaDto;
import com.cynodor.app.dtos.Item;
import com.cynodor.app.dtos.NotificacionAppDto;
import com.cynodor.app.dtos.NotificacionV2Dto;
import com.cynodor.app.dtos.ReenviarCodigoResponseDto;
import com.cynodor.app.dtos.ResultadoConsultaDto;
import com.cynodor.app.dtos.VerificarCodigoResponseDto;
import com.cynodor.app.network.api.IRestService;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.cynodor.backend.BackendServer;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's RestService against the running replacement backend, and the rules its answers rest on. */
@RunWith(RobolectricTestRunner.class)
public class RestServiceTest {

    private static final String MOVIE = "2bf9f2e9-ed39-4036-8cd0-10861971ef4e";   // El Último Guardián, id 101
    private static final String SERIES = "0d5b5a93-a866-4cc3-a1ca-6060ad2e7581";  // Crónicas del Puerto

    /**
     * The app's own client as the application object configures it, so base URL and request setup
     * are the ones under test.
     */
    private final IRestService api = CynodorApp.get().getRestService();
    /**
     * Shared by every test in the run, so state one test leaves on the server is visible to later
     * ones.
     */
    private final BackendServer backend = Backend.get();

    /**
     * Polls with Wait.until instead of blocking in join() alone, because the main looper must keep
     * running for results posted to it; Wait fails after 15 seconds if the future never completes,
     * and join() then returns the value or rethrows a failure as CompletionException.
     */
    private static <T> T done(CompletableFuture<T> future) {
        Wait.until(future::isDone);
        return future.join();
    }

    /**
     * Eight characters of a random UUID give an address no other test uses, so login and gallery
     * state on the shared server starts empty for it.
     */
    private static String uniqueEmail() {
        return "u" + UUID.randomUUID().toString().substring(0, 8) + "@Example.com";
    }

    @Test
    public void homeBuildsItsRowsFromTheData() {
        DataInicioDto home = done(api.obtenerDataInicio());

        // The top-movie row must keep the data's order, compared by guid, and the first entry's
        // top index is 1, so the index starts at one.
        assertEquals(Arrays.asList(MOVIE, "ac321f7e-3b89-490b-bdf8-0a449b618db5", "838e2d7e-17ef-4682-8366-74e127a0d45f"),
                home.getPelisTop().stream().map(a -> a.getGuid().toString()).collect(Collectors.toList()));
        assertEquals(Long.valueOf(1), home.getPelisTop().get(0).getTopIndex());
        assertEquals(SERIES, home.getSeriesTop().get(0).getGuid().toString());
        assertEquals(3, home.getDestacados().size());
        assertEquals("a164e125-078d-4c13-8479-f0802e8dcf56", home.getTerror().get(0).getGuid().toString());
    }

    @Test
    public void searchFiltersByTextAndGenre() {
        // Genre ids {3}, page 1, page size 10 and text "guardian"; the accented title still
        // matches the unaccented query, as the assertion below shows.
        ResultadoConsultaDto found = done(api.obtenerPeliculasConsultaV2(new int[] {3}, 1, 10, "guardian", true, false));

        assertEquals(1, found.getPages());
        assertEquals(1, found.getItems().size());
        assertEquals("El Último Guardián", found.getItems().get(0).getTitulo());
        assertEquals(101L, found.getItems().get(0).getPeliculaId());
    }

    @Test
    public void resolveFindsASeriesByGuid() {
        FichaDto ficha = done(api.obtenerFichaPeliculaPorGuid(SERIES));

        assertEquals("Crónicas del Puerto", ficha.getTituloOriginal());
        assertEquals(Boolean.TRUE, ficha.getEsSerie());
        assertEquals(SERIES, ficha.getGuidPelicula().toString());
        // Compared as an Instant, so the check does not depend on the time zone the date object
        // carries.
        assertEquals(Instant.parse("2022-01-15T00:00:00Z"), ficha.getFechaEstreno().toInstant());
    }

    @Test
    public void loginCodeRoundTripGivesTheUsersGuid() {
        String email = uniqueEmail();
        // solicitarCodigo makes the server issue a code; lastCodeFor reads it back from the server
        // instead of a mailbox.
        assertTrue(done(api.solicitarCodigo(email)).isSuccess());

        VerificarCodigoResponseDto verified = done(api.verificarCodigo(email, backend.lastCodeFor(email)));

        assertTrue(verified.isSuccess());
        assertEquals(backend.userGuidFor(email), verified.getGuidUsuario());
    }

    @Test
    public void galleryStoresTheUsersListIdempotently() {
        // A fresh address gives a user whose gallery nothing else has touched, so the count below
        // is exact.
        String user = backend.userGuidFor(uniqueEmail());
        AccionGalleryDto add = new AccionGalleryDto();
        add.setPeliculaId(102);
        add.setUserId(user);
        add.setAccion(AccionGalleryDto.AccionGallery.Insertar);
        done(api.updateUserGallery(add));
        // Inserting the same title twice must leave a single entry, which the length check below
        // proves.
        done(api.updateUserGallery(add));

        FichaDto[] mine = done(api.obtenerPeliculasPorUserGuid(user));
        assertEquals(1, mine.length);
        assertEquals(102L, mine[0].getPeliculaId());

        add.setAccion(AccionGalleryDto.AccionGallery.Eliminar);
        done(api.updateUserGallery(add));
        // Removal is checked on the server's own set rather than through the client.
        assertEquals(Collections.emptySet(), backend.galleryOf(user));
    }

    @Test
    public void notificationsSinceADateForTheTopicsAskedAndGlobalNotices() {
        // UTC with milliseconds and a literal Z, 60 seconds back, so notifications added just
        // below fall after it and older seeded ones do not.
        String since = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(ZoneOffset.UTC).format(Instant.now().minusSeconds(60));
        String forSeries = backend.addNotification("Nuevo episodio", "T3 disponible", null, SERIES);
        String forOther = backend.addNotification("Otra serie", "No pedida", null, UUID.randomUUID().toString());

        // Topics go as one comma-separated string: "all" plus the series guid; the notification
        // for a random guid must not come back.
        List<String> ids = Arrays.stream(done(api.obtenerNotificacionesV2("all," + SERIES, since)))
                .map(NotificacionV2Dto::getId).collect(Collectors.toList());
        assertTrue(ids.contains(forSeries));
        assertFalse(ids.contains(forOther));
        assertFalse(ids.contains("236e9696-9e68-4440-9703-f6d05e6528c3"));   // older than since

        NotificacionAppDto[] notices = done(api.obtenerNotificacionesSistema());
        // The first system notice must be the pinned one.
        assertEquals("Bienvenido", notices[0].getTitulo());
        assertTrue(notices[0].isFijado());
    }

    @Test
    public void searchPagesAreOneBasedAndNewestFirst() {
        // Empty genre array and empty text match the whole catalogue; with 7 titles and page size
        // 3 that is pages of 3, 3 and 1, so page 3 holds one item.
        ResultadoConsultaDto first = done(api.obtenerPeliculasConsultaV2(new int[0], 1, 3, "", true, false));
        ResultadoConsultaDto last = done(api.obtenerPeliculasConsultaV2(new int[0], 3, 3, "", true, false));

        assertEquals(3, first.getPages());
        // The ids follow newest-first order across the catalogue, not id order.
        assertEquals(Arrays.asList(101L, 105L, 201L),
                first.getItems().stream().map(Item::getPeliculaId).collect(Collectors.toList()));
        assertEquals(1, last.getItems().size());
        assertEquals("Frente del Norte", last.getItems().get(0).getTitulo());
    }

    @Test
    public void wrongOrUsedCodeIsRefused() {
        String email = uniqueEmail();
        done(api.solicitarCodigo(email));
        String code = backend.lastCodeFor(email);
        // Changes only the first character to a different letter, so the wrong code has the right
        // length and differs in one place.
        String wrong = code.startsWith("A") ? "B" + code.substring(1) : "A" + code.substring(1);

        assertFalse(done(api.verificarCodigo(email, wrong)).isSuccess());
        assertTrue(done(api.verificarCodigo(email, code)).isSuccess());
        // A code that verified once is spent: the same code a second time is refused.
        assertFalse(done(api.verificarCodigo(email, code)).isSuccess());
    }

    @Test
    public void resendPastTheDailyLimitAnswersLimitExceeded() {
        String email = uniqueEmail();
        done(api.solicitarCodigo(email));

        // One resend is allowed after the first request; the second is refused with the limit flag
        // and a message.
        assertTrue(done(api.reenviarCodigo(email)).isSuccess());
        ReenviarCodigoResponseDto refused = done(api.reenviarCodigo(email));
        assertFalse(refused.isSuccess());
        assertTrue(refused.isLimitExcedido());
        assertNotNull(refused.getMensaje());
    }

    @Test
    public void signedEndpointsRefuseAnExpiredTokenOrAnotherRole() throws Exception {
        // Token expiries are in epoch seconds, 120 seconds before or after now.
        long now = Instant.now().getEpochSecond();

        // Expired token with the right role, then a valid token with role Admin, then a valid
        // Usuario token; only the last reaches 200.
        assertEquals(401, resolveWith(backend.makeToken(now - 120, "Usuario")));
        assertEquals(401, resolveWith(backend.makeToken(now + 120, "Admin")));
        assertEquals(200, resolveWith(backend.makeToken(now + 120, "Usuario")));
    }

    /**
     * Sends a raw POST with the given bearer token outside the app client, so the server's own
     * token check decides the status; OkHttp's post() needs a body, hence the empty one with no
     * media type.
     */
    private int resolveWith(String token) throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "/v2/movies/resolve?id=" + MOVIE)
                .header("Authorization", "Bearer " + token).post(RequestBody.create("", null)).build();
        // try-with-resources closes the response so its connection is released even though the
        // body is never read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    @Test
    public void mediaAnswersARangeWith206() throws Exception {
        OkHttpClient client = new OkHttpClient();
        String url = backend.baseUrl() + "/media/sample.mp4";
        long length;
        try (Response whole = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, whole.code());
            assertEquals("bytes", whole.header("Accept-Ranges"));
            // The whole body's length is kept so the total in Content-Range below can be compared
            // with it.
            length = whole.body().bytes().length;
        }
        // bytes=10-19 includes both ends, so 10 bytes come back and Content-Range reads bytes
        // 10-19/ followed by the full length.
        try (Response part = client.newCall(new Request.Builder().url(url).header("Range", "bytes=10-19").build()).execute()) {
            assertEquals(206, part.code());
            assertEquals("bytes 10-19/" + length, part.header("Content-Range"));
            assertEquals(10, part.body().bytes().length);
        }
    }
}
