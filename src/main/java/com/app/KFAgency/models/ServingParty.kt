/*
 * Holds one serving party. Its description is typed Any, so callers must check its runtime type.
 */
package com.app.KFAgency.models

data class ServingParty(val description: Any, val id: Int, val name: String)
