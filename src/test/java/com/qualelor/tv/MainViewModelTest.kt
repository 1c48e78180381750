package com.qualelor.tv

import com.qualelor.tv.ui.browse.BrowseUiState
import com.qualelor.tv.ui.browse.MainViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home and catalogue rows' error texts, by what the backend answers. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    @Before fun setUp() = freshApp()

    private fun errorFor(replacement: ((Int) -> () -> Unit)?): String {
        var message = ""
        TestServers.withBackend(replacement) {
            val viewModel = MainViewModel(RuntimeEnvironment.getApplication())
            // uiState is shared while collected, as a screen does.
            val job = viewModel.uiState.launchIn(MainScope())
            waitFor("error") { viewModel.uiState.value is BrowseUiState.Error }
            job.cancel()
            message = (viewModel.uiState.value as BrowseUiState.Error).message
        }
        return message
    }

    @Test fun errorTextsNameTheCause() {
        assertTrue(errorFor(null).startsWith("Serveur injoignable"))
        assertEquals(
            "API introuvable (404) — vérifiez les routes Laravel sur le serveur",
            errorFor(TestServers.answering { 404 to "{}" })
        )
        assertEquals(
            "Erreur serveur (500) — vérifiez les logs Laravel",
            errorFor(TestServers.answering { 500 to "{}" })
        )
        // A reply the app cannot read falls through to the exception's own message.
        assertTrue(errorFor(TestServers.answering { 200 to "[]" }).contains("Expected BEGIN_OBJECT"))
    }
}
