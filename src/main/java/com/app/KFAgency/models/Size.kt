/*
 * One sized entry with an id, a size code and two URLs, all nullable. It can be written with Java
 * serialization.
 */
package com.app.KFAgency.models

import java.io.Serializable

data class Size(val id: String?, val secureUrl: String?, val sizeCode: String?, val url: String?):Serializable
