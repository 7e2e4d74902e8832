/*
 * Carries a TableBean and a VideosPathTableBean, each embedded with its own set of columns.
 */
package com.app.KFAgency.util.database.table

import androidx.room.Embedded

data class JoinResultBean(
    @Embedded var tableBean: TableBean,
    @Embedded var videosPathTableBean: VideosPathTableBean)
