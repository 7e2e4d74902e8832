/*
 * Immutable value pairing a Result with its ServerResponse.
 */
package com.app.KFAgency.models.CakculateBsdAndAbsdPro

data class CalculateBsdAndAbsdPro(val result:Result, val serverResponse:ServerResponse)
