/*
 * Pairs a serving-parties result with its server status block in one reply.
 */
package com.app.KFAgency.models

data class ServingPartiesResponse (
        val result : ServingPartiesResult,
        val serverResponse: ServerResponse
        )
