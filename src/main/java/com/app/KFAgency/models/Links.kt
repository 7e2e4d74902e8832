/*
 * Holds one nullable link; Serializable lets it pass through Java serialization.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Links(val propertyguru: String?): Serializable
