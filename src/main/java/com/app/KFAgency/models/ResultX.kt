/*
 * Holds one pdf_file string and implements Serializable for Java object serialization.
 */
package com.app.KFAgency.models

data class ResultX(

    val pdf_file: String,

    ) : java.io.Serializable
