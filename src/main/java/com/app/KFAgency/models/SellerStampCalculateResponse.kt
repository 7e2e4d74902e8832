/*
 * Pairs a calculation result with its status triple; both are required and non-null.
 */
package com.app.KFAgency.models

data class SellerStampCalculateResponse(val result: SellerStampCalculateResult,
                                        val serverResponse: SellerStampCalculateServerResponse)
