/*
 * Robolectric tests of sign-in by e-mailed code, sign-out and the privacy policy, all reached from
 * the account sheet in MainActivity's overflow menu. Each test starts signed out with no
 * favourites and a fresh MainActivity. Helpers open the account sheet, move the login sheet
 * between its e-mail and code steps, and look sheets up by fragment tag. The backend issues codes
 * and enforces limits, and the REST service seeds server galleries, so tests can check what
 * sign-in copies and sign-out leaves. Every check after a click waits on a view, toast or database
 * state, because the results arrive asynchronously.
 */
package com.cynodor.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.cynodor.app.CynodorApp;
import com.cynodor.app.MainActivity;
import com.cynodor.app.R;
import com.cynodor.app.database.IAppDatabase;
import com.cynodor.app.database.entity.Favoritos;
import com.cynodor.app.database.entity.Session;
import com.cynodor.app.dtos.AccionGalleryDto;
import com.cynodor.app.testing.Backend;
import com.cynodor.app.testing.Wait;
import com.cynodor.app.ui.SesionEventViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private MainActivity main;
    private IAppDatabase db;

    @Before
    public void startMain() {
        db = CynodorApp.get().getAppDatabase();
        // The database outlives the test's app (a static instance): start signed out with no favourites.
        db.cerrarSesion().join();
        db.limpiarFavoritos().join();
        // The activity is built only after the database is cleared, so it first reads a signed-out
        // state.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void signInWithTheIssuedCode_storesTheSessionAndCopiesTheUsersList() {
        // Mixed case checks normalisation. The session stores the address in lower case, and its
        // name is the local part, "ana.sync".
        String email = "Ana.Sync@Cynodor.test";
        String guid = Backend.get().userGuidFor(email);
        // Server titles are seeded before sign-in, so the favourites found afterwards can only
        // have been copied from the server.
        addToServerGallery(guid, 104);
        addToServerGallery(guid, 105);

        View account = openAccount();
        assertEquals(View.VISIBLE, account.findViewById(R.id.layoutSinSesion).getVisibility());
        account.findViewById(R.id.btnIniciarSesion).performClick();
        View login = requestCode(email);
        assertEquals(email, text(login, R.id.txtEmailConfirmacion));

        // The code is typed in lower case, so verification must accept it regardless of case.
        setText(login, R.id.etCodigo, Backend.get().lastCodeFor(email).toLowerCase());
        login.findViewById(R.id.btnVerificarCodigo).performClick();
        // The login sheet is dismissed only on success, which makes its absence the sign-in
        // signal.
        Wait.until(() -> sheet("login") == null);

        Session session = db.obtenerSesionActual().join();
        assertEquals("ana.sync@cynodor.test", session.getEmail());
        assertEquals("ana.sync", session.getNombre());
        assertEquals(guid, session.getUserGuid());
        // Titles are compared, not ids, so the copy must also have filled in each title.
        assertEquals(Set.of("Frente del Norte", "Planeta Azul"),
                db.getFavoritos().join().stream().map(Favoritos::getTitulo).collect(Collectors.toSet()));
        // After one sign-in, the gallery refresh LiveData holds 1.
        assertEquals(Integer.valueOf(1),
                new ViewModelProvider(main).get(SesionEventViewModel.class).getGaleriaRefresh().getValue());
    }

    @Test
    public void wrongCodeSaysSoAndKeepsTheCodeStep() {
        String email = "equivocado@cynodor.test";
        openAccount().findViewById(R.id.btnIniciarSesion).performClick();
        View login = requestCode(email);
        String code = Backend.get().lastCodeFor(email);

        // Changing only the first character guarantees a wrong code: a code starting with A gets
        // B, and any other first character becomes A.
        setText(login, R.id.etCodigo, (code.charAt(0) == 'A' ? "B" : "A") + code.substring(1));
        login.findViewById(R.id.btnVerificarCodigo).performClick();
        Wait.until(() -> "Código incorrecto. Intenta de nuevo.".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> login.findViewById(R.id.layoutPasoCodigo).getVisibility() == View.VISIBLE);
        // A failed verification stores no session.
        assertNull(db.obtenerSesionActual().join());
    }

    @Test
    public void badEmailIsRefusedBeforeAnyCall() {
        // The '#' makes the address fail the app's format check.
        String email = "ana#luz@cynodor.test";
        openAccount().findViewById(R.id.btnIniciarSesion).performClick();
        Wait.until(() -> sheet("login") != null && sheet("login").getView() != null);
        View login = sheet("login").requireView();

        setText(login, R.id.etEmail, email);
        login.findViewById(R.id.btnEnviarCodigo).performClick();
        Wait.until(() -> true);

        assertEquals("Ingresa un correo válido",
                ((TextView) login.findViewById(R.id.etEmail)).getError().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.layoutPasoEmail).getVisibility());
        // No code was issued for the address, which shows the app refused it without calling the
        // server.
        assertNull(Backend.get().lastCodeFor(email));
    }

    @Test
    public void resendOnceThenTheServersLimitMessages() {
        String email = "limite@cynodor.test";
        openAccount().findViewById(R.id.btnIniciarSesion).performClick();
        View login = requestCode(email);
        View reenviar = login.findViewById(R.id.btnReenviarCodigo);

        reenviar.performClick();
        Wait.until(() -> ("Código reenviado a " + email).equals(ShadowToast.getTextOfLatestToast()));
        // After one resend the button is disabled within the same code step.
        Wait.until(() -> !reenviar.isEnabled());

        // Going back resets the flow, which allows a resend again; the server refuses the second one.
        goBack(login);
        requestCode(email);
        // Returning to the e-mail step re-enabled the button, which allows another resend.
        assertTrue(reenviar.isEnabled());
        reenviar.performClick();
        Wait.until(() -> "Has alcanzado el límite de reenvíos por hoy.".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> login.findViewById(R.id.layoutPasoCodigo).getVisibility() == View.VISIBLE);

        // Three codes a day: the fourth request shows the server's 429 mensaje and stays on the e-mail step.
        goBack(login);
        // This request is the third code of the day, after the one at the start and the one after
        // the first goBack. The click below is the fourth, which the server refuses.
        requestCode(email);
        goBack(login);
        login.findViewById(R.id.btnEnviarCodigo).performClick();
        Wait.until(() -> "Has pedido demasiados códigos hoy. Intenta mañana.".equals(ShadowToast.getTextOfLatestToast()));
        Wait.until(() -> login.findViewById(R.id.layoutPasoEmail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backWhileTheCodeIsBeingSentKeepsTheSheet() {
        openAccount().findViewById(R.id.btnIniciarSesion).performClick();
        Wait.until(() -> sheet("login") != null && sheet("login").getView() != null);
        View login = sheet("login").requireView();
        setText(login, R.id.etEmail, "espera@cynodor.test");
        login.findViewById(R.id.btnEnviarCodigo).performClick();

        Dialog dialog = ((DialogFragment) sheet("login")).requireDialog();
        // Back is sent as a full down and up pair, as from a key press, while the send is still in
        // flight.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        // The sheet must stay open and still move to the code step when the reply arrives.
        assertTrue(dialog.isShowing());
        Wait.until(() -> login.findViewById(R.id.layoutPasoCodigo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signOutClearsTheSessionAndFavouritesLocally() {
        String guid = Backend.get().userGuidFor("salida@cynodor.test");
        addToServerGallery(guid, 103);
        Favoritos fav = new Favoritos();
        fav.setTituloId(103);
        fav.setTitulo("Noche sin Fin");
        // The local favourite and the session are both in place, so sign-out has something to
        // clear.
        db.toggleFavoritoCompleto(fav, true).join();
        db.setSesionActual("salida@cynodor.test", "ana", guid).join();

        View account = openAccount();
        assertEquals(View.VISIBLE, account.findViewById(R.id.layoutConSesion).getVisibility());
        assertEquals("ana", text(account, R.id.txtNombre));
        assertEquals("salida@cynodor.test", text(account, R.id.txtEmail));
        // The avatar shows the name's first letter upper-cased: "ana" gives "A".
        assertEquals("A", text(account, R.id.txtAvatar));

        account.findViewById(R.id.btnCerrarSesion).performClick();
        Wait.until(() -> sheet("account") == null);
        assertNull(db.obtenerSesionActual().join());
        assertTrue(db.getFavoritos().join().isEmpty());
        // Sign-out clears only local data; the server gallery keeps 103.
        assertEquals(Set.of(103L), Backend.get().galleryOf(guid));
    }

    @Test
    public void privacyPolicyOpensWithItsText() {
        openAccount().findViewById(R.id.btnPoliticaPrivacidad).performClick();
        // The fragment is added before its dialog exists, so the wait covers both.
        Wait.until(() -> sheet("PrivacyPolicyDialog") != null
                && ((DialogFragment) sheet("PrivacyPolicyDialog")).getDialog() != null);
        View dialog = ((DialogFragment) sheet("PrivacyPolicyDialog")).requireDialog().getWindow().getDecorView();

        String policy = findText(dialog, "Política de privacidad de Cynodor");
        assertTrue(policy, policy.contains("Si inicias sesión, usamos tu correo electrónico"));
        // No raw "<p>" means the policy's HTML was rendered, not shown as markup.
        assertFalse(policy, policy.contains("<p>"));
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** The overflow's "Cuenta" item; returns the account sheet's view once the session has been read. */
    private View openAccount() {
        // Robolectric clicks the menu item directly, without opening the overflow.
        shadowOf(main).clickMenuItem(R.id.nav_login);
        // The loading layout hides once the session has been read, which is when the signed-in or
        // signed-out layout can be checked.
        Wait.until(() -> sheet("account") != null && sheet("account").getView() != null
                && sheet("account").getView().findViewById(R.id.layoutCargando).getVisibility() == View.GONE);
        return sheet("account").requireView();
    }

    /** Types the e-mail into the login sheet, sends it and waits for the code step. */
    private View requestCode(String email) {
        Wait.until(() -> sheet("login") != null && sheet("login").getView() != null);
        View login = sheet("login").requireView();
        setText(login, R.id.etEmail, email);
        login.findViewById(R.id.btnEnviarCodigo).performClick();
        Wait.until(() -> login.findViewById(R.id.layoutPasoCodigo).getVisibility() == View.VISIBLE);
        return login;
    }

    /** "Volver" and its confirmation: back to the e-mail step. */
    private static void goBack(View login) {
        login.findViewById(R.id.btnCancelar).performClick();
        // The latest alert dialog is the confirmation that btnCancelar just opened; its positive
        // button confirms going back.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> login.findViewById(R.id.layoutPasoEmail).getVisibility() == View.VISIBLE);
    }

    private Fragment sheet(String tag) {
        // Returns null once a sheet is dismissed and removed, which tests use as the sign that it
        // closed.
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void addToServerGallery(String userGuid, long peliculaId) {
        AccionGalleryDto dto = new AccionGalleryDto();
        dto.setUserId(userGuid);
        dto.setPeliculaId(peliculaId);
        dto.setAccion(AccionGalleryDto.AccionGallery.Insertar);
        // join() makes the server gallery hold the title before the test goes on.
        CynodorApp.get().getRestService().updateUserGallery(dto).join();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void setText(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text starts with
     * start, or null when none matches.
     */
    private static String findText(View view, String start) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = findText(((ViewGroup) view).getChildAt(i), start);
                if (found != null) return found;
            }
        }
        return null;
    }
}
