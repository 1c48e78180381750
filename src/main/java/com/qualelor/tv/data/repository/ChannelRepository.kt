/*
 * Suspend wrappers over the shared ApiService that fill in default paging and filters for channel,
 * category, source, group and EPG requests. Paged channel listings return the whole
 * PaginatedResponse, while the category, source and group lists and single channels are unwrapped
 * to their data field. EPG responses pass through unchanged.
 */
package com.qualelor.tv.data.repository

import com.qualelor.tv.data.api.ApiClient
import com.qualelor.tv.data.api.ApiService
import com.qualelor.tv.data.model.Category
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.model.EpgListResponse
import com.qualelor.tv.data.model.EpgNowResponse
import com.qualelor.tv.data.model.Group
import com.qualelor.tv.data.model.PaginatedResponse
import com.qualelor.tv.data.model.Source

class ChannelRepository {
    /**
     * Read from ApiClient.service once, at construction, so every call on this instance goes
     * through that one ApiService reference.
     */
    private val api: ApiService = ApiClient.service

    suspend fun getChannels(
        page: Int = 1,
        perPage: Int = 48,
        query: String = "",
        category: String = "",
        group: String = "",
        source: String = "",
        liveOnly: Boolean = false,
        sort: String = ""
    ): PaginatedResponse<Channel> {
        // The boolean becomes an integer flag, so liveOnly = true sends 1 and false sends 0; empty
        // filter strings are passed on unchanged.
        return api.getChannels(
            page, perPage, query, category, group, source,
            if (liveOnly) 1 else 0, sort
        )
    }

    suspend fun getCategories(): List<Category> {
        return api.getCategories().data
    }

    suspend fun getSources(): List<Source> {
        return api.getSources().data
    }

    suspend fun getGroups(source: String = ""): List<Group> {
        return api.getGroups(source).data
    }

    /**
     * The group filter is fixed to "Senegal" and no page argument is passed, and only the data
     * list is returned, so pagination details are dropped.
     */
    suspend fun getSenegalChannels(perPage: Int = 48): List<Channel> {
        return api.getChannels(perPage = perPage, group = "Senegal").data
    }

    suspend fun getGroupChannels(
        source: String,
        group: String,
        category: String = "",
        page: Int = 1,
        perPage: Int = 48
    ): PaginatedResponse<Channel> {
        // page and perPage are passed by position and the filters by name, so liveOnly and sort
        // are left at the service's defaults.
        return api.getChannels(page, perPage, category = category, group = group, source = source)
    }

    suspend fun getNewChannels(perPage: Int = 20): List<Channel> {
        return api.getChannels(perPage = perPage, sort = "new").data
    }

    suspend fun getLiveChannels(page: Int = 1): PaginatedResponse<Channel> {
        // Page size is fixed at 48, the same as the default perPage in getChannels.
        return api.getLiveChannels(page, 48)
    }

    suspend fun getChannel(id: Int): Channel {
        return api.getChannel(id).data
    }

    suspend fun getProgramsNow(channelId: Int): EpgNowResponse {
        return api.getProgramsNow(channelId)
    }

    suspend fun getPrograms(channelId: Int, date: String? = null): EpgListResponse {
        return api.getPrograms(channelId, date)
    }
}
