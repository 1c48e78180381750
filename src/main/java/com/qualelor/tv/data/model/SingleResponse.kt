package com.qualelor.tv.data.model

/** Wrapper pour les réponses API de la forme { "data": T } */
data class SingleResponse<T>(val data: T)
