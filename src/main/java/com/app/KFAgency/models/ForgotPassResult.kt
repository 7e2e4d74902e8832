/*
 * Holds a list of errors typed as Any, so the element shape is unconstrained.
 */
package com.app.KFAgency.models

data class ForgotPassResult(
    val errors: List<Any>
)
