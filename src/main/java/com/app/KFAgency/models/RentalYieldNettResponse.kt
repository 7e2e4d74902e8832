/*
 * Pairs a nett rental yield result with the server's status for one reply.
 */
package com.app.KFAgency.models

data class RentalYieldNettResponse(val result: RentalYieldNettResult , val serverResponse: RentalYieldNettServerResponse )
