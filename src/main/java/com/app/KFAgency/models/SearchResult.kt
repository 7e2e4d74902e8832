/*
 * Wraps a single Projects value; equality and copying come from the data class.
 */
package com.app.KFAgency.models

data class SearchResult(val projects: Projects)
