/*
 * Drives an Xtream account screen through three steps, FORM to CATEGORIES to CHANNELS, and keeps
 * all it shows in one state flow. connect checks the fields, authenticates through the repository,
 * saves the profile and then loads the categories. openCategory then loads that category's
 * streams, live or VOD as isVod says. Every load goes through launchLoad, so only one runs at a
 * time, and a newer load or a step back cancels it. The host and credentials stored in the state
 * at login are reused by each later request and by streamUrlFor.
 */
package com.qualelor.tv.ui.xtream

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.data.local.entity.XtreamProfileEntity
import com.qualelor.tv.data.model.XtreamStream
import com.qualelor.tv.data.model.XtreamUserInfo
import com.qualelor.tv.data.repository.XtreamRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class XtreamViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = XtreamRepository()
    private val local = LocalRepository(app)

    // ProfilesCollector writes the saved profiles into this state.
    internal val _uiState = MutableStateFlow(XtreamUiState())
    val uiState: StateFlow<XtreamUiState> = _uiState

    /** The login, categories or streams load under way; a newer one cancels it. */
    private var loadJob: Job? = null

    init {
        // Collects the saved profiles for the view model's whole life. The collector is handed the
        // view model so it can write them into _uiState.
        viewModelScope.launch { local.xtreamProfiles.collect(ProfilesCollector(this@XtreamViewModel)) }
    }

    fun connect(name: String, host: String, username: String, password: String) {
        if (host.isBlank() || username.isBlank() || password.isBlank()) {
            _uiState.update { it.copy(error = "Renseignez l'hôte, l'utilisateur et le mot de passe") }
            return
        }
        _uiState.update { it.copy(loading = true, error = null) }
        launchLoad {
            val info = repo.authenticate(host, username, password)
            val refusal = refusalOf(info)
            if (refusal != null) {
                _uiState.update { it.copy(loading = false, error = refusal) }
                return@launchLoad
            }
            // The profile is stored only after the server accepts the account. A blank name falls
            // back to the username.
            local.saveXtreamProfile(name.ifBlank { username }, host, username, password)
            _uiState.update {
                it.copy(step = XtreamStep.CATEGORIES, host = host, username = username, password = password,
                    userInfo = info, isVod = false, error = null)
            }
            // Runs inside the same job, so it reads the host and credentials just written and is
            // cancelled along with the login.
            loadCategories()
        }
    }

    /** Why the server's answer does not open the account, or null when it does. */
    private fun refusalOf(info: XtreamUserInfo?): String? {
        // The counts come as strings; a missing or unreadable maximum sets no limit.
        val max = info?.maxConnections?.toIntOrNull() ?: 0
        val active = info?.activeCons?.toIntOrNull() ?: 0
        // The null check comes first; max and active above already read 0 when info is null.
        // Example: maxConnections "2" and activeCons "2" give the refusal ending "(2/2)". A
        // maximum of "0", or one that is not a number, reads 0 and never refuses.
        return when {
            info == null -> "Serveur injoignable ou réponse invalide"
            info.status == null -> "Identifiants refusés par le serveur"
            !info.status.equals("Active", ignoreCase = true) -> "Compte non actif (${info.status})"
            max > 0 && active >= max -> "Nombre maximal de connexions atteint ($active/$max)"
            else -> null
        }
    }

    fun connectWithProfile(profile: XtreamProfileEntity) =
        connect(profile.name, profile.host, profile.username, profile.password)

    fun deleteProfile(id: Long) {
        viewModelScope.launch { local.deleteXtreamProfile(id) }
    }

    fun switchTab(isVod: Boolean) {
        // The tab flag is set before the load starts, so loadCategories reads the new isVod.
        _uiState.update { it.copy(isVod = isVod, step = XtreamStep.CATEGORIES) }
        launchLoad { loadCategories() }
    }

    fun openCategory(id: String, name: String) {
        _uiState.update {
            it.copy(step = XtreamStep.CHANNELS, activeCategoryId = id, activeCategoryName = name,
                channels = emptyList(), loading = true)
        }
        launchLoad {
            // Read inside the job, after the update above, so the request uses the account now in
            // the state.
            val s = _uiState.value
            val streams = repo.getStreams(s.host, s.username, s.password, s.isVod, id)
            _uiState.update { it.copy(loading = false, channels = streams.orEmpty()) }
        }
    }

    fun backToForm() {
        loadJob?.cancel()
        // loading is cleared here because the cancelled job never reaches its own update that
        // would clear it.
        _uiState.update { it.copy(step = XtreamStep.FORM, loading = false, error = null) }
    }

    fun backToCategories() {
        loadJob?.cancel()
        _uiState.update { it.copy(step = XtreamStep.CATEGORIES, loading = false) }
    }

    /** The stream's address on the account in use; VOD keeps the stream's own container. */
    fun streamUrlFor(stream: XtreamStream): String {
        val s = _uiState.value
        return repo.buildStreamUrl(s.host, s.username, s.password, stream.streamId, s.isVod,
            stream.containerExtension ?: "mp4")
    }

    private suspend fun loadCategories() {
        _uiState.update { it.copy(loading = true, categories = emptyList()) }
        val s = _uiState.value
        val categories = repo.getCategories(s.host, s.username, s.password, s.isVod)
        _uiState.update { it.copy(loading = false, categories = categories.orEmpty()) }
    }

    private fun launchLoad(block: suspend () -> Unit) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch { block() }
    }
}
