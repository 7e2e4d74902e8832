/*
 * Question-and-answer entry whose selectedposition flag is mutable and defaults to false.
 */
package com.app.KFAgency.models

data class Datum(val faq_id: Int,
                 val question: String,
                 val answer: String,
                 var selectedposition : Boolean = false) {

    /**
     * Unlike the generated form, this wraps question and answer in single quotes.
     */
    override fun toString(): String {
        return "Datum(faq_id=$faq_id, question='$question', answer='$answer', selectedposition=$selectedposition)"
    }
}
